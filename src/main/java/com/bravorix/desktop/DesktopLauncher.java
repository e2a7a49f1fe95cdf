/*
 * Starts the game on the desktop. main builds an 800 by 480 window at 60 frames a second and
 * creates BravoRixGame with a DesktopLauncher as its platform object. It ties window focus to the
 * game's pause and resume, then starts the application with an input whose text prompt opens a
 * Swing dialog. The platform update does nothing and showPrompt only writes a log line.
 */
package com.bravorix.desktop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.DefaultLwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Window;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3WindowAdapter;
import com.bravorix.core.BravoRixGame;
import com.bravorix.core.util.Tickable;

import javax.swing.JOptionPane;

/**
 * The desktop start: runs BravoRixGame in an 800x480 LWJGL3 window. This class is also the game's
 * config; its showPrompt is a stand-in for the phone's prompt and only logs a line.
 */
public class DesktopLauncher implements Tickable {

	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("BravoRix");
		config.setWindowedMode(800, 480);
		// The game moves a fixed step each frame, so its pace is the frame rate.
		config.setForegroundFPS(60);
		// Declared final so the anonymous window listener below can capture it.
		final BravoRixGame game = new BravoRixGame(new DesktopLauncher());
		// The window losing and regaining focus are the desktop's pause and resume hooks.
		config.setWindowListener(new Lwjgl3WindowAdapter() {
			@Override
			public void focusLost() {
				game.pauseScreen();
			}

			@Override
			public void focusGained() {
				game.resumeScreen();
			}
		});
		// The application is built in place with createInput overridden; its constructor runs the
		// loop, so main does not return until the window closes.
		new Lwjgl3Application(game, config) {
			@Override
			public Lwjgl3Input createInput(Lwjgl3Window window) {
				return new TextPromptInput(window);
			}
		};
	}

	@Override
	public void update() {
	}

	@Override
	public void showPrompt() {
		Gdx.app.log("BravoRix", "prompt");
	}

	/**
	 * LWJGL3's own getTextInput answers canceled at once; this one asks in a Swing dialog on a
	 * thread of its own and hands the answer back on the game thread, with the focus back on the window.
	 */
	static class TextPromptInput extends DefaultLwjgl3Input {

		private final Lwjgl3Window window;

		TextPromptInput(Lwjgl3Window window) {
			super(window);
			this.window = window;
		}

		@Override
		public void getTextInput(final TextInputListener listener, final String title, final String text, String hint) {
			// The dialog blocks only its own thread, not the game loop.
			new Thread(() -> {
				final String answer = JOptionPane.showInputDialog(null, title, text);
				// The answer is handed back through postRunnable, so the listener runs on the game
				// thread. A null answer, from closing or cancelling the dialog, becomes canceled.
				Gdx.app.postRunnable(() -> {
					window.focusWindow();
					if (answer == null) {
						listener.canceled();
					} else {
						listener.input(answer);
					}
				});
			}, "text-prompt").start();
		}
	}
}
