// Plain stand-in for the Realtek SDK's PlaylistInfo (not served by any registry; device SDK): the files of one playlist.
package com.realsil.sdk.audioconnect.localplayback.entity;

import java.util.List;

public class PlaylistInfo {

    private final int playlistIndex;
    private final List<SongInfo> songs;
    private String playlistName;

    public PlaylistInfo(int playlistIndex, List<SongInfo> songs) {
        this.playlistIndex = playlistIndex;
        this.songs = songs;
    }

    public void setPlaylistName(String playlistName) {
        this.playlistName = playlistName;
    }
}
