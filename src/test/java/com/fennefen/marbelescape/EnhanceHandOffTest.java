/*
 * Checks, for each screen in SCREENS, that the screen passes its work to the static Enhance hooks.
 * Lifecycle steps, a delivered result and a back press must each reach the matching hook. A
 * broadcast whose action is "com.fgl.INVOKE" must go to Enhance instead of the system, while other
 * broadcasts reach the system. An intent that Enhance.interceptIntent claims must never be
 * started. Each loop pass opens its own static mock in try-with-resources, so a screen's recorded
 * calls never mix with the next screen's.
 */
package com.fennefen.marbelescape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.never;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.fgl.enhance.Enhance;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class EnhanceHandOffTest {
	/**
	 * StartScreens reuses this list, so every class named here needs a MAIN/LAUNCHER manifest
	 * entry, or Launcher.start throws.
	 */
	static final List<Class<? extends Activity>> SCREENS = List.of(SelectBoard.class, SelectMarble.class);

	@Test
	public void bothScreensHandTheirLifecycleAndResultsToEnhance() {
		for (Class<? extends Activity> type : SCREENS) {
			// While open, the mock turns Enhance's static methods into recorders that do nothing
			// and return defaults, so interceptIntent answers false unless stubbed.
			try (MockedStatic<Enhance> enhance = mockStatic(Enhance.class)) {
				ActivityController<? extends Activity> controller = Launcher.start(type);
				Activity screen = controller.get();
				Intent request = new Intent("pick");
				screen.startActivityForResult(request, 7);
				// The result is matched to the request above, so the hook must receive request
				// code 7 with RESULT_OK and null data.
				shadowOf(screen).receiveResult(request, Activity.RESULT_OK, null);
				screen.onBackPressed();
				// setup() in Launcher.start has already run create, start and resume, so only
				// these three steps remain to give the last three checks a call.
				controller.pause().stop().destroy();

				// The bundle is null because the screen was built with no saved state.
				enhance.verify(() -> Enhance.onActivityCreate(screen, null));
				enhance.verify(() -> Enhance.onActivityStart(screen));
				enhance.verify(() -> Enhance.onActivityResume(screen));
				enhance.verify(() -> Enhance.onActivityResult(screen, 7, Activity.RESULT_OK, null));
				enhance.verify(() -> Enhance.onActivityBackPressed(screen));
				enhance.verify(() -> Enhance.onActivityPause(screen));
				enhance.verify(() -> Enhance.onActivityStop(screen));
				enhance.verify(() -> Enhance.onActivityDestroy(screen));
			}
		}
	}

	@Test
	public void onlyTheInvokeBroadcastGoesToEnhanceInsteadOfTheSystem() {
		for (Class<? extends Activity> type : SCREENS) {
			try (MockedStatic<Enhance> enhance = mockStatic(Enhance.class)) {
				Activity screen = Launcher.start(type).get();
				Intent invoke = new Intent("com.fgl.INVOKE"), other = new Intent("com.fennefen.OTHER");
				screen.sendBroadcast(invoke);
				screen.sendBroadcast(other);

				enhance.verify(() -> Enhance.emulateBroadcastReceive(screen, invoke));
				enhance.verify(() -> Enhance.emulateBroadcastReceive(screen, other), never());
				// Only the other intent may be recorded by the application, which proves the
				// INVOKE broadcast never reached the system.
				assertEquals(List.of(other), shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents());
				// The application lives across both loop passes, so without clearing, the second
				// screen would see two recorded intents and fail.
				shadowOf(RuntimeEnvironment.getApplication()).clearBroadcastIntents();
			}
		}
	}

	@Test
	public void startActivityReachesTheSystemUnlessEnhanceInterceptsIt() {
		for (Class<? extends Activity> type : SCREENS) {
			try (MockedStatic<Enhance> enhance = mockStatic(Enhance.class)) {
				Activity screen = Launcher.start(type).get();
				Intent taken = new Intent("taken"), passed = new Intent("passed");
				// Only this exact intent is claimed; "passed" gets the mock's default false.
				enhance.when(() -> Enhance.interceptIntent(screen, taken)).thenReturn(true);
				screen.startActivity(taken);
				screen.startActivity(passed);

				// getNextStartedActivity pops the queue, so the second call returning null proves
				// "taken" was never started.
				assertEquals("passed", shadowOf(screen).getNextStartedActivity().getAction());
				assertNull(shadowOf(screen).getNextStartedActivity());
			}
		}
	}
}
