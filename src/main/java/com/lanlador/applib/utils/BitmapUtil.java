package com.lanlador.applib.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;

/**
 * Picture and file helpers: gallery picks, copies of picked content into app files, and the
 * binary files that are sent to the watch. Failures are logged and give null.
 */
public class BitmapUtil {

    private static final String TAG = "BitmapUtil";

    /** Gallery pick of one image. */
    public static Intent getPickIntent() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        return intent;
    }

    /**
     * Copies picked content (scoped storage, Android 10) into the app's Pictures folder, which the
     * FileProvider serves, and returns the copy; a file: uri is returned as its file.
     */
    public static File uriToFileApiQ(Uri uri, Context context) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        return copy(context, uri, new File(dir, System.currentTimeMillis() + "_" + displayName(context, uri)));
    }

    /** Copies picked content (a lyric file) as it is into a file named name. */
    public static File uriToTranTxt(Uri uri, Context context, String name) {
        return copy(context, uri, new File(transferDir(context), name));
    }

    /**
     * Copies a picked text file (an e-book) into a file named name, re-encoded as UTF-8. The
     * source may be UTF-8 or UTF-16 with a byte-order mark, plain UTF-8, or else GBK.
     */
    public static File uriToTranUtf8Txt(Uri uri, Context context, String name) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return write(new File(transferDir(context), name), toUtf8(readAll(in)));
        } catch (IOException | NullPointerException e) {
            Log.e(TAG, "uriToTranUtf8Txt " + uri + ": " + e);
            return null;
        }
    }

    static byte[] toUtf8(byte[] data) {
        String text;
        if (data.length >= 3 && (data[0] & 0xff) == 0xEF && (data[1] & 0xff) == 0xBB && (data[2] & 0xff) == 0xBF) {
            text = new String(data, 3, data.length - 3, StandardCharsets.UTF_8);
        } else if (data.length >= 2 && (data[0] & 0xff) == 0xFF && (data[1] & 0xff) == 0xFE) {
            text = new String(data, 2, data.length - 2, StandardCharsets.UTF_16LE);
        } else if (data.length >= 2 && (data[0] & 0xff) == 0xFE && (data[1] & 0xff) == 0xFF) {
            text = new String(data, 2, data.length - 2, StandardCharsets.UTF_16BE);
        } else {
            try {
                text = StandardCharsets.UTF_8.newDecoder()
                        .onMalformedInput(CodingErrorAction.REPORT)
                        .onUnmappableCharacter(CodingErrorAction.REPORT)
                        .decode(ByteBuffer.wrap(data)).toString();
            } catch (CharacterCodingException e) {
                text = new String(data, Charset.forName("GBK"));
            }
        }
        return text.getBytes(StandardCharsets.UTF_8);
    }

    /** A photo-album picture for the watch, written as name. */
    public static File byteImageBin(String name, byte[] data, Context context) {
        return write(new File(transferDir(context), name), data);
    }

    /** A video package for the watch, written as name. */
    public static File byteVideoBin(String name, byte[] data, Context context) {
        return write(new File(transferDir(context), name), data);
    }

    /** Writes data as dir/name. */
    public static void byteDialBin(String dir, String name, byte[] data) {
        write(new File(dir, name), data);
    }

    public static byte[] binToByte(String path) {
        try (InputStream in = new FileInputStream(path)) {
            return readAll(in);
        } catch (IOException e) {
            Log.e(TAG, "binToByte " + path + ": " + e);
            return null;
        }
    }

    /** The largest centred circle of bitmap, on a transparent square. */
    public static Bitmap toRoundBitmap(Bitmap bitmap) {
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        int left = (bitmap.getWidth() - size) / 2;
        int top = (bitmap.getHeight() - size) / 2;
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, new Rect(left, top, left + size, top + size), new Rect(0, 0, size, size), paint);
        return output;
    }

    private static File transferDir(Context context) {
        return context.getExternalFilesDir("transfer");
    }

    private static String displayName(Context context, Uri uri) {
        String name = null;
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
        } catch (RuntimeException e) {
            Log.e(TAG, "displayName " + uri + ": " + e);
        }
        return name != null ? name : "picked.jpg";
    }

    private static File copy(Context context, Uri uri, File target) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return write(target, readAll(in));
        } catch (IOException | NullPointerException e) {
            Log.e(TAG, "copy " + uri + ": " + e);
            return null;
        }
    }

    private static File write(File file, byte[] data) {
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(data);
            return file;
        } catch (IOException e) {
            Log.e(TAG, "write " + file + ": " + e);
            return null;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
