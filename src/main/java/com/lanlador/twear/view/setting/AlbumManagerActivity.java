/*
 * Manages the pictures kept on a connected watch: it lists them, deletes them one at a time, and
 * uploads new ones picked from the phone's gallery. Listing fetches header.bin and then name.bin
 * through the local-playback client's callback, appends their chunks on a dedicated write thread,
 * and parses both files into the song list adapter. Uploading scales each chosen image to the
 * screen size set by initConfig, packs it into a .bin file and queues it in mTransferFileList.
 * Each file then passes through a device-info query, entering transfer mode, the engine transfer
 * and a validity report before the next one starts. mUiHandler carries every UI update from SDK
 * callbacks and worker threads.
 */
package com.lanlador.twear.view.setting;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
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
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lanlador.applib.utils.BitmapUtil;
import com.lanlador.applib.utils.LogUtil;
import com.lanlador.applib.utils.SPUtil;
import com.lanlador.applib.utils.ToastUtil;
import com.lanlador.sdk.Watch;
import com.lanlador.twear.R;
import com.lanlador.twear.adapter.SongListAdapter;
import com.lanlador.twear.bean.MusicInfo;
import com.lanlador.twear.bmp.BmpManager;
import com.lanlador.twear.common.AppGlobal;
import com.lanlador.twear.common.EventMessage;
import com.lanlador.twear.common.OnDeleteClickListener;
import com.lanlador.twear.data.LocalPlaybackDataPool;
import com.lanlador.twear.engine.GlideEngine;
import com.lanlador.twear.ui.ProgressView;
import com.lanlador.twear.view.base.BaseActionActivity;
import com.lanlador.twear.view.dialog.LoadDialog;
import com.luck.picture.lib.basic.PictureSelectionModel;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.engine.CropFileEngine;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.MediaExtraInfo;
import com.luck.picture.lib.interfaces.OnGridItemSelectAnimListener;
import com.luck.picture.lib.interfaces.OnQueryFilterListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.style.BottomNavBarStyle;
import com.luck.picture.lib.style.PictureSelectorStyle;
import com.luck.picture.lib.style.SelectMainStyle;
import com.luck.picture.lib.style.TitleBarStyle;
import com.luck.picture.lib.utils.DensityUtil;
import com.luck.picture.lib.utils.MediaUtils;
import com.luck.picture.lib.utils.PictureFileUtils;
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
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropImageEngine;
import com.yalantis.ucrop.model.AspectRatio;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 相册管理
 */
public class AlbumManagerActivity extends BaseActionActivity {

    /**
     * Upload modes chosen in startSendBmp from the batch size. onTransferWasValidReport switches
     * on them: in single mode a success refreshes the device file list, and in multi mode it pops
     * the finished file and starts the next one.
     */
    public static final int TRANSFER_TYPE_MULTI = 1;
    public static final int TRANSFER_TYPE_SINGLE = 0;

    /**
     * Title of the upload progress dialog. It is not bound by ButterKnife: showProgressBarDialog
     * looks it up in the inflated dialog layout, and onTransferWasValidReport rewrites it with the
     * n/total count before each later file.
     */
    TextView title;
    @BindView(R.id.rl_tab)
    LinearLayout rlTab;
    @BindView(R.id.tv_explain)
    TextView tvExplain;
    @BindView(R.id.lv_song_list)
    ListView lvSongList;
    @BindView(R.id.have_music)
    RelativeLayout haveMusic;
    @BindView(R.id.no_music)
    RelativeLayout noMusic;
    @BindView(R.id.tb_menu)
    TextView tbMenu;
    @BindView(R.id.tb_back)
    ImageView tbBack;
    @BindView(R.id.tb_share)
    ImageView tbShare;
    ArrayList<MusicInfo> mListData = new ArrayList<MusicInfo>();
    ArrayList<SongInfo> transferListData = new ArrayList<SongInfo>();

    List<SongInfo> mSongInfoList;
    /**
     * Picture-only subset of the parsed device file list, rebuilt by ParseFileListThread and
     * handed to the adapter; its size becomes allAlbumTotal.
     */
    List<SongInfo> specifiedSongList;

    //大小屏幕切换
    private String screenType;
    /**
     * Target pixel size of the full picture, chosen by initConfig from the screen-type digit. It
     * drives both the bitmap scaling in startSendBmp and the crop aspect ratio in advancedConfig
     * and buildOptions.
     */
    private int screenWidth, screenHeight;
    //预览的大小
    private int previewWidth = 0, previewHeight = 0;

    private String bindName;
    private String explain;

    private SongListAdapter mSongListAdapter;
    /**
     * Bound to the main looper, so SDK callbacks and background threads post dialog, toast and
     * adapter work through it; onDestroy drops whatever is still queued.
     */
    private Handler mUiHandler = new Handler(Looper.getMainLooper());

    /**
     * 当前文件传输模式，即这次传输属于哪种方式
     */
    private int mCurrentTransferType = TRANSFER_TYPE_SINGLE;
    private ProgressDialog mProgressBarDialog;
    /**
     * Latest percentage reported by the transfer engine; it is written on the callback's thread
     * and read later by the runnable that updateProgressBarDialog posts.
     */
    private int mTransferProgress;
    /**
     * Captured from onGetDeviceInfoReport and passed to LocalPlaybackTransferEngine.init each time
     * a file enters transfer mode, so later files in a batch reuse the values from the first
     * query.
     */
    private int mSendPacketSize;
    private int mBufferCheckSize;
    private int mSupportFormats;
    /**
     * Item whose deletion is pending. The delete click stores it, and onDeleteSingleSongReport
     * removes this same object from the adapter, so only one deletion can be tracked at a time.
     * Being static, it is shared by every instance of this activity.
     */
    private static SongInfo mEditSongInfo;
    /**
     * Copied into mEditSongInfo when a playlist add-or-delete report succeeds.
     */
    private static int sRelatePlayListIndex;
    /**
     * File currently being uploaded, kept equal to the head of mTransferFileList; device-info and
     * enter-mode callbacks read it to know what to send.
     */
    private File mCurrentTransferFile;
    private LocalPlaybackModelClient mLocalPlaybackModelClient;
    /**
     * Phase of the file-list fetch: 0 while header.bin is arriving, 1 while name.bin is arriving.
     * The header report uses it to pick which cache file to create, and the footer report uses it
     * to decide between requesting name.bin and parsing.
     */
    private byte mCurrentGetFileType;
    /**
     * Destination of the chunks now arriving. Each content and footer report copies it into its
     * write runnable, so a later phase change cannot redirect writes that are already queued.
     */
    private File mCurrentGetFile;
    /**
     * Handler on a single background thread; content chunks are appended in arrival order, and the
     * parse step is posted behind them so it starts only after those writes.
     */
    private Handler mWriteHandler;
    private HandlerThread mHandlerThread;
    private BmpManager bmpManager;
    private BeeProManager mBeeProManager;
    private ProgressView pvMusic;
    private TextView tvProgress;
    private Dialog dialogProgress;
    /**
     * Number of pictures on the device. It blocks the add button at 100 and sets how many more the
     * picker may select.
     */
    private int allAlbumTotal = 0;
    /**
     * Ways of delivering picker results, picked in forSelectResult.
     */
    private static final int ACTIVITY_RESULT = 1;
    private static final int CALLBACK_RESULT = 2;
    private static final int LAUNCHER_RESULT = 3;
    /**
     * Starts in launcher mode, so the picker's result reaches the callback registered in
     * createActivityResultLauncher.
     */
    private int resultMode = LAUNCHER_RESULT;
    /**
     * Pictures chosen in the picker, waiting to be converted. analyticalSelectResults appends to
     * it, and it is cleared when a single upload succeeds, a batch ends, a transfer fails or the
     * device-info query fails.
     */
    private final List<LocalMedia> mData = new ArrayList<>();
    private View dialogView;
    /**
     * Upper bound on pictures kept on the device; slelectPicture subtracts allAlbumTotal from it
     * to get the selection limit.
     */
    private int pictureNumber = 100;
    private String appConfig;
    private String deviceType;
    /**
     * While false, getCropFileEngine returns null and the picker gets no crop engine.
     */
    private boolean isCrop = false;
    private PictureSelectorStyle selectorStyle;
    private ActivityResultLauncher<Intent> launcherResult;
    private ImageEngine imageEngine;
    private static final String SAMPLE_CROPPED_IMAGE_NAME = "SampleCropImage";
    private File[] singleFile;
    /**
     * Queue of packed .bin files for the current batch. The head is the file in transfer, and it
     * is popped after each successful multi-mode transfer.
     */
    private LinkedList<File> mTransferFileList;
    /**
     * Size of the current batch. It feeds the "n/total" dialog title, and it is added to
     * allAlbumTotal when the last file succeeds.
     */
    private int albumTotalLenth;
    /**
     * Guard for startSendBmp: while it is set, a new selection does not start another conversion.
     * closeProgressBarDialog and a per-image conversion error reset it to null.
     */
    private Thread sendBmpThread = null;

