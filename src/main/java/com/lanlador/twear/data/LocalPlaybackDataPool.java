package com.lanlador.twear.data;

import com.realsil.sdk.audioconnect.localplayback.entity.PlaylistInfo;
import com.realsil.sdk.audioconnect.localplayback.entity.SongInfo;

import java.util.List;

/**
 * The watch's file list (songs, e-books, album pictures) and its playlists as last read over the
 * local-playback link, shared by the file screens until one of them asks for a fresh read.
 */
public class LocalPlaybackDataPool {

    private static LocalPlaybackDataPool instance;

    private List<SongInfo> songInfoList;
    private List<PlaylistInfo> playlistInfoList;
    private boolean whetherNeedToUpdatePlaylist;

    public static synchronized LocalPlaybackDataPool getInstance() {
        if (instance == null) {
            instance = new LocalPlaybackDataPool();
        }
        return instance;
    }

    public void clear() {
        songInfoList = null;
        playlistInfoList = null;
    }

    public List<SongInfo> getSongInfoList() {
        return songInfoList;
    }

    public void setSongInfoList(List<SongInfo> songInfoList) {
        this.songInfoList = songInfoList;
    }

    public List<PlaylistInfo> getPlaylistInfoList() {
        return playlistInfoList;
    }

    public void setPlaylistInfoList(List<PlaylistInfo> playlistInfoList) {
        this.playlistInfoList = playlistInfoList;
    }

    public boolean isWhetherNeedToUpdatePlaylist() {
        return whetherNeedToUpdatePlaylist;
    }

    public void setWhetherNeedToUpdatePlaylist(boolean whetherNeedToUpdatePlaylist) {
        this.whetherNeedToUpdatePlaylist = whetherNeedToUpdatePlaylist;
    }
}
