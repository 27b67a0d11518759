/*
 * Checks that uriToTranUtf8Txt rewrites a GBK text file as UTF-8 with the same text. Also checks
 * that toUtf8 returns bytes that decode to the text when a UTF-8 byte-order mark leads the input.
 */
package com.lanlador.applib.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
// Plain application: these rules need no app start.
@Config(application = Application.class)
public class BitmapUtilTest {

    /** E-books go to the watch as UTF-8, whatever encoding the picked text file had. */
    @Test
    public void ebookIsSentAsUtf8() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String text = "第一章 Chapter one";
        // Mixing Chinese and ASCII makes the GBK bytes differ from the UTF-8 bytes, so an
        // unconverted copy would fail the comparison.
        File gbk = File.createTempFile("book", ".txt");
        Files.write(gbk.toPath(), text.getBytes(Charset.forName("GBK")));
        File out = BitmapUtil.uriToTranUtf8Txt(Uri.fromFile(gbk), context, "book.txt");
        assertEquals(text, new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8));

        // EF BB BF is the standard UTF-8 byte-order mark.
        byte[] bom = {(byte) 0xEF, (byte) 0xBB, (byte) 0xBF};
        byte[] utf8 = text.getBytes(StandardCharsets.UTF_8);
        byte[] withBom = new byte[bom.length + utf8.length];
        System.arraycopy(bom, 0, withBom, 0, 3);
        System.arraycopy(utf8, 0, withBom, 3, utf8.length);
        // The result matches only if the mark is gone, because U+FEFF would otherwise lead the
        // decoded string.
        assertEquals(text, new String(BitmapUtil.toUtf8(withBom), StandardCharsets.UTF_8));
    }
}
