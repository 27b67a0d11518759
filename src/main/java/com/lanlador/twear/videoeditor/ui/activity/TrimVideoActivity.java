package com.lanlador.twear.videoeditor.ui.activity;

import android.content.Intent;

import com.lanlador.twear.R;

/**
 * Picks where a video face starts and takes its five frames from there, FRAME_SPAN apart. In:
 * "select_video_path"; out: "extra_result_trans_picture", the frames as LocalMedia whose cut path
 * is a JPEG under VideoUtil.getSaveTransDir.
 */
public class TrimVideoActivity extends VideoFramesActivity {

    public static final int FRAME_COUNT = 5;
    private static final long FRAME_SPAN = 200;

    @Override
    protected int getTitleId() {
        return R.string.hint_trim_video_title;
    }

    @Override
    protected int getFailHintId() {
        return R.string.hint_trim_video_too_short;
    }

    @Override
    protected long getMinLength() {
        return FRAME_SPAN * FRAME_COUNT;
    }

    @Override
    protected long getClipLength() {
        return FRAME_SPAN * FRAME_COUNT;
    }

    @Override
    protected String getTimeText(long start) {
        return String.format("%.1f s", start / 1000f);
    }

    @Override
    protected Intent cut(long start) {
        return new Intent().putParcelableArrayListExtra("extra_result_trans_picture",
                frames(start, FRAME_SPAN * FRAME_COUNT, FRAME_SPAN));
    }
}
