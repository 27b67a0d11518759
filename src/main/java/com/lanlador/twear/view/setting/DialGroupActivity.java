/*
 * Shows one group of watch-face dials as a grid that loads more items on pull-up, caching each
 * preview as a PNG or GIF file under the app's external pictures folder. initVariables reads the
 * group, item count, base url and store path from the intent, then initGrid sizes the first page
 * from how many previews are already cached and builds the adapter. Each pull-up rebuilds gridList
 * up to a larger count, and downLoadeImage fetches only the missing previews of the new range. It
 * counts finished items in callBackNumber until updateGridView either refreshes the grid or rolls
 * loadNumber back. Tapping an item shows a loading dialog, which the Watch dial-load-finish
 * callback or a 30-second Handler message dismisses.
 */
package com.lanlador.twear.view.setting;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lanlador.applib.utils.CheckUtil;
import com.lanlador.applib.utils.SPUtil;
import com.lanlador.sdk.Watch;
import com.lanlador.sdk.listener.HDFDialLoadFinishListener;
import com.lanlador.twear.R;
import com.lanlador.twear.SyncRtkDial;
import com.lanlador.twear.adapter.DialGridViewAdapter;
import com.lanlador.twear.common.AppGlobal;
import com.lanlador.twear.common.EventMessage;
import com.lanlador.twear.common.OnDialResultCallBack;
import com.lanlador.twear.common.OnItemClickListener;
import com.lanlador.twear.common.Utils;
import com.lanlador.twear.service.HttpService;
import com.lanlador.twear.view.base.BaseActionActivity;
import com.lanlador.twear.view.dialog.LoadDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DialGroupActivity extends BaseActionActivity {
    @BindView(R.id.gv_group)
    PullToRefreshGridView mPullRefreshGridView;
    /**
     * Base address of the group's dials. Item i of group g is read from url + g + "/" + i +
     * "/preview.png", and its dial from the same folder's dial.bin.
     */
    String url;
    /**
     * Folder name placed after "preview/" in each cached preview path, so each store path keeps
     * its own cache.
     */
    String storePath;
    /**
     * Group index from the intent. Values 0 to 5 choose a title, and any value also forms part of
     * every url and cache path.
     */
    private int group;
    /**
     * Total number of dials in the group, and the upper bound for loadNumber.
     */
    private int number;
    @BindView(R.id.tb_back)
    ImageView tbBack;
    /**
     * A new dialog is created on each item tap, so the dismiss calls reach only the latest one.
     */
    private LoadDialog loadDialog;
    private String filePath;
    private String dialPath;
    private int needDownload;
    private String rootDirectory;
    private String dialStoreDirectory;
    private String appConfig;
    private String gifConfig;

    private GridView gvGroup;
    /**
     * The most items one pull-up adds.
     */
    private int moreNumber = 12;
    /**
     * Number of items currently listed, counted from index 0. It is set by initGrid, raised by
     * each pull-up and reset to beforeLoadNumber when a pull fails.
     */
    private int loadNumber;
    /**
     * Backing list handed to the adapter in initGrid. Pull-ups clear and refill this same object
     * and then notify the adapter.
     */
    List<DialGridViewAdapter.Menu> gridList = new ArrayList<DialGridViewAdapter.Menu>();
    private DialGridViewAdapter gridAdapter = null;
    /**
     * Value of loadNumber before the latest pull, which is the first index whose preview that pull
     * must fetch.
     */
    private int beforeLoadNumber;

    /**
     * Set to true at the start of each pull. A failed fetch, a null bitmap or a failed save sets
     * it to false, which makes updateGridView report failure.
     */
    private boolean downloadMoreSucess;
    private int loadingCount;
    private String deviceType;
    /**
     * Counts the finished items of the current pull, starting at beforeLoadNumber. The pull
     * completes when this count equals loadNumber.
     */
    private int callBackNumber;

    /**
     * Message 1 is the 30-second timeout posted by dialogLoading. It closes the loading dialog if
     * no load-finish callback came first.
     */
    Handler han = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                if (mContext == null) {
                    return;
                }
                loadDialog.dismiss();
            }
        }
    };

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_dial_group);
        // 绑定ButterKnife
        ButterKnife.bind(this);
    }

    @Override
    protected void initVariables() {
        registerEventBus();//注册事件
        // Cached previews live under this folder. String concatenation turns the File into its
        // path, and a null directory would give the text "null".
        rootDirectory = "" + mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        dialStoreDirectory = "" + mContext.getExternalFilesDir(AppGlobal.PICTURE_FOR_DIAL_BACKGROUND_CUSTOM);
        // Feature flags stored as a digit string. dialogLoading reads its 29th character, so the
        // stored value must be at least 29 characters long.
        appConfig = (String) SPUtil.get(mContext, "data_app_config", "1111111110000001110000001000001101001063000000000000000000000000000000000000000000000000000000000000");
        group = getIntent().getIntExtra("group", 0);
        number = getIntent().getIntExtra("number", 0);
        url = getIntent().getStringExtra("url");
        storePath = getIntent().getStringExtra("storepath");
        // Groups outside 0 to 5 keep this default title.
        String title = getString(R.string.hint_item_newest);
        gifConfig = getIntent().getStringExtra("gif");
        //分组名称赋值
        switch (group) {
            case 0:
                title = getString(R.string.hint_item_newest);
                break;
            case 1:
                title = getString(R.string.hint_item_data);
                break;
            case 2:
                title = getString(R.string.hint_item_simplicity);
                break;
            case 3:
                title = getString(R.string.hint_item_cartoon);
                break;
            case 4:
                title = getString(R.string.hint_item_color);
                break;
            case 5:
                title = getString(R.string.hint_item_business_affairs);
                break;
        }
        setTitleBar(title);
        // The adapter is set on this inner GridView, not on the pull-to-refresh wrapper.
        gvGroup = mPullRefreshGridView.getRefreshableView();
        mPullRefreshGridView.getLoadingLayoutProxy().setRefreshingLabel(getString(R.string.pull_to_refresh_refreshing_label));
        mPullRefreshGridView.getLoadingLayoutProxy().setPullLabel(getString(R.string.pull_to_refresh_pull_label));
        mPullRefreshGridView.getLoadingLayoutProxy().setReleaseLabel(getString(R.string.pull_to_refresh_release_label));
        mPullRefreshGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            // Pull-down does nothing; only pull-up loads more items.
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> pullToRefreshBase) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> pullToRefreshBase) {
                // Grows the list by at most moreNumber, capped at number. With number 30 and
                // loadNumber 15, one pull gives 27, the next gives 30, and a third only shows the
                // all-loaded labels.
                if (loadNumber < number) {
                    // The list is rebuilt from index 0 rather than appended to, so all loadNumber
                    // menus are created again on each pull.
                    gridList.clear();
                    beforeLoadNumber = loadNumber;
                    if (loadNumber + moreNumber > number) {
                        loadNumber = number;
                    } else {
                        loadNumber = loadNumber + moreNumber;
                    }
                    Log.e(TAG, "loadNumber=" + loadNumber + "beforeLoadNumber=" + beforeLoadNumber);

                    for (int i = 0; i < loadNumber; i++) {
                        filePath = url + group + "/" + i + "/preview.png";
                        dialPath = url + group + "/" + i + "/dial.bin";
                        Log.e(TAG, "filePath=" + filePath);
                        boolean isGif = Utils.isGif(gifConfig, i);
                        gridList.add(new DialGridViewAdapter.Menu(filePath, dialPath, storePath, group, isGif));
                    }
                    // Reset before fetching, because the download callbacks may clear it.
                    downloadMoreSucess = true;
                    try {
                        // Only indexes beforeLoadNumber to loadNumber - 1 are checked for a cached
                        // preview and fetched.
                        downLoadeImage(beforeLoadNumber, loadNumber);
                    } catch (ArrayIndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }
                } else if (loadNumber >= number) {
                    // Once everything is listed, every label says all loaded and the refresh
                    // spinner stops at once.
                    mPullRefreshGridView.getLoadingLayoutProxy().setRefreshingLabel(getString(R.string.pull_to_refresh_all_loaded));
                    mPullRefreshGridView.getLoadingLayoutProxy().setPullLabel(getString(R.string.pull_to_refresh_all_loaded));
                    mPullRefreshGridView.getLoadingLayoutProxy().setReleaseLabel(getString(R.string.pull_to_refresh_all_loaded));
                    mPullRefreshGridView.onRefreshComplete();
                }
            }
        });
        /**
         * 初始化菜单列表
         */
        initGrid();


    }

    /**
     * Fetches the previews of items beforeLoadNumber to loadNumber - 1 that are not yet cached,
     * and saves them to disk on worker threads. Each item, cached or fetched, adds one to
     * callBackNumber, and the item that brings it to loadNumber calls updateGridView. With 15 and
     * 27, the twelfth finished item triggers it. An empty range refreshes at once.
     */
    private void downLoadeImage(final int beforeLoadNumber, final int loadNumber) {
        callBackNumber = beforeLoadNumber;
        if (beforeLoadNumber == loadNumber) {
            updateGridView();
        } else {
            for (int i = beforeLoadNumber; i < loadNumber; i++) {
                // Cache path relative to rootDirectory, such as
                // preview/<storePath>/<group>/<i>.png. It must match the file that saveFileName
                // writes.
                String path = "preview/" + gridList.get(i).storePath + "/" + gridList.get(i).group + "/" + i + ".png";
                String previewPath = gridList.get(i).previewPath;
                if (gridList.get(i).isGif == true) {
                    path = "preview/" + gridList.get(i).storePath + "/" + gridList.get(i).group + "/" + i + ".gif";
                    previewPath = previewPath.replaceAll("png", "gif");
                }
                Log.i(TAG, "path=" + rootDirectory + "/" + path);

                // Only previews missing from the cache are requested. The index i passed in comes
                // back as position in onResult and is used to find the menu.
                if (!new File(rootDirectory + "/" + path).exists()) {
                    Log.i(TAG, "preview not exist get from service path=" + gridList.get(i).previewPath + "position=" + i);
                    HttpService.getInstance().getPreviewGifImage(gridList.get(i).previewPath, i, gridList.get(i).isGif, new OnDialResultCallBack() {
                        @Override
                        public void onResult(final boolean result, int position, final Object o) {
                            Log.e(TAG, "result=" + result + "position=" + position + "o=" + o);
                            if (mContext == null) {
                                return;
                            }
                            Log.e(TAG, "callBackNumber=" + callBackNumber + "end=" + loadNumber);
                            // Counted before the result is checked, so failed fetches also advance
                            // the count and cannot stall the pull.
                            callBackNumber++;
                            if (result == true) {
                                // GIF results arrive as raw bytes and are written unchanged; other
                                // results are cast to a Bitmap.
                                if (gridList.get(position).isGif == true) {
                                    byte[] bytes = (byte[]) o;
                                    // The file is written on a new thread, away from the
                                    // callback's thread.
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {//保存gif
                                            if (!CheckUtil.isValidContextForGlide(mContext)) {
                                                return;
                                            }
                                            File file = null;
                                            try {
                                                file = saveFileName(gridList.get(position).storePath, gridList.get(position).group, position, gridList.get(position).isGif);
                                                // try-with-resources closes the stream even when the
                                                // write fails.
                                                try (FileOutputStream stream = new FileOutputStream(file)) {
                                                    stream.write(bytes);
                                                }
                                            } catch (Exception e) {
                                                // A failed save deletes the partly written file, so
                                                // the next cache check treats the preview as missing
                                                // and fetches it again.
                                                downloadMoreSucess = false;
                                                if (file != null) {
                                                    file.delete();
                                                }
                                            }
                                        }
                                    }).start();
                                } else {
                                    final Bitmap bitmap = (Bitmap) o;
                                    // A null bitmap counts as a failed item. It may finish the
                                    // pull here, and it returns before the shared check below.
                                    if (bitmap == null) {
                                        downloadMoreSucess = false;
                                        if (callBackNumber == loadNumber) {
                                            updateGridView();
                                        }
                                        return;
                                    } else {
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {//保存bitmap
                                                if (!CheckUtil.isValidContextForGlide(mContext)) {
                                                    return;
                                                }
                                                File file = null;
                                                try {
                                                    file = saveFileName(gridList.get(position).storePath, gridList.get(position).group, position, gridList.get(position).isGif);
                                                    try (FileOutputStream stream = new FileOutputStream(file)) {
                                                        // PNG is lossless, so the quality value 100 has no
                                                        // effect on the output.
                                                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                                                        stream.flush();
                                                    }
                                                } catch (Exception e) {
                                                    downloadMoreSucess = false;
                                                    if (file != null) {
                                                        file.delete();
                                                    }
                                                }
                                            }
                                        }).start();
                                    }
                                }
                            } else {
                                downloadMoreSucess = false;
                            }
                            // Shared completion check for fetched items, reached after a success
                            // or a failed fetch.
                            if (callBackNumber == loadNumber) {
                                updateGridView();
                            }
                        }
                    });
                } else {
                    Log.e(TAG, "callBackNumber=" + callBackNumber + "end=" + loadNumber);
                    // A cached preview needs no fetch but still counts as finished.
                    callBackNumber++;
                    if (callBackNumber == loadNumber) {
                        updateGridView();
                    }
                }
            }
        }
    }

    /**
     * Posts the outcome of a pull to the UI thread, since download callbacks can call it. Success
     * notifies the adapter and stops the spinner; failure shows a toast, stops the spinner and
     * rolls loadNumber back. The cast needs mContext to be the activity, and a null one throws a
     * NullPointerException that is only logged.
     */
    private void updateGridView() {
        try {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (downloadMoreSucess == true) {
                        refreshGridView();
                    } else {
                        showToast(getString(R.string.pull_to_refresh_load_failed));
                        mPullRefreshGridView.onRefreshComplete();
                        // Steps back to where the pull started so the next pull-up asks for that
                        // range again. For example, a failed pull from 15 to 27 leaves loadNumber at 15.
                        loadNumber = beforeLoadNumber;
                    }
                }
            });
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Redraws the grid from gridList after a successful pull and closes the pull footer.
     */
    private void refreshGridView() {
        gridAdapter.notifyDataSetChanged();
        mPullRefreshGridView.onRefreshComplete();
    }

    /*
       初始化下拉GridView
    */
    private void initGrid() {
        // Counts consecutive cached previews from index 0 and stops at the first missing one. It
        // then lists at least 15 items, or all of them when the group has fewer than 15. For
        // number 40 with 3 cached, loadNumber becomes 15; with 20 cached it stays 20; for number
        // 10 it becomes 10.
        gridList.clear();
        /**
         * 判断是否下载preview图片
         */
        for (int i = 0; i < number; i++) {
            String path = "preview/" + storePath + "/" + group + "/" + i + ".png";
            if (Utils.isGif(gifConfig, i)) {
                path = "preview/" + storePath + "/" + group + "/" + i + ".gif";
            }
            if (!new File(rootDirectory + "/" + path).exists()) {
                break;
            }
            // loadNumber rises only while every earlier preview exists, so a gap ends the count.
            loadNumber = i + 1;
        }
        Log.e("mmp", "loadNumber=" + loadNumber);
        if (loadNumber < 15 && number < 15) {
            loadNumber = number;
        } else if (loadNumber < 15) {
            loadNumber = 15;
        }
        /**
         * 初始化下拉GridView
         */
        if (gridList.size() == 0) {
            for (int i = 0; i < loadNumber; i++) {
                filePath = url + group + "/" + i + "/preview.png";
                dialPath = url + group + "/" + i + "/dial.bin";
                Log.e("mmp", "filePath=" + filePath);
                boolean isGif = Utils.isGif(gifConfig, i);
                gridList.add(new DialGridViewAdapter.Menu(filePath, dialPath, storePath, group, isGif));
            }
        }
        // The adapter receives the cache and dial folders. Pull-ups later refill the same gridList
        // object.
        gridAdapter = new DialGridViewAdapter(mContext, gridList, gvGroup, group, rootDirectory, dialStoreDirectory);
        gvGroup.setAdapter(gridAdapter);
        gvGroup.setClickable(false);
        // A tap shows the loading dialog before the adapter handles the item at that position.
        gridAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Log.e("nnd", "initNewest click position=" + position);
                if (mContext == null) {
                    return;
                }
                dialogLoading();
                gridAdapter.updateItem(position);
            }
        });

    }

    /**
     * Registers the watch's dial-load-finish callback, which cancels the pending 30-second timeout
     * and closes the loading dialog. onDestroy clears the callback again.
     */
    @Override
    protected void initListener() {
        //表盘传输完成
        Watch.getInstance().setDialLoadFinishListener(new HDFDialLoadFinishListener() {
            @Override
            public void onDialLoadFinish() {
                Log.e(TAG, "onDialLoadFinish");
                // Removing message 1 means the stale timeout cannot fire after the load has
                // finished.
                han.removeMessages(1);
                if (mContext == null || loadDialog == null) {
                    return;
                }
                loadDialog.dismiss();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 绑定ButterKnife
        ButterKnife.bind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Registered through registerEventBus in initVariables. It receives EventMessage posts on the
     * main thread but does nothing with them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage messageEvent) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the timeout, the watch callback and any open dialog, so none of them reach the
        // destroyed activity.
        han.removeMessages(1);
        Watch.getInstance().setDialLoadFinishListener(null);
        if (loadDialog != null) {
            loadDialog.dismiss();
        }
    }

    /**
     * While SyncRtkDial reports a sync or download, every key press, not only back, is consumed
     * with a toast. Returning true stops the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //表盘同步或下载中时，后退功能禁用
        if (SyncRtkDial.getInstance().isRun() || SyncRtkDial.getInstance().isDwonload()) {
            showToast(getString(R.string.hint_action_in_sync));
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The title-bar back image follows the same rule as the back key: it refuses to finish while a
     * sync or download runs.
     */
    @OnClick(R.id.tb_back)
    public void onViewClicked() {
        //表盘同步或下载中时，后退功能禁用
        if (SyncRtkDial.getInstance().isRun() || SyncRtkDial.getInstance().isDwonload()) {
            showToast(getString(R.string.hint_action_in_sync));
        } else {
            finish();
        }
    }

    /**
     * 加載彈框效果
     */
    private void dialogLoading() {
        // A "0" in the 29th character of appConfig turns the loading dialog off.
        if (appConfig.substring(28, 29).equals("0")) {
            return;
        }
        if (mContext == null) {
            return;
        }
        // The timeout is posted before the dialog is shown. After 30 seconds han dismisses the
        // dialog unless the load-finish callback came first.
        han.sendEmptyMessageDelayed(1, 30000);
        loadDialog = new LoadDialog(this);
        // Touch and back cannot dismiss the dialog; only the finish callback, the timeout or
        // onDestroy close it.
        loadDialog.setCanceledOnTouchOutside(false);
        loadDialog.setCancelable(false);
        loadDialog.show();
    }

    //创建预览图的保存文件
    private File saveFileName(final String version, final int group, final int i, final boolean isGif) {
        // Builds the cache file for a preview. version is the store path, so the file is
        // Pictures/preview/<storePath>/<group>/<i>.png or .gif under the external files area, the
        // same place downLoadeImage checks.
        String dir = Environment.DIRECTORY_PICTURES + "/preview/" + version + "/" + group + "/";
        File filename = null;
        // getExternalFilesDir creates the folder when it is missing, and returns null when
        // external storage is unavailable.
        File files = mContext.getExternalFilesDir(dir);
        try {
            if (isGif == true) {
                filename = new File(files + "/" + i + ".gif");
            } else {
                filename = new File(files + "/" + i + ".png");
            }

            // createNewFile leaves an existing file in place. Errors are only logged and the File
            // is still returned.
            filename.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("download", "error");
        }
        Log.i("download", "ji=" + filename);
        return filename;
    }
}
