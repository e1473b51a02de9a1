/*
 * Starts MainActivity with the stub server running and lets the home screen load. It then draws
 * the window's decor view into a bitmap and writes it out as a PNG.
 */
package com.nordenex.vshopbuyer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.nordenex.vshopbuyer.Index.HomeIndexFragment;
import com.nordenex.vshopbuyer.Library.Component.FragmentStackHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertTrue;

/**
 * Not a test: the README's run. Starts the app from its manifest against the backend stand-in, lets the
 * home screen load, and saves the screen to target/screen.png (or -Dscreen.file=...).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenshotRun {

	@Test
	public void saveTheHomeScreen() throws Exception {
		TestSupport.server();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		long end = System.currentTimeMillis() + 5000;
		// Uses waitUntil as a timed idle loop. The condition only turns true after 5 s, well
		// inside its 15 s limit, so the looper keeps running while the home screen loads.
		TestSupport.waitUntil("home", () -> System.currentTimeMillis() > end);
		assertTrue(FragmentStackHelper.currentFragment(activity) instanceof HomeIndexFragment);

		View decor = activity.getWindow().getDecorView();
		// The bitmap has the decor view's laid-out size, so the whole window is drawn.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		File file = new File(System.getProperty("screen.file", "target/screen.png"));
		// Creates any missing parent folders, so a path given with -Dscreen.file can point
		// somewhere new.
		file.getAbsoluteFile().getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen saved to " + file.getAbsolutePath());
	}
}
