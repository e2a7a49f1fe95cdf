/*
 * Starts a ScoreboardServer before each test on a port the system picks, and points the game at it
 * through the scoreboard.url property; after the test it stops the server and clears the property.
 * Tests seed entries with plain HTTP GETs to its /rs/TapCat/ calls and read the top ten back with
 * Json. Because the game's score requests answer in the background, tests step frames until a
 * condition holds or ten seconds pass. Drawing is checked by swapping a screen's font for a
 * Mockito spy and verifying the text and position of its draw calls.
 */
package com.bravorix.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.TextInputListener;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.utils.Json;
import com.bravorix.core.domainobjects.TapCatScore;
import com.bravorix.core.domainobjects.TapCatScoreTop10;
import com.bravorix.core.entities.SubmitButton;
import com.bravorix.core.screens.GameScreen;
import com.bravorix.core.services.ScoreService.GetRankStatus;
import com.bravorix.core.services.ScoreService.GetTop10Status;
import com.bravorix.core.services.ScoreStore;
import com.bravorix.desktop.DesktopLauncher;
import com.bravorix.scoreboard.ScoreboardServer;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.mockito.ArgumentCaptor;

/** The High Scores and Submit jobs against the stand-in scoreboard on a free local port. */
public class ScoreboardTest extends GameHarness {
	private ScoreboardServer scoreboard;

	@Rule
	public final ExternalResource server = new ExternalResource() {
		@Override
		protected void before() throws IOException {
			// Port 0 asks the system for any free port, and getPort then reports the one actually
			// bound.
			scoreboard = new ScoreboardServer(0);
			// JUnit runs a rule's before() ahead of @Before methods, so setup code there already
			// sees this property.
			System.setProperty("scoreboard.url", "http://localhost:" + scoreboard.getPort());
		}

		@Override
		protected void after() {
			scoreboard.stop();
			System.clearProperty("scoreboard.url");
		}
	};

	@Override
	protected boolean useServer() {
		return true;
	}

	@Test
	public void highScoresShowTheTopTenDecodedHighestFirstAndTheRank() throws IOException {
		// Eleven entries score 0 to 100 in steps of 10, and this installation's id scores 55. The
		// top ten therefore drops 0, and with 100, 90, 80, 70 and 60 above it, 55 ranks sixth.
		for (int i = 0; i <= 10; i++) {
			put("player" + i, "Name" + i, i * 10);
		}
		put(new ScoreStore().loadOrCreateId(), "Me", 55);
		frames(1);
		// The font is swapped before the tap so every later draw goes through the spy.
		BitmapFont font = spyFont(screen(), "font");
		tap(8, -3);
		assertEquals(2, (int) field(screen(), "mode"));
		awaitFrames(() -> field(screen(), "rank").equals(6) && field(screen(), "topScores") != null);
		frames(1);
		int[] shown = {100, 90, 80, 70, 60, 55, 50, 40, 30, 20};
		for (int row = 1; row <= 10; row++) {
			// Row n is drawn at y 10.05 - n, so row 1 sits at 9.05 and row 10 at 0.05, with scores
			// at x 7.
			verify(font, atLeastOnce()).draw(any(), eq(String.valueOf(shown[row - 1])), eq(7f), eq(10.05f - row));
		}
		verify(font, atLeastOnce()).draw(any(), eq("Me"), eq(-9f), eq(10.05f - 6));
		verify(font, atLeastOnce()).draw(any(), eq("6"), eq(7f), eq(-2.5f));
		tap(-8, -2);
		assertEquals(0, (int) field(screen(), "mode"));
	}

	@Test
	public void submitPublishesTheScoreAndShowsTheListAndRankAndCancelShowsThemUnpublished() throws IOException {
		GameScreen run = openGame();
		tap(0, 6);
		run.setLastScore(21);
		runUntilDeath(run);
		int last = run.getLastScore();
		// Submit opens the name prompt in state 4. Cancelling gives rank 0 with nothing stored,
		// and the back tap returns to state 2.
		TextInputListener prompt = submit();
		assertEquals(4, run.getState());
		prompt.canceled();
		awaitFrames(() -> field(run, "rankValue").equals(0));
		assertEquals(0, top10().size());
		tap(-8, -2);
		assertEquals(2, run.getState());

		BitmapFont font = spyFont(run, "labelFont");
		prompt = submit();
		// A token taken on each side of the submit is accepted, so the check does not depend on
		// when the game made its own.
		String authBefore = new ScoreStore().createAuthToken(last);
		prompt.input("Tester");
		awaitFrames(() -> field(run, "rankValue").equals(1) && field(run, "topScores") != null
				&& ((List<?>) field(run, "topScores")).size() == 1);
		String authAfter = new ScoreStore().createAuthToken(last);
		TapCatScore entry = top10().get(0);
		assertEquals(new ScoreStore().loadOrCreateId(), entry.getUniqueId());
		assertEquals("Tester", entry.getEntryText());
		assertEquals(ScoreStore.encodeId(last), entry.getScore());
		assertTrue(Arrays.asList(authBefore, authAfter).contains(entry.getAuthentication()));
		frames(1);
		// With a single entry the score fills row 1 at y 9.05, and rank 1 is drawn where the rank
		// goes.
		verify(font, atLeastOnce()).draw(any(), eq(String.valueOf(last)), eq(7f), eq(9.05f));
		verify(font, atLeastOnce()).draw(any(), eq("1"), eq(7f), eq(-2.5f));
	}

