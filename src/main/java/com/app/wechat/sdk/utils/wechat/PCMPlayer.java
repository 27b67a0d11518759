/*
 * Plays raw PCM files through an Android AudioTrack in streaming mode, using one shared instance.
 * play checks the file, builds the track and hands reading to a background thread, which feeds the
 * track chunk by chunk. releaseAudio frees the track and file stream, and stopInternal ends a
 * session and can report that it stopped. Each play call takes a new id from playIdCounter and
 * stores it in currentPlayId. The streaming loop, releaseAudio and every callback compare their
 * own id against it, so work left over from a replaced session does nothing. Listener callbacks
 * are posted to the main thread.
 */
package com.app.wechat.sdk.utils.wechat;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicLong;

public class PCMPlayer {
    /**
     * Marked volatile so that the double-checked locking in getInstance publishes a fully built
     * object.
     */
    public static volatile PCMPlayer instance;
    private static final String TAG = "PCMPlayer";

    public AudioTrack audioTrack;
    public Thread playThread;
    /**
     * Set true once the track is usable and set false by stopInternal; isPlaying needs this to be
     * true and stopped to be false.
     */
    public volatile boolean started = false;
    /**
     * Set true by releaseAudio once resources are freed, which also marks the session as already
     * released; play resets it to false.
     */
    public volatile boolean stopped = false;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The per-call listener is cleared after its first complete, stop or error callback, while
     * globalListener stays set across sessions.
     */
    public PlaybackListener playbackListener;
    public PlaybackListener globalListener;
    public String currentFilePath;
    public FileInputStream fileStream;
    public final AtomicLong playIdCounter = new AtomicLong(0);
    /**
     * Id of the newest play call; any session whose own id differs treats itself as cancelled.
     */
    public volatile long currentPlayId = 0;

    public interface PlaybackListener {
        void onPlaybackStart(String filePath);
        void onPlaybackComplete(String filePath);
        void onPlaybackStop(String filePath);
        void onPlaybackError(String filePath, Exception e);
    }

    public static PCMPlayer getInstance() {
        if (instance == null) {
            synchronized (PCMPlayer.class) {
                if (instance == null) {
                    instance = new PCMPlayer();
                }
            }
        }
        return instance;
    }

