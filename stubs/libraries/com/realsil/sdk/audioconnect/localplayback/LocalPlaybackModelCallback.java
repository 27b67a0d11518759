// Plain stand-in for the Realtek SDK's LocalPlaybackModelCallback (not served by any registry; device SDK): the device's answers to LocalPlaybackModelClient.
package com.realsil.sdk.audioconnect.localplayback;

import android.os.Bundle;

public abstract class LocalPlaybackModelCallback {

    public void onStateChanged(int state) {
    }

    /** A file list starts: its checksum and length in bytes. */
    public void onGetFileHeaderReport(int crc, long length) {
    }

    public void onGetFileContentReport(int length, byte[] content) {
    }

    /** A file list ends; content holds its last bytes (none here). */
    public void onGetFileFooterReport(int crc, byte[] content) {
    }

    public void onAddOrDeleteSongToPlaylistReport(int result) {
    }

    /** 1 when the file was deleted. */
    public void onDeleteSingleSongReport(int result) {
    }

    public void onDeleteAllSongReport(int result) {
    }

    public void onGetSDCardSpaceInfoReport(boolean result, long totalSpace, long freeSpace) {
    }

    public void onGetDeviceInfoReport(Bundle bundle) {
    }

    public void onEnterSongTransferModeReport(boolean enter) {
    }

    public void onExitSongTransferModeReport(boolean exit) {
    }

    public void onCancelTransferReport(boolean successful) {
    }

    /** The device stored this many more bytes of the file being sent. */
    public void onWriteSuccessReport(int writeBytes) {
    }

    public void onWriteFailedReport() {
    }

    /** 1 when the whole file arrived. */
    public void onTransferWasValidReport(int result) {
    }
}
