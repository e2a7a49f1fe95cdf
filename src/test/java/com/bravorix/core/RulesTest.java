/*
 * Checks three rules on their own. ScoreStore's id encoding turns any non-negative int into ten
 * digits or capitals and back. A building scores one point however many of its pieces report being
 * passed. A pressed Button's hit area grows by half a unit on one side, while points exactly on
 * its edges stay outside.
 */
package com.bravorix.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.bravorix.core.entities.BuildingPiece;
import com.bravorix.core.entities.BuildingSpawner;
import com.bravorix.core.entities.Button;
import com.bravorix.core.screens.GameScreen;
import com.bravorix.core.services.ScoreStore;
import java.util.List;
import org.junit.Test;

public class RulesTest extends GameHarness {

	@Test
	public void encodeIdAndDecodeIdRoundTrip() {
		// Zero and Integer.MAX_VALUE bound the range, and every value must decode to itself.
		for (int score : new int[] {0, 1, 99, 60466175, 60466176, Integer.MAX_VALUE}) {
			String encoded = ScoreStore.encodeId(score);
			assertTrue(encoded, encoded.matches("[0-9A-Z]{10}"));
			assertEquals(score, ScoreStore.decodeId(encoded));
		}
	}

	@Test
	public void aBuildingScoresOnePointHoweverManyOfItsPiecesArePassed() {
		GameScreen run = openGame();
		run.setLastScore(3);
		// A height of 6 gives five pieces, and each piece is passed twice, yet the score only goes
		// from 3 to 4; a second building with height 0 still has a first piece that adds the next
		// point.
		BuildingSpawner building = new BuildingSpawner(run, new Vector2(20, 0), 6);
		List<BuildingPiece> pieces = field(building, "pieces");
		assertEquals(5, pieces.size());
		for (BuildingPiece piece : pieces) {
			piece.onPassed();
			piece.onPassed();
		}
		assertEquals(4, run.getLastScore());
		pieces = field(new BuildingSpawner(run, new Vector2(40, 0), 0), "pieces");
		pieces.get(0).onPassed();
		assertEquals(5, run.getLastScore());
	}

	@Test
	public void aPressedButtonsHitAreaGrowsHalfAUnitAndItsEdgesStayOutside() {
		// The menu's High Scores button, 8 by 2 at (4, -4), grows downward when pressed.
		frames(1);
		Button highScores = field(screen(), "highScoresButton");
		// A point half a unit below the bottom edge and a point on the left edge are outside,
		// while the centre (8, -3) is inside.
		assertFalse(highScores.isTouched(new Vector3(8, -4.25f, 0)));
		assertFalse(highScores.isTouched(new Vector3(4, -3, 0)));
		assertTrue(highScores.isTouched(new Vector3(8, -3, 0)));
		highScores.press();
		// After press the lower band down to -4.25 counts as inside but the top stays unchanged,
		// and reset shrinks the area back.
		assertTrue(highScores.isTouched(new Vector3(8, -4.25f, 0)));
		assertFalse(highScores.isTouched(new Vector3(8, -1.75f, 0)));
		highScores.reset();
		assertFalse(highScores.isTouched(new Vector3(8, -4.25f, 0)));
		// The death screen's Retry button, 8 by 4 at (-4, -4), grows upward when pressed.
		GameScreen run = openGame();
		run.setState(2);
		frames(1);
		Button retry = field(run, "retryButton");
		assertFalse(retry.isTouched(new Vector3(0, 0.25f, 0)));
		// A null touch point is never a hit.
		assertFalse(retry.isTouched(null));
		retry.press();
		assertTrue(retry.isTouched(new Vector3(0, 0.25f, 0)));
		assertFalse(retry.isTouched(new Vector3(0, -4.25f, 0)));
	}
}
