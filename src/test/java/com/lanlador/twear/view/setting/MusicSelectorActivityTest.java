package com.lanlador.twear.view.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlador.twear.R;
import com.lanlador.twear.bean.MusicInfo;
import com.lanlador.twear.host.HostIbandApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = HostIbandApplication.class)
public class MusicSelectorActivityTest {

    /** The phone's songs. */
    public static class Media extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The cursor takes whatever projection the activity asks for, and each row has one
            // value. A projection with more than one column would make addRow throw.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"/music/Blue Sky.mp3"});
            cursor.addRow(new Object[]{"/music/月光.mp3"});
            // Rain.flac matches the on-watch name Rain given below, so it is the row left out.
            cursor.addRow(new Object[]{"/music/Rain.flac"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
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

    /** Songs already on the watch are left out; a search by pinyin initials finds a song, and the tap returns it. */
    @Test
    public void pickedSongComesBack() {
        // Registered under MediaStore's own authority, so the activity's media queries reach this
        // provider.
        Robolectric.buildContentProvider(Media.class).create(MediaStore.AUTHORITY);
        ArrayList<MusicInfo> onWatch = new ArrayList<>();
        MusicInfo rain = new MusicInfo();
        rain.setName("Rain");
        onWatch.add(rain);
        // CHOOSE_MODE 2 is passed as it stands; selectList carries the songs already on the watch.
        Intent intent = new Intent().putExtra("CHOOSE_MODE", 2).putParcelableArrayListExtra("selectList", onWatch);
        MusicSelectorActivity activity = Robolectric.buildActivity(MusicSelectorActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_music);
        // Three songs minus Rain leaves 2.
        assertEquals(2, list.getAdapter().getItemCount());

        ((EditText) activity.findViewById(R.id.et_search)).setText("yg");
        ShadowLooper.idleMainLooper();
        assertEquals(1, list.getAdapter().getItemCount());
        // This RecyclerView gets no layout pass here, so it is measured and laid out by hand at
        // 400x800 to create the row view that is clicked.
        list.measure(0, 0);
        list.layout(0, 0, 400, 800);
        list.getChildAt(0).findViewById(R.id.item_layout).performClick();

        // The result carries the picked songs as a serializable list under outputList. The name
        // keeps its extension, and the path is the full path from the media store.
        ArrayList<MusicInfo> out = (ArrayList<MusicInfo>) shadowOf(activity).getResultIntent().getSerializableExtra("outputList");
        assertEquals("月光.mp3", out.get(0).getName());
        assertEquals("/music/月光.mp3", out.get(0).getFilePath());
    }
}
