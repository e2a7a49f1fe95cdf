/*
 * Declares the score operations, with one four-state status enum for each kind of request.
 * HttpScoreService moves each status from RESTING to PROCESSING when a request starts, and to
 * SUCCESS or FAILURE when it ends.
 */
package com.bravorix.core.services;

import com.bravorix.core.domainobjects.TapCatScore;

import java.util.List;

public interface ScoreService {
	PublishScoreStatus getPublishStatus();
	void fetchTop10();
	public void publishScore(TapCatScore score);
	void setRankStatus(GetRankStatus status);
	void setTop10Status(GetTop10Status status);
	public GetTop10Status getTop10Status();
	List<TapCatScore> getTop10();
	public void fetchRank();
	int getRank();
	public GetRankStatus getRankStatus();

	public enum GetRankStatus {
		SUCCESS, FAILURE, PROCESSING, RESTING
	}

	public enum GetTop10Status {
		SUCCESS, FAILURE, PROCESSING, RESTING
	}

	public enum PublishScoreStatus {
		SUCCESS, FAILURE, PROCESSING, RESTING
	}
}
