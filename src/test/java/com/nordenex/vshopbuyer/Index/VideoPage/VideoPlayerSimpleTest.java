/*
 * Checks the simple preview fragment: it is put on the fragment stack with a URL, and the test
 * reads the shadow of its platform VideoView. Playback should already be started on that URL.
 */
package com.nordenex.vshopbuyer.Index.VideoPage;

import android.widget.VideoView;

import com.nordenex.vshopbuyer.Library.Component.FragmentStackHelper;
import com.nordenex.vshopbuyer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerSimpleTest extends VideoPageTestBase {

	@Test
	public void previewPlaysTheGivenVideo() {
		startApp();
		FragmentStackHelper.replaceFragment(activity, VideoPlayerSimpleFragment.newInstance(VIDEO_URL));
		idle();
		assertTrue(current() instanceof VideoPlayerSimpleFragment);
		VideoView video = current().getView().findViewById(R.id.video_view);
		ShadowVideoView shadow = shadowOf(video);
		assertEquals(VIDEO_URL, shadow.getVideoURIString());
		// ShadowVideoView records start() as the START state, so this shows the fragment called
		// start after setting the URI.
		assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());
	}
}
