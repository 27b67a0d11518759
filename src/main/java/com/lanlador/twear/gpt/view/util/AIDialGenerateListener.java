package com.lanlador.twear.gpt.view.util;

/**
 * An AI watch face asked for from the watch: isExp is 2 on the main screen and 1 on the AI face
 * screen, basePath the folder for the pictures, prompt the words recognised from the watch.
 */
public interface AIDialGenerateListener {
    void queryIamge(int isExp, String pageName, String basePath, String prompt);
}
