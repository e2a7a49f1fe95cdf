/*
 * Turns the reply to a score publish into the service's publish status. A 2xx status code means
 * SUCCESS; any other code, a transport failure or a cancel all end as FAILURE.
 */
package com.bravorix.core.services;

import com.badlogic.gdx.Net;

class PublishScoreCallback implements Net.HttpResponseListener {
	final HttpScoreService service;
	PublishScoreCallback(HttpScoreService service){
		this.service=service;
	}
	@Override
	public void handleHttpResponse(Net.HttpResponse httpResponse) {
		// Only a 2xx answer means the server took the score.
		if (httpResponse.getStatus().getStatusCode() / 100 != 2) {
			// Reached for codes such as 404 or 301, because 404 / 100 = 4. It reuses failed so
			// that every failure path sets the same status.
			failed(null);
			return;
		}
		service.setPublishStatus(ScoreService.PublishScoreStatus.SUCCESS);
	}
	@Override
	public void failed(Throwable t) {
		service.setPublishStatus(ScoreService.PublishScoreStatus.FAILURE);	
	}
	@Override
	public void cancelled() {
		failed(null);
	}
}
