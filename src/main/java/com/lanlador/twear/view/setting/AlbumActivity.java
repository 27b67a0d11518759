/*
 * Full-screen pager that shows the picture files found in AppGlobal.PICTURE_STORE_DIRECTORY, one
 * page per file. Each page decodes its file, rotates it by the angle Utils.readPictureDegree
 * returns, scales it down to fit 2592x4608, and recycles its bitmap when the page is destroyed. A
 * flag in shared preferences tracks whether the album is in the foreground. An EventBus event
 * closes the screen.
 */
package com.lanlador.twear.view.setting;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.lanlador.applib.utils.SPUtil;
import com.lanlador.twear.R;
import com.lanlador.twear.common.AppGlobal;
import com.lanlador.twear.common.EventMessage;
import com.lanlador.twear.common.Utils;
import com.lanlador.twear.view.base.BaseActionActivity;
import com.tencent.mm.opensdk.utils.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AlbumActivity extends BaseActionActivity {

    @BindView(R.id.vp_view)
    ViewPager vpView;

    private ArrayList<File> images;
    private int i =0;
    /**
     * WRAP_CONTENT params shared by every page view created in instantiateItem.
     */
    LinearLayout.LayoutParams params =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //first call setFlags(), then call setContentView()
        //隐藏状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //适配刘海屏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {  // 大于等于28
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // key_album_is_open is 1 while the album is in the foreground and is set back to 0 in
        // onPause.
        SPUtil.put(this, "key_album_is_open",1);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_album);
        ButterKnife.bind(this);
    }

    @Override
    protected void initVariables() {
        // Registers with EventBus so that onEventMainThread can close the screen.
        registerEventBus();

        // images is read once here and never reloaded, so the pager shows the files present when
        // the activity set up its variables.
        images = Utils.getPath(AppGlobal.PICTURE_STORE_DIRECTORY);
        ViewPagerAdapter adapter = new ViewPagerAdapter();
        vpView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {

    }

    private List<View>getViewList(){
        List<View> imageViewList = new ArrayList<>();
        LinearLayout.LayoutParams layoutParams =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);//LayoutParams.MATCH_PARENT为占据父布局大小
        for (int i = 0; i < images.size(); i++) {
            ImageView imageView =new ImageView(this);
            imageView.setLayoutParams(layoutParams);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);//图片的缩放方式

            Glide.with(mContext)
                    .load(images.get(i))
                    .into(imageView);

            imageViewList.add(imageView);
        }
        return imageViewList;
    }

    @Override
    protected void onPause() {
        super.onPause();
        SPUtil.put(this, "key_album_is_open",0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    private class ViewPagerAdapter extends PagerAdapter {

        public ViewPagerAdapter() {
        }
        @Override
        public int getCount() {
            int dataSize = 0;
            // A null file list yields zero pages instead of failing.
            if(images!=null){
                Log.e("AlbumActivity","getCount()="+images.size());
                dataSize = images.size();
            }
            return dataSize;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view is removed first. Recycling then frees its bitmap, and any failure, such as
            // a drawable that is not a BitmapDrawable, is ignored so the removal still stands.
            container.removeView((View) object);
            try{
                ImageView iv  = (ImageView)object;
                BitmapDrawable bd = (BitmapDrawable) iv.getDrawable();
                Bitmap bm = bd.getBitmap();
                iv.setImageBitmap(null);
                bm.recycle();//回收图片
            }catch (Exception e){
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == (View) object;
        }

        @Override
        public View instantiateItem(final ViewGroup container, final int position) {
            Log.e("AlbumActivity","position="+position);

            Matrix m = new Matrix();
            //读取图片自带角度
            int degree = Utils.readPictureDegree(images.get(position).getAbsolutePath());
            m.postRotate(degree);
            // A file that fails to decode is replaced by the load_error image, so the rotate and
            // scale steps get a bitmap to work on.
            Bitmap bitmap = Utils.getBMP(images.get(position));bitmap = bitmap==null? BitmapFactory.decodeResource(getResources(),R.mipmap.load_error):bitmap;
            // bm is the bitmap turned by the read angle; at 90 degrees a 4000x3000 photo becomes
            // 3000x4000.
            Bitmap bm = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
             //计算缩放比例
            float sx = (float) 2592 / bm.getWidth();
            // For that 3000x4000 bm, sx = 2592/3000 = 0.864 and sy = 4608/4000 = 1.152. sx is
            // smaller, so both axes scale by 0.864 and the result is 2592x3456.
            float sy = (float) 4608 / bm.getHeight();
            // The smaller factor fits the image inside 2592x4608, and is capped at 1 so smaller
            // images keep their own size. setScale replaces the
            // rotation in m, which bm already contains.
            if(sx<sy){
                m.setScale(Math.min(sx,1f),Math.min(sx,1f)); //长图按照宽度缩放
            }else{
                m.setScale(Math.min(sy,1f),Math.min(sy,1f));//宽图按照高度缩放
            }
            Log.e(TAG,"bm.getWidth()="+bm.getWidth()+"bm.getHeight()="+bm.getHeight()+"sx="+sx+"sy="+sy);
            ImageView iv = new ImageView(container.getContext());
            iv.setLayoutParams(params);
            // FIT_START with adjustViewBounds keeps the aspect ratio and pins the image to the
            // top-left of the page.
            iv.setScaleType(ImageView.ScaleType.FIT_START );
            iv.setAdjustViewBounds(true);

            Bitmap shown = Bitmap.createBitmap(bm, 0,0, bm.getWidth(), bm.getHeight(), m, true);
            // createBitmap can return its source when nothing changes; an 800x600 picture at angle
            // 0 gets scale 1, for example. For that reason each intermediate bitmap is recycled
            // only if it is not the one being shown.
            if (bm != shown) bm.recycle();
            if (bitmap != bm && bitmap != shown) bitmap.recycle();
            iv.setImageBitmap(shown);
            container.addView(iv);
            return iv;
        }


    }
    /*********************************************订阅接收事件************************************************/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        // Only event code 2583 is handled, and it closes the album; other codes are ignored.
        switch (event.getWhat()) {
            case 2583:
                finish();
                break;
        }
    }


}
