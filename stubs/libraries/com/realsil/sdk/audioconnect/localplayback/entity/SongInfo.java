// Plain stand-in for the Realtek SDK's SongInfo (not served by any registry; device SDK): one file in the device's file list.
package com.realsil.sdk.audioconnect.localplayback.entity;

public class SongInfo {

    private final int songIndexInFileList;
    private final byte[] songNameBuffer;
    private final String songName;
    private final long fileSize;
    private int relatePlayListIndex;
    private final int fileFormat;

    public SongInfo(int songIndexInFileList, byte[] songNameBuffer, String songName, long fileSize,
                    int relatePlayListIndex, int fileFormat) {
        this.songIndexInFileList = songIndexInFileList;
        this.songNameBuffer = songNameBuffer;
        this.songName = songName;
        this.fileSize = fileSize;
        this.relatePlayListIndex = relatePlayListIndex;
        this.fileFormat = fileFormat;
    }

    public int getSongIndexInFileList() {
        return songIndexInFileList;
    }

    /** The name as the device stores it; deleting a file names it with these bytes. */
    public byte[] getSongNameBuffer() {
        return songNameBuffer;
    }

    public String getSongName() {
        return songName;
    }

    /** 5 for a text file (an e-book). */
    public int getFileFormat() {
        return fileFormat;
    }

    public int getRelatePlayListIndex() {
        return relatePlayListIndex;
    }

    public void setRelatePlayListIndex(int relatePlayListIndex) {
        this.relatePlayListIndex = relatePlayListIndex;
    }
}
