package com.nordenex.vshopbuyer.rest;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.nordenex.vshopbuyer.Library.Widget.HorizontalScrollListView;
import com.nordenex.vshopbuyer.Library.Widget.RefreshView.RefreshViewGroup;
import com.nordenex.vshopbuyer.Library.Widget.SquareView.SquareImageView;
import com.nordenex.vshopbuyer.Library.Widget.SquareView.SquareHImageView;
import com.nordenex.vshopbuyer.Library.Widget.Spinner.Spinner;
import com.nordenex.vshopbuyer.Library.Widget.dialog.QrCodeDialog;
import com.nordenex.vshopbuyer.Library.util.QrCodeUtils;
import com.nordenex.vshopbuyer.Library.util2.FileUtil;
import com.nordenex.vshopbuyer.MainActivity;
import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.System.Config;
import com.nordenex.vshopbuyer.R;
import com.nordenex.vshopbuyer.address.ConfigApi;
import com.nordenex.vshopbuyer.business.ChannelFlavor;
import com.nordenex.vshopbuyer.image.api.ApiCallback;
import com.nordenex.vshopbuyer.image.api.ApiError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import jp.elvivan.android.sdk.crypto.CipherProvider;

import static com.nordenex.vshopbuyer.TestSupport.server;
import static com.nordenex.vshopbuyer.TestSupport.waitUntil;
import static org.junit.Assert.*;

