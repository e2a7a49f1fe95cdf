/*
 * Carries one scoreboard entry as four strings, with the score also kept as text. publishScore
 * reads them into the putScore query, and Top10Callback's JSON parsing fills them by field name
 * for each top-ten entry.
 */
package com.bravorix.core.domainobjects;

public class TapCatScore {
	private String authentication;
	private String entryText;
	private String score;
	private String uniqueId;
	public String getAuthentication() {
		return authentication;
	}
	public String getEntryText() {
		return entryText;
	}
	public String getScore() {
		return score;
	}
	public String getUniqueId() {
		return uniqueId;
	}
	public void setAuthentication(String authentication) {
		this.authentication = authentication;
	}
	public void setEntryText(String entryText) {
		this.entryText = entryText;
	}
	public void setScore(String score) {
		this.score = score;
	}
	public void setUniqueId(String uniqueId) {
		this.uniqueId = uniqueId;
	}
}
