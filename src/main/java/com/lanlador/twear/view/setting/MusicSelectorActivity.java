/*
 * Lists the phone's audio files from MediaStore and lets a search box narrow them. A file is left
 * out when its name without extension matches a song already on the watch. The full list in songs
 * stays fixed, and each keystroke builds a filtered copy for the adapter. A tap, reported back
 * through onSelectDone, returns the chosen song to the caller.
 */
package com.lanlador.twear.view.setting;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlador.twear.R;
import com.lanlador.twear.adapter.MusicAdapter;
import com.lanlador.twear.bean.MusicInfo;
import com.lanlador.twear.bean.SearchMusicModel;
import com.lanlador.twear.view.base.BaseActionActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks one song of the phone to send to the watch. In: "selectList", the names (without
 * extension) of the songs already on the watch, which are not offered again. Out: "outputList"
 * holding the picked song, with its file path.
 */
public class MusicSelectorActivity extends BaseActionActivity {

    /**
     * Holds every offered song. It is filled once in initVariables and never filtered, and each
     * search starts from it.
     */
    private final List<MusicInfo> songs = new ArrayList<>();
    private MusicAdapter musicAdapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_music_selector);
    }

    @Override
    protected void initVariables() {
        setTitleBar(getString(R.string.hint_select_music));
        List<MusicInfo> onWatch = getIntent().getParcelableArrayListExtra("selectList");
        // Watch song names to exclude. When no list is passed this stays empty, so nothing is
        // excluded.
        List<String> names = new ArrayList<>();
        if (onWatch != null) {
            for (MusicInfo info : onWatch) {
                names.add(info.getName());
            }
        }
        // Only the file path column is read, sorted by display name. A null cursor leaves the list
        // empty.
        Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media.DATA}, null, null, MediaStore.Audio.Media.DISPLAY_NAME);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path == null) {
                    continue;
                }
                String name = new File(path).getName();
                // The extension is cut at the last dot before comparing: "/x/song.mp3" gives
                // "song". A dot at index 0, as in ".mp3", keeps the whole name.
                int dot = name.lastIndexOf('.');
                if (!names.contains(dot > 0 ? name.substring(0, dot) : name)) {
                    MusicInfo info = new MusicInfo();
                    // The stored name keeps its extension; only the comparison drops it.
                    info.setName(name);
                    info.setFilePath(path);
                    songs.add(info);
                }
            }
            cursor.close();
        }
        // The adapter gets its own copy of the list, not the songs list itself.
        musicAdapter = new MusicAdapter(this, new ArrayList<>(songs));
        musicAdapter.setModel(2);
        RecyclerView rvMusic = (RecyclerView) findViewById(R.id.rv_music);
        rvMusic.setLayoutManager(new LinearLayoutManager(mContext));
        rvMusic.setAdapter(musicAdapter);
    }

    @Override
    protected void initListener() {
        ((EditText) findViewById(R.id.et_search)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit. The query is trimmed and lowercased, each song in songs
                // is tested, and the matches replace the adapter's rows.
                SearchMusicModel search = new SearchMusicModel();
                List<MusicInfo> found = new ArrayList<>();
                for (MusicInfo info : songs) {
                    if (search.searchMusic(s.toString().trim().toLowerCase(), info)) {
                        found.add(info);
                    }
                }
                musicAdapter.resetData(found);
            }
        });
    }

    /** A song was tapped (MusicAdapter in model 2): it goes back to the caller. */
    public void onSelectDone(MusicInfo info) {
        ArrayList<MusicInfo> outputList = new ArrayList<>();
        outputList.add(info);
        Intent intent = new Intent();
        intent.putExtra("outputList", outputList);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