@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class RestScratchTest {
    static String decode(Bitmap b) throws Exception {
        int w = b.getWidth(), h = b.getHeight();
        int[] px = new int[w * h];
        b.getPixels(px, 0, w, 0, 0, w, h);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, px)))).getText();
    }

    @Test
    public void qr() throws Exception {
        Bitmap b = QrCodeUtils.createQrCode("hello 你好", null, 300, 300);
        assertEquals(300, b.getWidth());
        assertEquals("hello 你好", decode(b));
        Bitmap logo = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        logo.eraseColor(0xffff0000);
        Bitmap b2 = QrCodeUtils.createQrCode("https://x.example/a", logo, 300, 300);
        System.out.println("center pixel " + Integer.toHexString(b2.getPixel(150, 150)));
        assertEquals("https://x.example/a", decode(b2));
    }

    @Test
    public void qrDialog() throws Exception {
        Activity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        QrCodeDialog d = new QrCodeDialog(a, "drawable://" + R.drawable.icon_rate_full, "qr-content", "t", "d");
        d.show();
        ImageView iv = d.findViewById(R.id.imageView);
        waitUntil("qr", () -> iv.getDrawable() != null || ShadowToast.getLatestToast() != null);
        assertNotNull(iv.getDrawable());
        assertEquals("qr-content", decode(((BitmapDrawable) iv.getDrawable()).getBitmap()));
        assertEquals(View.GONE, d.findViewById(R.id.progress_bar).getVisibility());
        d.findViewById(R.id.save).performClick();
        TextView msg = ShadowToast.getLatestToast().getView().findViewById(R.id.message);
        System.out.println("toast " + msg.getText());
        assertEquals("保存成功", msg.getText().toString());
        assertFalse(d.isShowing());
    }

    @Test
    public void spinner() {
        Activity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        Spinner s = new Spinner(a);
        s.performClick();
        s.setAdapter(new Spinner.ItemAdapter<String>(a, Arrays.asList("a", "b")) {
            public String getLabel(String item) { return "L" + item; }
            public Object getKey2(String item) { return "K" + item; }
        });
        assertNull(s.getKey());
        s.performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        ListView lv = find(d.getWindow().getDecorView(), ListView.class);
        lv.measure(0, 0); lv.layout(0, 0, 500, 500);
        lv.performItemClick(lv.getChildAt(1), 1, 1);
        assertEquals("Lb", s.getText().toString());
        assertEquals("Kb", s.getKey());
        assertFalse(d.isShowing());
    }

    static <T> T find(View v, Class<T> c) {
        if (c.isInstance(v)) return c.cast(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) { T t = find(((ViewGroup) v).getChildAt(i), c); if (t != null) return t; }
        return null;
    }

    static MotionEvent ev(int action, float x, float y) {
        return MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
    }

    @Test
    public void refreshAndSquares() {
        Activity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        RefreshViewGroup g = new RefreshViewGroup(a, null);
        g.addView(new FrameLayout(a));
        AtomicBoolean refreshed = new AtomicBoolean();
        g.setonRefreshListener(() -> refreshed.set(true));
        g.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        g.layout(0, 0, 500, 800);
        g.onTouchEvent(ev(MotionEvent.ACTION_DOWN, 10, 10));
        for (int y = 20; y <= 700; y += 20) g.onTouchEvent(ev(MotionEvent.ACTION_MOVE, 10, y));
        g.onTouchEvent(ev(MotionEvent.ACTION_UP, 10, 700));
        assertTrue(refreshed.get());
        g.finishRefreshing(new java.util.Date());

        SquareImageView sq = new SquareImageView(a);
        sq.measure(View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        assertEquals(120, sq.getMeasuredHeight());
        SquareHImageView sh = new SquareHImageView(a);
        sh.measure(View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        assertEquals(300, sh.getMeasuredWidth());
    }

    @Test
    public void horizontalList() {
        Activity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        HorizontalScrollListView lv = new HorizontalScrollListView(a, null);
        lv.setAdapter(new ArrayAdapter<String>(a, 0, Arrays.asList("x", "y")) {
            public View getView(int p, View c, ViewGroup parent) {
                LinearLayout row = new LinearLayout(a);
                row.addView(new TextView(a), new LinearLayout.LayoutParams(500, 100));
                row.addView(new TextView(a), new LinearLayout.LayoutParams(160, 100));
                return row;
            }
        });
        lv.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        lv.layout(0, 0, 500, 800);
        lv.onTouchEvent(ev(MotionEvent.ACTION_DOWN, 400, 50));
        lv.onTouchEvent(ev(MotionEvent.ACTION_MOVE, 300, 50));
        lv.onTouchEvent(ev(MotionEvent.ACTION_UP, 300, 50));
        System.out.println("scrollX " + lv.getChildAt(0).getScrollX() + " closed " + lv.isClosed());
        assertFalse(lv.isClosed());
        assertEquals(160, lv.getChildAt(0).getScrollX());
    }

    @Test
    public void misc() throws Exception {
        Activity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("xiaomiFlavor", ChannelFlavor.getFlavor());
        assertEquals("xiaomiFlavor", ChannelFlavor.getFlavor());
        File dir = Files.createTempDirectory("fu").toFile();
        File f1 = new File(dir, "a"), f2 = new File(dir, "b"), out = new File(dir, "sub/c");
        Files.write(f1.toPath(), "ab".getBytes()); Files.write(f2.toPath(), "cd".getBytes());
        out.getParentFile().mkdirs();
        FileUtil.merge(out.getPath(), new String[]{f1.getPath(), f2.getPath()});
        assertEquals("abcd", new String(Files.readAllBytes(out.toPath())));
        assertTrue(FileUtil.delete(dir.getPath()));
        assertFalse(dir.exists());
        String enc = CipherProvider.getInstance().encrypt(a, 1, "secret");
        assertNotEquals("secret", enc);
        assertEquals("secret", CipherProvider.getInstance().decrypt(a, 1, enc));
        assertNull(CipherProvider.getInstance().decrypt(a, 2, enc));
        server().reset();
        AtomicReference<Object> got = new AtomicReference<>();
        ConfigApi.getDefaultSystemConfig(new ApiCallback<BaseDataResult<Config>>() {
            public void onResponse(BaseDataResult<Config> r) { got.set(r); }
            public void onErrorResponse(ApiError e) { got.set(e); }
        });
        waitUntil("config", () -> got.get() != null);
        System.out.println("config " + got.get());
        assertTrue(got.get() instanceof BaseDataResult);
    }
}