    /**
     * Creates the write thread (priority argument 1) and its handler. It must run before any
     * file-list callback arrives, since the content and footer reports post to mWriteHandler
     * without a null check.
     */
    private void initHandlerThread() {
        mHandlerThread = new HandlerThread("Write-thread", 1);
        mHandlerThread.start();
        mWriteHandler = new Handler(mHandlerThread.getLooper());
    }

    /**
     * HandlerThread.quit drops messages that have not run yet, so chunks still queued when the
     * activity is destroyed are not written to the cache files.
     */
    private void destroyHandlerThread() {
        mHandlerThread.quit();
        mHandlerThread = null;
        mWriteHandler.removeCallbacksAndMessages(null);
        mWriteHandler = null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_album_manager);
        ButterKnife.bind(this);
    }

    @Override
    protected void initVariables() {
        registerEventBus();
        bmpManager = new BmpManager(mContext);
        initConfig();
        initPictureSelector();
        initHandlerThread();
        initModelClient();
        showLoadingDialog();
    }

    /**
     * Reads the firmware type and the app config string from shared preferences. The stored config
     * must be at least 31 characters long, or the substring call throws.
     */
    private void initConfig() {
        deviceType = (String) SPUtil.get(mContext, "data_firmware_type", "");
        appConfig = (String) SPUtil.get(mContext, "data_app_config",
                "1111111110000001110000001000001101001063000000000000000000000000000000000000000000000000000000000000");
        // A single character picks the screen type. For example, "3" gives a 320x385 picture plus
        // a 158x190 preview, and "5" gives 240x296 plus 118x146. Any character other than "0" to
        // "6" leaves both sizes at 0.
        screenType = appConfig.substring(30, 31);
        if (screenType.equals("0")) {
            screenWidth = 240;
            screenHeight = 280;
        } else if (screenType.equals("1")) {
            // Screen type "1" depends on the firmware type as well: "0025" or "0031" gives
            // 240x285, and any other value gives 240x286.
            if (deviceType.equals("0025") || deviceType.equals("0031")) {
                screenWidth = 240;
                screenHeight = 285;
            } else {
                screenWidth = 240;
                screenHeight = 286;
            }
        } else if (screenType.equals("2")) {
            screenWidth = 360;
            screenHeight = 360;
        } else if (screenType.equals("3")) {
            // Only types "3" and "5" set a preview size; every other type keeps it at 0, which
            // makes startSendBmp send the full picture alone.
            screenWidth = 320;
            screenHeight = 385;
            previewWidth = 158;
            previewHeight = 190;
        } else if (screenType.equals("4")) {
            screenWidth = 240;
            screenHeight = 284;
        } else if (screenType.equals("5")) {
            screenWidth = 240;
            screenHeight = 296;
            previewWidth = 118;
            previewHeight = 146;
        } else if (screenType.equals("6")) {
            screenWidth = 240;
            screenHeight = 240;
        }
    }

    /**
     * 初始化监听
     */
    @Override
    protected void initListener() {
        // The adapter starts with no list; ParseFileListThread fills it once the device file list
        // has been parsed.
        mSongListAdapter = new SongListAdapter(null, false, false);
        lvSongList.setAdapter(mSongListAdapter);

        // A delete click only sends the request. The adapter changes later in
        // onDeleteSingleSongReport, which removes the item stored here in mEditSongInfo.
        mSongListAdapter.setOnDeleteClickListener(this, new OnDeleteClickListener() {
            @Override
            public void onDeleteClick(int position) {
                //点击了删除按钮
                Log.d("delete", "delete song clickedSongIndex=" + position);

                // The file index and the name buffer from this item identify the file on the
                // device.
                mEditSongInfo = (SongInfo) mSongListAdapter.getItem(position);

                deleteSingleSongFromDevice(mEditSongInfo.getSongIndexInFileList(), mEditSongInfo.getSongNameBuffer());
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setSwipeBackEnable(false);
        setTitleBar(getString(R.string.album));
        if(mSongInfoList!=null){
            int size = mSongInfoList.size();
        }

        // With no saved MAC or no matching active device, neither branch runs and no file list is
        // requested.
        String bindMac = (String) SPUtil.get(mContext, "data_device_bind_mac", "");
        BluetoothDevice curDevice = Watch.getInstance().getActiveDevice(bindMac);
        Log.d("checkState", "dialMac=" + bindMac + "curDevice=" + curDevice);
        // The model callback is registered after this block, so reports produced by getFileList
        // reach it only if the client delivers them after registration.
        if (curDevice != null) {
            if (!getBeeProManager().isConnected()) {
                connect(curDevice);
            } else {
                getFileList();
            }
        }
        //注册数据回调监听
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
        // This also removes the dismiss that closeProgressBarDialog just posted, which is why the
        // two dialogs are dismissed directly below.
        mUiHandler.removeCallbacksAndMessages(null);
        if (dialogProgress != null && dialogProgress.isShowing()) {
            dialogProgress.dismiss();
        }
        if (loadDialog != null && loadDialog.isShowing()) {
            loadDialog.dismiss();
        }
        // Runs last, after the write handler is gone and the UI queue has been cleared.
        unRegisterModelCallback();
    }

    /**
     * 文件回传回调监听
     */
    private final LocalPlaybackModelCallback mLocalPlaybackModelCallback = new LocalPlaybackModelCallback() {
        /**
         * Classic APV协议通道状态改变回调
         *
         * @param st 通道状态
         */
        @Override
        public void onStateChanged(int st) {
            super.onStateChanged(st);
            Log.d("checkState", "mLocalPlaybackModelCallback state=" + st);
            // On channel state 260 the page stops waiting for the list: it closes the loader,
            // shows a toast and finishes. That work is posted to the main looper instead of
            // running on the callback's thread.
            if (st == 260) {
                //收到该状态时关闭加载框并退出页面
                mUiHandler.post(new Runnable() {
                    @Override
                    public void run() {

                        closeLoadingDialog();
                        showToast(getString(R.string.can_not_get_picture));
                        finish();
                    }
                });
            }
        }

        /**
         * 获取数据文件头回调
         *
         * @param fileCrc    文件CRC
         * @param dataLength 文件长度
         */
        @Override
        public void onGetFileHeaderReport(int fileCrc, long dataLength) {
            // Starts one phase of the list fetch. The loader closes as soon as any header arrives.
            super.onGetFileHeaderReport(fileCrc, dataLength);
            closeLoadingDialog();
            // A zero-length file creates no cache file, and mCurrentGetFile keeps its previous
            // target.
            if (dataLength == 0) {
                return;
            }
            // When the SDK has no cache directory yet, the app's external files directory is
            // stored as the cache directory, so the footer report later builds its paths from the
            // same place.
            String internalStorageDirPath = LocalPlaybackConfiguration.getInstance().getCacheDirPath();
            if (TextUtils.isEmpty(internalStorageDirPath)) {
                internalStorageDirPath = mContext.getExternalFilesDir(null).getAbsolutePath();
                LocalPlaybackConfiguration.getInstance().setCacheDirPath(internalStorageDirPath);
            }
            // Phase 0 writes to header.bin and phase 1 to name.bin. createNewFile gives a fresh,
            // empty target, so chunks are appended only to data from this fetch.
            if (mCurrentGetFileType == 0) {
                File headerBinFile = LocalPlaybackUtil.createNewFile(internalStorageDirPath, "header.bin");
                // If the file cannot be created, only an error is logged, and mCurrentGetFile
                // still points at the earlier file.
                if (headerBinFile == null) {
                    closeLoadingDialog();
                    ZLogger.e("create [header.bin] failed");
                } else {
                    mCurrentGetFile = headerBinFile;
                }
            } else if (mCurrentGetFileType == 1) {
                File nameBinFile = LocalPlaybackUtil.createNewFile(internalStorageDirPath, "name.bin");
                if (nameBinFile == null) {
                    closeLoadingDialog();
                    ZLogger.e("create [name.bin] failed");
                } else {
                    mCurrentGetFile = nameBinFile;
                }
            }

        }

        /**
         * 获取数据文件回调
         *
         * @param length 数据长度
         * @param data   文件数据
         */
        @Override
        public void onGetFileContentReport(int length, byte[] data) {
            super.onGetFileContentReport(length, data);
            // The target is captured before posting; the write thread then appends this chunk
            // after all earlier ones, because a single handler runs its messages in order.
            final File file = mCurrentGetFile;
            mWriteHandler.post(new Runnable() {
                @Override
                public void run() {
                    LocalPlaybackUtil.writeContentToFile(file, data);
                }
            });
        }

        /**
         * 获取数据文件尾回调
         *
         * @param length 数据长度
         * @param data   文件数据
         */
        @Override
        public void onGetFileFooterReport(int length, byte[] data) {
            super.onGetFileFooterReport(length, data);
            // The last chunk is queued the same way as content chunks before the next phase is
            // chosen.
            final File file = mCurrentGetFile;
            mWriteHandler.post(new Runnable() {
                @Override
                public void run() {
                    LocalPlaybackUtil.writeContentToFile(file, data);
                }
            });
            // After header.bin the client is asked for name.bin (type 1); after name.bin both
            // files are parsed. If the name.bin request fails, the loader closes and a toast is
            // shown, and the phase stays at 1.
            if (mCurrentGetFileType == 0) {
                //读取完成 header.bin 之后,查询 name.bin
                mCurrentGetFileType = 1;
                BeeError error = mLocalPlaybackModelClient.getFileListData((byte) 1);
                if (error.code != 0) {
                    //error
                    closeLoadingDialog();
                    showToast(getString(R.string.can_not_get_picture));
                }
            } else {
                //读取完成 name.bin 之后,需要开始解析文件名称
                String internalStorageDirPath = LocalPlaybackConfiguration.getInstance().getCacheDirPath();
                // The paths are rebuilt from the cache directory the header report used, so they
                // point at the files the write thread filled. Parsing runs on its own thread, so
                // the write thread is not blocked.
                File headerBinFile = new File(internalStorageDirPath, "header.bin");
                File nameBinFile = new File(internalStorageDirPath, "name.bin");
                // Started from the write thread, once the writes queued before it are done.
                mWriteHandler.post(new ParseFileListThread(headerBinFile, nameBinFile)::start);
            }
        }

        /**
         * 添加或者删除播放列表回调
         *
         * @param ret 添加结果
         */
        @Override
        public void onAddOrDeleteSongToPlaylistReport(int ret) {
            super.onAddOrDeleteSongToPlaylistReport(ret);
            // A result of 1 stores the related playlist index on the edited item and marks the
            // playlist cache stale, so getPlaylist rebuilds it on its next call.
            if (ret == 1) {
                //更新最新的播放列表索引
                if (mEditSongInfo != null) {
                    mEditSongInfo.setRelatePlayListIndex(sRelatePlayListIndex);
                }
                //标记需要更新本地的播放列表缓存
                LocalPlaybackDataPool.getInstance().setWhetherNeedToUpdatePlaylist(true);
            }
        }

        /**
         * 删除歌曲回调
         *
         * @param ret 删除结果
         */
        @Override
        public void onDeleteSingleSongReport(int ret) {
            super.onDeleteSingleSongReport(ret);
            // On success the adapter drops the stored item and the count falls by one, which frees
            // one picker slot: with 100 pictures the add button is blocked, and after one deletion
            // the picker allows 1.
            if (ret == 1) {
                //更新UI
                mUiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mSongListAdapter.removeSong(mEditSongInfo);
                        // Runs on the main thread together with the adapter change, so the count
                        // and the list shown stay in step.
                        allAlbumTotal--;
                        //标记需要更新本地的播放列表缓存
                        LocalPlaybackDataPool.getInstance().setWhetherNeedToUpdatePlaylist(true);
                    }
                });
            } else {
                showToast(getString(R.string.delete_fail));
            }
        }

        /**
         * 删除所有歌曲回调
         *
         * @param ret 删除结果
         */
        @Override
        public void onDeleteAllSongReport(int ret) {
            super.onDeleteAllSongReport(ret);
            // On success the adapter and the shared data pool are emptied, and the playlist cache
            // is marked stale.
            if (ret == 1) {
                //更新UI
                mUiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mSongListAdapter.setSongList(null);
                        LocalPlaybackDataPool.getInstance().clear();
                        //标记需要更新本地的播放列表缓存
                        LocalPlaybackDataPool.getInstance().setWhetherNeedToUpdatePlaylist(true);
                    }
                });
            } else {
                showToast(getString(R.string.delete_fail));
            }
        }

        /**
         * 查询SDCard的剩余空间信息回调
         *
         * @param success    是否成功
         * @param total_size sdcard 总空间
         * @param free_size  sdcard 剩余空间
         */
        @Override
        public void onGetSDCardSpaceInfoReport(boolean success, long total_size, long free_size) {
            super.onGetSDCardSpaceInfoReport(success, total_size, free_size);
            //Byte->MByte:
            long sdcard_size = total_size / 1024 / 1024;
            long sdcard_free_size = free_size / 1024 / 1024;
            if (success) {
                String.format(Locale.getDefault(), "SDCard(totalSpace: %d MB, freeSpace: %d MB)", sdcard_size, sdcard_free_size);
            } else {
                mUiHandler.post(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }
        }

        /**
         * 设备信息查询回调
         *
         * @param result 设备信息结果
         */
        @Override
        public void onGetDeviceInfoReport(Bundle result) {
            // Second step of an upload, after queryDeviceInfo. The keys are the SDK's device-info
            // extras; a missing key reads as 0 through Bundle.getInt.
            super.onGetDeviceInfoReport(result);
            int sendPacketSize = result.getInt("com.realsil.android.extra.SEND_PACKET_SIZE");
            int bufferCheckSize = result.getInt("com.realsil.android.extra.BUFFER_CHECK_SIZE");
            int protocolVersion = result.getInt("com.realsil.android.extra.PROTOCOL_VERSION");
            int rwsStatus = result.getInt("com.realsil.android.extra.RWS_STATUS");
            int supportFormats = result.getInt("com.realsil.android.extra.SUPPORT_FORMATS");
            String.format(Locale.getDefault(),
                    "sendPacketSize: %d, bufferCheckSize: %d, protocolVersion: %d, rwsStatus: %d, supportFormats: %d",
                    sendPacketSize, bufferCheckSize, protocolVersion, rwsStatus, supportFormats);

            // Only an RWS status of 0 lets the upload go on; any other value shows a toast and the
            // batch goes no further.
            if (rwsStatus == 0) {
                //single 模式下才允许传输进入
                mSendPacketSize = sendPacketSize;
                mBufferCheckSize = bufferCheckSize;
                mSupportFormats = supportFormats;
                //进入文件传输模式
                mTransferProgress = 0;
                // Progress is reset before the current head of the queue is offered to the device;
                // the answer arrives in onEnterSongTransferModeReport.
                enterTransferMode(mCurrentTransferFile);
            } else {
                showToast("only support rws status is single mode");
            }
        }

        /**
         * 进入传输模式回调
         *
         * @param result 进入传输模式结果
         */
        @Override
        public void onEnterSongTransferModeReport(boolean result) {
            // The device has accepted (or refused) transfer mode for mCurrentTransferFile. On
            // acceptance the dialog is shown and the engine is set up and started; on refusal the
            // dialog closes with a toast.
            super.onEnterSongTransferModeReport(result);
            if (result) {
                showProgressBarDialog();
                // The singleton engine is initialised again for every file with the packet and
                // buffer-check sizes stored from the device-info query.
                LocalPlaybackTransferEngine.getInstance()
                        .init(mSendPacketSize, mBufferCheckSize);
                // The progress callback is replaced for each file; it stores the percentage and
                // posts a dialog refresh.
                LocalPlaybackTransferEngine.getInstance().setTransferCallback(new LocalPlaybackTransferEngineCallback() {
                    @Override
                    public void onTransferProgressChanged(int progress) {
                        ZLogger.d("transfer progress: " + progress);
                        mTransferProgress = progress;
                        updateProgressBarDialog();
                    }
                });
                // The engine sends the file whose name the device was given in enterTransferMode,
                // keeping both steps on the same file.
                LocalPlaybackTransferEngine.getInstance().startTransfer(mCurrentTransferFile);
            } else {
                closeProgressBarDialog();
                showToast(getString(R.string.enter_transfer_mode_failed));
            }
        }

        /**
         * 退出传输模式回调
         *
         * @param result 退出传输模式结果
         */
        @Override
        public void onExitSongTransferModeReport(boolean result) {
            // Any exit report, success or not, closes the progress dialog.
            super.onExitSongTransferModeReport(result);
            closeProgressBarDialog();
        }

        /**
         * 取消传输回调
         *
         * @param result 取消传输结果
         */
        @Override
        public void onCancelTransferReport(boolean result) {
            // The dialog closes and a toast reports the outcome, and then transfer mode is left
            // whatever the cancel result was.
            super.onCancelTransferReport(result);
            closeProgressBarDialog();
            if (result) {
                showToast("cancel transfer success");
            } else {
                showToast("cancel transfer failed");
            }
            exitTransferMode();
        }

        /**
         * 写入数据成功回调
         *
         * @param bufferFlag 是否封包成功
         */
        @Override
        public void onWriteSuccessReport(int bufferFlag) {
            // Each write acknowledgement is passed on to the transfer engine through
            // updateTransferState, which ties the device's reports to the engine's sending.
            super.onWriteSuccessReport(bufferFlag);
            LocalPlaybackTransferEngine.getInstance().updateTransferState(bufferFlag);
        }

        /**
         * 写入数据失败回调
         */
        @Override
        public void onWriteFailedReport() {
            // A failed write shows a toast, leaves transfer mode and closes the dialog.
            super.onWriteFailedReport();
            showToast(getString(R.string.write_picture_data_failed));
            //传输失败
            exitTransferMode();
            closeProgressBarDialog();
        }

        /**
         * 数据传输是否成功回调
         *
         * @param result 传输是否成功回调
         */
        @Override
        public void onTransferWasValidReport(int result) {
            // Final step for each file. A result of 1 counts as success; any other value fails the
            // whole batch.
            super.onTransferWasValidReport(result);
            // Single success: the dialog closes, transfer mode is left, the selection is cleared
            // and the list is fetched again, so the new picture shows up.
            if (result == 1) {
                //传输成功
                if (mCurrentTransferType == TRANSFER_TYPE_SINGLE) {
                    //单个传输
                    closeProgressBarDialog();
                    exitTransferMode();
                    mData.clear();
                    getFileList();
                } else {
                    //多个传输
                    mTransferFileList.pop();
                    // Multi success with files left: the next head is entered straight into
                    // transfer mode without another device-info query, reusing the stored packet
                    // sizes. Example: a batch of 5 with 4 left gives index 5 - 4 + 1 = 2, so the
                    // title reads 2/5.
                    if (mTransferFileList.size() > 0) {
                        // Because the progress dialog stays open between files,
                        // showProgressBarDialog does not rebuild it, and this title update is what
                        // the user sees.
                        int index = albumTotalLenth - mTransferFileList.size() + 1;
                        mCurrentTransferFile = mTransferFileList.getFirst();
                        enterTransferMode(mCurrentTransferFile);
                        title.setText("正在上传" + "第(" + index + "/" + albumTotalLenth + ")" + "张图片");
                    } else {
                        //传输完成
                        allAlbumTotal = albumTotalLenth + allAlbumTotal;
                        // Batch finished: the batch size is added to the device count, so 37
                        // pictures plus a batch of 5 gives 42, and the list is not fetched again
                        // here.
                        Log.d("传输完成图片总数================================================================================>", allAlbumTotal + "");

                        showToast("所有图片传输完成");
                        closeProgressBarDialog();
                        // RESULT_OK tells the caller that pictures were added.
                        setResult(RESULT_OK);
                        exitTransferMode();
                        mData.clear();
                        albumTotalLenth = 0;
                    }
                }
            } else {
                //传输失败
                showToast(getString(R.string.picture_transfer_failed));
                // Failure: the batch is dropped, transfer mode is left and the list is fetched
                // again to show what the device really holds.
                closeProgressBarDialog();
                exitTransferMode();
                mData.clear();
                albumTotalLenth = 0;
                getFileList();
            }
        }
    };

    /**
     * The add button, its row and the toolbar menu all start the same flow: a count check, then
     * the permission request, then the picker.
     */
    @OnClick({R.id.tb_menu, R.id.rl_add_music, R.id.add_music_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_add_music:
            case R.id.add_music_button:
            case R.id.tb_menu:
                List<SongInfo> songList = mSongListAdapter.getSongList();
                // At 100 or more pictures only a toast is shown, so the picker never opens with a
                // limit of zero or below.
                if(allAlbumTotal>=100){
                    ToastUtil.showToast(this,"最多只能添加100张图片");
                    break;
                }
                initContactsPermisson();
                break;
        }
    }

    /**
     * onFinish is where the picker is opened; denial and grant of a single permission are only
     * logged.
     */
    PermissionCallback permissionContactsCallback = new PermissionCallback() {
        @Override
        public void onFinish() {
            slelectPicture();
        }

        @Override
        public void onClose() {
        }

        @Override
        public void onDeny(String permission, int position) {
            LogUtil.i(TAG, "onDeny");
        }

        @Override
        public void onGuarantee(String permission, int position) {
            LogUtil.i(TAG, "onGuarantee");
        }
    };

    /**
     * 检查图片读取权限
     */
    private void initContactsPermisson() {
        // Android 13 and later read images through READ_MEDIA_IMAGES; older versions use
        // WRITE_EXTERNAL_STORAGE. Both share the same hint text and icon.
        List<PermissionItem> list = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            list.add(new PermissionItem(Manifest.permission.READ_MEDIA_IMAGES, getString(R.string.hint_permission_sd), R.mipmap.permission_ic_sd));
        } else {
            list.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, getString(R.string.hint_permission_sd), R.mipmap.permission_ic_sd));
        }

        HiPermission.create(mContext)
                .permissions(list)
                .style(R.style.PermissionBlueStyle)//设置submit按钮的样式
                .checkMutiPermission(permissionContactsCallback);
    }

    /**
     * Cuts at the last dot: "a.b.png" becomes "a.b" and ".png" becomes "". A name without a dot,
     * null or empty is returned unchanged.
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

    private void initModelClient() {
        // The SDK is initialised with the application context and the singleton client is fetched
        // only when the field is still null.
        if (mLocalPlaybackModelClient == null) {
            //SDK 功能初始化
            LocalPlaybackModelClient.initialize(mContext.getApplicationContext());
            //获取SDK data manager
            mLocalPlaybackModelClient = LocalPlaybackModelClient.getInstance();
        }
    }

    /**
     * 注册音乐同步回调监听
     */
    private void registerModelCallback() {
        // Requires initModelClient to have set the client first.
        mLocalPlaybackModelClient.registerCallback(mLocalPlaybackModelCallback);
    }

    /**
     * 注销音乐同步回调监听
     */
    private void unRegisterModelCallback() {
        // Guarded, since the client may never have been created.
        if (mLocalPlaybackModelClient != null) {
            mLocalPlaybackModelClient.unregisterCallback(mLocalPlaybackModelCallback);
        }
    }

    /**
     * 获取文件列表
     */
    private void getFileList() {
        // header.bin
        mCurrentGetFileType = 0;
        // Phase 0 asks for header.bin. The data comes back through the header, content and footer
        // reports, and a non-zero error code here only shows a toast.
        BeeError error = mLocalPlaybackModelClient.getFileListData((byte) 0);
        Log.e("checkState", "ret=" + error.code + "isConnected=" + getBeeProManager().isConnected());
        if (error.code != 0) {
            //error
            showToast(getString(R.string.parsing_file_list_error));
        }
    }

    public void getSDCardSpaceInfo() {
        // The answer arrives in onGetSDCardSpaceInfoReport.
        BeeError error = mLocalPlaybackModelClient.getSDCardSpaceInfo();
    }

    private BeeProManager getBeeProManager() {
        // Created on first use, and the manager callback is added only then; onDestroy removes it
        // only if the manager exists.
        if (mBeeProManager == null) {
            mBeeProManager = BeeProManager.getInstance(this);
            mBeeProManager.addManagerCallback(mManagerCallback);
        }
        return mBeeProManager;
    }

    /**
     * Both connection-state and service-state changes lead to checkState, which starts fetching
     * once the device reaches state 264.
     */
    private BumblebeeCallback mManagerCallback = new BumblebeeCallback() {
        @Override
        public void onStateChanged(int state) {
            super.onStateChanged(state);
            checkState();
        }

        @Override
        public void onServiceConnectionStateChanged(boolean state) {
            super.onServiceConnectionStateChanged(state);
            checkState();
        }
    };

    private void checkState() {
        // Without a current device nothing happens except a log line.
        BluetoothDevice device = getBeeProManager().getCurDevice();
        if (device == null) {
            Log.d("checkState", "curDevice null");
        } else {
            Log.d("checkState", "getBeeProManager().getState()=" + getBeeProManager().getState());
            // On state 264 the playlist cache is refreshed from the data pool and the file list is
            // requested. Each such callback starts a new fetch.
            if (getBeeProManager().getState() == 264) {
                getPlaylist();
                getFileList();
            }
        }
    }

    private void getPlaylist() {
        // The cached playlists are rebuilt when none exist or when a delete or playlist report has
        // flagged them stale.
        List<PlaylistInfo> list = LocalPlaybackDataPool.getInstance().getPlaylistInfoList();
        Log.d("qutamd", "playlistInfoList size=" + list);
        if (list == null || LocalPlaybackDataPool.getInstance().isWhetherNeedToUpdatePlaylist()) {
            //获取播放列表
            ZLogger.w("update internal playlist...");
            list = LocalPlaybackUtil.getPlaylistInfoList(LocalPlaybackDataPool.getInstance().getSongInfoList());
            //重新给列表命名
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setPlaylistName("Playlist " + i);
            }
            LocalPlaybackDataPool.getInstance().setPlaylistInfoList(list);
            LocalPlaybackDataPool.getInstance().setWhetherNeedToUpdatePlaylist(false);
        }
        Log.d("qutamd", "playlistInfoList size=" + list.size());
    }

    private void connect(BluetoothDevice device) {
        // Connects over the service UUID and transport value given here. Success is reported later
        // through mManagerCallback, not by this call.
        ConnectionParameters parameters = new ConnectionParameters.Builder(device)
                .uuid(UUID.fromString("6A24EEAB-4B65-4693-986B-3C26C352264F"))
                .transport(1)
                .build();
        int beeError = getBeeProManager().startConnect(parameters);
        Log.d("checkState", "beeError=" + beeError);
        // A non-zero start result ends the page: the loader closes, a toast is shown and the
        // activity finishes.
        if (beeError != 0) {
            //error
            closeLoadingDialog();
            showToast(getString(R.string.can_not_get_picture));
            finish();
        }
    }

    private void deleteSingleSongFromDevice(int fileIndex, byte[] fileNameBuffer) {
        // An immediate error only shows a toast; the device's answer comes back in
        // onDeleteSingleSongReport.
        BeeError error = mLocalPlaybackModelClient.deleteSingleSongFromDevice(fileIndex, fileNameBuffer);
        if (error.code != 0) {
            showToast(getString(R.string.delete_fail));
        }
    }

    /**
     * 尝试进入传输模式
     *
     * @param songFile
     */
    private void enterTransferMode(File songFile) {
        ZLogger.i("enterTransferMode ...");
        // Asks the device to accept this file; the answer arrives in
        // onEnterSongTransferModeReport. An immediate error only posts a toast.
        BeeError error = LocalPlaybackModelClient.getInstance().enterSongTransferMode(songFile);
        if (error.code != 0) {
            //error
            mUiHandler.post(new Runnable() {
                @Override
                public void run() {
                    showToast("enterTransferMode failed");
                }
            });
        }
    }

    /**
     * 尝试退出传输模式
     */
    private void exitTransferMode() {
        ZLogger.i("exitTransferMode ...");
        // The device's answer arrives in onExitSongTransferModeReport, which closes the progress
        // dialog.
        BeeError error = LocalPlaybackModelClient.getInstance().exitSongTransferMode();
        if (error.code != 0) {
            //error
            mUiHandler.post(new Runnable() {
                @Override
                public void run() {
                    showToast("exitTransferMode failed");
                }
            });
        }
    }

    private void showProgressBarDialog() {
        // Built and shown on the main thread. Since it may be called once per file in a batch, it
        // does nothing when the dialog is already showing.
        mUiHandler.post(() -> {
            // The layout is inflated only when no dialog exists. closeProgressBarDialog nulls the
            // dialog, so every new batch gets a fresh one.
            if (dialogProgress == null) {
                LayoutInflater inflater = LayoutInflater.from(mContext);
                dialogView = inflater.inflate(R.layout.dialog_book_progress, null);
                tvProgress = dialogView.findViewById(R.id.tv_progress);
                pvMusic = dialogView.findViewById(R.id.pv_music);
                title = dialogView.findViewById(R.id.dialog_title);
                // A new dialog always starts at file 1 of the batch; later files update the title
                // from onTransferWasValidReport.
                title.setText("正在上传"+"第(1/"+albumTotalLenth+")"+"张图片");
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setCancelable(false);
                dialogProgress = builder.create();
            }
            // The custom view is installed after show(), because AlertDialog puts its own layout
            // into the window when it is shown and would replace an earlier one.
            if (!dialogProgress.isShowing()) {
                dialogProgress.show();
                Window window = dialogProgress.getWindow();
                window.setContentView(dialogView);
                // Colour 0 is fully transparent, so only the inflated layout is visible, with 20
                // px of side padding.
                window.setBackgroundDrawable(new ColorDrawable(0));
                window.getDecorView().setPadding(20, 0, 20, 0);
            }
        });
    }

    private void updateProgressBarDialog() {
        // Reads mTransferProgress when the runnable runs, so it shows the newest value, and it
        // does nothing once the dialog is gone.
        mUiHandler.post(() -> {
            if (dialogProgress != null && dialogProgress.isShowing()) {
                pvMusic.setProgress(mTransferProgress);
                tvProgress.setText(mTransferProgress + "%");
            }
        });
    }

    private void closeProgressBarDialog() {
        // Clearing the guard here lets the next selection start a new conversion once a transfer
        // ends, fails or is cancelled.
        sendBmpThread = null;
        mUiHandler.post(() -> {
            if (dialogProgress != null && dialogProgress.isShowing()) {
                dialogProgress.dismiss();
                // The dialog is dropped after dismiss, so showProgressBarDialog builds a new one
                // next time.
                dialogProgress = null;
            }
        });
    }

    private void queryDeviceInfo() {
        ZLogger.i("queryDeviceInfo ...");
        // First step of an upload; the reply arrives in onGetDeviceInfoReport. A failure clears
        // the selection and closes the progress dialog.
        BeeError error = LocalPlaybackModelClient.getInstance().queryDeviceInfo();
        if (error.code != 0) {
            mData.clear();
            closeProgressBarDialog();
            showToast("queryDeviceInfo failed");
        }
    }

    private LoadDialog loadDialog;

    private void showLoadingDialog() {
        // Created lazily and not cancelable, so the user cannot dismiss it while the list or a
        // conversion is pending.
        mUiHandler.post(() -> {
            if (loadDialog == null) {
                loadDialog = new LoadDialog(mContext);
                loadDialog.setCanceledOnTouchOutside(false);
                loadDialog.setCancelable(false);
            }
            if (!loadDialog.isShowing()) {
                loadDialog.show();
                loadDialog.setTvPrompt(getString(R.string.hint_load));
            }
        });
    }

    private void closeLoadingDialog() {
        mUiHandler.post(() -> {
            if (loadDialog != null && loadDialog.isShowing()) {
                loadDialog.dismiss();
                // Nulled after dismiss so the next showLoadingDialog builds a new dialog.
                loadDialog = null;
            }
        });
    }

    private void initPictureSelector() {
        // Glide loads the picker's thumbnails. The result launcher must be registered here, during
        // creation, for later use by forSelectResult.
        imageEngine = GlideEngine.createGlideEngine();
        // 结果回调方式
        launcherResult = createActivityResultLauncher();
        // 全局样式
        selectorStyle = new PictureSelectorStyle();
        // 主体样式
        SelectMainStyle selectMainStyle = new SelectMainStyle();
        // The numbered-selection and preview styles below only affect the picker's appearance;
        // they are applied through selectorStyle in slelectPicture.
        selectMainStyle.setSelectNumberStyle(true);
        selectMainStyle.setPreviewSelectNumberStyle(false);
        selectMainStyle.setPreviewDisplaySelectGallery(true);
        selectMainStyle.setSelectBackground(R.drawable.ps_default_num_selector);
        selectMainStyle.setPreviewSelectBackground(R.drawable.ps_preview_checkbox_selector);
        selectMainStyle.setSelectNormalBackgroundResources(R.drawable.ps_select_complete_normal_bg);
        selectMainStyle.setSelectNormalTextColor(ContextCompat.getColor(mContext, R.color.ps_color_53575e));
        selectMainStyle.setSelectNormalText(getString(R.string.ps_send));
        selectMainStyle.setAdapterPreviewGalleryBackgroundResource(R.drawable.ps_preview_gallery_bg);
        selectMainStyle.setAdapterPreviewGalleryItemSize(DensityUtil.dip2px(mContext, 52));
        selectMainStyle.setPreviewSelectText(getString(R.string.ps_select));
        selectMainStyle.setPreviewSelectTextSize(14);
        selectMainStyle.setPreviewSelectTextColor(ContextCompat.getColor(mContext, R.color.ps_color_white));
        selectMainStyle.setPreviewSelectMarginRight(DensityUtil.dip2px(mContext, 6));
        selectMainStyle.setSelectBackgroundResources(R.drawable.ps_select_complete_bg);
        selectMainStyle.setSelectText(getString(R.string.ps_send_num));
        selectMainStyle.setSelectTextColor(ContextCompat.getColor(mContext, R.color.ps_color_white));
        selectMainStyle.setMainListBackgroundColor(ContextCompat.getColor(mContext, R.color.ps_color_black));
        selectMainStyle.setCompleteSelectRelativeTop(true);
        selectMainStyle.setPreviewSelectRelativeBottom(true);
        selectMainStyle.setAdapterItemIncludeEdge(false);
        // 头部标题栏
        TitleBarStyle titleBarStyle = new TitleBarStyle();
        titleBarStyle.setHideCancelButton(true);
        titleBarStyle.setAlbumTitleRelativeLeft(true);
        titleBarStyle.setTitleAlbumBackgroundResource(R.drawable.ps_album_bg);
        titleBarStyle.setTitleDrawableRightResource(R.mipmap.ps_ic_grey_arrow);
        titleBarStyle.setPreviewTitleLeftBackResource(R.drawable.ps_ic_normal_back);
        // 底部标题栏
        BottomNavBarStyle bottomNavBarStyle = new BottomNavBarStyle();
        bottomNavBarStyle.setBottomPreviewNarBarBackgroundColor(ContextCompat.getColor(mContext, R.color.ps_color_half_grey));
        bottomNavBarStyle.setBottomPreviewNormalText(getString(R.string.ps_preview));
        bottomNavBarStyle.setBottomPreviewNormalTextColor(ContextCompat.getColor(mContext, R.color.ps_color_9b));
        bottomNavBarStyle.setBottomPreviewNormalTextSize(16);
        bottomNavBarStyle.setCompleteCountTips(false);
        bottomNavBarStyle.setBottomPreviewSelectText(getString(R.string.ps_preview_num));
        bottomNavBarStyle.setBottomPreviewSelectTextColor(ContextCompat.getColor(mContext, R.color.ps_color_white));
        // 应用样式
        selectorStyle.setTitleBarStyle(titleBarStyle);
        selectorStyle.setBottomBarStyle(bottomNavBarStyle);
        selectorStyle.setSelectMainStyle(selectMainStyle);
    }

    private void handleCropError(Intent result) {
        // Shows the crop error's message when UCrop reports one, and otherwise a generic error
        // toast.
        Throwable cropError = UCrop.getError(result);
        if (cropError != null) {
            Log.e(TAG, "handleCropError: ", cropError);
            Toast.makeText(this, cropError.getMessage(), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, R.string.toast_unexpected_error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 按结果回调方式启动选择器
     *
     * @param model
     */
    private void forSelectResult(PictureSelectionModel model) {
        // Picks how the picker hands back its result: request code 188 to onActivityResult, a
        // callback listener, or, by default, the registered launcher.
        switch (resultMode) {
            case ACTIVITY_RESULT:
                // 请求码 188
                model.forResult(188);
                break;
            case CALLBACK_RESULT:
                model.forResult(new MeOnResultCallbackListener());
                break;
            default:
                model.forResult(launcherResult);
        }
    }

    /**
     * create activity result
     *
     * @return 选择结果启动器
     */
    private ActivityResultLauncher<Intent> createActivityResultLauncher() {
        // RESULT_OK turns the returned intent into the selected media list and starts conversion;
        // a cancel is only logged.
        return registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        int resultCode = result.getResultCode();
                        if (resultCode == RESULT_OK) {
                            ArrayList<LocalMedia> selectList = PictureSelector.obtainSelectorList(result.getData());
                            analyticalSelectResults(selectList);
                        } else if (resultCode == RESULT_CANCELED) {
                            Log.i(TAG, "onActivityResult PictureSelector Cancel");
                        }
                    }
                });
    }

    /**
     * analytical select result
     *
     * @param result
     */
    private void analyticalSelectResults(ArrayList<LocalMedia> result) {
        // Media with a width or height of 0 get their size measured from the file by type (image
        // or video) before the details are logged.
        for (LocalMedia media : result) {
            if (media.getWidth() == 0 || media.getHeight() == 0) {
                if (PictureMimeType.isHasImage(media.getMimeType())) {
                    MediaExtraInfo imageExtraInfo = MediaUtils.getImageSize(mContext, media.getPath());
                    media.setWidth(imageExtraInfo.getWidth());
                    media.setHeight(imageExtraInfo.getHeight());
                } else if (PictureMimeType.isHasVideo(media.getMimeType())) {
                    MediaExtraInfo videoExtraInfo = MediaUtils.getVideoSize(mContext, media.getPath());
                    media.setWidth(videoExtraInfo.getWidth());
                    media.setHeight(videoExtraInfo.getHeight());
                }
            }
            Log.i(TAG, "文件名: " + media.getFileName());
            Log.i(TAG, "是否压缩:" + media.isCompressed());
            Log.i(TAG, "压缩:" + media.getCompressPath());
            Log.i(TAG, "初始路径:" + media.getPath());
            Log.i(TAG, "绝对路径:" + media.getRealPath());
            Log.i(TAG, "是否裁剪:" + media.isCut());
            Log.i(TAG, "裁剪路径:" + media.getCutPath());
            Log.i(TAG, "是否开启原图:" + media.isOriginal());
            Log.i(TAG, "原图路径:" + media.getOriginalPath());
            Log.i(TAG, "沙盒路径:" + media.getSandboxPath());
            Log.i(TAG, "水印路径:" + media.getWatermarkPath());
            Log.i(TAG, "视频缩略图:" + media.getVideoThumbnailPath());
            Log.i(TAG, "原始宽高: " + media.getWidth() + "x" + media.getHeight());
            Log.i(TAG, "裁剪宽高: " + media.getCropImageWidth() + "x" + media.getCropImageHeight());
            Log.i(TAG, "文件大小: " + PictureFileUtils.formatAccurateUnitFileSize(media.getSize()));
            Log.i(TAG, "文件时长: " + media.getDuration());
        }
        // New selections are appended to mData, then the loader is shown while startSendBmp
        // converts them on its worker thread.
        mData.addAll(result);
        showLoadingDialog();
        startSendBmp();
    }

    /**
     * Parses the two fetched cache files into the device file list off the write thread, then
     * updates the adapter through mUiHandler.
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
            // Both files must be fully written before this runs, which is why the thread is
            // started from the write handler.
            List<SongInfo> songInfoList = LocalPlaybackUtil.getSongInfoList(mHeaderBin, mNameBin);
            // The shared data pool is replaced with the new parse result, including a null result.
            LocalPlaybackDataPool.getInstance().clear();
            LocalPlaybackDataPool.getInstance().setSongInfoList(songInfoList);
            closeLoadingDialog();
            // A null parse result only shows a toast, and the adapter keeps its earlier list.
            if (songInfoList == null) {
                showToast(getString(R.string.parsing_file_list_error));
            } else {
                // Adapter and count updates run on the main thread. When the list is empty, both
                // are left as they were.
                mUiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        List<SongInfo> songList = LocalPlaybackDataPool.getInstance().getSongInfoList();
                        Log.d("总数================================================================================>", songList.size() + "");
                        if (songList != null && songList.size() != 0) {
                            specifiedSongList = new ArrayList<>();
                            for (int i = 0; i < songList.size(); i++) {
                                String string = songList.get(i).getSongName();
                                // The name is split on dots and only the second piece is checked.
                                // "album_123_1.bin" gives "bin" and is kept; "song.mp3" gives
                                // "mp3" and is dropped; a name without a dot is dropped; "a.b.bin"
                                // gives "b" and is dropped.
                                String[] split = string.split("\\.");
                                if (split.length > 1) {
                                    String s = split[1];
                                    //扩展名以 bin 开头的为图片文件
                                    if (s.length() >= 3 && s.substring(0, 3).equals("bin")) {
                                        specifiedSongList.add(songList.get(i));
                                    }
                                }
                            }
                            mSongListAdapter.setSongList(specifiedSongList);
                            // The count of shown pictures becomes the device count that limits how
                            // many more may be added.
                            allAlbumTotal = specifiedSongList.size();
                            Log.d("图片总数================================================================================>", allAlbumTotal + "");
                        }
                    }
                });
                // Requested after every successful parse; the answer arrives in
                // onGetSDCardSpaceInfoReport.
                getSDCardSpaceInfo();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage eventMessage) {
    }

    /**
     * Returns false only when the context is, or directly wraps, an activity that is finishing or
     * destroyed. Any other context passes, so Glide is not started for a dead activity.
     */
    public boolean assertValidRequest(Context context) {
        if (context instanceof Activity) {
            return !isDestroy((Activity) context);
        } else if (context instanceof ContextWrapper) {
            // 进行activity获取，然后再进行一次Activity销毁判断
            ContextWrapper contextWrapper = (ContextWrapper) context;
            // Only one wrapper level is unwrapped; a deeper chain reaches the final return true.
            if (contextWrapper.getBaseContext() instanceof Activity) {
                Activity activity = (Activity) contextWrapper.getBaseContext();
                return !isDestroy(activity);
            }
        }
        return true;
    }

    /**
     * Treats null as destroyed.
     */
    private boolean isDestroy(Activity activity) {
        if (activity == null) {
            return true;
        }
        return activity.isFinishing() || activity.isDestroyed();
    }

    /**
     * Crops the given image into a fixed PNG name in the cache directory, so each crop overwrites
     * the last one, and UCrop delivers the result to this activity.
     */
    private void startCrop(@NonNull Uri uri) {
        String destinationFileName = SAMPLE_CROPPED_IMAGE_NAME + ".png";
        UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(getCacheDir(), destinationFileName)));
        uCrop = basisConfig(uCrop);
        uCrop = advancedConfig(uCrop);
        uCrop.start(AlbumManagerActivity.this);
    }

    private UCrop basisConfig(@NonNull UCrop uCrop) {
        // A 1:1 ratio is set on the builder; advancedConfig then adds options that carry the
        // screen ratio.
        uCrop = uCrop.withAspectRatio(1, 1);
        return uCrop;
    }

    private UCrop advancedConfig(@NonNull UCrop uCrop) {
        UCrop.Options options = new UCrop.Options();
        options.setToolbarColor(getResources().getColor(R.color.black));
        options.setStatusBarColor(getResources().getColor(R.color.black));
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setCompressionQuality(100);
        options.setHideBottomControls(true);
        options.setShowCropGrid(false);
        // The screen size is used as a ratio, for example 320:385 for screen type "3", and JPEG
        // output is kept at quality 100.
        options.withAspectRatio(screenWidth, screenHeight);

        //调用ucrop裁剪库后Toolbar的颜色
        options.setToolbarWidgetColor(getResources().getColor(R.color.ucrop_color_toolbar));
        //调用ucrop裁剪库后Toolbar的标题
        options.setToolbarTitle(getString(R.string.ucrop_crop));

        return uCrop.withOptions(options);
    }

    private void slelectPicture() {
        // 剩余可添加的图片数量
        int maxSelectNum = pictureNumber - allAlbumTotal;

        // Opens an image-only, multi-select gallery capped at the remaining room: with 37 pictures
        // on the device, 100 - 37 = 63 may be selected, and the mask shows when the cap is
        // reached.
        forSelectResult(PictureSelector.create(mContext)
                .openGallery(SelectMimeType.ofImage())
                .setSelectorUIStyle(selectorStyle)
                .setImageEngine(imageEngine)
                .setCropEngine(getCropFileEngine())  // 裁剪引擎
                .isPageSyncAlbumCount(true)
                .setQueryFilterListener(new OnQueryFilterListener() {
                    @Override
                    public boolean onFilter(LocalMedia media) {
                        // The filter returns false for every item.
                        return false;
                    }
                })
                .isDisplayTimeAxis(false) //不展示时间轴
                .setSelectionMode(2) //多选
                .isPreviewZoomEffect(true)
                .isPreviewImage(false)
                .setGridItemSelectAnimListener(new OnGridItemSelectAnimListener() {
                    @Override
                    public void onSelectItemAnim(View contentView, boolean isSelected) {
                        // 选择照片动画，修改缩放比例
                        AnimatorSet animatorSet = new AnimatorSet();
                        // Selecting scales the cell from 1 to 1.12 and deselecting scales it back,
                        // over 350 ms.
                        animatorSet.playTogether(
                                ObjectAnimator.ofFloat(contentView, "scaleX", isSelected ? 1f : 1.12f, isSelected ? 1.12f : 1f),
                                ObjectAnimator.ofFloat(contentView, "scaleY", isSelected ? 1f : 1.12f, isSelected ? 1.12f : 1f)
                        );
                        animatorSet.setDuration(350);
                        animatorSet.start();
                    }
                })
                .isMaxSelectEnabledMask(true)  // 已选数量达到最大阈值时展示蒙层
                .setMaxSelectNum(maxSelectNum)
        );
    }

    /**
     * create result callback listener
     */
    private class MeOnResultCallbackListener implements OnResultCallbackListener<LocalMedia> {
        /**
         * Hands the selection to the same conversion path as the launcher callback.
         */
        @Override
        public void onResult(ArrayList<LocalMedia> result) {
            analyticalSelectResults(result);
        }

        @Override
        public void onCancel() {
            Log.i(TAG, "PictureSelector Cancel");
        }
    }

    /**
     * Options used by ImageFileCropEngine. For multi-image crops every item is locked to the
     * screen ratio and skipping a crop is forbidden.
     */
    private UCrop.Options buildOptions() {
        UCrop.Options options = new UCrop.Options();

        //调用ucrop裁剪库后顶部工具栏的颜色
        options.setToolbarColor(getResources().getColor(R.color.black));
        //调用ucrop裁剪库后顶部栏指示电池的颜色
        options.setStatusBarColor(getResources().getColor(R.color.black));
        options.setCompressionQuality(100);
        //隐藏底部父布局
        options.setHideBottomControls(true);
        //隐藏裁剪框网格分布线
        options.setShowCropGrid(false);
        // Width and height act as a ratio, so 240x296 gives a 240:296 crop frame.
        options.withAspectRatio(screenWidth, screenHeight);
        //调用ucrop裁剪库后Toolbar的颜色
        options.setToolbarWidgetColor(getResources().getColor(R.color.ucrop_color_toolbar));
        //调用ucrop裁剪库后Toolbar的标题
        options.setToolbarTitle(getString(R.string.ucrop_crop));
        //多图裁剪间比例统一设置
        options.isForbidSkipMultipleCrop(true);
        //设置多图裁剪Item比例
        options.setMultipleCropAspectRatio(buildAspectRatios(5,
                screenWidth, screenHeight));

        return options;
    }

    /**
     * Builds lenght identical entries labelled "原始比例", each with the given screen ratio, so every
     * multi-crop item offers the same choice.
     */
    private AspectRatio[] buildAspectRatios(int lenght, int screenWidth, int screenHeight) {
        AspectRatio[] aspects = new AspectRatio[lenght];
        for (int i = 0; i < lenght; i++) {
            aspects[i] = new AspectRatio("原始比例", screenWidth, screenHeight);
        }
        return aspects;
    }

    /**
     * 自定义裁剪
     */
    private class ImageFileCropEngine implements CropFileEngine {

        /**
         * Called by the picker for each crop. It configures UCrop with buildOptions and a
         * Glide-backed image engine, then starts it from the picker's fragment so the result goes
         * back there.
         */
        @Override
        public void onStartCrop(Fragment fragment, Uri srcUri, Uri destinationUri, ArrayList<String> dataSource, int requestCode) {
            UCrop.Options options = buildOptions();
            UCrop uCrop = UCrop.of(srcUri, destinationUri, dataSource);
            uCrop.withOptions(options);
            uCrop.setImageEngine(new UCropImageEngine() {
                @Override
                public void loadImage(Context context, String url, ImageView imageView) {
                    // Glide is skipped for a finishing or destroyed host; thumbnails are loaded at
                    // 180x180.
                    if (!assertValidRequest(context)) {
                        return;
                    }
                    Glide.with(context).load(url).override(180, 180).into(imageView);
                }

                @Override
                public void loadImage(Context context, Uri url, int maxWidth, int maxHeight, OnCallbackListener<Bitmap> call) {
                    // Full images are decoded within the requested bounds and handed to UCrop's
                    // callback.
                    Glide.with(context).asBitmap().load(url).override(maxWidth, maxHeight).into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            if (call != null) {
                                call.onCall(resource);
                            }
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                            // When Glide clears the target, the callback receives null.
                            if (call != null) {
                                call.onCall(null);
                            }
                        }
                    });
                }

            });
            // requestCode is passed through, so the picker can match the crop result to its
            // request.
            uCrop.start(fragment.requireActivity(), fragment, requestCode);
        }
    }

    /**
     * Returns a new engine only while isCrop is true; null disables cropping in the picker.
     */
    private ImageFileCropEngine getCropFileEngine() {
        return isCrop ? new ImageFileCropEngine() : null;
    }

    public void startSendBmp() {
        // Only one conversion runs at a time. A selection made while the guard is set is appended
        // to mData but not converted until the guard is cleared.
        if (sendBmpThread == null) {
            // Runs on a plain worker thread because decoding, scaling, saving and packing each
            // image is slow.
            sendBmpThread = new Thread(new Runnable() {
                @Override
                public void run() {

                    // A new queue is made for each batch, so files from an earlier batch are not
                    // resent.
                    mTransferFileList = new LinkedList<>();

                    Log.d("mData================================>", mData.size() + "");

                    for (int i = 0; i < mData.size(); i++) {
                        LocalMedia localMedia = mData.get(i);
                        Log.e(TAG, "cutpatch=" + localMedia.getCutPath());

                        Bitmap bitmap = null;
                        // Decodes from the media's real path. A file that cannot be decoded yields
                        // a null bitmap, and the resulting NullPointerException is caught below
                        // along with I/O errors.
                        try (InputStream in = getContentResolver().openInputStream(Uri.fromFile(new File(localMedia.getRealPath())))) {
                            bitmap = BitmapFactory.decodeStream(in);

                            // Width and height are scaled on their own, so the aspect ratio is not
                            // kept. For example, 1080x1920 to 320x385 uses factors of about 0.296
                            // and 0.2005.
                            int width = bitmap.getWidth();
                            int height = bitmap.getHeight();
                            float scaleWidth = ((float) screenWidth) / width;
                            float scaleHeight = ((float) screenHeight) / height;
                            Matrix matrix = new Matrix();
                            matrix.postScale(scaleWidth, scaleHeight);
                            // The bilinear-filtered result is exactly screenWidth x screenHeight,
                            // the size the watch is set up for.
                            Bitmap bigBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);

                            // The preview is scaled the same way to previewWidth x previewHeight.
                            // initConfig sets a non-zero preview size only for screen types "3"
                            // and "5"; the other types send the picture without a preview.
                            boolean hasPreview = previewWidth > 0 && previewHeight > 0;
                            float scaleWidth_li = ((float) previewWidth) / width;
                            float scaleHeight_li = ((float) previewHeight) / height;
                            Matrix matrixLi = new Matrix();
                            matrixLi.postScale(scaleWidth_li, scaleHeight_li);
                            Bitmap smallBitmap = hasPreview ? Bitmap.createBitmap(bitmap, 0, 0, width, height, matrixLi, true) : null;

                            // The name uses whole seconds since the epoch plus the 1-based index,
                            // so files in one batch differ by index, for example
                            // album_<seconds>_3.bin for the third image.
                            String binName = "album" + "_" + String.valueOf(System.currentTimeMillis() / 1000) + "_" + (i + 1) + ".bin";
                            String bigBmpName = "custom" + i + ".bmp";
                            String smallBmpName = "smallCustom" + i + ".bmp";

                            // The album directory under the custom background folder is created
                            // before the BMPs are saved into it.
                            File albumFile = new File(mContext.getExternalFilesDir(AppGlobal.PICTURE_FOR_DIAL_BACKGROUND_CUSTOM) + "/" + "album");
                            if(!albumFile.exists()){
                                albumFile.mkdirs();
                            }
                            // BMP names use the 0-based index, so each batch overwrites the files
                            // of the last one at the same positions.
                            bmpManager.saveBmp(bigBitmap, "album", bigBmpName);
                            String bigPath = mContext.getExternalFilesDir(AppGlobal.PICTURE_FOR_DIAL_BACKGROUND_CUSTOM) + "/" + "album" + "/" + bigBmpName;

                            if (hasPreview) {
                                bmpManager.saveBmp(smallBitmap, "album", smallBmpName);
                            }
                            String liPath = mContext.getExternalFilesDir(AppGlobal.PICTURE_FOR_DIAL_BACKGROUND_CUSTOM) + "/" + "album" + "/" + smallBmpName;

                            // Both BMPs are turned back into byte arrays by imgToLattice; without
                            // a preview an empty array takes its place.
                            byte[] data = bmpManager.imgToLattice(bigPath);
                            byte[] liData = hasPreview ? bmpManager.imgToLattice(liPath) : new byte[0];

                            // The packed payload is the preview followed by the full image. With a
                            // 3,000-byte preview and a 12,000-byte picture it is 15,000 bytes,
                            // with the picture starting at offset 3,000.
                            byte[] transferData = new byte[liData.length + data.length];
                            //预览图数据在前，大图数据在后
                            System.arraycopy(liData, 0, transferData, 0, liData.length);
                            System.arraycopy(data, 0, transferData, liData.length, data.length);

                            Log.d("transferData length==========================================================================================>", transferData.length + "");
                            Log.d("data length==========================================================================================>", data.length + "");
                            Log.d("previewData length==========================================================================================>", liData.length + "");
                            Log.d("previewBitmap width*height==========================================================================================>", (hasPreview ? smallBitmap.getWidth() + "*" + smallBitmap.getHeight() : "none"));
                            Log.d("bigBitmap width*height==========================================================================================>", bigBitmap.getWidth() + "*" + bigBitmap.getHeight());
                            Log.d("bitmap width*height==========================================================================================>", width + "*" + height);
                            Log.d("fileName==========================================================================================>", binName);
                            // byteImageBin wraps the payload in a named .bin file, which joins the
                            // upload queue.
                            mTransferFileList.add(BitmapUtil.byteImageBin(binName, transferData, mContext));
                        } catch (NullPointerException | IOException e) {
                            // A failed image is skipped and the loop goes on with the rest, while
                            // the UI thread shows a toast and clears the guard.
                            e.printStackTrace();
                            AlbumManagerActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Log.e(TAG, "sendBmpThread exception");
                                    // Clearing the guard here allows a new selection to start
                                    // conversion even while this batch continues.
                                    sendBmpThread = null;
                                    showToast(getString(R.string.choice_another));
                                }
                            });
                        }
                    }
                    // The loader closes once all images are processed, whether or not any
                    // succeeded.
                    closeLoadingDialog();
                    // The batch size counts only the images converted successfully. More than one
                    // selects multi mode.
                    albumTotalLenth = mTransferFileList.size();
                    // With exactly one file, single mode makes a success refresh the list instead
                    // of advancing a queue.
                    mCurrentTransferType = albumTotalLenth > 1 ? TRANSFER_TYPE_MULTI : TRANSFER_TYPE_SINGLE;
                    //没有可传输的图片
                    if (mTransferFileList.isEmpty()) {
                        return;
                    }
                    //开始传输第一张图片
                    mCurrentTransferFile = mTransferFileList.getFirst();
                    // The first file becomes the current one, and the device-info query starts the
                    // handshake that onGetDeviceInfoReport continues.
                    queryDeviceInfo();
                }
            });
            //启动线程
            sendBmpThread.start();
        }
    }
}
