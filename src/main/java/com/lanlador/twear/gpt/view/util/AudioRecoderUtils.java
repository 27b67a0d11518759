package com.lanlador.twear.gpt.view.util;

import android.content.Context;

/**
 * Microphone recorder of the chat screens; they set its listener but never start it.
 */
public class AudioRecoderUtils {

    private OnAudioStatusUpdateListener audioStatusUpdateListener;

    public AudioRecoderUtils(Context context) {
    }

    public void setOnAudioStatusUpdateListener(OnAudioStatusUpdateListener audioStatusUpdateListener) {
        this.audioStatusUpdateListener = audioStatusUpdateListener;
    }

    public interface OnAudioStatusUpdateListener {
        /** Level in dB and the milliseconds recorded so far. */
        void onUpdate(double db, long time);

        void onStop(String filePath);
    }
}
