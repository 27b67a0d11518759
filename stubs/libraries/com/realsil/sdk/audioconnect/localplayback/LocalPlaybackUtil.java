// Plain stand-in for the Realtek SDK's LocalPlaybackUtil (not served by any registry; device SDK): cache files and the parser of the device's file list.
package com.realsil.sdk.audioconnect.localplayback;

import com.realsil.sdk.audioconnect.localplayback.entity.PlaylistInfo;
import com.realsil.sdk.audioconnect.localplayback.entity.SongInfo;
import com.realsil.sdk.core.logger.ZLogger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class LocalPlaybackUtil {

    private LocalPlaybackUtil() {
    }

    /** An empty file of that name in the directory (replacing one there), or null. */
    public static File createNewFile(String dirPath, String name) {
        File dir = new File(dirPath);
        File file = new File(dir, name);
        try {
            if ((dir.isDirectory() || dir.mkdirs()) && (!file.exists() || file.delete()) && file.createNewFile()) {
                return file;
            }
        } catch (IOException e) {
            ZLogger.e("create " + file + ": " + e.getMessage());
        }
        return null;
    }

    /** Appends the bytes to the file; a null file is skipped. */
    public static void writeContentToFile(File file, byte[] content) {
        if (file == null || content == null) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(file, true)) {
            out.write(content);
        } catch (IOException e) {
            ZLogger.e("write " + file + ": " + e.getMessage());
        }
    }

    /** Reads the file list the device sent (see LocalPlaybackModelClient); null when it is missing or cut short. */
    public static List<SongInfo> getSongInfoList(File headerBin, File nameBin) {
        try {
            ByteBuffer header = ByteBuffer.wrap(readAll(headerBin)).order(ByteOrder.LITTLE_ENDIAN);
            int count = header.getInt();
            byte[] names = count > 0 ? readAll(nameBin) : new byte[0];
            List<SongInfo> songs = new ArrayList<>();
            int offset = 0;
            for (int i = 0; i < count; i++) {
                long size = header.getInt() & 0xFFFFFFFFL;
                int nameLength = header.getInt();
                int playlist = header.getInt();
                int format = header.getInt();
                if (nameLength < 0 || offset + nameLength > names.length) {
                    return null;
                }
                byte[] name = Arrays.copyOfRange(names, offset, offset + nameLength);
                offset += nameLength;
                songs.add(new SongInfo(i, name, new String(name, StandardCharsets.UTF_8), size, playlist, format));
            }
            return songs;
        } catch (IOException | BufferUnderflowException e) {
            ZLogger.e("file list: " + e);
            return null;
        }
    }

    /** One playlist per playlist index the files name, in index order; none for no files. */
    public static List<PlaylistInfo> getPlaylistInfoList(List<SongInfo> songs) {
        Map<Integer, List<SongInfo>> byIndex = new TreeMap<>();
        if (songs != null) {
            for (SongInfo song : songs) {
                List<SongInfo> list = byIndex.get(song.getRelatePlayListIndex());
                if (list == null) {
                    list = new ArrayList<>();
                    byIndex.put(song.getRelatePlayListIndex(), list);
                }
                list.add(song);
            }
        }
        List<PlaylistInfo> playlists = new ArrayList<>();
        for (Map.Entry<Integer, List<SongInfo>> e : byIndex.entrySet()) {
            playlists.add(new PlaylistInfo(e.getKey(), e.getValue()));
        }
        return playlists;
    }

    private static byte[] readAll(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }
}
