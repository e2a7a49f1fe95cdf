/*
 * Drives whole runs. A tap at (0, 6) moves a GameScreen from state 0 to state 1, and falling off
 * moves it to state 2, where the best score is kept and stored encoded and taps either retry or go
 * home. The class also checks the coin tiers, the prompts (counted as Gdx.app log calls), and what
 * pausing and resuming do to the clock and the fonts.
 */
package com.bravorix.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.anyFloat;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.clearInvocations;
import static org.mockito.Mockito.mockingDetails;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.bravorix.core.controllers.SoundController;
import com.bravorix.core.screens.GameScreen;
import com.bravorix.core.screens.MenuScreen;
import com.bravorix.core.services.ScoreStore;
import org.junit.Test;

public class RunTest extends GameHarness {

	@Test
	public void aTapStartsTheRunHoldingJumpsAndEachBuildingPassedScoresAPoint() {
		GameScreen run = openGame();
		assertEquals(0, run.getState());
		tap(0, 6);
		assertEquals(1, run.getState());
		// Clearing the mock here means the later jump-sound check counts only plays made while
		// holding.
		clearInvocations(SoundController.jumpSound);
		// Where the buildings fall is random: a run that falls off is retried.
		for (int i = 0; i < 20000 && run.getLastScore() < 1; i++) {
			if (run.getState() != 1) {
				lift();
				run.reset();
				tap(0, 6);
			}
			press(0, 6);
		}
		assertEquals(1, run.getLastScore());
		assertEquals(1, (int) field(run, "shownScore"));
		verify(SoundController.jumpSound, atLeastOnce()).play(anyFloat(), anyFloat(), anyFloat());
		// A plain verify means the score sound played exactly once for the one point.
		verify(SoundController.iterateScoreSound).play(anyFloat(), anyFloat(), anyFloat());
	}

	@Test
	public void fallingOffShowsLastAndBestAndKeepsTheBestEncoded() {
		GameScreen run = openGame();
		tap(0, 6);
		// Dying with a score already at 30 gives a best that a later score of 3 cannot beat.
		run.setLastScore(30);
		runUntilDeath(run);
		assertEquals(2, run.getState());
		int last = run.getLastScore();
		frames(1);
		assertEquals(last, (int) field(run, "shownScore"));
		assertEquals(last, (int) field(run, "bestScore"));
		// The scores file holds nothing but the encoded score, and loadScore reads it back as the
		// same int.
		assertEquals(ScoreStore.encodeId(last), Gdx.files.external("data/scores.xml").readString());
		assertEquals(last, new ScoreStore().loadScore());
		verify(SoundController.deathSound).play();
		// A lower score leaves the best alone.
		run.setLastScore(3);
		run.onDeath();
		assertEquals(last, (int) field(run, "bestScore"));
		assertEquals(last, new ScoreStore().loadScore());
	}

	@Test
	public void theCoinsFaceFollowsTheScoreTiers() {
		GameScreen run = openGame();
		String[] faces = {"Stone", "Stone", "Bronze", "Bronze", "Silver", "Silver", "Gold", "Gold", "Platinum"};
		// Each pair of scores is the lowest and highest of one tier: -1 to 9 Stone, 10 to 19
		// Bronze, 20 to 49 Silver, 50 to 99 Gold, and 100 Platinum.
		int[] scores = {-1, 9, 10, 19, 20, 49, 50, 99, 100};
		for (int i = 0; i < scores.length; i++) {
			run.setLastScore(scores[i]);
			run.onDeath();
			Sprite face = field(field(run, "coinTray"), "coinSprite");
			// assertSame needs the coin sprite to use the very texture object held by the asset
			// manager.
			assertSame(faces[i], game.getAssets().get("sprites/coin" + faces[i] + ".png", Texture.class), face.getTexture());
		}
	}

	@Test
	public void retryStartsANewRunAndHomeTurnsSoundOffAndOpensANewMenu() {
		MenuScreen menu = (MenuScreen) screen();
		GameScreen run = openGame();
		tap(0, 6);
		runUntilDeath(run);
		// Retry keeps the same GameScreen and resets it to state 0 with a last score of -1.
		tap(0, -3);
		assertSame(run, screen());
		assertEquals(0, run.getState());
		assertEquals(-1, run.getLastScore());
		tap(0, 6);
		runUntilDeath(run);
		// Home turns sound off and builds a new MenuScreen rather than returning to the first one.
		tap(-8, -3);
		assertFalse(game.isSoundEnabled());
		assertTrue(screen() instanceof MenuScreen);
		assertNotSame(menu, screen());
	}

	@Test
	public void withSoundOffOpeningTheGameSometimesPrompts() {
		openGame();
		// With sound on, 40 new screens never prompt. With sound off, up to 100 are made until one
		// does, and the count must then be exactly one.
		for (int i = 0; i < 40; i++) {
			new GameScreen();
		}
		assertEquals(0, prompts());
		game.setSoundEnabled(false);
		for (int i = 0; i < 100 && prompts() == 0; i++) {
			new GameScreen();
		}
		assertEquals(1, prompts());
	}

	@Test
	public void aRetryAfterARunOverFourSometimesPrompts() {
		GameScreen run = openGame();
		// A last score of 4 never prompts over 40 resets, while a score of 5 must prompt within
		// 100 resets.
		for (int i = 0; i < 40; i++) {
			run.setLastScore(4);
			run.reset();
		}
		assertEquals(0, prompts());
		for (int i = 0; i < 100 && prompts() == 0; i++) {
			run.setLastScore(5);
			run.reset();
		}
		assertEquals(1, prompts());
	}

	private static long prompts() {
		// Any Gdx.app call named log counts, so this works only while Gdx.app is a Mockito mock.
		return mockingDetails(Gdx.app).getInvocations().stream()
				.filter(call -> call.getMethod().getName().equals("log")).count();
	}

	@Test
	public void pauseShowsTheClockResumeHidesItAndResumeReloadsTheFonts() {
		GameScreen run = openGame();
		// pauseScreen shows the clock and resumeScreen hides it, while resuming the app itself
		// gives the screen a new font object.
		game.pauseScreen();
		assertTrue(field(run, "timerVisible"));
		game.resumeScreen();
		assertFalse(field(run, "timerVisible"));
		BitmapFont font = run.getFont();
		game.resume();
		assertNotSame(font, run.getFont());
	}
}
