/*
 * Checks the board picker, which has eight board views. A board whose "gameN_finished" key is true
 * shows a tick. The board stored under "board" shows a frame, or the finished frame when that
 * board is also finished. A click stores the board and moves the frame.
 */
package com.fennefen.marbelescape;

import static com.fennefen.marbelescape.Launcher.assertImages;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SelectBoardTest {
	static final int EMPTY = R.drawable.ic_empty_pebble, TICK = R.drawable.ic_tick;
	static final int FRAME = R.drawable.ic_select_frame, FINISHED = R.drawable.ic_select_frame_finished;

	@Test
	public void opensWithTicksOnFinishedBoardsAndTheStoredBoardFramed() {
		Launcher.prefs().edit().putBoolean("game2_finished", true).putBoolean("game5_finished", true).putInt("board", 5).commit();
		SelectBoard screen = Launcher.start(SelectBoard.class).get();
		// Board 5 is both finished and stored, so it shows FINISHED; board 2 is only finished, so
		// it shows TICK.
		assertImages(screen.boardViews, EMPTY, EMPTY, TICK, EMPTY, EMPTY, FINISHED, EMPTY, EMPTY);
	}

	@Test
	public void clickStoresAndFramesTheBoardAndGivesThePreviousOneItsImageBack() {
		SharedPreferences prefs = Launcher.prefs();
		prefs.edit().putBoolean("game2_finished", true).commit();
		SelectBoard screen = Launcher.start(SelectBoard.class).get();

		screen.boardViews[2].performClick();
		assertEquals(2, prefs.getInt("board", -1));
		// Board 2 is finished, so selecting it shows FINISHED rather than its TICK.
		assertImages(screen.boardViews, EMPTY, EMPTY, FINISHED, EMPTY, EMPTY, EMPTY, EMPTY, EMPTY);

		screen.boardViews[4].performClick();
		// Moving to board 4 gives board 2 its tick back, and board 4, not being finished, gets the
		// plain frame.
		assertImages(screen.boardViews, EMPTY, EMPTY, TICK, EMPTY, FRAME, EMPTY, EMPTY, EMPTY);

		// Clicking the board already chosen leaves the stored value and all images unchanged.
		screen.boardViews[4].performClick();
		assertEquals(4, prefs.getInt("board", -1));
		assertImages(screen.boardViews, EMPTY, EMPTY, TICK, EMPTY, FRAME, EMPTY, EMPTY, EMPTY);
	}

	@Test
	public void buttonClosesTheScreen() {
		SelectBoard screen = Launcher.start(SelectBoard.class).get();
		Launcher.clickButton(screen);
		assertTrue(screen.isFinishing());
	}
}
