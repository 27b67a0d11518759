/*
 * Serializable holder of a video path and a time value; toString prints both, wrapping the time in
 * quotes like the path.
 */
package com.lanlador.twear.videoeditor.model;

import java.io.Serializable;

public class VideoEditInfo implements Serializable {
    public String path;
    public long time;

    @Override
    public String toString() {
        return "VideoEditInfo{" +
                "path='" + path + '\'' +
                ", time='" + time + '\'' +
                '}';
    }
}
