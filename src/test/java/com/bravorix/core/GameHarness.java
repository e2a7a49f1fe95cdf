/*
 * Base for tests that run the whole game without a window or GPU. Before each test it loads the
 * natives, installs mocked or headless Gdx services, builds the game with a DesktopLauncher and
 * calls create. Tests then advance it frame by frame through render and fake one finger by setting
 * fields that the mocked Input reads. press turns world coordinates into screen pixels, so taps
 * land where the camera shows them, and subclasses turn on real network calls by overriding
 * useServer.
 */
package com.bravorix.core;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.badlogic.gdx.backends.headless.HeadlessNet;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.bravorix.core.screens.BaseScreen;
import com.bravorix.core.screens.GameScreen;
import com.bravorix.core.util.GameConstants;
import com.bravorix.desktop.DesktopLauncher;
import java.lang.reflect.Field;
import java.nio.IntBuffer;
import org.junit.Before;

/**
 * Runs BravoRixGame headless as the desktop start joins it: libGDX's natives, a Mockito GL20 that
 * compiles and links every shader, an 800x480 Graphics at 1/60 s, and an Input the test touches.
 */
public abstract class GameHarness {
	protected BravoRixGame game;
	private boolean touching;
	private int touchX, touchY;

	@Before
	public void startGame() {
		GdxNativesLoader.load();
		Gdx.app = mock(Application.class);
		Gdx.files = new HeadlessFiles();
		// Deletes the external data directory before each test, so files written by an earlier
		// test do not carry over.
		Gdx.files.external("data").deleteDirectory();
		Gdx.net = useServer() ? new HeadlessNet(new HeadlessApplicationConfiguration()) : mock(Net.class);
		Gdx.audio = mock(Audio.class);
		when(Gdx.audio.newSound(any())).thenAnswer(i -> mock(Sound.class));
		GL20 gl = mock(GL20.class);
		// Nonzero handles make shader and program creation look successful.
		when(gl.glCreateShader(anyInt())).thenReturn(1);
		when(gl.glCreateProgram()).thenReturn(1);
		doAnswer(i -> status(i.getArgument(1), GL20.GL_COMPILE_STATUS, i.getArgument(2)))
				.when(gl).glGetShaderiv(anyInt(), anyInt(), any(IntBuffer.class));
		doAnswer(i -> status(i.getArgument(1), GL20.GL_LINK_STATUS, i.getArgument(2)))
				.when(gl).glGetProgramiv(anyInt(), anyInt(), any(IntBuffer.class));
		Gdx.gl = Gdx.gl20 = gl;
		Gdx.graphics = mock(Graphics.class);
		when(Gdx.graphics.getWidth()).thenReturn(800);
		when(Gdx.graphics.getHeight()).thenReturn(480);
		when(Gdx.graphics.getDeltaTime()).thenReturn(1 / 60f);
		Gdx.input = mock(Input.class);
		// These answers read the fields when called, so changes to touching, touchX or touchY take
		// effect on the next rendered frame.
		when(Gdx.input.isTouched(0)).thenAnswer(i -> touching);
		when(Gdx.input.getX()).thenAnswer(i -> touchX);
		when(Gdx.input.getY()).thenAnswer(i -> touchY);
		game = new BravoRixGame(new DesktopLauncher());
		game.create();
	}

	/** Whether Gdx.net sends real requests; otherwise it only records. */
	protected boolean useServer() {
		return false;
	}

	/**
	 * Writes 1 into the result buffer when the queried parameter is the wanted status, and 0 for
	 * any other query.
	 */
	private static Object status(int pname, int wanted, IntBuffer params) {
		params.put(0, pname == wanted ? 1 : 0);
		return null;
	}

	protected BaseScreen screen() {
		return game.getScreen();
	}

	/** Taps the menu away from its buttons, which opens GameScreen on its splash. */
	protected GameScreen openGame() {
		frames(1);
		// World (0, 6) lies well above the menu buttons drawn at y = -4, so it counts as a plain
		// tap; the extra frame lets the screen change take effect.
		tap(0, 6);
		frames(1);
		return (GameScreen) screen();
	}

	/** Runs without touching until the runner falls off, at most a minute of game time. */
	protected void runUntilDeath(GameScreen run) {
		// 3600 frames at 1/60 s is one minute of game time; the loop stops early once getState
		// leaves 1.
		for (int i = 0; i < 3600 && run.getState() == 1; i++) {
			frames(1);
		}
	}

	protected void frames(int count) {
		for (int i = 0; i < count; i++) {
			game.render();
		}
	}

	/** Puts the finger down on a point of the world, for one frame. */
	protected void press(float worldX, float worldY) {
		float halfWidth = game.getWorldWidth() * GameConstants.cameraZoom / 2;
		float halfHeight = game.getWorldHeight() * GameConstants.cameraZoom / 2;
		// Maps world x from -halfWidth..halfWidth onto 0..800 pixels, and world y, with y = 3 as
		// the screen centre, onto pixels counted down from the top of the 480 pixel screen. For
		// example, world (0, 3) becomes pixel (400, 240).
		touchX = Math.round((worldX / halfWidth + 1) / 2 * 800);
		touchY = Math.round(480 - ((worldY - 3) / halfHeight + 1) / 2 * 480);
		touching = true;
		frames(1);
	}

	/** Lifts the finger, for one frame. */
	protected void lift() {
		touching = false;
		frames(1);
	}

	protected void tap(float worldX, float worldY) {
		press(worldX, worldY);
		lift();
	}

	@SuppressWarnings("unchecked")
	protected static <T> T field(Object owner, String name) {
		try {
			// getDeclaredField only sees fields declared on the runtime class itself, so an
			// inherited field is not found and ends in the AssertionError.
			Field field = owner.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return (T) field.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
