package com.lanlador.twear.gpt.view.util;

/**
 * Events of the hint row at the top of a chat list: a sample question was tapped.
 */
public interface RefreshHintContentListener {
    void onSendHintContent(String content);

    void onRefreshContent(int position);
}
