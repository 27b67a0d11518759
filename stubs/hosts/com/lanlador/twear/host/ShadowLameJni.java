// Stand-in for the native part of com.torrorex.lamemp3.LameJni (its JNI library native-lib, LAME, is
// not in the project): a Robolectric shadow of its native methods, for tests and the start only. It
// skips the library load and hands PCM to MP3 on to jump3r, the pure-Java port of LAME. Named in
// robolectric.properties.
package com.lanlador.twear.host;

import com.torrorex.lamemp3.LameJni;

import de.sciss.jump3r.lowlevel.LameEncoder;
import de.sciss.jump3r.mp3.Version;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import javax.sound.sampled.AudioFormat;

@Implements(value = LameJni.class)
public class ShadowLameJni {

    /** Instead of System.loadLibrary("native-lib"). */
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected String getVersion() {
        return new Version().getLameShortVersion();
    }

    /** 16-bit little-endian PCM file to an MP3 file at bitRate kbps; 0 when written, -1 on an I/O error. */
    @Implementation
    protected int pcmTomp3(String input, String output, int channelCount, int sampleRate, int bitRate) {
        LameEncoder encoder = new LameEncoder(new AudioFormat(sampleRate, 16, channelCount, true, false), bitRate,
                channelCount == 1 ? LameEncoder.CHANNEL_MODE_MONO : LameEncoder.CHANNEL_MODE_JOINT_STEREO,
                LameEncoder.QUALITY_MIDDLE, false);
        try (FileInputStream in = new FileInputStream(input); FileOutputStream out = new FileOutputStream(output)) {
            byte[] pcm = new byte[encoder.getPCMBufferSize()];
            byte[] mp3 = new byte[encoder.getMP3BufferSize()];
            int read;
            while ((read = in.readNBytes(pcm, 0, pcm.length)) > 0) {
                out.write(mp3, 0, encoder.encodeBuffer(pcm, 0, read, mp3));
            }
            out.write(mp3, 0, encoder.encodeFinish(mp3));
            return 0;
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        } finally {
            encoder.close();
        }
    }

    @Implementation
    protected void destroy() {
    }
}
