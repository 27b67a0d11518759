/*
 * Lists the e-books stored on a connected watch, adds a chosen plain-text file as a new book, and
 * deletes single books, all through the local-playback model client and its callbacks. On start
 * the activity either connects through BeeProManager, so that checkState fetches the list later,
 * or fetches the list at once. The list arrives as two files, header.bin and then name.bin, whose
 * chunks are written on a single write thread; ParseFileListThread then parses them into
 * LocalPlaybackDataPool, and the entries with file format 5 go into the adapter. Adding a book
 * runs this chain: permission, file picker, duplicate-name check, device info query, enter
 * transfer mode, transfer engine, validity report, exit transfer mode, and a fresh file list. UI
 * work is posted to mUiHandler and file writes to mWriteHandler.
 */
package com.lanlador.twear.view.setting;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.realsil.sdk.audioconnect.localplayback.entity.PlaylistInfo;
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

public class EbookManagerActivity extends BaseActionActivity {

    private final static int REQUEST_CODE = 100;
    private SongListAdapter mSongListAdapter;
    private Dialog dialogProgress;
    private ProgressDialog mProgressBarDialog;
    private View progressDialogView;

    /**
     * Single background thread whose looper runs mWriteHandler, so queued file writes run one at a
     * time in the order they were posted.
     */
    private HandlerThread mHandlerThread;
    private Handler mWriteHandler;
    private TextView tvProgress;
    private ProgressView pvMusic;

    private String explain;

    /**
     * Creates the write thread; the second constructor argument is the thread priority.
     * mWriteHandler is non-null only between this call and destroyHandlerThread, and the content
     * and footer callbacks post to it directly.
     */
    private void initHandlerThread() {
        String handlerThreadName = "Write-thread";
        mHandlerThread = new HandlerThread(handlerThreadName, 1);
        mHandlerThread.start();
        mWriteHandler = new Handler(mHandlerThread.getLooper());
    }

