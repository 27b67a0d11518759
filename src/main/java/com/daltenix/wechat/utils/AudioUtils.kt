/*
 * Reads audio duration in milliseconds and encodes audio files as Base64 text. Silk audio is first
 * decoded to an MP3 in the app cache, then measured. Path-string overloads return 0 or null for an
 * empty path and otherwise hand off to the File overloads.
 */
package com.daltenix.wechat.utils

import android.media.MediaMetadataRetriever
import android.util.Base64
import com.blankj.utilcode.util.PathUtils
import java.io.File
import java.io.FileInputStream
import xyz.xxin.silkdecoder.SilkDecoder

object AudioUtils {

    fun audioDurationFromSilk(silkFilePath: String): Long {
        // Each call writes to the same cache file name, temp.mp3.
        val tempMp3Path = PathUtils.join(PathUtils.getInternalAppCachePath(), "temp.mp3")
        SilkDecoder.decodeToMp3(silkFilePath, tempMp3Path)
        return audioDurationMillis(tempMp3Path)
    }

    fun audioDurationMillis(path: String): Long {
        if (path.isEmpty()) return 0
        return audioDurationMillis(File(path))
    }

    fun audioToBase64(path: String): String? {
        if (path.isEmpty()) return null
        return audioToBase64(File(path))
    }

    fun audioDurationMillis(file: File): Long {
        if (!file.exists()) return 0
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(file.absolutePath)
            val duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            // The duration arrives as a millisecond string, so "3250" becomes 3250L; a missing or
            // non-numeric value gives 0.
            duration?.toLongOrNull() ?: 0L
        } catch (e: Exception) {
            e.printStackTrace()
            0L
        } finally {
            // Runs after both success and failure, so the retriever is always released.
            retriever.release()
        }
    }

    fun audioToBase64(file: File): String? {
        if (!file.exists()) return null
        FileInputStream(file).use { inputStream ->
            val bytes = inputStream.readBytes()
            // Reads the whole file into memory first, and DEFAULT inserts line breaks into the
            // encoded text.
            return Base64.encodeToString(bytes, Base64.DEFAULT)
        }
    }

}
