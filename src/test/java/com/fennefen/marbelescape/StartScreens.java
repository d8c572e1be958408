/*
 * Draws each screen, after opening it from its launcher entry, into a bitmap and writes it as a
 * PNG under target/. NATIVE graphics mode lets draw() produce real pixels. The test only checks
 * that opening and saving succeed.
 */
package com.fennefen.marbelescape;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The start: opens both screens from their launcher entries and saves what each shows as target/<screen>.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreens {
	@Test
	public void start() throws IOException {
		for (Class<? extends Activity> type : EnhanceHandOffTest.SCREENS) {
			View window = Launcher.start(type).get().getWindow().getDecorView();
			// The size comes from the decor view laid out by setup(); a zero width or height would
			// make createBitmap throw.
			Bitmap shown = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
			window.draw(new Canvas(shown));
			String file = "target/" + type.getSimpleName() + ".png";
			// The target directory must already exist, or FileOutputStream throws.
			try (FileOutputStream out = new FileOutputStream(file)) {
				// PNG is lossless, so the quality argument of 100 has no effect here.
				shown.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println(type.getSimpleName() + " opened from its launcher entry: " + file);
		}
	}
}