    /**
     * quit() stops the looper and discards pending messages, so chunk writes still queued at this
     * point never reach their file; the handler is then cleared and set to null.
     */
    private void destroyHandlerThread() {
        mHandlerThread.quit();
        mHandlerThread = null;

        mWriteHandler.removeCallbacksAndMessages(null);
        mWriteHandler = null;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ebook_manager);
        ButterKnife.bind(this);

    }

    @Override
    protected void initVariables() {
        registerEventBus();
        // 添加writeHandler
        initHandlerThread();
        initModelClient();
        showLoadingDialog();
    }


    @Override
    protected void initListener() {
        mSongListAdapter = new SongListAdapter(null, false, false);
        lvSongList.setAdapter(mSongListAdapter);
        // 删除单曲
        mSongListAdapter.setOnDeleteClickListener(this, new OnDeleteClickListener() {
            @Override
            public void onDeleteClick(int clickedSongIndex) {
                Log.d("delete", "delete song clickedSongIndex=" + clickedSongIndex);
                // The clicked item is kept in the static mEditSongInfo so that
                // onDeleteSingleSongReport can remove the same entry from the adapter once the
                // device confirms the delete.
                mEditSongInfo = (SongInfo) mSongListAdapter.getItem(clickedSongIndex);
                deleteSingleSongFromDevice(
                        mEditSongInfo.getSongIndexInFileList(),
                        mEditSongInfo.getSongNameBuffer());
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setSwipeBackEnable(false);
        setTitleBar(getString(R.string.local_books));




        String dialMac = (String) SPUtil.get(mContext, "data_device_bind_mac", "");
        BluetoothDevice curDevice = Watch.getInstance().getActiveDevice(dialMac);
        Log.d("checkState", "dialMac=" + dialMac + "curDevice=" + curDevice);
        if (curDevice != null) {
            if (!getBeeProManager().isConnected()) {
                connect(curDevice);
            } else {
                getFileList();
            }
        }
        registerModelCallback();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyHandlerThread();
        if (mBeeProManager != null) {
            mBeeProManager.removeManagerCallback(mManagerCallback);
        }
        closeProgressBarDialog();
        if (dialogProgress != null && dialogProgress.isShowing()) {
            dialogProgress.dismiss();
            dialogProgress = null;
        }
        if (loadDialog != null && loadDialog.isShowing()) {
            loadDialog.dismiss();
        }
        mUiHandler.removeCallbacksAndMessages(null);
        unRegisterModelCallback();
    }

    @OnClick({R.id.add_music_button, R.id.rl_add_music, R.id.tb_menu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tb_menu:
            case R.id.rl_add_music:
            case R.id.add_music_button:
                // 添加书籍，选择TXT文件
                List<SongInfo> songList = mSongListAdapter.getSongList();
                if (songList == null) {
                    initContactsPermisson();
                } else {
                    Log.d("书籍总数================================================================================>", songList.size() + "");
                    Log.d("specifiedSongList================================================================================>", specifiedSongList.size() + "");
                    if (specifiedSongList != null && songList.size() >= 20) {
                        ToastUtil.showToast(this, getString(R.string.more_twenty_book));
                    } else {
                        initContactsPermisson();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Static, so it is shared by every instance; it holds the book whose delete is pending, and
     * onAddOrDeleteSongToPlaylistReport also updates it.
     */
    private static SongInfo mEditSongInfo;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The picker in permissionContactsCallback is started with REQUEST_CODE.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            Uri selectedfile_uri = intent.getData(); //The uri with the location of the file
            Log.e("TAG7", "selectedfile_uri ---   " + selectedfile_uri);

            // Get the cursor
            Cursor cursor = mContext.getContentResolver().query(selectedfile_uri, null, null, null, null);
            int displayName = -1;
            if (cursor != null) {
                displayName = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                cursor.moveToFirst();
                // Reads the first row, using the index of the DISPLAY_NAME column, so the display
                // name such as "Story.txt" becomes the name the duplicate check works on, "Story".
                String fileName = cursor.getString(displayName);
                cursor.close();
                Log.d(TAG, "fileName=" + fileName);
                boolean b = checkStatus(getFileNameNoEx(fileName));
                if (b) {
                    // The device-info callback reads mCurrentTransferFile, so it must be set
                    // before the query is sent.
                    transFile = mCurrentTransferFile = BitmapUtil.uriToTranUtf8Txt(intent.getData(), mContext, fileName);
                    queryDeviceInfo();

                    Log.e("TAG7", "mCurrentTransferFile=" + mCurrentTransferFile + "fileName=" + fileName);
                } else {
                    showToast(getString(R.string.has_same_name_ebook));
                }
            }
        }
    }

    /**
     * The local copy made from the picked file; closeProgressBarDialog deletes it on every call.
     */
    File transFile;

    /**
     * Below API 33 the storage write permission is requested through HiPermission, and
     * permissionContactsCallback.onFinish opens the picker when the check finishes.
     */
    private void initContactsPermisson() {
        List<PermissionItem> permissionItems = new ArrayList<>();
        // SD
        String hintFileSD = getString(R.string.hint_permission_sd);
        // On API 33 and later the system picker grants access to the chosen file, so no media
        // permission is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissionContactsCallback.onFinish();
            return;
        } else {
            permissionItems.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, hintFileSD, R.mipmap.permission_ic_sd));
        }
        HiPermission.create(mContext)
                .permissions(permissionItems)
                .style(R.style.PermissionBlueStyle)
                .checkMutiPermission(permissionContactsCallback);
    }

    /**
     * Only onFinish acts, by opening a text/plain chooser under REQUEST_CODE; onDeny and
     * onGuarantee just log.
     */
    PermissionCallback permissionContactsCallback = new PermissionCallback() {
        @Override
        public void onClose() {

        }

        @Override
        public void onFinish() {
            // Create the Intent for picking a TXT file.
            Intent i = new Intent()
                    .setType("text/plain")
                    .setAction(Intent.ACTION_GET_CONTENT);
            // Launch Intent, with Activity answer.
            startActivityForResult(Intent.createChooser(i, "Select a TXT file"), REQUEST_CODE);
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
     * Cuts the name at its last dot. "notes.v2.txt" gives "notes.v2", "notes" has no dot and comes
     * back unchanged, and ".txt" gives an empty string. Null or empty input is returned as given.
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


    private LocalPlaybackModelClient mLocalPlaybackModelClient;
    /**
     * Set from the device-info report and passed to the transfer engine's init before the transfer
     * starts.
     */
    private int mBufferCheckSize;
    private int mSendPacketSize;
    /**
     * Selects which list file the next header report creates: 0 for header.bin, 1 for name.bin.
     */
    private byte mCurrentGetFileType;
    /**
     * Target of the content and footer chunks of the file being fetched; the header report
     * replaces it only when the file is created.
     */
    private File mCurrentGetFile;


    private BeeProManager mBeeProManager;


    private File mCurrentTransferFile;

    /**
     * Transfer percentage, reset to 0 before each transfer and shown as "N%" in the progress
     * dialog.
     */
    private int mTransferProgress;

    /**
     * In the code shown it is never set to anything but TRANSFER_TYPE_SINGLE, and the validity
     * report checks it.
     */
    private int mCurrentTransferType = TRANSFER_TYPE_SINGLE;

    /**
     * Initializes the client singleton once with the application context and then keeps the shared
     * instance.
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
     * SDK callbacks: the file-list fetch, delete results, device info and the transfer steps all
     * report back here. Work that touches views is posted to mUiHandler.
     */
    private final LocalPlaybackModelCallback mLocalPlaybackModelCallback = new LocalPlaybackModelCallback() {
        @Override
        public void onStateChanged(int state) {
            super.onStateChanged(state);
            Log.d("checkState", "mLocalPlaybackModelCallback state=" + state);
            // State 260 ends the screen: the loading dialog closes, an error toast shows and the
            // activity finishes.
            if (state == 260) {
                mUiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        closeLoadingDialog();
                        showToast(getString(R.string.can_not_get_ebook));
                        EbookManagerActivity.this.finish();
                    }
                });
            }
        }

        @Override
        public void onGetFileHeaderReport(int fileCrc, long fileTotalLength) {
            super.onGetFileHeaderReport(fileCrc, fileTotalLength);
            closeLoadingDialog();
            if (fileTotalLength == 0) {
                return;
            }
            String cacheDirPath = LocalPlaybackConfiguration.getInstance().getCacheDirPath();
            if (TextUtils.isEmpty(cacheDirPath)) {
                cacheDirPath = mContext.getExternalFilesDir(null).getAbsolutePath();
                LocalPlaybackConfiguration.getInstance().setCacheDirPath(cacheDirPath);
            }
            if (mCurrentGetFileType == 0) {
                File file = LocalPlaybackUtil.createNewFile(cacheDirPath, "header.bin");
                // If the file cannot be created, the fetch stops here and mCurrentGetFile still
                // points to the previous target.
                if (file == null) {
                    closeLoadingDialog();
                    ZLogger.e("create [header.bin] failed");
                    return;
                }
                mCurrentGetFile = file;
            } else if (mCurrentGetFileType == 1) {
                File file = LocalPlaybackUtil.createNewFile(cacheDirPath, "name.bin");
                if (file == null) {
                    closeLoadingDialog();
                    ZLogger.e("create [name.bin] failed");
                    return;
                }
                mCurrentGetFile = file;
            }
        }

        @Override
        public void onGetFileContentReport(int length, final byte[] content) {
            // The local copy keeps each queued write bound to the file current when the chunk
            // arrived, even if a later header report swaps mCurrentGetFile.
            super.onGetFileContentReport(length, content);
            // Chunks are queued on the single write thread, so they are appended to the file
            // being fetched when they arrive, in order, and file I/O stays off the callback
            // thread.
            final File file = mCurrentGetFile;
            mWriteHandler.post(new Runnable() {
                @Override
                public void run() {
                    LocalPlaybackUtil.writeContentToFile(file, content);
                }
            });
        }

        @Override
        public void onGetFileFooterReport(int length, final byte[] content) {
            super.onGetFileFooterReport(length, content);
            final File file = mCurrentGetFile;
            mWriteHandler.post(new Runnable() {
                @Override
                public void run() {
                    LocalPlaybackUtil.writeContentToFile(file, content);
                }
            });
            if (mCurrentGetFileType == 0) {
                // get name.bin in next step
                mCurrentGetFileType = 1;
                BeeError beeError = mLocalPlaybackModelClient.getFileListData(mCurrentGetFileType);
                if (beeError.code != 0) {
                    closeLoadingDialog();
                    showToast(getString(R.string.can_not_get_ebook));
                }
            } else {
                String cacheDirPath = LocalPlaybackConfiguration.getInstance().getCacheDirPath();
                File headerBin = new File(cacheDirPath, "header.bin");
                File nameBin = new File(cacheDirPath, "name.bin");
                ParseFileListThread thread = new ParseFileListThread(headerBin, nameBin);
                // Started from the write thread, once the writes queued before it are done.
                mWriteHandler.post(thread::start);
            }
        }

        @Override
        public void onAddOrDeleteSongToPlaylistReport(int resultCode) {
            super.onAddOrDeleteSongToPlaylistReport(resultCode);
            if (resultCode == 1) {
                if (mEditSongInfo != null) {
                    mEditSongInfo.setRelatePlayListIndex(sRelatePlayListIndex);
                }
                LocalPlaybackDataPool.getInstance().setWhetherNeedToUpdatePlaylist(true);
            }
        }

        @Override
        public void onDeleteSingleSongReport(int resultCode) {
            super.onDeleteSingleSongReport(resultCode);
            if (resultCode == 1) {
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
        public void onDeleteAllSongReport(int resultCode) {
            super.onDeleteAllSongReport(resultCode);
            if (resultCode == 1) {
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
        public void onGetSDCardSpaceInfoReport(boolean status, long totalSpace, long freeSpace) {
            super.onGetSDCardSpaceInfoReport(status, totalSpace, freeSpace);
            long totalSpaceMB = totalSpace / 1024 / 1024;
            long freeSpaceMB = freeSpace / 1024 / 1024;
            if (status) {
                String info = String.format(Locale.getDefault(),
                        "SDCard(totalSpace: %d MB, freeSpace: %d MB)",
                        totalSpaceMB, freeSpaceMB);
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
            int sendPacketSize = bundle.getInt("com.realsil.android.extra.SEND_PACKET_SIZE");
            int bufferCheckSize = bundle.getInt("com.realsil.android.extra.BUFFER_CHECK_SIZE");
            int protocolVersion = bundle.getInt("com.realsil.android.extra.PROTOCOL_VERSION");
            int rwsStatus = bundle.getInt("com.realsil.android.extra.RWS_STATUS");
            int supportFormats = bundle.getInt("com.realsil.android.extra.SUPPORT_FORMATS");
            String msg = String.format(Locale.getDefault(),
                    "sendPacketSize: %d, bufferCheckSize: %d, " +
                            "protocolVersion: %d, rwsStatus: %d, " +
                            "supportFormats: %d",
                    sendPacketSize, bufferCheckSize,
                    protocolVersion, rwsStatus,
                    supportFormats);
            // 0: single mode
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
        public void onEnterSongTransferModeReport(boolean enterResult) {
            super.onEnterSongTransferModeReport(enterResult);
            if (enterResult) {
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
        public void onExitSongTransferModeReport(boolean exitResult) {
            super.onExitSongTransferModeReport(exitResult);
            closeProgressBarDialog();
        }

        @Override
        public void onCancelTransferReport(boolean cancelResult) {
            super.onCancelTransferReport(cancelResult);
            closeProgressBarDialog();
            if (cancelResult) {
                showToast("cancel transfer success");
            } else {
                showToast("cancel transfer failed");
            }
            exitTransferMode();
        }

        @Override
        public void onWriteSuccessReport(int realWriteSize) {
            super.onWriteSuccessReport(realWriteSize);
            LocalPlaybackTransferEngine.getInstance().updateTransferState(realWriteSize);
        }

        @Override
        public void onWriteFailedReport() {
            super.onWriteFailedReport();
            showToast(getString(R.string.write_book_data_failed));
            exitTransferMode();
            closeProgressBarDialog();
        }

        @Override
        public void onTransferWasValidReport(int isValid) {
            super.onTransferWasValidReport(isValid);
            if (isValid == 0x01) {
                if (mCurrentTransferType == TRANSFER_TYPE_SINGLE) {
                    closeProgressBarDialog();
                    exitTransferMode();
                    getFileList();
                }
            } else {
                showToast(getString(R.string.book_transfer_failed));
                closeProgressBarDialog();
                exitTransferMode();
                getFileList();
            }
        }
    };

    /**
     * Both state changes and service connection changes lead to checkState, so the list request
     * after a connect comes from here.
     */
    private BumblebeeCallback mManagerCallback = new BumblebeeCallback() {
        @Override
        public void onStateChanged(int state) {
            super.onStateChanged(state);
            checkState();

        }

        @Override
        public void onServiceConnectionStateChanged(boolean isConnected) {
            super.onServiceConnectionStateChanged(isConnected);
            checkState();
        }
    };


    public static final int TRANSFER_TYPE_SINGLE = 0;
    public static final int TRANSFER_TYPE_MULTI = 1;

    /**
     * Parses the two fetched list files off the UI thread. It replaces the pool's song list,
     * closes the loading dialog, then either shows a parse error or posts the adapter update and
     * requests storage space info.
     */
    private class ParseFileListThread extends Thread {

        private final File mHeaderBin;
        private final File mNameBin;

        ParseFileListThread(File headerBin, File nameBin) {
            mHeaderBin = headerBin;
            mNameBin = nameBin;
        }

        @Override
        public void run() {
            super.run();
            List<SongInfo> songInfoList = LocalPlaybackUtil.getSongInfoList(mHeaderBin, mNameBin);
            LocalPlaybackDataPool.getInstance().clear();
            LocalPlaybackDataPool.getInstance().setSongInfoList(songInfoList);
            closeLoadingDialog();
            if (songInfoList == null) {
                showToast(getString(R.string.parsing_file_list_error));
            } else {
                mUiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // update mSongListAdapter
                        List<SongInfo> efuseSongList = LocalPlaybackDataPool.getInstance().getSongInfoList();
                        // An empty or missing list leaves the adapter and specifiedSongList as
                        // they were.
                        if (efuseSongList == null || efuseSongList.size() == 0) {
                            return;
                        }
                        // Rebuilt on every parse, keeping only entries whose file format equals 5,
                        // so other entries in the pool are never shown here or counted toward the
                        // 20-book limit.
                        specifiedSongList = new ArrayList<>();// 创建一个空的列表，用于存储需要显示的元素
                        // 遍历源列表efuseSongList，将文件格式为5的元素添加到specifiedSongList中
                        for (SongInfo object : efuseSongList) {
                            if (object.getFileFormat() == 5) {
                                specifiedSongList.add(object);
                            }
                        }
                        // 更新mSongListAdapter的数据源为specifiedSongList
                        mSongListAdapter.setSongList(specifiedSongList);

                    }
                });
                getSDCardSpaceInfo();
            }
        }
    }

    private int mSupportFormats;


    /**
     * Null until the first parse that yields a non-empty list, and replaced by each later parse.
     */
    List<SongInfo> specifiedSongList;

    ArrayList<MusicInfo> mListData = new ArrayList<>();

    /**
     * Bound to the main looper, so the dialog and adapter updates posted from SDK or worker
     * threads run on the UI thread.
     */
    private Handler mUiHandler = new Handler(Looper.getMainLooper());

    /**
     * 获取文件列表
     */
    private void getFileList() {
        mCurrentGetFileType = 0;
        BeeError beeError = mLocalPlaybackModelClient.getFileListData(mCurrentGetFileType);
        Log.e("checkState", "ret=" + beeError.code + "isConnected=" + getBeeProManager().isConnected());
        if (beeError.code != 0) {
            showToast(getString(R.string.parsing_file_list_error));
        }
    }

    /**
     * 获取存储大小
     */
    public void getSDCardSpaceInfo() {
        int code = mLocalPlaybackModelClient.getSDCardSpaceInfo().code;
    }

    /**
     * Creates the manager on first use and adds the callback once, at creation, so repeated calls
     * never register it twice.
     */
    private BeeProManager getBeeProManager() {
        if (mBeeProManager == null) {
            mBeeProManager = BeeProManager.getInstance(this);
            mBeeProManager.addManagerCallback(mManagerCallback);
        }
        return mBeeProManager;
    }


    /**
     * Does nothing without a current device. At state 264 it first rebuilds playlists from the
     * song list the pool holds now, which may be from an earlier fetch, and then requests a fresh
     * file list.
     */
    private void checkState() {
        BluetoothDevice curDevice = getBeeProManager().getCurDevice();
        if (curDevice == null) {
            Log.d("checkState", "curDevice null");
            return;
        }
        Log.d("checkState", "getBeeProManager().getState()=" + getBeeProManager().getState());
        if (getBeeProManager().getState() == 264) {
            getPlaylist();
            getFileList();
        }
    }


    /**
     * Rebuilds the playlist list when the pool has none or is flagged as stale. It names each
     * entry by position, so three playlists become "Playlist 0", "Playlist 1" and "Playlist 2",
     * then stores them and clears the flag.
     */
    private void getPlaylist() {
        List<PlaylistInfo> playlistInfoList = LocalPlaybackDataPool.getInstance().getPlaylistInfoList();
        Log.d("qutamd", "playlistInfoList size=" + playlistInfoList);
        if (playlistInfoList == null
                || LocalPlaybackDataPool.getInstance().isWhetherNeedToUpdatePlaylist()) {
            // update playlist info list from songInfoList
            ZLogger.w("update internal playlist...");
            List<SongInfo> songInfos = LocalPlaybackDataPool.getInstance().getSongInfoList();
            playlistInfoList = LocalPlaybackUtil.getPlaylistInfoList(songInfos);
            for (int index = 0; index < playlistInfoList.size(); index++) {
                playlistInfoList.get(index).setPlaylistName("Playlist " + index);
            }
            LocalPlaybackDataPool.getInstance().setPlaylistInfoList(playlistInfoList);
            LocalPlaybackDataPool.getInstance().setWhetherNeedToUpdatePlaylist(false);
        }
        Log.d("qutamd", "playlistInfoList size=" + playlistInfoList.size());
    }

    /**
     * Connects over classic BR/EDR with a fixed service UUID. A non-zero result closes the loading
     * dialog, shows an error and finishes the activity.
     */
    private void connect(BluetoothDevice bluetoothDevice) {
        ConnectionParameters params = new ConnectionParameters.Builder(bluetoothDevice)
                .uuid(UUID.fromString("6A24EEAB-4B65-4693-986B-3C26C352264F"))
                .transport(BluetoothDevice.TRANSPORT_BREDR)
                .build();
        int beeError = getBeeProManager().startConnect(params);
        Log.d("checkState", "beeError=" + beeError);
        if (beeError != 0) {
            closeLoadingDialog();
            showToast(getString(R.string.can_not_get_ebook));
            this.finish();
        }
    }

    /**
     * Static value copied into the pending book when the device confirms a playlist change.
     */
    private static int sRelatePlayListIndex;


    /**
     * Sends the delete request for the book's index and name bytes; a rejected request gives a
     * toast here, and the device's answer comes later in onDeleteSingleSongReport.
     */
    private void deleteSingleSongFromDevice(int songIndex, byte[] songName) {
        BeeError beeError = mLocalPlaybackModelClient.deleteSingleSongFromDevice(songIndex, songName);
        if (beeError.code != 0) {
            showToast(getString(R.string.delete_fail));
        }
    }


    /**
     * The device's answer arrives in onEnterSongTransferModeReport; here only a rejected request
     * is reported, on the UI thread.
     */
    private void enterTransferMode(final File file) {
        ZLogger.i("enterTransferMode ...");
        BeeError beeError = LocalPlaybackModelClient.getInstance().enterSongTransferMode(file);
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
     * Called after every transfer outcome; only a rejected request is reported here, and the
     * device's reply comes through onExitSongTransferModeReport.
     */
    private void exitTransferMode() {
        ZLogger.i("exitTransferMode ...");
        BeeError beeError = LocalPlaybackModelClient.getInstance().exitSongTransferMode();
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
     * Builds the dialog only once per show cycle, since closing sets it to null. The inflated view
     * is set on the window after show(), so it replaces the layout AlertDialog installs when first
     * shown. The background is made transparent and 20 px of side padding is added.
     */
    private void showProgressBarDialog() {
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (dialogProgress == null) {
                    LayoutInflater layoutInflater = LayoutInflater.from(mContext);
                    progressDialogView = layoutInflater.inflate(R.layout.dialog_book_progress, null);
                    tvProgress = progressDialogView.findViewById(R.id.tv_progress);
                    pvMusic = progressDialogView.findViewById(R.id.pv_music);

                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setCancelable(false);
                    dialogProgress = builder.create();
                }
                if (!dialogProgress.isShowing()) {
                    dialogProgress.show();
                    dialogProgress.getWindow().setContentView(progressDialogView);
                    dialogProgress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialogProgress.getWindow().getDecorView().setPadding(20, 0, 20, 0);
                }
            }
        });
    }

    /**
     * Skipped when the dialog is not showing, so progress reported before it appears, or after it
     * closes, is not displayed.
     */
    private void updateProgressBarDialog() {
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (dialogProgress != null
                        && dialogProgress.isShowing()) {
                    pvMusic.setProgress(mTransferProgress);
                    tvProgress.setText(mTransferProgress + "%");
                }
            }
        });
    }

    /**
     * The local copy is deleted at once on the calling thread, on success and failure alike. The
     * dismissal runs on the UI thread, and the dialog is set to null so the next show builds it
     * again.
     */
    private void closeProgressBarDialog() {
        if(transFile!=null){
            transFile.delete();
        }
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (dialogProgress != null
                        && (dialogProgress.isShowing())) {
                    dialogProgress.dismiss();
                    dialogProgress = null;
                }
            }
        });
    }

    /**
     * First step of the transfer chain after a file is picked; the answer arrives in
     * onGetDeviceInfoReport.
     */
    private void queryDeviceInfo() {
        ZLogger.i("queryDeviceInfo ...");
        int code = LocalPlaybackModelClient.getInstance().queryDeviceInfo().code;
        if (code != 0) {
            closeProgressBarDialog();
            showToast("queryDeviceInfo failed");
        }
    }


    private LoadDialog loadDialog;
    private String bindName;

    /**
     * Shows the connecting prompt on the UI thread and is called from initVariables. It is closed
     * by the header report, the parse thread, a connect error or state 260.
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

    /**
     * The dialog is set to null after dismissal, so a later show creates a new one.
     */
    private void closeLoadingDialog() {
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (loadDialog != null && (loadDialog.isShowing())) {
                    loadDialog.dismiss();
                    loadDialog = null;
                }
            }
        });
    }


    @BindView(R.id.tb_back)
    ImageView tbBack;
    @BindView(R.id.tv_explain)
    TextView tvExplain;
    @BindView(R.id.tb_share)
    ImageView tbShare;
    @BindView(R.id.lv_song_list)
    ListView lvSongList;
    @BindView(R.id.no_music)
    RelativeLayout noMusic;
    @BindView(R.id.have_music)
    RelativeLayout haveMusic;
    @BindView(R.id.tb_menu)
    TextView tbMenu;
    @BindView(R.id.rl_tab)
    LinearLayout rlTab;

    ArrayList<SongInfo> transferListData = new ArrayList<>();

    /**
     * 检查是否可以添加该书籍：已存在同名书籍时返回false
     */
    private boolean checkStatus(String fileName) {
        boolean isHas = false;
        List<SongInfo> list = mSongListAdapter.getSongList();
        Log.d("checkStatus", "list=" + list);
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                SongInfo songInfo = list.get(i);
                Log.d("checkStatus", "name=" + songInfo.getSongName());
                String name = songInfo.getSongName();
                name = getFileNameNoEx(name);
                if (fileName.equals(name)) {
                    isHas = true;
                    break;
                }
            }
        }
        return !isHas;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage message) {

    }
}
