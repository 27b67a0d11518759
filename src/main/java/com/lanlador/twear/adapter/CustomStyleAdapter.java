/*
 * Builds the rows of a list for choosing the time-image style on a rectangular custom dial
 * background, shown in a RoundCornerImageView. Each row is inflated and filled from the Menu at
 * the same index. A tap passes that entry's colorId to the registered OnItemClickListener. The
 * background is the named custom file, otherwise the per-deviceType preview, otherwise the bundled
 * default.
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
 * The caller's list is stored directly, so menuCheck updates made through it appear when rows are
 * rebuilt.
 */
public class CustomStyleAdapter extends BaseAdapter {
    Context context;
    private List<Menu> menuList;
    /**
     * May be null, in which case taps do nothing.
     */
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public CustomStyleAdapter(Context context, List<Menu> list) {
        this.context = context;
        this.menuList = list;
    }

    public int getCount() {
        // Row count equals list size; an empty list shows nothing.
        return this.menuList.size();
    }

    public Object getItem(int position) {
        // Returns null for every position.
        return null;
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewCustomHolder viewCustomHolder = new ViewCustomHolder();
        // A new row is inflated on each call and the view offered for reuse is dropped.
        view = LayoutInflater.from(this.context).inflate(R.layout.dial_custom_style_item, (ViewGroup) null);
        viewCustomHolder.rlSelect = (RelativeLayout) view.findViewById(R.id.rl_select);
        viewCustomHolder.ivFrame = (ImageView) view.findViewById(R.id.iv_frame);
        viewCustomHolder.ivPicture = (RoundCornerImageView) view.findViewById(R.id.iv_picture);
        viewCustomHolder.ivTime = (ImageView) view.findViewById(R.id.iv_time);
        view.setTag(viewCustomHolder);
        viewCustomHolder.rlSelect.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (CustomStyleAdapter.this.mOnItemClickListener != null) {
                    // The colorId is read from the list when the tap happens, not when the row was
                    // built.
                    CustomStyleAdapter.this.mOnItemClickListener.onItemClick(CustomStyleAdapter.this.menuList.get(position).colorId);
                }
            }
        });
        // Only the exact empty string selects the preview branch; a null name goes through the
        // custom-file path.
        if (!"".equals(this.menuList.get(position).backgroundPictureName)) {
            // saveFileName creates an empty file when the named one is missing, and BitmapFactory
            // returns null for content it cannot decode. A failure to open is only logged, and the
            // picture keeps the layout's image.
            try (InputStream inputStream = this.context.getContentResolver().openInputStream(Uri.fromFile(saveFileName(this.menuList.get(position).backgroundPictureName, this.menuList.get(position).storePath)))) {
                viewCustomHolder.ivPicture.setImageBitmap(BitmapFactory.decodeStream(inputStream));
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // Example: deviceType "X" gives custom/X/preview.png in the app's external Pictures
            // directory.
            final String previewPath = "custom/" + this.menuList.get(position).deviceType + "/preview.png";
            File file = new File(this.context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/" + previewPath);
            if (file.exists()) {
                try (InputStream inputStream = this.context.getContentResolver().openInputStream(Uri.fromFile(file))) {
                    Bitmap decodeStream = BitmapFactory.decodeStream(inputStream);
                    // A preview that cannot be decoded is replaced by the bundled default.
                    if (decodeStream == null) {
                        viewCustomHolder.ivPicture.setImageResource(R.mipmap.custom_default_background);
                    } else {
                        viewCustomHolder.ivPicture.setImageBitmap(decodeStream);
                    }
                } catch (IOException e) {
                    // An I/O failure is only logged, and no default image is set.
                    e.printStackTrace();
                }
            } else {
                viewCustomHolder.ivPicture.setImageResource(R.mipmap.custom_default_background);
            }
        }
        // The frame is shown on each entry whose menuCheck is true.
        if (this.menuList.get(position).menuCheck) {
            viewCustomHolder.ivFrame.setVisibility(View.VISIBLE);
        } else {
            viewCustomHolder.ivFrame.setVisibility(View.GONE);
        }
        // The colorId picks the style image through Utils.getStyleImage.
        viewCustomHolder.ivTime.setImageResource(Utils.getStyleImage(this.menuList.get(position).colorId));
        return view;
    }

    // Resolves the custom background file, creating it empty if it does not exist yet
    private File saveFileName(String fileName, String storePath) {
        File file = null;
        // Custom backgrounds are kept in the app's external directory for the AppGlobal type,
        // below storePath.
        File externalFilesDir = this.context.getExternalFilesDir(AppGlobal.PICTURE_FOR_DIAL_BACKGROUND_CUSTOM);
        try {
            // Example: storePath "s" and fileName "f.png" give <dir>/s/f.png. createNewFile does
            // not change an existing file and throws IOException when the s directory is missing.
            // The catch then returns this same path.
            file = new File(externalFilesDir + "/" + storePath + "/" + fileName);
            file.createNewFile();
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            return file;
        }
    }

    /**
     * Row data: file name and storePath for the custom image, deviceType for the preview fallback,
     * colorId for the style image and the click result, and menuCheck for the frame.
     */
    public static class Menu {
        public String backgroundPictureName;
        public int colorId;
        public String deviceType;
        public boolean menuCheck;
        public String storePath;

        public void setMenuCheck(boolean menuCheck) {
            this.menuCheck = menuCheck;
        }

        public Menu() {
        }

        public Menu(int colorId, String storePath, String backgroundPictureName, boolean menuCheck, String deviceType) {
            this.colorId = colorId;
            this.backgroundPictureName = backgroundPictureName;
            this.menuCheck = menuCheck;
            this.storePath = storePath;
            this.deviceType = deviceType;
        }
    }

    /**
     * Keeps the row's child views, attached to the row through setTag.
     */
    public class ViewCustomHolder {
        public ImageView ivFrame;
        public RoundCornerImageView ivPicture;
        public ImageView ivTime;
        public RelativeLayout rlSelect;

        public ViewCustomHolder() {
        }
    }
}
