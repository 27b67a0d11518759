/*
 * Shows a grid of watch dial previews, each with a progress button that downloads a dial file and
 * pushes it to the device through the SyncRtkDial singleton. Previews are read from files under
 * previewDirectory, or fetched through HttpService and then written to storage via saveFileName.
 * Every row is tagged with its position, and later callbacks find their row again with
 * gridview.findViewWithTag, so progress from SyncRtkDial reaches the row tagged clickIndex. The
 * pushed dial is remembered in SPUtil under an index key and a group key, and getView derives each
 * row's state from those keys together with SyncRtkDial's click index, isRun and isDwonload flags.
 * The click handler calls initPushListener before it starts a download, so sync results have a
 * listener.
 */
package com.lanlador.twear.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanlador.applib.utils.CheckUtil;
import com.lanlador.applib.utils.SPUtil;
import com.lanlador.applib.utils.ToastUtil;
import com.lanlador.twear.IbandApplication;
import com.lanlador.twear.R;
import com.lanlador.twear.SyncRtkDial;
import com.lanlador.twear.common.OnDialResultCallBack;
import com.lanlador.twear.common.OnItemClickListener;
import com.lanlador.twear.common.OnResultCallBack;
import com.lanlador.twear.service.HttpService;
import com.lanlador.twear.ui.ProgressView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class DialGridViewAdapter extends BaseAdapter {
    /**
     * Cast to Activity for runOnUiThread in every callback, so it must be an Activity.
     */
    Context context;
    private List<Menu> menuList;
    /**
     * Searched by tag (row position) to reach a row after its getView call has returned.
     */
    GridView gridview;
    /**
     * Compared with the stored data_push_dial_group so only the grid whose group matches marks the
     * pushed dial, and stored as that group when a push succeeds.
     */
    int group;
    private String previewDirectory;
    private String dialDirectory;
    /**
     * Position whose dial is being synced; set once the download succeeds and used by the sync
     * listener to find its row.
     */
    private int clickIndex;
    /**
     * Stored pushed index read just before a new push starts; handed to mOnItemClickListener when
     * that push succeeds.
     */
    private int beforeClickIndex;
    private int i = 0;
    private OnItemClickListener mOnItemClickListener;

    File file;


    public void setOnItemClickListener(OnItemClickListener OnItemClickListener){
        this.mOnItemClickListener = OnItemClickListener;
    }
    /**
     * Puts the row tagged index back to the idle look: progress 0, the sync hint, green text and
     * the dial_progress drawable; does nothing for -1 or when no row with that tag is attached.
     */
    public void updateItem(int index){

        View view = gridview.findViewWithTag(index);
        Log.e("mmp","position="+index+"view="+view);
        if(view==null||index==-1){
            return;
        }
        ProgressView pvProgress = view.findViewById(R.id.pv_progress);
        pvProgress.setProgress(0);
        pvProgress.setText(context.getString(R.string.hint_sync_dial));
        pvProgress.setTextColor(Color.parseColor("#FF00993E"));
        // API 33 and above uses Context.getDrawable; older levels go through
        // Resources.getDrawable.
        if(Build.VERSION.SDK_INT >= 33){
            pvProgress.setProgressDrawable(context.getDrawable(R.drawable.dial_progress));
        }
        else {
            pvProgress.setProgressDrawable(context.getResources().getDrawable(R.drawable.dial_progress));
        }


    }

    /**
     * Replaces the single listener on SyncRtkDial each time it is called, so only the latest
     * registration receives results and progress.
     */
    public void initPushListener() {
        SyncRtkDial.getInstance().setSyncAlertListener(new SyncRtkDial.OnSyncAlertListener() {
            @Override
            public void onResult(final boolean isSuccess) {
                Log.e("mmp","onresult isSuccess="+isSuccess+"clickIndex="+clickIndex);
                // The row is looked up before anything else; if it is not attached, the
                // preferences are still updated and the next getView renders the finished state
                // from them.
                View view = gridview.findViewWithTag(clickIndex);
                if (isSuccess) {
                    if(mOnItemClickListener!=null){
                        Log.e("mmp","beforeClickIndex="+beforeClickIndex);
                        mOnItemClickListener.onItemClick(beforeClickIndex);
                    }
                    // Marks this position in this group as the pushed dial; getView and the click
                    // guard both read these two keys.
                    SPUtil.put(IbandApplication.getIntance().getApplicationContext(), "data_push_dial_index", clickIndex);
                    SPUtil.put(IbandApplication.getIntance().getApplicationContext(), "data_push_dial_group", group);
                }

                // Cleared on success and failure alike so getView stops showing any row as in
                // progress.
                SyncRtkDial.getInstance().setClickIndex(-1);
                if (null == view) return;
                ProgressView pvProgress = view.findViewById(R.id.pv_progress);
                try {
                    ((Activity) context).runOnUiThread(new Runnable() {
                                                           @Override
                                                           public void run() {
                                                               // Success shows the finished look (100, finish text,
                                                               // dark text, dial_background); failure restores the
                                                               // idle look.
                                                               if (isSuccess) {
                                                                   pvProgress.setProgress(100);
                                                                   pvProgress.setText(context.getString(R.string.hint_sync_dial_finsh));
                                                                   pvProgress.setTextColor(Color.parseColor("#FF010101"));
                                                                   pvProgress.setProgressDrawable(context.getResources().getDrawable(R.drawable.dial_background));
                                                               } else {
                                                                   pvProgress.setProgress(0);
                                                                   pvProgress.setText(context.getString(R.string.hint_sync_dial));
                                                                   pvProgress.setTextColor(Color.parseColor("#FF00993E"));
                                                                   if(Build.VERSION.SDK_INT >= 33){
                                                                       pvProgress.setProgressDrawable(context.getDrawable(R.drawable.dial_progress));
                                                                    }
                                                                   else {
                                                                       pvProgress.setProgressDrawable(context.getResources().getDrawable(R.drawable.dial_progress));
                                                                    }

                                                               }
                                                           }
                                                       }
                    );
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onProgress(final int progress) {
                // Drops progress reports that arrive while SyncRtkDial does not report running.
                if (!SyncRtkDial.getInstance().isRun()) return;
                View view = gridview.findViewWithTag(clickIndex);
                if (null == view) return;
                ProgressView pvProgress = view.findViewById(R.id.pv_progress);
                try {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pvProgress.setProgress(progress);
                        }
                    });
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Only stores its arguments; the sync listener is registered later by a click.
     */
    public DialGridViewAdapter(Context context, List<Menu> menuList, GridView gridview, int group, String previewDirectory, String dialDirectory) {
        this.context = context;
        this.menuList = menuList;
        this.gridview = gridview;
        this.group = group;
        this.previewDirectory = previewDirectory;
        this.dialDirectory = dialDirectory;
    }

    @Override
    public int getCount() {
        return menuList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Log.e("DialGridViewAdapter", "position=" + position + "view=" + convertView);
        View view = LayoutInflater.from(context).inflate(R.layout.dial_grid_view_item, null);
        view.setTag(position);
        ImageView ivPreview = view.findViewById(R.id.iv_preview);
        ProgressView pvProgress = view.findViewById(R.id.pv_progress);
        pvProgress.setProgress(0);
        pvProgress.setText(context.getString(R.string.hint_sync_dial));
        // Local preview path is preview/storePath/group/position with .png or .gif; e.g. storePath
        // "a", group 2, position 5, GIF gives previewDirectory + "/preview/a/2/5.gif".
        String filename = "preview/" + menuList.get(position).storePath + "/" + this.menuList.get(position).group + "/" + position + ".png";
        if (this.menuList.get(position).isGif) {
            filename = "preview/" + menuList.get(position).storePath + "/" + this.menuList.get(position).group + "/" + position + ".gif";
        }
        Log.i("mmp", "path=" + previewDirectory + "/" + filename);
        File file = new File(previewDirectory + "/" + filename);

        if (file.exists()) {
            Log.i("mmp", "preview exist");
            Bitmap bitmap = null;
            // The file is decoded even for GIFs; the preview is shown only if decoding yields a
            // bitmap, and for a GIF that bitmap is discarded and Glide loads the file instead.
            try (InputStream in = context.getContentResolver().openInputStream(Uri.fromFile(file))) {
                bitmap = BitmapFactory.decodeStream(in);
                if (bitmap != null) {
                    if (this.menuList.get(position).isGif) {
                        Glide.with(context).load(file).into(ivPreview);
                    } else {
                        // Flags the bitmap as having alpha so transparent parts of the preview
                        // stay transparent.
                        bitmap.setHasAlpha(true);
                        ivPreview.setImageBitmap(bitmap);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            Log.i("mmp", "preview not exist get from service path=" + this.menuList.get(position).previewPath+"position="+position);

            // The callback hands back the same position; o is a byte array for GIF entries and a
            // Bitmap otherwise.
            HttpService.getInstance().getPreviewGifImage(this.menuList.get(position).previewPath, position, this.menuList.get(position).isGif, new OnDialResultCallBack() {
                @Override
                public void onResult(final boolean result, int position, final Object o) {
                    Log.e("mmp", "result=" + result+"position="+position+"o="+o);
                    if (null == context) return;
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (result) {
                                View view = gridview.findViewWithTag(position);
                                Log.e("mmp","view="+view);
                                // Row no longer attached: the image is neither shown nor saved to
                                // disk, so the next getView fetches it again.
                                if (view == null) {

                                    return;
                                }
                                ImageView iv = view.findViewById(R.id.iv_preview);
                                if (menuList.get(position).isGif) {
                                    final byte[] bytes = (byte[]) o;
                                    // Glide is called only while CheckUtil accepts the context.
                                    if (CheckUtil.isValidContextForGlide(context))
                                        Glide.with(context).asGif().load(bytes).into(iv);
                                    // The disk write runs on a new thread so the UI thread is not
                                    // blocked; write errors are swallowed and the preview is
                                    // simply downloaded again next time.
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (CheckUtil.isValidContextForGlide(context)) {
                                                try {
                                                    FileOutputStream fos = new FileOutputStream(saveFileName(menuList.get(position).storePath, menuList.get(position).group, position, menuList.get(position).isGif));
                                                    fos.write(bytes);
                                                    fos.close();
                                                } catch (Exception e) {
                                                }
                                            }
                                        }
                                    }).start();
                                } else {
                                    final Bitmap bitmap = (Bitmap) o;
                                    // A null bitmap leaves the row without a preview and writes
                                    // nothing.
                                    if (bitmap == null) return;
                                    bitmap.setHasAlpha(true);
                                    iv.setImageBitmap(bitmap);
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (CheckUtil.isValidContextForGlide(context)) {
                                                try {
                                                    FileOutputStream fos = new FileOutputStream(saveFileName(menuList.get(position).storePath, menuList.get(position).group, position, menuList.get(position).isGif));
                                                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                                                    fos.flush();
                                                    fos.close();
                                                } catch (Exception e) {
                                                }
                                            }
                                        }
                                    }).start();
                                }
                            }
                        }
                    });
                }
            });
        }


        Log.i("download", "getView (int) SPUtil.get(context, AppGlobal.DATA_PUSH_DIAL_INDEX, -1)=" + (int) SPUtil.get(context, "data_push_dial_index", -1) + "group=" + (int) SPUtil.get(context, "data_push_dial_group", -1));
        // Idle colours and drawable are applied first and then overridden by the state checks
        // below.
        pvProgress.setTextColor(Color.parseColor("#FF00993E"));
        if(Build.VERSION.SDK_INT >= 33){
            pvProgress.setProgressDrawable(context.getDrawable(R.drawable.dial_progress));
        }
        else {
            pvProgress.setProgressDrawable(context.getResources().getDrawable(R.drawable.dial_progress));
        }

        // State priority: the stored pushed dial (index and group both match) wins, then a sync in
        // progress for this position, then a download for this position, else idle.
        if ((int) SPUtil.get(context, "data_push_dial_index", -1) == position
                && (int) SPUtil.get(context, "data_push_dial_group", -1) == group) {
            pvProgress.setProgress(100);
            pvProgress.setText(context.getString(R.string.hint_sync_dial_finsh));
            pvProgress.setTextColor(Color.parseColor("#FF010101"));
            pvProgress.setProgressDrawable(context.getResources().getDrawable(R.drawable.dial_background));
        } else {
            if (SyncRtkDial.getInstance().getClickIndex() == position && SyncRtkDial.getInstance().isRun()) {
                // A sync that has not reported progress yet still shows 5 so the bar is not empty.
                if (SyncRtkDial.getInstance().getProgress() == 0)
                    pvProgress.setProgress(5);
                else pvProgress.setProgress(SyncRtkDial.getInstance().getProgress());
                pvProgress.setText(context.getString(R.string.hint_dial_in_sync));
                pvProgress.setTextColor(Color.parseColor("#FF010101"));

            } else if (SyncRtkDial.getInstance().getClickIndex() == position && SyncRtkDial.getInstance().isDwonload()) {
                pvProgress.setText(context.getString(R.string.hint_downloading));
                pvProgress.setTextColor(Color.parseColor("#FF010101"));
            } else {
                pvProgress.setProgress(0);
                pvProgress.setText(context.getString(R.string.hint_sync_dial));
            }
        }

        pvProgress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("download", "click");
                // A push starts only when no download or sync is running and this row is not the
                // stored dial; e.g. stored index 3 group 1 still allows position 3 in a group 2
                // grid because the group differs.
                if (!SyncRtkDial.getInstance().isRun() && !SyncRtkDial.getInstance().isDwonload() && ((int) SPUtil.get(context, "data_push_dial_index", -1) != position
                        || (int) SPUtil.get(context, "data_push_dial_group", -1) != group)) {

                    // Requires the stored connection state to equal 1; any other value, including
                    // the default 0, shows the disconnected toast.
                    if ((int) SPUtil.get(context, "data_device_connect_state", 0) != 1) {
                        ToastUtil.showToast(context, context.getString(R.string.hint_device_disconnected));
                        return;
                    }
                    // Read before the push changes anything, so it still holds the previously
                    // pushed dial.
                    beforeClickIndex = (int) SPUtil.get(context,"data_push_dial_index",-1);
                    initPushListener();
                    pvProgress.setText(context.getString(R.string.hint_downloading));
                    // Flag and click index are set before the request so a row rebuilt meanwhile
                    // renders as downloading.
                    SyncRtkDial.getInstance().setDwonload(true);
                    pvProgress.setTextColor(Color.parseColor("#FF010101"));
                    // Every push downloads to the same dial.bin, overwriting the previous file.
                    String savePath = dialDirectory + "/dial.bin";

                    SyncRtkDial.getInstance().setClickIndex(position);
                    HttpService.getInstance().downloadDialFile(menuList.get(position).dialPath, savePath, new OnResultCallBack() {
                        @Override
                        public void onResult(boolean result, Object o) {
                            Log.i("download", "result=" + result);
                            if (context == null) return;
                            if (result) {

                                ((Activity) context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        SyncRtkDial.getInstance().setDwonload(false);
                                        // Download flag is cleared before sync starts, and
                                        // clickIndex is set so the listener registered above
                                        // targets this row.
                                        SyncRtkDial.getInstance().sync(dialDirectory + "/");
                                        clickIndex = position;

                                        pvProgress.setProgress(0);
                                        pvProgress.setText(context.getString(R.string.hint_dial_in_sync));
                                    }
                                });
                            } else {
                                ((Activity) context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        SyncRtkDial.getInstance().setDwonload(false);
                                        // Failure clears the click index so no row keeps the
                                        // downloading state, and restores the idle look.
                                        SyncRtkDial.getInstance().setClickIndex(-1);
                                        pvProgress.setProgress(0);
                                        pvProgress.setTextColor(Color.parseColor("#FF00993E"));
                                        pvProgress.setText(context.getString(R.string.hint_sync_dial));
                                    }
                                });

                            }
                        }
                    });
                } else {
                    Log.i("download", "in sync");
                }
            }
        });

        return view;
    }

    /**
     * Builds the file under the app's external files Pictures/preview/name/group/ folder, named
     * seconds.gif or seconds.png, e.g. ("a", 2, 5, false) gives .../preview/a/2/5.png, and creates
     * it empty; if creation throws, the error is logged and the path is still returned.
     */
    private File saveFileName(String name, int group, int seconds, boolean isGif) {
        String dir = Environment.DIRECTORY_PICTURES + "/preview/" + name + "/" + group + "/";
        File file = context.getExternalFilesDir(dir);

        File fileName = null;
        try {
            if (isGif) {
                fileName = new File(file + "/" + seconds + ".gif");
                fileName.createNewFile();
            } else {
                fileName = new File(file + "/" + seconds + ".png");
                fileName.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("download", "error");
        }
        Log.i("download", "ji=" + fileName);
        return fileName;
    }

    public class ViewCustomHolder {
        public ImageView ivPreview;
        public ProgressView pvProgress;
        public TextView tvName;

    }

    /**
     * One dial entry: where to fetch its preview and dial file, the storePath and group used in
     * local preview paths, and whether the preview is a GIF.
     */
    public static class Menu {
        public String previewPath;
        public String dialPath;
        public String storePath;
        public int group;
        public boolean isGif;

        public Menu() {
        }

        public Menu(String previewPath, String dialPath, String storePath, int group, boolean isGif) {
            if (isGif) {
                // replaceAll swaps every "png" in the path, not just the extension; e.g.
                // "png/1.png" becomes "gif/1.gif".
                this.previewPath = previewPath.replaceAll("png", "gif");
            } else this.previewPath = previewPath;
            this.dialPath = dialPath;
            this.storePath = storePath;
            this.group = group;
            this.isGif = isGif;
        }
    }


}
