/*
 * Checks the menu's About view. A tap opens it in mode 1 with the stored installation id, a second
 * tap opens the studio link through Gdx.net, and a third returns to mode 0. A freshly created game
 * shows the same id.
 */
package com.bravorix.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Gdx;
import com.bravorix.core.services.ScoreStore;
import com.bravorix.desktop.DesktopLauncher;
import org.junit.Test;

public class MenuTest extends GameHarness {

	@Test
	public void aboutShowsTheInstallationIdVisitUsOpensTheStudioAndBackReturns() {
		String shown = openAbout();
		// The view shows the id with every 0 drawn as #, so an id "0A10" would read "#A1#".
		assertEquals(new ScoreStore().loadOrCreateId().replace("0", "#"), shown);
		assertFalse(shown.contains("0"));
		tap(0, -2);
		verify(Gdx.net).openURI("http://studio.example");
		tap(-8, -2);
		assertEquals(0, (int) field(screen(), "mode"));
		// The next start reads the same id back from data/ids.xml.
		game = new BravoRixGame(new DesktopLauncher());
		game.create();
		assertEquals(shown, openAbout());
	}

	private String openAbout() {
		frames(1);
		tap(0, -3);
		assertEquals(1, (int) field(screen(), "mode"));
		return field(screen(), "installationId");
	}
}
