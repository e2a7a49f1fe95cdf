/*
 * Masks listed words in free text. censor replaces every occurrence of each list entry with boop,
 * ignoring case and also matching inside longer words. Pattern.quote makes each entry match
 * literally, and getBadWords builds a new list on every call.
 */
package com.bravorix.core.util;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class ProfanityFilter {
	
	public static String censor(String input) {
		for(String badword :getBadWords())
		{
		    input=input.replaceAll("(?i)" + Pattern.quote(badword), "boop");
		}
		return input;
	}
	
	public static List<String> getBadWords() {
		List<String> badWords = new ArrayList<String>();
		badWords.add("fuck");
		badWords.add("shit");
		badWords.add("damn");
		badWords.add("bitch");
		badWords.add("cock");
		badWords.add("dick");
		badWords.add("cunt");
		badWords.add("pussy");
		badWords.add("nigger");
		badWords.add("spic");
		badWords.add("gook");
		return badWords;
	}
}
