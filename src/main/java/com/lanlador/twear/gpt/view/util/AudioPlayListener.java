package com.lanlador.twear.gpt.view.util;

/**
 * The read-aloud button of an answer row was tapped.
 */
public interface AudioPlayListener {
    void onAudioPlay(int position);
}
