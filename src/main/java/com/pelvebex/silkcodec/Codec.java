package com.pelvebex.silkcodec;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class Codec {
    /**
     * Rate of the PCM the watch's voice decodes to (16 kHz, 16-bit, mono).
     */
    private static final int SAMPLE_RATE = 16000;

    /**
     * Encodes a PCM file to a WeChat voice (silk) file beside it and returns that file's path.
     */
    public static String convertPcmToSilk(String pcmPath) throws IOException {
        ByteArrayOutputStream silk = new ByteArrayOutputStream();
        int ret = new NativeLib().silkEncode(pcmPath.getBytes(StandardCharsets.UTF_8), SAMPLE_RATE,
                data -> silk.write(data, 0, data.length));
        if (ret != 0) throw new IOException("silk encode failed: " + ret);
        String silkPath = pcmPath.replaceAll("\\.pcm$", "") + ".silk";
        try (FileOutputStream out = new FileOutputStream(silkPath)) {
            silk.writeTo(out);
        }
        return silkPath;
    }
}
