/*
 * Builds the rows of a list for choosing where the time image sits on a rectangular custom dial
 * background. Each row is inflated from a fixed layout and filled from the Menu entry at the same
 * index. The row's select area reports that index to the registered OnItemClickListener. The
 * background comes from a named custom file under storePath when a name is set, otherwise from a
 * per-deviceType preview image, with a bundled default as the last fallback. Rows 0, 1 and 2 show
 * the time image at top, center or bottom.
 */
package com.lanlador.twear.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lanlador.twear.R;
import com.lanlador.twear.common.AppGlobal;
import com.lanlador.twear.common.OnItemClickListener;
import com.lanlador.twear.common.Utils;
import com.lanlador.twear.ui.RoundCornerImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * The Menu list is kept by reference, not copied, so changes made through setMenuCheck are read
 * the next time getView builds that row.
 */
public class CustomPositionAdapter extends BaseAdapter {
    Context context;
    private List<Menu> menuList;
    /**
     * Optional; while it is null, taps on a row do nothing.
     */
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public CustomPositionAdapter(Context context, List<Menu> list) {
        this.context = context;
        this.menuList = list;
    }

    public int getCount() {
        // The row count follows the list size directly, so an empty list shows no rows.
        return this.menuList.size();
    }

    public Object getItem(int position) {
        // Returns null for every position, so a Menu cannot be fetched through this method.
        return null;
    }

