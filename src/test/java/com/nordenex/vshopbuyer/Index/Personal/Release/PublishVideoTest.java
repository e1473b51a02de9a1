/*
 * Publishes a video as a buyer who has none: picking an mp4 through the folder and grid pickers,
 * importing it, choosing a cover, typing a title, then running ReleaseService and checking the
 * list, the upload progress and the share sheet. Other tests cover the required fields, the
 * file-type check and a failed upload. MediaStore is seeded with addVideo and addImage, the
 * service the app queued is run with runStartedService, and the stored result is read back from
 * the server with videoInfo and download.
 */
package com.nordenex.vshopbuyer.Index.Personal.Release;

import com.nordenex.vshopbuyer.TestSupport;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.nordenex.vshopbuyer.Index.Personal.Release.Import.videopicker.VideoFolderFragment;
import com.nordenex.vshopbuyer.Index.Personal.Release.Import.videopicker.VideoInfoFragment;
import com.nordenex.vshopbuyer.Library.util2.PasswordEncrypter;
import com.nordenex.vshopbuyer.MainActivity;
import com.nordenex.vshopbuyer.Model.Receive.BuyerGuide.MyVideoList;
import com.nordenex.vshopbuyer.R;
import com.nordenex.vshopbuyer.business.StorageUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.nordenex.vshopbuyer.Index.Personal.Release.ReleaseScreens.*;
import static com.nordenex.vshopbuyer.TestSupport.server;
import static com.nordenex.vshopbuyer.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Publishing a video: picker, import, cover, title, ReleaseService's uploads, PUBLISH_VIDEO and the share sheet. */
@RunWith(RobolectricTestRunner.class)
public class PublishVideoTest {
	private MainActivity activity;
	private IndexFragment page;

	@Before
	public void setUp() {
		server().reset();
		UMShareAPI.resetTest();
		activity = start();
		// a buyer without videos of their own
		login("13800000001");
		// The list opens empty, so the published video is later its only row.
		page = openMyVideos(activity);
	}

	/** Taps "add video", then the first folder and the first video of the picker; answers the page the tap led to. */
	private void pickVideo() {
		tap(activity, R.id.add_video);
		VideoFolderFragment folders = (VideoFolderFragment) top(activity);
		ListView folderList = (ListView) folders.getView().findViewById(R.id.listView);
		row(folderList, 0).performClick();
		VideoInfoFragment grid = (VideoInfoFragment) top(activity);
		RecyclerView videos = (RecyclerView) grid.getView().findViewById(R.id.recyclerView);
		// The RecyclerView has no child views until it is measured and laid out, so getChildAt(0)
		// needs this call first.
		layout(videos);
		videos.getChildAt(0).performClick();
		idle();
	}

	/** The whole publish screen: video imported, cover picked, title typed, "publish" tapped. */
	private void fillAndSubmit(String title) throws Exception {
		tap(activity, R.id.add);
		pickVideo();
		// "Next" imports a copy of the picked video; the return to AddVideoFragment is awaited
		// because the copy is made asynchronously.
		tap(activity, R.id.next);
		waitUntil("back on the publish page", () -> top(activity) instanceof AddVideoFragment);
		// the imported copy reads as its source does: 12 s, 640×480
		for (File copy : new File(StorageUtils.getStorageDir(), StorageUtils.getVideoDirName()).listFiles()) {
			// Metadata is keyed by path and addVideo registered only the source, so each imported
			// copy needs its own entries.
			ShadowMediaMetadataRetriever.addMetadata(copy.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "12000");
			ShadowMediaMetadataRetriever.addMetadata(copy.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "640");
			ShadowMediaMetadataRetriever.addMetadata(copy.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "480");
		}
		// added only now: Robolectric's media provider answers a video query with images too
		addImage("cover.png");
		tap(activity, R.id.change_cover);
		pickFirstPhoto();
		View v = top(activity).getView();
		((TextView) v.findViewById(R.id.title)).setText(title);
		((TextView) v.findViewById(R.id.description)).setText("阳台上的一个下午");
		// Publishing queues ReleaseService and returns to the list; nothing uploads until a test
		// runs the service.
		tap(activity, R.id.action_bar_right);
	}

