/*
 * Lists the mp3 songs stored on the bound watch and lets the user delete them, upload a song
 * picked in another screen, or upload an LRC lyric file whose base name matches a listed song.
 * onCreate connects through BeeProManager or, if already connected, starts a two-stage file-list
 * fetch: header bytes (type 0), then name bytes (type 1). The chunks of each are written to cache
 * files on a single write thread, and ParseFileListThread then parses them into
 * LocalPlaybackDataPool and the adapter. An upload runs queryDeviceInfo, then enters transfer mode
 * and runs the transfer engine, and the validity report exits the mode and fetches the list again.
 * SDK callbacks hand view and dialog work to mUiHandler on the main looper.
 */
package com.lanlador.twear.view.setting;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothDevice;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlador.applib.utils.BitmapUtil;
import com.lanlador.applib.utils.LogUtil;
import com.lanlador.applib.utils.SPUtil;
import com.lanlador.applib.utils.ToastUtil;
import com.lanlador.sdk.Watch;
import com.lanlador.twear.R;
import com.lanlador.twear.adapter.SongListAdapter;
import com.lanlador.twear.bean.MusicInfo;
import com.lanlador.twear.common.EventMessage;
import com.lanlador.twear.common.OnDeleteClickListener;
import com.lanlador.twear.data.LocalPlaybackDataPool;
import com.lanlador.twear.ui.ProgressView;
import com.lanlador.twear.view.base.BaseActionActivity;
import com.lanlador.twear.view.dialog.LoadDialog;
import com.realsil.sdk.audioconnect.localplayback.LocalPlaybackConfiguration;
import com.realsil.sdk.audioconnect.localplayback.LocalPlaybackModelCallback;
import com.realsil.sdk.audioconnect.localplayback.LocalPlaybackModelClient;
import com.realsil.sdk.audioconnect.localplayback.LocalPlaybackTransferEngine;
import com.realsil.sdk.audioconnect.localplayback.LocalPlaybackTransferEngineCallback;
import com.realsil.sdk.audioconnect.localplayback.LocalPlaybackUtil;
import com.realsil.sdk.audioconnect.localplayback.entity.SongInfo;
import com.realsil.sdk.bbpro.BeeProManager;
import com.realsil.sdk.bbpro.BumblebeeCallback;
import com.realsil.sdk.bbpro.ConnectionParameters;
import com.realsil.sdk.bbpro.core.BeeError;
import com.realsil.sdk.core.logger.ZLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MusicManagerActivity extends BaseActionActivity {

    /**
     * Request code for the music selector screen; the lyric chooser uses the literal 101, and
     * onActivityResult tells the two apart by these values.
     */
    private static final int REQUEST_CODE = 100;
    /**
     * Flag string read by character position; initListener reads the character at index 52.
     */
    private String appConfig;
    @BindView(R.id.tb_share)
    ImageView tbShare;
    List<SongInfo> mSongInfoList;
    /**
     * Only the songs whose names parse as mp3, rebuilt by ParseFileListThread; it stays null until
     * a non-empty list is parsed, and onViewClicked enforces the 50-song limit on its size.
     */
    List<SongInfo> specifiedSongList;
    /**
     * Handler on this thread's looper runs each posted Runnable one at a time in post order; the
     * ordering of file writes and of the parse start rests on this.
     */
    private HandlerThread mHandlerThread;
    private Handler mWriteHandler;

    // contentView
    @BindView(R.id.lv_song_list)
    ListView lvSongList;
    @BindView(R.id.no_music)
    RelativeLayout noMusic;
    @BindView(R.id.have_music)
    RelativeLayout haveMusic;
    @BindView(R.id.tb_back)
    ImageView tbBack;
    @BindView(R.id.tb_menu)
    TextView tbMenu;
    @BindView(R.id.tv_explain)
    TextView tvExplain;
    @BindView(R.id.rl_tab)
    LinearLayout rlTab;

    private String explain;
    private String bindName;
    private ProgressDialog mProgressBarDialog;
    /**
     * Built lazily by showProgressBarDialog and set back to null when closed, so each transfer
     * builds it again with the title that titleState selects at that moment.
     */
    private Dialog dialogProgress;
    /**
     * Views found in dialogView when the progress dialog is built; updateProgressBarDialog writes
     * to them only while that dialog is showing.
     */
    private TextView tvProgress;
    private ProgressView pvMusic;
    private View dialogView;
    /**
     * Replaced by the selector's "outputList" result; only the first entry's path is uploaded.
     */
    ArrayList<MusicInfo> mListData = new ArrayList<>();
    private SongListAdapter mSongListAdapter;//音频列表适配器
    private LocalPlaybackModelClient mLocalPlaybackModelClient;
    /**
     * Target cache file for the chunks of the fetch in progress; it is created on each header
     * report.
     */
    private File mCurrentGetFile;
    /**
     * 0 while the header part of the file list is being fetched and 1 while the name part is
     * fetched; the footer handler uses it to choose the next step.
     */
    private byte mCurrentGetFileType;
    private LoadDialog loadDialog;
    /**
     * Created on first use by getBeeProManager, which also registers mManagerCallback; onDestroy
     * removes that callback only if the manager was created.
     */
    private BeeProManager mBeeProManager;
    private int mSupportFormats;
    /**
     * Packet size and buffer check size come from the device info report and are passed to the
     * transfer engine's init; they stay at 0 until the first report arrives.
     */
    private int mSendPacketSize;
    /**
     * Percentage reported by the transfer engine and shown by updateProgressBarDialog; reset to 0
     * before each transfer.
     */
    private int mTransferProgress;
    private int mBufferCheckSize;
    /**
     * File uploaded by the next transfer: either the selected song or the lyric copy made from the
     * chooser URI. queryDeviceInfo's reply passes it to enterTransferMode, and the enter report
     * passes it to startTransfer.
     */
    private File mCurrentTransferFile;
    ArrayList<SongInfo> transferListData = new ArrayList<>();

    /**
     * True from the moment a matching lyric file is chosen until the progress dialog closes, so
     * the dialog title reads as a lyric upload rather than a music upload.
     */
    private boolean titleState = false;


    /**
     * Name of the row whose add-lyric button was pressed; saved before the chooser opens because
     * the choice comes back later in onActivityResult.
     */
    private String selectedSongName;


    /**
     * Runs the thread on which received file chunks are written; the handler is bound to that
     * thread's looper, so writes happen off the main thread and in post order.
     */
    private void initHandlerThread() {
        mHandlerThread = new HandlerThread("Write-thread", 1);
        mHandlerThread.start();
        mWriteHandler = new Handler(mHandlerThread.getLooper());
    }

    /**
     * Looper.quit stops the loop without running messages still in the queue, so chunk writes not
     * yet run at this point are not performed.
     */
    private void destroyHandlerThread() {
        mHandlerThread.quit();
        mHandlerThread = null;
        mWriteHandler.removeCallbacksAndMessages(null);
        mWriteHandler = null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_music_manager);
        ButterKnife.bind(this);

        // Used only when no value is stored under data_app_config; its characters are read by
        // position.
        String defaultConfig = "1111111110000001110000001000001101001063000000000000000000000000000000000000000000000000000000000000";

        appConfig = (String) SPUtil.get(mContext, "data_app_config", defaultConfig);
    }

    @Override
    protected void initVariables() {
        registerEventBus();


        // The write thread and the model client are created here; registerModelCallback and every
        // later SDK call dereference mLocalPlaybackModelClient.
        initHandlerThread();
        initModelClient();

        // Stays up until a header report, state 260, a failed connect or the end of parsing closes
        // it.
        showLoadingDialog();
    }

    @Override
    protected void initListener() {
        // substring(52, 53) is the single character at index 52; "1" sets the adapter's third
        // constructor argument to true. A stored config shorter than 53 characters makes substring
        // throw StringIndexOutOfBoundsException.
        if (appConfig.substring(52, 53).equals("1")) {
            mSongListAdapter = new SongListAdapter(null, false, true);
            lvSongList.setAdapter(mSongListAdapter);
        } else {
            mSongListAdapter = new SongListAdapter(null, false, false);
            lvSongList.setAdapter(mSongListAdapter);
        }
        // The clicked row's SongInfo goes into the static mEditSongInfo so that
        // onDeleteSingleSongReport removes that same object; the device is addressed by the song's
        // index in the file list plus its raw name bytes.
        mSongListAdapter.setOnDeleteClickListener(this, new OnDeleteClickListener() {
            @Override
            public void onDeleteClick(int position) {
                Log.d("delete", "delete song clickedSongIndex=" + position);
                mEditSongInfo = (SongInfo) mSongListAdapter.getItem(position);
                deleteSingleSongFromDevice(mEditSongInfo.getSongIndexInFileList(), mEditSongInfo.getSongNameBuffer());
            }
        });

        mSongListAdapter.setOnAddlyricClickListener(this, new SongListAdapter.OnAddlyricClickListener() {
            @Override
            public void onAddlyricClick(int position) {
                selectedSongName = mSongListAdapter.getSongList().get(position).getSongName();
                Log.d(TAG, "歌名============================================>" + selectedSongName);
                initAddlyricPermisson();
            }
        });
    }


    /**
     * Asks for the storage permission below API 33; from API 33 on none is asked. On finish it
     * opens a chooser with request code 101.
     */
    private void initAddlyricPermisson() {
        List<PermissionItem> permissionItems = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The system picker grants access to the chosen file, so no media permission is needed.
            permissionAddlyricCallback.onFinish();
            return;
        } else {
            permissionItems.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    getString(R.string.hint_permission_sd), R.mipmap.permission_ic_sd));
        }

        // HiPermission reports through permissionAddlyricCallback, whose onFinish opens the
        // chooser.
        HiPermission.create(mContext).permissions(permissionItems)
                .style(R.style.PermissionBlueStyle)
                .checkMutiPermission(permissionAddlyricCallback);
    }
    /**
     * Callback for the lyric permission check; onFinish opens the file chooser whose result
     * onActivityResult handles under code 101.
     */
    PermissionCallback permissionAddlyricCallback = new PermissionCallback() {
        @Override
        public void onClose() {
        }

        @Override
        public void onFinish() {
            Intent intent = new Intent().setType("*/*").setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(Intent.createChooser(intent, "Select a LRC file"), 101);
        }

        @Override
        public void onDeny(String permisson, int position) {
            LogUtil.i(TAG, "onDeny");
        }

        @Override
        public void onGuarantee(String permisson, int position) {
            LogUtil.i(TAG, "onGuarantee");
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setSwipeBackEnable(false);
        setTitleBar(getString(R.string.local_music));

        if (mSongInfoList != null) {
            int size = mSongInfoList.size();
        }
        // If Watch reports no active device for the stored MAC, no connection and no list fetch
        // are started here.
        String dialMac = (String) SPUtil.get(mContext, "data_device_bind_mac", "");
        BluetoothDevice curDevice = Watch.getInstance().getActiveDevice(dialMac);
        Log.d("checkState", "dialMac=" + dialMac + "curDevice=" + curDevice);
        // When not yet connected, connect() is called and the list fetch starts later from
        // checkState, once the manager reports state 264.
        if (curDevice != null) {
            if (!getBeeProManager().isConnected()) {
                connect(curDevice);
            } else {
                getFileList();
            }
        }

        // From here on, device reports arrive through mLocalPlaybackModelCallback until onDestroy
        // unregisters it.
        registerModelCallback();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyHandlerThread();
        if (mBeeProManager != null) {
            mBeeProManager.removeManagerCallback(mManagerCallback);
        }
        // closeProgressBarDialog only posts its work, and the removeCallbacksAndMessages below
        // drops that post, so the two explicit dismiss calls are what close the dialogs.
        closeProgressBarDialog();
        if (dialogProgress != null && dialogProgress.isShowing()) {
            dialogProgress.dismiss();
        }
        if (loadDialog != null && loadDialog.isShowing()) {
            loadDialog.dismiss();
        }
        // Drops every queued UI runnable, so none of them touches the adapter or dialogs after
        // destroy.
        mUiHandler.removeCallbacksAndMessages(null);
        unRegisterModelCallback();
    }


    /**
     * All three views open the same flow: with no parsed mp3 list there is no limit, and otherwise
     * 50 or more mp3 songs show a toast and stop, e.g. 50 stops and 49 continues.
     */
    @OnClick({R.id.add_music_button, R.id.tb_menu, R.id.rl_add_music})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tb_menu:
            case R.id.add_music_button:
            case R.id.rl_add_music:
                List<MusicInfo> list = new ArrayList<>();
                List<SongInfo> songList = mSongListAdapter.getSongList();
                if (specifiedSongList == null) {
                    initContactsPermisson();
                } else {
                    int songSize = specifiedSongList.size();
                    Log.d("歌曲总数================================================================================>", songSize + "");
                    Log.d("specifiedSongList================================================================================>", specifiedSongList.size() + "");

                    if (songSize >= 50) {
                        ToastUtil.showToast(this, getString(R.string.more_fifty_song));
                        return;
                    }
                    initContactsPermisson();
                }

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick with no data returns before super.onActivityResult is reached.
        if (data == null) {
            return;
        }

        switch (requestCode) {
            // Selector result: after the list is replaced from "outputList", only entry 0 becomes
            // mCurrentTransferFile, and queryDeviceInfo starts the upload chain.
            case REQUEST_CODE:
                mListData.size();
                mListData.clear();
                mListData = (ArrayList<MusicInfo>) data.getSerializableExtra("outputList");
                if (mListData.size() > 0) {
                    Log.d(TAG, "onActivityResult name=" + mListData.get(0).getName() + " filePath=" + mListData.get(0).getFilePath());
                    mCurrentTransferFile = new File(mListData.get(0).getFilePath());
                    queryDeviceInfo();
                }
                break;
            // Lyric pick: the display name comes from the content provider's "_display_name"
            // column, then the name is checked against the song chosen in selectedSongName.
            case 101:
                if (resultCode == Activity.RESULT_OK) {
                    ContentResolver cs = mContext.getContentResolver();
                    Uri uri = data.getData();
                    Cursor cursor = cs.query(uri, null, null, null, null);
                    if (cursor != null) {
                        String columnNanme = "_display_name";
                        int columnIndex = cursor.getColumnIndex(columnNanme);
                        cursor.moveToFirst();
                        String lyricFileName = cursor.getString(columnIndex);
                        cursor.close();

                        Log.d("lyricFileName=====================================>", lyricFileName);
                        // Splitting on dots gives base name at index 0 and format at index 1:
                        // "song.lrc" gives base "song" and format "lrc"; "my.song.lrc" gives
                        // format "song" and is rejected as not lrc; a name with no dot yields one
                        // element and nothing happens.
                        String[] lyricFileNameArray = lyricFileName.split("\\.");
                        String[] songNameArray = selectedSongName.split("\\.");
                        if (lyricFileNameArray.length > 1) {
                            String lyricFileNameFormat = lyricFileNameArray[1];
                            String lyricFileNameSuffix = lyricFileNameArray[0];
                            if (songNameArray.length > 0) {
                                String songNameSuffix = songNameArray[0];

                                // For song "song.mp3" and lyric "song.lrc" both bases are "song",
                                // so the picked content is copied to a File by uriToTranTxt and
                                // uploaded like a song, with titleState switching the dialog
                                // title.
                                if (lyricFileNameFormat.equals("lrc") && lyricFileNameSuffix.equals(songNameSuffix)) {
                                    mCurrentTransferFile = BitmapUtil.uriToTranTxt(uri, mContext, lyricFileName);
                                    titleState = true;
                                    Log.d("mCurrentTransferFile=====================================>", mCurrentTransferFile + "");
                                    queryDeviceInfo();

                                } else if (!lyricFileNameFormat.equals("lrc")) {
                                    Toast.makeText(MusicManagerActivity.this, "Please transfer the file in lrc format", Toast.LENGTH_LONG).show();
                                } else if (!lyricFileNameSuffix.equals(songNameSuffix)) {
                                    Toast.makeText(MusicManagerActivity.this, "The lyrics and song names are different", Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Asks for READ_MEDIA_AUDIO on API 33 and above, and for WRITE_EXTERNAL_STORAGE below it;
     * onFinish of permissionContactsCallback opens the selector.
     */
    private void initContactsPermisson() {
        List<PermissionItem> permissionItems = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissionItems.add(new PermissionItem(Manifest.permission.READ_MEDIA_AUDIO,
                    getString(R.string.hint_permission_sd), R.mipmap.permission_ic_sd));
        } else {
            permissionItems.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    getString(R.string.hint_permission_sd), R.mipmap.permission_ic_sd));
        }

        HiPermission.create(mContext).permissions(permissionItems)
                .style(R.style.PermissionBlueStyle)
                .checkMutiPermission(permissionContactsCallback);
    }

    /**
     * Opens MusicSelectorActivity in CHOOSE_MODE 2, passing the device's song names without
     * extensions as "selectList"; the result returns under REQUEST_CODE.
     */
    PermissionCallback permissionContactsCallback = new PermissionCallback() {
        @Override
        public void onClose() {
        }

        @Override
        public void onFinish() {
            Intent intent = new Intent(MusicManagerActivity.this,
                    MusicSelectorActivity.class);
            intent.putExtra("CHOOSE_MODE", 2);
            // putParcelableArrayListExtra takes a list of Parcelable objects, which requires
            // MusicInfo to implement Parcelable.
            intent.putParcelableArrayListExtra("selectList", getDeviceMusicInfo());

            startActivityForResult(intent, REQUEST_CODE);
        }

        @Override
        public void onDeny(String permisson, int position) {
            LogUtil.i(TAG, "onDeny");
        }

        @Override
        public void onGuarantee(String permisson, int position) {
            LogUtil.i(TAG, "onGuarantee");
        }
    };

    /**
     * Builds one MusicInfo per song in the adapter with only the name set, extension stripped,
     * e.g. "track.mp3" becomes "track"; a null adapter list yields an empty list.
     */
    private ArrayList<MusicInfo> getDeviceMusicInfo() {
        int i;
        ArrayList<MusicInfo> MusicInfoList = new ArrayList<>();
        List<SongInfo> songList = mSongListAdapter.getSongList();
        if (songList != null) {
            for (i = 0; i < songList.size(); i++) {
                MusicInfo info = new MusicInfo();
                String songName;
                songName = getFileNameNoEx(songList.get(i).getSongName());
                info.setName(songName);
                MusicInfoList.add(info);
            }
        }
        return MusicInfoList;
    }

    /**
     * Cuts at the last dot: "a.b.mp3" gives "a.b", ".mp3" gives "", and a name without a dot, null
     * or "" comes back unchanged.
     */
    public String getFileNameNoEx(String filename) {
        if ((filename != null) && (filename.length() > 0)) {
            int dot = filename.lastIndexOf('.');
            if ((dot > -1) && (dot < (filename.length()))) {
                return filename.substring(0, dot);
            }
        }
        return filename;
    }


    /**
     * The client is initialized with the application context before getInstance; the null guard
     * keeps a second call from initializing it again.
     */
    private void initModelClient() {
        if (mLocalPlaybackModelClient == null) {
            LocalPlaybackModelClient.initialize(mContext.getApplicationContext());
            mLocalPlaybackModelClient = LocalPlaybackModelClient.getInstance();
        }
    }

    private void registerModelCallback() {
        mLocalPlaybackModelClient.registerCallback(mLocalPlaybackModelCallback);
    }

    private void unRegisterModelCallback() {
        if (mLocalPlaybackModelClient != null) {
            mLocalPlaybackModelClient.unregisterCallback(mLocalPlaybackModelCallback);
        }
    }

    /**
     * Receives the device's reports for list fetch, delete and transfer; the view and dialog work
     * in these handlers is posted to mUiHandler or done through helpers that post there.
     */
    private final LocalPlaybackModelCallback mLocalPlaybackModelCallback = new LocalPlaybackModelCallback() {
        @Override
        public void onStateChanged(int state) {
            super.onStateChanged(state);
            Log.d("checkState", "mLocalPlaybackModelCallback state=" + state);
            // State 260 ends the screen: loading closes, can_not_get_song is shown and the
            // activity finishes.
            if (state == 260) {
                mUiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        closeLoadingDialog();
                        showToast(getString(R.string.can_not_get_song));
                        finish();
                    }
                });
            }
        }

        @Override
        public void onGetFileHeaderReport(int size, long address) {
            super.onGetFileHeaderReport(size, address);
            closeLoadingDialog();
            if (address == 0) {
                return;
            }
            String cachePath = LocalPlaybackConfiguration.getInstance().getCacheDirPath();
            // With no cache path configured, the app's external files directory is used and saved
            // back, so the footer handler later resolves header.bin and name.bin in the same
            // directory.
            if (TextUtils.isEmpty(cachePath)) {
                cachePath = mContext.getExternalFilesDir(null).getAbsolutePath();
                LocalPlaybackConfiguration.getInstance().setCacheDirPath(cachePath);
            }

            // A null from createNewFile leaves mCurrentGetFile pointing at the previous file, and
            // only an error is logged.
            if (mCurrentGetFileType == 0) {
                File headerFile = LocalPlaybackUtil.createNewFile(cachePath, "header.bin");
                if (headerFile == null) {
                    closeLoadingDialog();
                    ZLogger.e("create [header.bin] failed");
                } else {
                    mCurrentGetFile = headerFile;
                }
            } else if (mCurrentGetFileType == 1) {
                File nameFile = LocalPlaybackUtil.createNewFile(cachePath, "name.bin");
                if (nameFile == null) {
                    closeLoadingDialog();
                    ZLogger.e("create [name.bin] failed");
                } else {
                    mCurrentGetFile = nameFile;
                }
            }
        }

        @Override
        public void onGetFileContentReport(int size, byte[] content) {
            super.onGetFileContentReport(size, content);
            // Chunks are queued on the single write thread, so they append to the file being
            // fetched when they arrive, in arrival order. The footer write is queued after them.
            final File file = mCurrentGetFile;
            mWriteHandler.post(new Runnable() {
                @Override
                public void run() {
                    LocalPlaybackUtil.writeContentToFile(file, content);
                }
            });
        }

        @Override
        public void onGetFileFooterReport(int crc, byte[] content) {
            super.onGetFileFooterReport(crc, content);
            final File file = mCurrentGetFile;
            mWriteHandler.post(new Runnable() {
                @Override
                public void run() {
                    LocalPlaybackUtil.writeContentToFile(file, content);
                }
            });
            if (mCurrentGetFileType == 0) {
                mCurrentGetFileType = 1;
                // A non-zero BeeError code means the name request was not sent; loading closes and
                // the list stays as before.
                BeeError beeError = mLocalPlaybackModelClient.getFileListData(mCurrentGetFileType);
                if (beeError.code != 0) {
                    closeLoadingDialog();
                    showToast(getString(R.string.can_not_get_song));
                }
            } else {
                // Same directory and file names as the header report used when it created the
                // files.
                String cachePath = LocalPlaybackConfiguration.getInstance().getCacheDirPath();
                File headerFile = new File(cachePath, "header.bin");
                File nameFile = new File(cachePath, "name.bin");
                // Started from the write thread, once the writes queued before it are done.
                mWriteHandler.post(new ParseFileListThread(headerFile, nameFile)::start);
            }
        }

        @Override
        public void onAddOrDeleteSongToPlaylistReport(int result) {
            super.onAddOrDeleteSongToPlaylistReport(result);
            if (result == 1) {
                if (mEditSongInfo != null) {
                    mEditSongInfo.setRelatePlayListIndex(sRelatePlayListIndex);
                }
                LocalPlaybackDataPool.getInstance().setWhetherNeedToUpdatePlaylist(true);
            }
        }

        @Override
        public void onDeleteSingleSongReport(int result) {
            super.onDeleteSingleSongReport(result);
            if (result == 1) {
                mUiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mSongListAdapter.removeSong(mEditSongInfo);
                        LocalPlaybackDataPool.getInstance().setWhetherNeedToUpdatePlaylist(true);
                    }
                });
            } else {
                showToast(getString(R.string.delete_fail));
            }
        }

        @Override
        public void onDeleteAllSongReport(int result) {
            super.onDeleteAllSongReport(result);
            if (result == 1) {
                mUiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mSongListAdapter.setSongList(null);
                        LocalPlaybackDataPool.getInstance().clear();
                        LocalPlaybackDataPool.getInstance().setWhetherNeedToUpdatePlaylist(true);
                    }
                });
            } else {
                showToast(getString(R.string.delete_fail));
            }
        }

        @Override
        public void onGetSDCardSpaceInfoReport(boolean result, long totalSpace, long freeSpace) {
            super.onGetSDCardSpaceInfoReport(result, totalSpace, freeSpace);
            // Bytes are turned into MB by two integer divisions, e.g. 3,000,000,000 bytes gives
            // 2,929,687 KB and then 2861 MB.
            long totalSpaceM = totalSpace / 1024 / 1024;
            long freeSpaceM = freeSpace / 1024 / 1024;
            if (result) {
                String hint = String.format(Locale.getDefault(), "SDCard(totalSpace: %d MB, freeSpace: %d MB)",
                        totalSpaceM, freeSpaceM);
            } else {
                mUiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        }

        @Override
        public void onGetDeviceInfoReport(Bundle bundle) {
            super.onGetDeviceInfoReport(bundle);
            // Bundle.getInt yields 0 for a missing key, so absent sizes reach the engine as 0.
            int sendPacketSize = bundle.getInt("com.realsil.android.extra.SEND_PACKET_SIZE");
            int bufferCheckSize = bundle.getInt("com.realsil.android.extra.BUFFER_CHECK_SIZE");
            int protocolVersion = bundle.getInt("com.realsil.android.extra.PROTOCOL_VERSION");
            int rwsStatus = bundle.getInt("com.realsil.android.extra.RWS_STATUS");
            int supportFormats = bundle.getInt("com.realsil.android.extra.SUPPORT_FORMATS");

            String hint = String.format(Locale.getDefault(), "sendPacketSize: %d, bufferCheckSize: %d," +
                            " protocolVersion: %d, rwsStatus: %d, supportFormats: %d",
                    sendPacketSize, bufferCheckSize, protocolVersion, rwsStatus, supportFormats);
            // Only rwsStatus 0 continues: the sizes are stored, progress is reset and transfer
            // mode is requested for mCurrentTransferFile; any other status shows a toast and
            // nothing is sent.
            if (rwsStatus == 0) {
                mSendPacketSize = sendPacketSize;
                mBufferCheckSize = bufferCheckSize;
                mSupportFormats = supportFormats;
                mTransferProgress = 0;
                enterTransferMode(mCurrentTransferFile);
            } else {
                showToast("only support rws status is single mode");
            }
        }

        @Override
        public void onEnterSongTransferModeReport(boolean enter) {
            super.onEnterSongTransferModeReport(enter);
            // The engine must be set up with the sizes from the device info report and given its
            // progress callback before startTransfer, since progress updates drive the dialog.
            if (enter) {
                showProgressBarDialog();
                LocalPlaybackTransferEngine.getInstance().init(mSendPacketSize, mBufferCheckSize);
                LocalPlaybackTransferEngine.getInstance().setTransferCallback(new LocalPlaybackTransferEngineCallback() {
                    @Override
                    public void onTransferProgressChanged(int progress) {
                        ZLogger.d("transfer progress: " + progress);
                        mTransferProgress = progress;
                        updateProgressBarDialog();
                    }
                });
                LocalPlaybackTransferEngine.getInstance().startTransfer(mCurrentTransferFile);
            } else {
                closeProgressBarDialog();
                showToast(getString(R.string.enter_transfer_mode_failed));
            }
        }

        @Override
        public void onExitSongTransferModeReport(boolean exit) {
            super.onExitSongTransferModeReport(exit);
            closeProgressBarDialog();
        }

        // Whether or not the cancel succeeded, the dialog closes and transfer mode is left.
        @Override
        public void onCancelTransferReport(boolean successful) {
            super.onCancelTransferReport(successful);
            closeProgressBarDialog();
            if (successful) {
                showToast("cancel transfer success");
            } else {
                showToast("cancel transfer failed");
            }
            exitTransferMode();
        }

        @Override
        public void onWriteSuccessReport(int writeBytes) {
            super.onWriteSuccessReport(writeBytes);
            // Each byte count the device acknowledges is fed to the engine, which moves the
            // transfer forward and reports progress.
            LocalPlaybackTransferEngine.getInstance().updateTransferState(writeBytes);
        }

        @Override
        public void onWriteFailedReport() {
            // A failed write shows write_song_data_failed, leaves transfer mode and closes the
            // dialog.
            super.onWriteFailedReport();
            showToast(getString(R.string.write_song_data_failed));
            exitTransferMode();
            closeProgressBarDialog();
        }

        @Override
        public void onTransferWasValidReport(int result) {
            super.onTransferWasValidReport(result);
            if (result == 1) {
                if (mCurrentTransferType == TRANSFER_TYPE_SINGLE) {
                    closeProgressBarDialog();
                    exitTransferMode();
                    getFileList();
                }
            } else {
                showToast(getString(R.string.song_transfer_failed));
                closeProgressBarDialog();
                exitTransferMode();
                getFileList();
            }
        }
    };

    /**
     * Parses header.bin and name.bin off the main thread; it is started from the write thread once
     * the queued chunk writes have run.
     */
    private class ParseFileListThread extends Thread {
        private final File mHeaderBin;
        private final File mNameBin;

        ParseFileListThread(File headerBin, File nameBin) {
            this.mHeaderBin = headerBin;
            this.mNameBin = nameBin;
        }

        @Override
        public void run() {
            super.run();
            // A null result is treated as a parse error, yet the pool is still cleared and set to
            // it first.
            List<SongInfo> songInfoList = LocalPlaybackUtil.getSongInfoList(mHeaderBin, mNameBin);
            LocalPlaybackDataPool.getInstance().clear();
            LocalPlaybackDataPool.getInstance().setSongInfoList(songInfoList);
            closeLoadingDialog();
            if (songInfoList == null) {
                showToast(getString(R.string.parsing_file_list_error));
            } else {
                // Keeps songs whose text after the first dot starts with "mp3": "a.mp3" is kept,
                // "a.wav" and "my.song.mp3" (whose second part is "song") are dropped; an empty or
                // null pool list leaves the adapter and specifiedSongList as they were.
                mUiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        List<SongInfo> songInfoList = LocalPlaybackDataPool.getInstance().getSongInfoList();
                        if (songInfoList != null && songInfoList.size() != 0) {
                            specifiedSongList = new ArrayList<>();
                            for (SongInfo songInfo : songInfoList
                            ) {
                                String songName = songInfo.getSongName();
                                if (songName.lastIndexOf('.') > -1) {
                                    String[] songNameArray = songName.split("\\.");
                                    if (songNameArray.length > 1) {
                                        String songNameFormat = songNameArray[1];
                                        if (songNameFormat.length() >= 3) {
                                            String format = songNameFormat.substring(0, 3);
                                            if (format.equals("mp3")) {
                                                specifiedSongList.add(songInfo);
                                            }
                                        }
                                    }
                                }
                            }
                            mSongListAdapter.setSongList(specifiedSongList);
                        }
                    }
                });
                // Requested from the parse thread after a successful parse; the space report
                // arrives in onGetSDCardSpaceInfoReport.
                getSDCardSpaceInfo();
            }
        }
    }

    /**
     * Starts the two-stage fetch from the header part; a non-zero BeeError code means the request
     * was not sent.
     */
    private void getFileList() {
        mCurrentGetFileType = 0;
        BeeError beeError = mLocalPlaybackModelClient.getFileListData(mCurrentGetFileType);
        Log.e("checkState", "ret=" + beeError.code + "isConnected=" + getBeeProManager().isConnected());
        if (beeError.code != 0) {
            showToast(getString(R.string.parsing_file_list_error));
        }
    }

    public void getSDCardSpaceInfo() {
        BeeError beeError = mLocalPlaybackModelClient.getSDCardSpaceInfo();
    }

    /**
     * State and service-connection changes both re-run checkState, which can fetch the list more
     * than once if the manager reports state 264 again.
     */
    private final BumblebeeCallback mManagerCallback = new BumblebeeCallback() {
        @Override
        public void onStateChanged(int newState) {
            super.onStateChanged(newState);
            checkState();
        }

        @Override
        public void onServiceConnectionStateChanged(boolean connected) {
            super.onServiceConnectionStateChanged(connected);
            checkState();
        }
    };

    /**
     * Registers mManagerCallback only when the manager is first obtained, so it is added once per
     * activity.
     */
    private BeeProManager getBeeProManager() {
        if (mBeeProManager == null) {
            mBeeProManager = BeeProManager.getInstance(this);
            mBeeProManager.addManagerCallback(mManagerCallback);
        }
        return mBeeProManager;
    }

    /**
     * Does nothing without a current device; with one, state 264 starts the list fetch.
     */
    private void checkState() {
        BluetoothDevice curDevice = getBeeProManager().getCurDevice();
        if (curDevice == null) {
            Log.d("checkState", "curDevice null");
            return;
        } else {
            Log.d("checkState", "getBeeProManager().getState()=" + getBeeProManager().getState());
            if (getBeeProManager().getState() == 264) {
                getFileList();
            }
        }
    }

    /**
     * Connects with a fixed service UUID and transport 1; a non-zero return closes loading, shows
     * can_not_get_song and finishes, while success leaves the fetch to checkState.
     */
    private void connect(BluetoothDevice curDevice) {
        int ret;
        ConnectionParameters connectionParameter = new ConnectionParameters.Builder(curDevice)
                .uuid(UUID.fromString("6A24EEAB-4B65-4693-986B-3C26C352264F"))
                .transport(1)
                .build();
        ret = getBeeProManager().startConnect(connectionParameter);
        Log.d("checkState", "beeError=" + ret);
        if (ret != 0) {
            closeLoadingDialog();
            showToast(getString(R.string.can_not_get_song));
            finish();
        }

    }

    /**
     * The outcome arrives in onDeleteSingleSongReport; a non-zero BeeError code means the request
     * was not sent.
     */
    private void deleteSingleSongFromDevice(int fileIndexInList, byte songNameBuffer[]) {
        BeeError beeError = mLocalPlaybackModelClient.deleteSingleSongFromDevice(fileIndexInList, songNameBuffer);
        if (beeError.code != 0) {
            showToast(getString(R.string.delete_fail));
        }
    }

    /**
     * The device's answer arrives in onEnterSongTransferModeReport; a non-zero code means the
     * request failed and only a toast is posted.
     */
    private void enterTransferMode(File file) {
        ZLogger.i("enterTransferMode ...");
        LocalPlaybackModelClient mgr = LocalPlaybackModelClient.getInstance();
        BeeError beeError = mgr.enterSongTransferMode(file);
        if (beeError.code != 0) {
            mUiHandler.post(new Runnable() {
                @Override
                public void run() {
                    showToast("enterTransferMode failed");
                }
            });
        }
    }

    /**
     * Called after a cancel, a failed write or a validity report; the reply arrives in
     * onExitSongTransferModeReport, which closes the dialog.
     */
    private void exitTransferMode() {
        ZLogger.i("exitTransferMode ...");
        LocalPlaybackModelClient mgr = LocalPlaybackModelClient.getInstance();
        BeeError beeError = mgr.exitSongTransferMode();
        if (beeError.code != 0) {
            mUiHandler.post(new Runnable() {
                @Override
                public void run() {
                    showToast("exitTransferMode failed");
                }
            });
        }
    }

    /**
     * Builds the dialog only when none exists, choosing its title from titleState at build time,
     * and shows it as a non-cancelable AlertDialog.
     */
    private void showProgressBarDialog() {
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (dialogProgress == null) {
                    LayoutInflater inflater = LayoutInflater.from(mContext);
                    // 引入窗口配置文件
                    dialogView = inflater.inflate(R.layout.dialog_music_progress, null);
                    //处理Dialog
                    tvProgress = dialogView.findViewById(R.id.tv_progress);
                    pvMusic = dialogView.findViewById(R.id.pv_music);
                    TextView dialogTitle = dialogView.findViewById(R.id.dialog_title);
                    if (titleState) {
                        dialogTitle.setText("Adding lyrics to watch");
                    } else {
                        dialogTitle.setText(R.string.add_music_to_watch);
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setCancelable(false);
                    dialogProgress = builder.create();
                }
                if (!dialogProgress.isShowing()) {
                    dialogProgress.show();
                    // The content view is set after show(), once the AlertDialog has installed its
                    // own layout, so dialogView replaces it; the window background becomes
                    // transparent and 20 px side padding is applied.
                    dialogProgress.getWindow().setContentView(dialogView);
                    dialogProgress.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                    dialogProgress.getWindow().getDecorView().setPadding(20, 0, 20, 0);
                }
            }
        });
    }

    /**
     * Copies the latest percentage to the bar and label, e.g. 42 shows as 42 and "42%"; updates
     * that arrive after the dialog closed are skipped.
     */
    private void updateProgressBarDialog() {
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (dialogProgress != null && dialogProgress.isShowing()) {
                    pvMusic.setProgress(mTransferProgress);
                    tvProgress.setText(mTransferProgress + "%");
                }
            }
        });
    }

    /**
     * Nulling the dialog and resetting titleState makes the next transfer build a fresh dialog
     * with the music title unless a lyric is chosen again.
     */
    private void closeProgressBarDialog() {
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (dialogProgress != null && dialogProgress.isShowing()) {
                    dialogProgress.dismiss();
                    dialogProgress = null;
                    titleState = false;
                }
            }
        });
    }

    /**
     * Main-looper handler to which SDK callbacks hand adapter, toast and dialog work.
     */
    private Handler mUiHandler = new Handler(Looper.getMainLooper());
    /**
     * Static, so it is shared by every instance of this activity; it is set when a delete is
     * clicked and read by the delete and playlist reports.
     */
    private static SongInfo mEditSongInfo;
    private static int sRelatePlayListIndex;

    public static final int TRANSFER_TYPE_SINGLE = 0;
    public static final int TRANSFER_TYPE_MULTI = 1;
    /**
     * Selects how onTransferWasValidReport treats a successful result; only TRANSFER_TYPE_SINGLE
     * closes the dialog and fetches the list again.
     */
    private int mCurrentTransferType = TRANSFER_TYPE_SINGLE;

    /**
     * First step of every upload; the reply in onGetDeviceInfoReport carries the sizes needed
     * before transfer mode can be entered.
     */
    private void queryDeviceInfo() {
        ZLogger.i("queryDeviceInfo ...");
        LocalPlaybackModelClient mgr = LocalPlaybackModelClient.getInstance();
        BeeError beeError = mgr.queryDeviceInfo();
        if (beeError.code != 0) {
            showToast("queryDeviceInfo failed");
        }
    }

    /**
     * Creates the non-cancelable loading dialog on first use with the connecting prompt;
     * closeLoadingDialog nulls it, so a later call builds a new one.
     */
    private void showLoadingDialog() {
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (loadDialog == null) {
                    loadDialog = new LoadDialog(mContext);
                    loadDialog.setCanceledOnTouchOutside(false);
                    loadDialog.setCancelable(false);
                }
                if (!loadDialog.isShowing()) {
                    loadDialog.show();
                    loadDialog.setTvPrompt(getString(R.string.hint_state_connecting));
                }
            }
        });
    }

    private void closeLoadingDialog() {
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (loadDialog != null && loadDialog.isShowing()) {
                    loadDialog.dismiss();
                    loadDialog = null;
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
    }
}
