package com.lanlador.twear.view.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.widget.ListView;

import com.lanlador.twear.IbandApplication;
import com.lanlador.twear.R;
import com.lanlador.twear.host.DeviceTabKit;
import com.lanlador.twear.host.FakeWatch;
import com.lanlador.twear.host.HostIbandApplication;
import com.realsil.sdk.audioconnect.localplayback.entity.SongInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = HostIbandApplication.class)
public class EbookManagerActivityTest {

    /** One text file picked from a documents app. */
    public static class Documents extends ContentProvider {
        /**
         * Static so the test can set it before Robolectric builds the provider. query and openFile
         * both read it, so it must be set first or they throw NullPointerException.
         */
        static File file;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Only the display-name column is returned, whatever projection is asked for.
            MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME});
            cursor.addRow(new Object[]{file.getName()});
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Opened read-only. A file that has gone missing makes open throw
            // FileNotFoundException.
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(Uri uri) {
            return "text/plain";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** A picked e-book is copied as UTF-8, sent over the local-playback link and listed from the watch. */
    @Test
    public void ebookIsSentAndListed() throws IOException, InterruptedException {
        FakeWatch fake = DeviceTabKit.bind();
        // Registers the fake watch as the only bonded Bluetooth device.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(fake.getDevice()));
        shadowOf(IbandApplication.getIntance()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        Documents.file = File.createTempFile("Journey", ".txt");
        Files.write(Documents.file.toPath(), "Chapter one\nThe road begins.".getBytes(StandardCharsets.UTF_8));
        // Registered under "documents", matching the content URI given in the result below.
        Robolectric.buildContentProvider(Documents.class).create("documents");

        EbookManagerActivity activity = Robolectric.buildActivity(EbookManagerActivity.class).setup().get();
        DeviceTabKit.idle(2);
        activity.findViewById(R.id.add_music_button).performClick();
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Answers the picker request with a content URI whose last segment is the temp file name;
        // the provider ignores the URI and serves its static file.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://documents/" + Documents.file.getName())));

        ListView books = activity.findViewById(R.id.lv_song_list);
        // Polls up to 400 times. Each round sleeps 50 ms and runs main-looper tasks due within 200
        // ms, about 20 seconds of real waiting at most, until the list has a row.
        for (int i = 0; i < 400 && (books.getAdapter() == null || books.getAdapter().getCount() == 0); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        }
        assertEquals(1, books.getAdapter().getCount());
        // The listed name is the temp file's own name, including the random part createTempFile
        // adds.
        assertEquals(Documents.file.getName(), ((SongInfo) books.getAdapter().getItem(0)).getSongName());
    }
}