    public long getItemId(int position) {
        // The id is simply the row index.
        return (long) position;
    }

    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewCustomHolder viewCustomHolder = new ViewCustomHolder();
        // A fresh row layout is inflated on every call and the view offered for reuse is replaced,
        // so no state from an earlier row carries over.
        view = LayoutInflater.from(this.context).inflate(R.layout.dial_custom_position_item, (ViewGroup) null);
        viewCustomHolder.rlSelect = (RelativeLayout) view.findViewById(R.id.rl_select);
        viewCustomHolder.ivFrame = (ImageView) view.findViewById(R.id.iv_frame);
        viewCustomHolder.ivPicture = (RoundCornerImageView) view.findViewById(R.id.iv_picture);
        viewCustomHolder.ivTime = (ImageView) view.findViewById(R.id.iv_time);
        viewCustomHolder.ivTimeCenter = (ImageView) view.findViewById(R.id.iv_time_center);
        viewCustomHolder.ivTimeBottom = (ImageView) view.findViewById(R.id.iv_time_bottom);
        view.setTag(viewCustomHolder);
        // The click reports the row index captured when this row was built, not the entry's
        // colorId.
        viewCustomHolder.rlSelect.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (CustomPositionAdapter.this.mOnItemClickListener != null) {
                    CustomPositionAdapter.this.mOnItemClickListener.onItemClick(position);
                }
            }
        });
        // Any name other than the empty string, null included, takes the custom-file branch.
        if (!"".equals(this.menuList.get(position).backgroundPictureName)) {
            // saveFileName creates an empty file when the named one is missing, so the open
            // normally succeeds. BitmapFactory returns null for a file it cannot decode. An
            // IOException on open is only logged, and the picture keeps whatever the layout gave
            // it.
            try (InputStream inputStream = this.context.getContentResolver().openInputStream(Uri.fromFile(saveFileName(this.menuList.get(position).backgroundPictureName, this.menuList.get(position).storePath)))) {
                viewCustomHolder.ivPicture.setImageBitmap(BitmapFactory.decodeStream(inputStream));
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // Example: deviceType "X" gives custom/X/preview.png under the app's external Pictures
            // directory.
            final String previewPath = "custom/" + this.menuList.get(position).deviceType + "/preview.png";
            File file = new File(this.context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/" + previewPath);
            if (file.exists()) {
                try (InputStream inputStream = this.context.getContentResolver().openInputStream(Uri.fromFile(file))) {
                    Bitmap decodeStream = BitmapFactory.decodeStream(inputStream);
                    // A null bitmap means the preview is not a decodable image, so the bundled
                    // default is shown instead.
                    if (decodeStream == null) {
                        viewCustomHolder.ivPicture.setImageResource(R.mipmap.custom_default_background);
                    } else {
                        viewCustomHolder.ivPicture.setImageBitmap(decodeStream);
                    }
                } catch (IOException e) {
                    // An I/O failure here is only logged; unlike the missing-file case, no default
                    // image is set.
                    e.printStackTrace();
                }
            } else {
                viewCustomHolder.ivPicture.setImageResource(R.mipmap.custom_default_background);
            }
        }
        // The frame follows menuCheck per entry, so several rows show it if several entries are
        // checked.
        if (this.menuList.get(position).menuCheck) {
            viewCustomHolder.ivFrame.setVisibility(View.VISIBLE);
        } else {
            viewCustomHolder.ivFrame.setVisibility(View.GONE);
        }
        // All three time images get the same colorId-based resource, and the position check below
        // decides which one stays visible.
        viewCustomHolder.ivTime.setImageResource(Utils.getStyleImage(this.menuList.get(position).colorId));
        viewCustomHolder.ivTimeCenter.setImageResource(Utils.getStyleImage(this.menuList.get(position).colorId));
        viewCustomHolder.ivTimeBottom.setImageResource(Utils.getStyleImage(this.menuList.get(position).colorId));
        // Positions past 2 keep the layout's own visibility for the three time images.
        if (position == 0) {
            viewCustomHolder.ivTime.setVisibility(View.VISIBLE);
            viewCustomHolder.ivTimeCenter.setVisibility(View.GONE);
            viewCustomHolder.ivTimeBottom.setVisibility(View.GONE);
        } else if (position == 1) {
            viewCustomHolder.ivTime.setVisibility(View.GONE);
            viewCustomHolder.ivTimeCenter.setVisibility(View.VISIBLE);
            viewCustomHolder.ivTimeBottom.setVisibility(View.GONE);
        } else if (position == 2) {
            viewCustomHolder.ivTime.setVisibility(View.GONE);
            viewCustomHolder.ivTimeCenter.setVisibility(View.GONE);
            viewCustomHolder.ivTimeBottom.setVisibility(View.VISIBLE);
        }
        return view;
    }

    // Resolves the custom background file, creating it empty if it does not exist yet
    private File saveFileName(String fileName, String storePath) {
        // The File is built before createNewFile runs, so the catch still returns the full path
        // when creation fails.
        File file = null;
        File externalFilesDir = this.context.getExternalFilesDir(AppGlobal.PICTURE_FOR_DIAL_BACKGROUND_CUSTOM);
        try {
            // Example: storePath "s" and fileName "f.png" give <dir>/s/f.png. createNewFile leaves
            // an existing file untouched and throws IOException when the s directory does not
            // exist.
            file = new File(externalFilesDir + "/" + storePath + "/" + fileName);
            file.createNewFile();
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            return file;
        }
    }

    /**
     * Row data: background file name and storePath for the custom image, deviceType for the
     * preview fallback, colorId for the time image and menuCheck for the selection frame.
     */
    public static class Menu {
        public String backgroundPictureName;
        public int colorId;
        public String deviceType;
        public boolean menuCheck;
        public String storePath;
        public int timePosition;

        /**
         * Only menuCheck has a setter; the adapter picks up the new value when it next builds the
         * row.
         */
        public void setMenuCheck(boolean menuCheck) {
            this.menuCheck = menuCheck;
        }

        public Menu() {
        }

        public Menu(int colorId, int timePosition, String storePath, String backgroundPictureName, boolean menuCheck, String deviceType) {
            this.colorId = colorId;
            this.timePosition = timePosition;
            this.backgroundPictureName = backgroundPictureName;
            this.menuCheck = menuCheck;
            this.storePath = storePath;
            this.deviceType = deviceType;
        }
    }

    /**
     * Holds the child views looked up in getView; it is attached to the row with setTag.
     */
    public class ViewCustomHolder {
        public ImageView ivFrame;
        public RoundCornerImageView ivPicture;
        public ImageView ivTime;
        public ImageView ivTimeBottom;
        public ImageView ivTimeCenter;
        public RelativeLayout rlSelect;

        public ViewCustomHolder() {
        }
    }
}
