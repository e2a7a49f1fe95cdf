/*
 * Switches the game's screens. The constructor registers itself in the static instance and shows a
 * MenuScreen only if no screen is set yet. restartGame always returns to a fresh MenuScreen, and
 * handleScreen moves an active MenuScreen on to a new GameScreen.
 */
package com.bravorix.core.controllers;

import com.bravorix.core.BravoRixGame;
import com.bravorix.core.screens.BaseScreen;
import com.bravorix.core.screens.GameScreen;
import com.bravorix.core.screens.MenuScreen;

public class ScreenController {
	
	public static ScreenController instance;
	private BravoRixGame game;
	
	public ScreenController() {
		instance = this;
		game = BravoRixGame.instance;
		if(game.getScreen() == null) {
			game.setScreen(new MenuScreen());
		}
	}

	public void restartGame() {
		this.game.setScreen(new MenuScreen());
	}
	
	/**
	 * Inactive screens are ignored. An active GameScreen is resumed but left in place.
	 */
	public void handleScreen(BaseScreen screen) {
		if(screen.isActive()) {
			screen.onResume();
			if(screen instanceof MenuScreen) {
				this.game.setScreen(new GameScreen());
			} else if(screen instanceof GameScreen) {
			}
		}
	}
}
