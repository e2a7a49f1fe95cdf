/*
 * Declares the update and showPrompt calls that tickable objects implement.
 */
package com.bravorix.core.util;

public interface Tickable {
	public void update();
	public void showPrompt();
}
