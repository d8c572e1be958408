/*
 * Checks the marble picker, which has five marble views and five selected-square views. These
 * frame the values stored under "pebble" and "selected_pebble". A click stores its index. When the
 * new value equals the other one, the other moves two places on, wrapping past the fifth.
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
public class SelectMarbleTest {
	static final int EMPTY = R.drawable.ic_empty_pebble, FRAME = R.drawable.ic_marble_select_frame;

	@Test
	public void opensWithBothStoredColoursFramed() {
		Launcher.prefs().edit().putInt("pebble", 2).commit();
		SelectMarble screen = Launcher.start(SelectMarble.class).get();
		// Pins the array order to the layout, with index 2 as the magenta view.
		assertEquals(R.id.idImgMarbleMagenta, screen.pebbleViews[2].getId());
		assertImages(screen.pebbleViews, EMPTY, EMPTY, FRAME, EMPTY, EMPTY);
		// With only "pebble" stored, the test expects the selected square to open on index 3.
		assertImages(screen.selectedPebbleViews, EMPTY, EMPTY, EMPTY, FRAME, EMPTY);
	}

	@Test
	public void marbleClickStoresItAndMovesTheSelectedSquareTwoOnWhenTheyMatch() {
		SharedPreferences prefs = Launcher.prefs();
		SelectMarble screen = Launcher.start(SelectMarble.class).get();

		screen.pebbleViews[3].performClick();
		// With nothing stored, the selected square starts on 3, so choosing marble 3 makes them
		// match, and 3 + 2 = 5 wraps to 0.
		assertEquals(3, prefs.getInt("pebble", -1));
		assertEquals(0, prefs.getInt("selected_pebble", -1));
		assertImages(screen.pebbleViews, EMPTY, EMPTY, EMPTY, FRAME, EMPTY);
		assertImages(screen.selectedPebbleViews, FRAME, EMPTY, EMPTY, EMPTY, EMPTY);

		screen.pebbleViews[1].performClick();
		// Marble 1 differs from the selected square 0, so the square stays put.
		assertEquals(0, prefs.getInt("selected_pebble", -1));
		assertImages(screen.pebbleViews, EMPTY, FRAME, EMPTY, EMPTY, EMPTY);
	}

	@Test
	public void selectedSquareClickStoresItAndMovesTheMarbleTwoOnWhenTheyMatch() {
		SharedPreferences prefs = Launcher.prefs();
		SelectMarble screen = Launcher.start(SelectMarble.class).get();

		screen.selectedPebbleViews[0].performClick();
		assertEquals(0, prefs.getInt("selected_pebble", -1));
		// The expected 2 is 0 + 2, so the marble is expected to start on 0 and is moved off the
		// chosen square.
		assertEquals(2, prefs.getInt("pebble", -1));
		assertImages(screen.pebbleViews, EMPTY, EMPTY, FRAME, EMPTY, EMPTY);
		assertImages(screen.selectedPebbleViews, FRAME, EMPTY, EMPTY, EMPTY, EMPTY);
	}

	@Test
	public void buttonClosesTheScreen() {
		SelectMarble screen = Launcher.start(SelectMarble.class).get();
		Launcher.clickButton(screen);
		assertTrue(screen.isFinishing());
	}
}