    public synchronized void play(String pcmFilePath, int sampleRate, int channelConfig, int audioFormat, PlaybackListener listener) {
        // The new id is published before the previous session is stopped, so the old thread's loop
        // and its queued callbacks already see a mismatch.
        final long playId = playIdCounter.incrementAndGet();
        currentPlayId = playId;

        if (started) {
            // Stops the previous session without reporting a stop. Because currentPlayId already
            // holds the new id, the release inside stopInternal frees the old track and stream,
            // and the old thread's own later releaseAudio call returns early.
            stopInternal(false);
        }

        playbackListener = listener;
        currentFilePath = pcmFilePath;
        // Must be reset here because releaseAudio left it true; otherwise the new thread's loop
        // and its release would both exit at once.
        stopped = false;

        try {
            File file = new File(pcmFilePath);
            // A zero-length file is reported as an error rather than as an instant completion.
            if (!file.exists() || file.length() == 0) {
                throw new IOException("PCM文件无效或不存在: " + pcmFilePath);
            }

            fileStream = new FileInputStream(file);
            // This size is used both for the AudioTrack buffer and for the read chunk in
            // streamPcm.
            int minBufferSize = AudioTrack.getMinBufferSize(sampleRate, channelConfig, audioFormat);
            // 使用STREAM模式，边读边写
            audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC,
                    sampleRate, channelConfig, audioFormat,
                    minBufferSize, AudioTrack.MODE_STREAM);
            
            // A track that could not be set up reports STATE_UNINITIALIZED instead of throwing, so
            // the state is checked explicitly.
            if (audioTrack.getState() == AudioTrack.STATE_UNINITIALIZED) {
                throw new IllegalStateException("AudioTrack初始化失败");
            }
            
            started = true;
            notifyPlaybackStart(playId, pcmFilePath);

            playThread = new Thread(() -> streamPcm(pcmFilePath, minBufferSize, playId));
            playThread.start();

        } catch (Exception e) {
            Log.e(TAG, "播放初始化失败", e);
            // The error is posted first; releaseAudio then frees whatever was created before the
            // failure, which it does because the ids still match and stopped is false.
            notifyPlaybackError(playId, pcmFilePath, e);
            releaseAudio(playId);
        }
    }

    public void play(String pcmFilePath, PlaybackListener listener) {
        // Defaults are 16000 Hz, mono and 16-bit samples.
        play(pcmFilePath, 16000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, listener);
    }

    /**
     * Runs on playThread. In stream mode the blocking write paces the reads to playback speed, and
     * completion is reported only when end of file is reached for the current session.
     */
    public final void streamPcm(String filePath, int minBufferSize, long playId) {
        try {
            byte[] buffer = new byte[minBufferSize];
            synchronized(this) {
                // Checked again under the lock, because a newer play or a stop may already have
                // released the track.
                if (audioTrack != null && !stopped && currentPlayId == playId) {
                    audioTrack.play();
                }
            }
            
            int bytesRead;
            // The read runs only after all three flags pass, so a cancelled session stops without
            // reading more data.
            while (started && !stopped && currentPlayId == playId && 
                   (bytesRead = fileStream.read(buffer)) != -1) {
                
                if (bytesRead > 0) {
                    // The lock is taken for each chunk so that releaseAudio cannot null the track
                    // between the check and the write.
                    synchronized(this) {
                        if (audioTrack != null && !stopped && currentPlayId == playId) {
                            audioTrack.write(buffer, 0, bytesRead);
                        }
                    }
                }
            }
            
            // 只在正常完成时发送完成回调
            if (started && !stopped && currentPlayId == playId) {
                // Completion is posted before stopInternal(true) posts a stop. Since the complete
                // runnable clears playbackListener first, onPlaybackStop then reaches only
                // globalListener.
                notifyPlaybackComplete(playId, filePath);
                stopInternal(true);
            }
            
        } catch (IOException e) {
            Log.e(TAG, "播放过程中发生错误", e);
            // Read errors are reported only for the current session; a replaced session fails
            // silently.
            if (currentPlayId == playId) {
                notifyPlaybackError(playId, filePath, e);
            }
        } finally {
            // Does nothing if stopInternal already released the resources or if a newer session
            // owns the fields.
            releaseAudio(playId);
        }
    }

    public final synchronized void releaseAudio(long playId) {
        if (stopped || currentPlayId != playId) return;
        
        try {
            if (audioTrack != null) {
                try {
                    // Calling stop on an uninitialized track throws IllegalStateException, hence
                    // this state check; the catch covers other invalid states.
                    if (audioTrack.getState() != AudioTrack.STATE_UNINITIALIZED) {
                        audioTrack.stop();
                    }
                } catch (IllegalStateException e) {
                    Log.w(TAG, "AudioTrack停止时出现异常(可能已释放)", e);
                }
                audioTrack.release();
                audioTrack = null;
            }
            
            if (fileStream != null) {
                try {
                    fileStream.close();
                } catch (IOException e) {
                    Log.w(TAG, "关闭文件流时出错", e);
                }
                fileStream = null;
            }
        } finally {
            // Set in finally so the session counts as released even if a step above throws.
            stopped = true;
        }
    }

    public final synchronized void stopInternal(boolean notifyListener) {
        // Makes repeated stops, and stops after a failed or finished session, do nothing.
        if (!started || stopped) return;
        
        // Cleared before the join so the streaming loop's condition fails and the thread can leave
        // the loop.
        started = false;

        try {
            if (playThread != null) {
                try {
                    // Waits at most 300 ms for the streaming thread, then releases either way.
                    playThread.join(300);
                } catch (InterruptedException e) {
                    Log.e(TAG, "停止播放线程时被中断", e);
                    // Restores the interrupt flag that catching InterruptedException cleared.
                    Thread.currentThread().interrupt();
                }
            }
        } finally {
            // Uses currentPlayId, so it releases whatever the newest session holds.
            releaseAudio(currentPlayId);
            if (notifyListener) {
                // The path is captured before the next lines clear it, because the posted callback
                // runs later on the main thread.
                String filePath = currentFilePath;
                notifyPlaybackStop(currentPlayId, filePath);
            }
            currentFilePath = null;
        }
    }

    // 回调处理方法
    public final void notifyPlaybackStart(final long playId, final String filePath) {
        mainHandler.post(() -> {
            // The id is checked when the runnable runs, not when it is posted, so a callback
            // queued just before a newer play is dropped.
            if (currentPlayId != playId) return;
            if (playbackListener != null) playbackListener.onPlaybackStart(filePath);
            if (globalListener != null) globalListener.onPlaybackStart(filePath);
        });
    }

    public final void notifyPlaybackComplete(final long playId, final String filePath) {
        mainHandler.post(() -> {
            if (currentPlayId != playId) return;
            if (playbackListener != null) {
                playbackListener.onPlaybackComplete(filePath);
                // Clearing the listener keeps later complete, stop or error posts for the same
                // session from reaching it.
                playbackListener = null;
            }
            if (globalListener != null) globalListener.onPlaybackComplete(filePath);
        });
    }

    public final void notifyPlaybackStop(final long playId, final String filePath) {
        mainHandler.post(() -> {
            if (currentPlayId != playId) return;
            if (playbackListener != null) {
                playbackListener.onPlaybackStop(filePath);
                playbackListener = null;
            }
            if (globalListener != null) globalListener.onPlaybackStop(filePath);
        });
    }

    public final void notifyPlaybackError(final long playId, final String filePath, final Exception e) {
        mainHandler.post(() -> {
            if (currentPlayId != playId) return;
            if (playbackListener != null) {
                playbackListener.onPlaybackError(filePath, e);
                playbackListener = null;
            }
            if (globalListener != null) globalListener.onPlaybackError(filePath, e);
        });
    }

    // 公共方法
    public String getCurrentFilePath() {
        return currentFilePath;
    }

    public boolean isPlaying() {
        return started && !stopped;
    }

    public void setGlobalPlaybackListener(PlaybackListener listener) {
        this.globalListener = listener;
    }

    public void stop() {
        // The public stop reports onPlaybackStop, whereas play's stop of a previous session does
        // not.
        stopInternal(true);
    }
}
