/*
 * Talks to the scoreboard server with GET requests through Gdx.net. Each fetch or publish sets its
 * status to PROCESSING, sends the request and hands the reply to a callback, which stores any
 * result and then sets SUCCESS or FAILURE. Callers start a request and poll the matching status
 * getter rather than waiting. The status, top10Scores and rank fields are the state shared with
 * the callbacks.
 */
package com.bravorix.core.services;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.bravorix.core.BravoRixGame;
import com.bravorix.core.domainobjects.TapCatScore;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class HttpScoreService implements ScoreService {

	public PublishScoreStatus publishStatus;
	public GetTop10Status top10Status;
	public GetRankStatus rankStatus;
	
	/**
	 * Stays null until a top-ten fetch succeeds.
	 */
	public List<TapCatScore> top10Scores;
	/**
	 * Stays 0 until a rank fetch succeeds.
	 */
	public int rank;
	// The scoreboard's address, set by the scoreboard.url system property
	private final String baseUrl = System.getProperty("scoreboard.url", "http://scoreboard.example");
    
    public HttpScoreService() {
    	publishStatus = PublishScoreStatus.RESTING;
    	top10Status = GetTop10Status.RESTING;
    	rankStatus = GetRankStatus.RESTING;
    }
    
    @Override
    public void fetchTop10() {
    	Net.HttpRequest httpRequest = new Net.HttpRequest("GET");  
        httpRequest.setUrl(baseUrl + "/rs/TapCat/getTop10AsObject");        
    	// The status is set before sending, so a quick reply can't set its result first and then
    	// be overwritten by PROCESSING.
    	setTop10Status(GetTop10Status.PROCESSING);
        Gdx.net.sendHttpRequest(httpRequest, new Top10Callback(this));
    }

    @Override
    public void publishScore(TapCatScore score) {
    	Net.HttpRequest httpRequest = new Net.HttpRequest("GET");
        // Only entryText goes through encodeParam; the other three values are appended as they
        // are. A null entryText becomes the text null in the query.
        httpRequest.setUrl(baseUrl + "/rs/TapCat/putScore?uniqueId="+score.getUniqueId()+"&entryText="+encodeParam(score.getEntryText())+"&score="+score.getScore()+"&auth="+score.getAuthentication());
        setPublishStatus(PublishScoreStatus.PROCESSING);
        Gdx.net.sendHttpRequest(httpRequest, new PublishScoreCallback(this));
    }

    // URL-encodes a user supplied query value; null stays null
    private static String encodeParam(String value) {
    	if(value == null) {
    		return null;
    	}
    	try {
    		// This is form encoding: a space becomes + and other reserved characters become %XX
    		// escapes. Every Java runtime must support UTF-8, so the catch branch is not reached
    		// in practice.
    		return URLEncoder.encode(value, "UTF-8");
    	} catch(UnsupportedEncodingException e) {
    		return value;
    	}
    }
    
    @Override
    public void setRankStatus(GetRankStatus status) {
    	this.rankStatus = status;
    }
    
    @Override
    public void setTop10Status(GetTop10Status status) {
    	this.top10Status = status;
    }
    
    public void setPublishStatus(PublishScoreStatus status) {
    	this.publishStatus = status;
    }
    
    @Override
    public PublishScoreStatus getPublishStatus() {
    	return this.publishStatus;
    }
 
    @Override
    public List<TapCatScore> getTop10() {
		return top10Scores;
    }
    
    @Override
    public void fetchRank() {
    	Net.HttpRequest httpRequest = new Net.HttpRequest("GET");
        // loadOrCreateId may create and write the id file on its first call, so this request can
        // also write to local storage.
        httpRequest.setUrl(baseUrl + "/rs/TapCat/getPositionForUniqueId/" + BravoRixGame.instance.getScoreStore().loadOrCreateId());
        setRankStatus(GetRankStatus.PROCESSING);
        Gdx.net.sendHttpRequest(httpRequest, new RankCallback(this));
    }
  
    @Override
    public int getRank() {
		return rank;
    }
    
	@Override
	public GetTop10Status getTop10Status() {
		return top10Status;
	}
	
	@Override
	public GetRankStatus getRankStatus() {
		return rankStatus;
	}

}