	@Test
	public void aNameIsAskedAgainUnlessAlphanumericAndAtMostTenAndBadWordsAreCensored() throws IOException {
		GameScreen run = openGame();
		run.setLastScore(7);
		SubmitButton submit = field(run, "submitButton");
		// A space or an eleventh character reopens the prompt with a message and empty text and
		// hint. The third name passes both checks and is stored with its bad word replaced.
		submit.submitName("two words");
		verify(Gdx.input).getTextInput(any(), eq("Alpha/Num only"), eq(""), eq(""));
		submit.submitName("abcdefghijk");
		verify(Gdx.input).getTextInput(any(), eq("Max length 10"), eq(""), eq(""));
		submit.submitName("ShitCat");
		awaitFrames(() -> !top10().isEmpty());
		assertEquals("boopCat", top10().get(0).getEntryText());
	}

	@Test
	public void withNoServerAnsweringTheScoresStayAwaited() {
		// The game is rebuilt after the server stops, and once both queries reach FAILURE the view
		// draws the awaiting text and "..." in place of the rank.
		scoreboard.stop();
		game = new BravoRixGame(new DesktopLauncher());
		game.create();
		frames(1);
		BitmapFont font = spyFont(screen(), "font");
		tap(8, -3);
		awaitFrames(() -> game.getScoreService().getRankStatus() == GetRankStatus.FAILURE
				&& game.getScoreService().getTop10Status() == GetTop10Status.FAILURE);
		frames(1);
		verify(font, atLeastOnce()).draw(any(), eq("AWAITING SCORES"), eq(-11f), eq(5.05f));
		verify(font, atLeastOnce()).draw(any(), eq("..."), eq(7f), eq(-2.5f));
	}

	/** Taps Submit on the death screen and answers with the prompt's listener. */
	private TextInputListener submit() {
		tap(8, -3);
		ArgumentCaptor<TextInputListener> listener = ArgumentCaptor.forClass(TextInputListener.class);
		// atLeastOnce allows for an earlier prompt in the same test, and getValue returns the most
		// recently captured listener.
		verify(Gdx.input, atLeastOnce()).getTextInput(listener.capture(), eq("Display name:"), eq(""), eq(""));
		return listener.getValue();
	}

	private void awaitFrames(BooleanSupplier done) {
		// Each pass draws one frame and yields so background requests can finish. The final assert
		// turns a timeout into a failure reading "timed out".
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			frames(1);
			Thread.yield();
		}
		assertTrue("timed out", done.getAsBoolean());
	}

	private BitmapFont spyFont(Object screen, String name) {
		try {
			// The private field is replaced by a spy of its own font, so draws still happen and
			// can be verified; reflection failures become AssertionErrors.
			Field field = screen.getClass().getDeclaredField(name);
			field.setAccessible(true);
			BitmapFont font = spy((BitmapFont) field.get(screen));
			field.set(screen, font);
			return font;
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	private void put(String id, String name, int score) throws IOException {
		get("putScore?uniqueId=" + id + "&entryText=" + name + "&score=" + ScoreStore.encodeId(score) + "&auth=x");
	}

	private List<TapCatScore> top10() {
		try {
			return new Json().fromJson(TapCatScoreTop10.class, get("getTop10AsObject")).getTop10();
		} catch (IOException e) {
			throw new AssertionError(e);
		}
	}

	private String get(String call) throws IOException {
		// Any HTTP error status surfaces as an IOException, and the stream is closed after the
		// body is read as UTF-8.
		try (InputStream in = new URL("http://localhost:" + scoreboard.getPort() + "/rs/TapCat/" + call).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}
