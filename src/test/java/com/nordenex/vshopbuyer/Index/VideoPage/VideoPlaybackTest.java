/*
 * Drives the video page through Robolectric with helpers from VideoPageTestBase. The tests cover
 * the player's own controls, when the page starts playback by itself, and the timed comment and
 * goods cards. Each test opens a video by id, then moves playback along with play(ms) and checks
 * playing state, position and the views or dialogs the page shows.
 */
package com.nordenex.vshopbuyer.Index.VideoPage;

import android.view.View;

import com.nordenex.vshopbuyer.Index.Goods.GoodsDetailFragment;
import com.nordenex.vshopbuyer.Index.VideoPage.Comment.CommentView;
import com.nordenex.vshopbuyer.Index.VideoPage.Goods.GoodInfoView;
import com.nordenex.vshopbuyer.Index.VideoPage.Goods.VideoGoodsDialog;
import com.nordenex.vshopbuyer.Index.VideoPage.VideoView.BaseVideoView;
import com.nordenex.vshopbuyer.Navigator;
import com.nordenex.vshopbuyer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.nordenex.vshopbuyer.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class VideoPlaybackTest extends VideoPageTestBase {

	@Test
	public void playPauseSeekResumeAndGoodsListAtTheEnd() {
		// The video must not start on its own here, so the explicit click on the play button below
		// is what starts it.
		openVideo("1001");
		BaseVideoView video = page.getVideoView();
		idle();
		assertFalse(video.isPlaying());

		video.findViewById(R.id.play).performClick();
		play(4000);
		assertTrue(video.isPlaying());
		int at = video.getCurrentPosition();
		// The window of 3500 to 5500 ms around play(4000) allows for start-up delay and looper
		// timing.
		assertTrue("position " + at, at >= 3500 && at <= 5500);

		// The video surface is tapped before the pause label is looked up.
		video.findViewById(R.id.surfaceView).performClick();
		findText(video, "暂停").performClick();
		play(2000);
		assertFalse(video.isPlaying());
		// While paused, the position stays within 200 ms of where it stopped, even though
		// play(2000) runs.
		assertEquals(at, video.getCurrentPosition(), 200);

		findText(video, "后退").performClick();
		play(200);
		// Rewinding 5000 ms is clamped at 0. For example, at = 4000 gives −1000, so the expected
		// position is 0.
		assertEquals(at - 5000 < 0 ? 0 : at - 5000, video.getCurrentPosition(), 200);
		findText(video, "快进").performClick();
		play(200);
		assertEquals(at + 10000, video.getCurrentPosition(), 300);

		findText(video, "播放").performClick();
		assertTrue(video.isPlaying());
		// Plays one second past the video's end, counted from the position after the 10 s skip.
		play(VIDEO_MS - at - 10000 + 1000);
		assertFalse(video.isPlaying());
		// When playback ends, the page shows its goods list as the latest dialog, and that dialog
		// is open.
		assertTrue(latestDialog() instanceof VideoGoodsDialog);
		assertTrue(latestDialog().isShowing());
	}

	@Test
	public void autoplayOnlyOnWifiWithTheSettingOn() {
		// Autoplay needs two things: a wifi connection and the Navigator setting on. Each block
		// below removes one of them.
		setWifi(true);
		openVideo("1001");
		play(500);
		assertTrue("wifi and setting on", page.getVideoView().isPlaying());

		Navigator.setVideoAutoPlayViaWifi(false);
		openVideoAgain("1005");
		play(500);
		assertFalse("setting off", page.getVideoView().isPlaying());

		Navigator.setVideoAutoPlayViaWifi(true);
		setWifi(false);
		openVideoAgain("1002");
		play(500);
		assertFalse("mobile network", page.getVideoView().isPlaying());
		// With no autoplay, the play button stays visible so the user can start the video by hand.
		assertEquals(View.VISIBLE, page.getVideoView().findViewById(R.id.play).getVisibility());
	}

	private void openVideoAgain(String id) {
		// Finishes the current activity so that each case starts a new page and reads the setting
		// and network state again.
		activity.finish();
		openVideo(id);
	}

	@Test
	public void commentAndGoodsCardsPopUpAtTheirShowPoints() {
		openVideo("1001");
		page.getVideoView().findViewById(R.id.play).performClick();
		// 2200 ms is past the 1 s show point of the comment but before the 2 s point of the goods
		// card.
		play(2200);
		CommentView first = find(page.getView(), CommentView.class);
		assertNotNull("comment at 1 s", first);
		assertNotNull(findText(first, "杯子好看"));
		assertEquals(null, find(page.getView(), GoodInfoView.class));

		play(1000);
		GoodInfoView card = find(page.getView(), GoodInfoView.class);
		assertNotNull("goods at 2 s", card);
		assertNotNull(findText(card, "北欧陶瓷马克杯"));

		// Opening the goods from the card leaves the video paused behind the detail screen.
		card.performClick();
		waitUntil("goods detail", () -> current() instanceof GoodsDetailFragment);
		assertFalse(page.getVideoView().isPlaying());
	}
}