	@Test
	public void publishUploadsCoverAndVideoThenOffersTheShareSheet() throws Exception {
		// over Qiniu's 512 KB threshold the video goes up in blocks and chunks, the cover by form
		File source = addVideo("holiday.mp4", "video/mp4", 700 * 1024);
		fillAndSubmit("假日");
		assertTrue(top(activity) instanceof IndexFragment);
		List<Double> progress = new ArrayList<>();
		// The receiver is registered before the service runs, so every progress broadcast is
		// captured; PROGRESS arrives as a string and is parsed as a double.
		activity.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				progress.add(Double.valueOf(intent.getStringExtra(IndexFragment.PROGRESS)));
			}
		}, new IntentFilter(IndexFragment.ADD_VIDEO_PROGRESS));

		runStartedService(ReleaseService.class);
		waitUntil("share sheet", () -> ShadowDialog.getLatestDialog() instanceof ShareDialog
				&& ShadowDialog.getLatestDialog().isShowing());
		ListView list = list(page);
		waitUntil("list refreshed", () -> rows(list) == 1);
		MyVideoList.List mine = (MyVideoList.List) list.getAdapter().getItem(list.getHeaderViewsCount());
		assertEquals("假日", mine.title);
		// the bar showed the upload going and went when it was done
		assertTrue(progress.stream().anyMatch(p -> p > 0 && p < 1));
		assertEquals(1.0, progress.get(progress.size() - 1), 0);
		assertEquals(View.GONE, page.getView().findViewById(R.id.upload_progress_bar).getVisibility());

		JsonObject info = videoInfo(mine.id);
		byte[] content = Files.readAllBytes(source.toPath());
		// Byte-for-byte equality with the download shows the upload kept the whole file.
		assertTrue("video stored whole", Arrays.equals(content, download(info.get("video_url").getAsString())));
		assertEquals(PasswordEncrypter.md5(source), info.get("video_md5").getAsString());
		assertEquals(String.valueOf(content.length), info.get("video_size").getAsString());
		// duration and resolution are the video's own, though it was never played
		assertEquals("12", info.get("video_total_time").getAsString());
		assertEquals("640-480", info.get("video_resolution").getAsString());
		assertTrue(download(info.get("cover_b").getAsString()).length > 0);

		Dialog sheet = ShadowDialog.getLatestDialog();
		// The moments button shares to WEIXIN_CIRCLE using the typed title and description and the
		// server's m_url.
		sheet.findViewById(R.id.pengyouquan).performClick();
		idle();
		ShareAction share = ShareAction.getLastShareForTest();
		assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, share.getPlatform());
		assertEquals("假日", share.getTitle());
		assertEquals("阳台上的一个下午", share.getText());
		assertEquals(info.get("m_url").getAsString(), share.getTargetUrl());
	}

	@Test
	public void videoMd5KeepsItsLeadingZero() throws Exception {
		// these 2052 bytes have an MD5 that begins with a zero nibble
		File source = addVideo("zero.mp4", "video/mp4", 2052);
		fillAndSubmit("零");
		runStartedService(ReleaseService.class);
		ListView list = list(page);
		waitUntil("list refreshed", () -> rows(list) == 1);
		MyVideoList.List mine = (MyVideoList.List) list.getAdapter().getItem(list.getHeaderViewsCount());
		byte[] digest = java.security.MessageDigest.getInstance("MD5").digest(Files.readAllBytes(source.toPath()));
		// HexFormat always writes two digits per byte, 32 in all, so a digest missing its leading
		// zero would not match.
		assertEquals(java.util.HexFormat.of().formatHex(digest), videoInfo(mine.id).get("video_md5").getAsString());
	}

	@Test
	public void titleAndVideoAreRequired() {
		tap(activity, R.id.add);
		View page = top(activity).getView();
		View publish = page.findViewById(R.id.action_bar_right);
		TextView title = (TextView) page.findViewById(R.id.title);
		// An empty title is refused first: the title's parent gets the shake animation.
		publish.performClick();
		assertNotNull("title shakes", ((View) title.getParent()).getAnimation());
		title.setText("没有视频");
		// With a title but no video, the add button shakes instead.
		publish.performClick();
		assertNotNull("add button shakes", page.findViewById(R.id.add_video).getAnimation());
		idle();
		// No ReleaseService was queued and the page stays open.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
		assertTrue(top(activity) instanceof AddVideoFragment);
	}

	@Test
	public void onlyMp4VideosCanBePicked() throws Exception {
		addVideo("clip.3gp", "video/3gpp", 1024);
		tap(activity, R.id.add);
		pickVideo();
		// The 3gp pick is refused: the grid stays on top and a dialog shows the message.
		assertTrue(top(activity) instanceof VideoInfoFragment);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("暂不支持该类型", ((TextView) dialog.findViewById(R.id.content)).getText().toString());
	}

	@Test
	public void failedVideoUploadShowsQiniuErrorAndPublishesNothing() throws Exception {
		addVideo("holiday.mp4", "video/mp4", 2048);
		fillAndSubmit("假日");
		// peek leaves the intent queued, so runStartedService still finds it below.
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService();
		ReleaseInfo info = (ReleaseInfo) started.getSerializableExtra("ReleaseInfo");
		// the imported copy is gone by the time the service gets to it
		assertTrue(new File(info.videoPath).delete());

		runStartedService(ReleaseService.class);
		// The upload failure surfaces as a toast; the test waits for one containing "zero".
		waitUntil("upload error", () -> TestSupport.toast() != null && TestSupport.toast().contains("zero"));
		idle();
		assertEquals("nothing published", 0, rows(list(page)));
		// No share sheet opens when nothing was published.
		assertTrue(!(ShadowDialog.getLatestDialog() instanceof ShareDialog));
	}
}
