/*
 * Checks that create loads all 35 assets, sets up the sounds and shows the menu, and that after
 * two frames a tap at (0, 6), away from the buttons, opens a GameScreen.
 */
package com.bravorix.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.bravorix.core.controllers.SoundController;
import com.bravorix.core.screens.GameScreen;
import com.bravorix.core.screens.MenuScreen;
import org.junit.Test;

public class StartTest extends GameHarness {

	@Test
	public void createLoadsEveryAssetAndATapAwayFromTheButtonsOpensTheGame() {
		assertEquals(35, game.getAssets().getLoadedAssets());
		assertNotNull(SoundController.click2Sound);
		assertTrue(screen() instanceof MenuScreen);
		frames(2);
		tap(0, 6);
		frames(1);
		assertEquals(GameScreen.class, screen().getClass());
	}
}
