/*
 * Helpers shared by the screen tests. start opens a screen only if the package resolves it from a
 * MAIN/LAUNCHER intent, as a launcher would. prefs opens the preferences file that tests seed
 * before starting a screen. assertImages and clickButton read and drive the inflated layout.
 */
package com.fennefen.marbelescape;

import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Starts a screen from its MAIN/LAUNCHER entry in the manifest, as the host's launcher does. */
final class Launcher {
	static <T extends Activity> ActivityController<T> start(Class<T> screen) {
		Context context = RuntimeEnvironment.getApplication();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
		// setPackage keeps the query to this app, and entries are matched by full class name.
		for (ResolveInfo entry : context.getPackageManager().queryIntentActivities(main, 0))
			if (entry.activityInfo.name.equals(screen.getName()))
				return Robolectric.buildActivity(screen, main.setClassName(context, entry.activityInfo.name)).setup();
		throw new AssertionError("no launcher entry for " + screen.getName());
	}

	static SharedPreferences prefs() {
		// Values must be committed here before start, so the screen finds them when it is created.
		return RuntimeEnvironment.getApplication().getSharedPreferences("com.fennefen.marbelescape", Context.MODE_PRIVATE);
	}

	static void assertImages(ImageView[] views, int... drawables) {
		int[] shown = new int[views.length];
		for (int i = 0; i < views.length; i++)
			shown[i] = shadowOf(views[i].getDrawable()).getCreatedFromResId();
		assertArrayEquals(drawables, shown);
	}

	/** Clicks the layout's button, the last view of the screen. */
	static void clickButton(Activity screen) {
		// The first child of the content frame is the inflated layout's root, and the button is
		// taken to be its last child.
		ViewGroup layout = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
		layout.getChildAt(layout.getChildCount() - 1).performClick();
	}
}
