/*
 * Turns the reply to a top-ten request into the service's list and status. Failures and cancels
 * set FAILURE and leave the previous list as it was.
 */
package com.bravorix.core.services;

import com.badlogic.gdx.Net;
import com.badlogic.gdx.utils.Json;
import com.bravorix.core.domainobjects.TapCatScoreTop10;

class Top10Callback implements Net.HttpResponseListener {
	final HttpScoreService service;
	Top10Callback(HttpScoreService service){
		this.service=service;
	}
	@Override
	public void handleHttpResponse(Net.HttpResponse httpResponse) {
		// libGDX Json maps the body's top10 array onto TapCatScore fields by name. The list is
		// stored before SUCCESS is set, so a poller that sees SUCCESS finds it.
		TapCatScoreTop10 top10 = new Json().fromJson(TapCatScoreTop10.class,httpResponse.getResultAsString());
		this.service.top10Scores = top10.getTop10();
		service.setTop10Status(ScoreService.GetTop10Status.SUCCESS);
	}
	@Override
	public void failed(Throwable t) {
		service.setTop10Status(ScoreService.GetTop10Status.FAILURE);
	}
	@Override
	public void cancelled() {
		failed(null);
	}
}
