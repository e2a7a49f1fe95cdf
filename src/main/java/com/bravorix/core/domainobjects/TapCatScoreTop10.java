/*
 * Wraps the top-ten list so that a JSON object holding a top10 array maps onto it.
 */
package com.bravorix.core.domainobjects;

import java.util.List;

public class TapCatScoreTop10 {
	public List<TapCatScore> top10;

	public List<TapCatScore> getTop10() {
		return top10;
	}

	public void setTop10(List<TapCatScore> top10) {
		this.top10 = top10;
	}

}
