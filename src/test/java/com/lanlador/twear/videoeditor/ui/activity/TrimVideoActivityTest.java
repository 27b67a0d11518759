/*
 * Tests the cut in TrimVideoActivity under Robolectric. One test checks which frames come back
 * after a start is picked on the seek bar; the other uses ShadowReleaseWatch to hold the
 * background frame fetches until the screen is destroyed, and checks that the retriever is
 * released only after the cut stops fetching.
 */
package com.lanlador.twear.videoeditor.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.widget.SeekBar;

import com.lanlador.twear.R;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class TrimVideoActivityTest {

    /** The video face gets exactly five frames, 200 ms apart from the start picked on the bar. */
    @Test
    public void returnsFiveFramesFromThePickedStart() throws Exception {
        String video = "/sdcard/clip.mp4";
        ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        for (int ms = 0; ms < 3000; ms += 100) {
            // Each frame's width encodes its time, 100 plus ms / 100, so the frame at 1000 ms is
            // 110 pixels wide.
            ShadowMediaMetadataRetriever.addFrame(video, ms * 1000L, Bitmap.createBitmap(100 + ms / 100, 80, Bitmap.Config.ARGB_8888));
        }
        Intent start = new Intent(RuntimeEnvironment.getApplication(), TrimVideoActivity.class).putExtra("select_video_path", video);
        TrimVideoActivity screen = Robolectric.buildActivity(TrimVideoActivity.class, start).setup().get();
        ((SeekBar) screen.findViewById(R.id.sb_trim_video_start)).setProgress(1000);
        screen.findViewById(R.id.tv_trim_video_ok).performClick();
        // Polls up to 500 times, about five seconds, running main-looper work the cut posts back.
        for (int i = 0; i < 500 && !screen.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        ArrayList<LocalMedia> frames = shadowOf(screen).getResultIntent().getParcelableArrayListExtra("extra_result_trans_picture");
        assertEquals(5, frames.size());
        for (int i = 0; i < 5; i++) {
            // Starting at 1000 ms in 200 ms steps gives widths 110, 112, 114, 116 and 118.
            assertEquals(110 + 2 * i, BitmapFactory.decodeFile(frames.get(i).getCutPath()).getWidth());
        }
    }

    /** Frames fetched by the cut wait until the screen is gone; a fetch after release is noted. */
    @Implements(MediaMetadataRetriever.class)
    public static class ShadowReleaseWatch extends ShadowMediaMetadataRetriever {
        /**
         * Set by the test before the cut starts; fetches off the main thread wait on it.
         */
        static CountDownLatch screenGone;
        /**
         * Written and read on different threads, hence volatile.
         */
        static volatile boolean released;
        static volatile boolean fetchedAfterRelease;

        /**
         * Only records the call, so frames can still be fetched afterwards and such a fetch gets
         * noticed.
         */
        @Implementation
        protected void release() {
            released = true;
        }

        @Override
        @Implementation
        protected Bitmap getFrameAtTime(long timeUs, int option) {
            // Only fetches off the main thread wait, up to two seconds, so the cut is still
            // running when the screen is destroyed.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                try {
                    screenGone.await(2, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            // Or-assignment keeps the flag set once any fetch has seen a release.
            fetchedAfterRelease |= released;
            return super.getFrameAtTime(timeUs, option);
        }
    }

    /** Leaving while the cut runs: the retriever is released once the cut is done with it. */
    @Test
    @Config(shadows = ShadowReleaseWatch.class)
    public void leavingDuringTheCutReleasesAfterIt() throws Exception {
        String video = "/sdcard/clip.mp4";
        ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        for (int ms = 0; ms < 1000; ms += 100) {
            ShadowMediaMetadataRetriever.addFrame(video, ms * 1000L, Bitmap.createBitmap(100, 80, Bitmap.Config.ARGB_8888));
        }
        ShadowReleaseWatch.screenGone = new CountDownLatch(1);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), TrimVideoActivity.class).putExtra("select_video_path", video);
        ActivityController<TrimVideoActivity> screen = Robolectric.buildActivity(TrimVideoActivity.class, start).setup();
        screen.get().findViewById(R.id.tv_trim_video_ok).performClick();
        // Destroys the screen while the cut's fetches are held back.
        screen.pause().stop().destroy();
        // Lets the held fetches go on, so the cut can run to its end.
        ShadowReleaseWatch.screenGone.countDown();
        for (int i = 0; i < 500 && !screen.get().isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(ShadowReleaseWatch.released);
        // With the line above: a release happened, and no frame was fetched after it.
        assertFalse(ShadowReleaseWatch.fetchedAfterRelease);
    }
}
