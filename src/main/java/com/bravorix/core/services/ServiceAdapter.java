/*
 * Passes the result of a text-input dialog to a SubmitButton: entered text goes to submitName, and
 * a cancel goes to finish.
 */
package com.bravorix.core.services;

import com.badlogic.gdx.Input;
import com.bravorix.core.entities.SubmitButton;

public class ServiceAdapter implements Input.TextInputListener {
	
	SubmitButton delegate;
	
	
	public ServiceAdapter(SubmitButton delegate){
		this.delegate=delegate;
	}

	@Override
	public void canceled() {
		delegate.finish();
	}

	@Override
	public void input(String text) {
		delegate.submitName(text);
	}

}
