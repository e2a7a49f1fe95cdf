/*
 * Turns the reply to a rank request into the service's rank and status. Failures and cancels both
 * set FAILURE.
 */
package com.bravorix.core.services;

import com.badlogic.gdx.Net;

class RankCallback implements Net.HttpResponseListener {
	final HttpScoreService service;
	RankCallback(HttpScoreService service){
		this.service=service;
	}
	@Override
	public void handleHttpResponse(Net.HttpResponse httpResponse) {
		// The body must be a bare integer. The rank is stored before SUCCESS is set, so a poller
		// that sees SUCCESS reads the new rank.
		this.service.rank = Integer.valueOf(httpResponse.getResultAsString());
		service.setRankStatus(ScoreService.GetRankStatus.SUCCESS);
	}
	@Override
	public void failed(Throwable t) {
		service.setRankStatus(ScoreService.GetRankStatus.FAILURE);
	}
	@Override
	public void cancelled() {
		failed(null);
	}
}
