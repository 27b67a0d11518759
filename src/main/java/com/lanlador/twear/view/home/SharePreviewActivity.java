/*
 * Previews two images passed as URI strings, along with the current user's name and avatar. It
 * also shows one explanation section chosen by the "pageNum" extra. initVariables drives the flow:
 * initData loads the images and calls initPage, which shows one section and, for pages 2 and 10,
 * fills its reference rows. initUser then fills in the user header. When the activity is
 * destroyed, every file under the share preview folder in the app's external pictures directory is
 * deleted.
 */
package com.lanlador.twear.view.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanlador.applib.utils.BitmapUtil;
import com.lanlador.applib.utils.FileUtil;
import com.lanlador.applib.utils.SPUtil;
import com.lanlador.twear.IbandDB;
import com.lanlador.twear.R;
import com.lanlador.twear.bean.UserModel;
import com.lanlador.twear.ui.items.ReferenceItems;
import com.lanlador.twear.view.base.BaseActionActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class SharePreviewActivity extends BaseActionActivity {

    @BindView(R.id.tb_share)
    ImageView tbShare;
    @BindView(R.id.iv_share_preview_img1)
    ImageView ivImg1;
    @BindView(R.id.iv_share_preview_img2)
    ImageView ivImg2;
    @BindView(R.id.sv_share_preview)
    ScrollView svSharePreview;
    @BindView(R.id.iv_user_icon)
    SimpleDraweeView ivUserIcon;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.rf_first_reference)
    ReferenceItems rfFirstReference;
    @BindView(R.id.rf_second_reference)
    ReferenceItems rfSecondReference;
    @BindView(R.id.rf_third_reference)
    ReferenceItems rfThirdReference;
    @BindView(R.id.rf_four_reference)
    ReferenceItems rfFourReference;
    @BindView(R.id.rf_five_reference)
    ReferenceItems rfFiveReference;
    @BindView(R.id.rf_six_reference)
    ReferenceItems rfSixReference;
    @BindView(R.id.tv_share_preview_title)
    TextView tvBsTitle;
    @BindView(R.id.tv_bs_share_preview_title1)
    TextView tvBsTitle1;
    @BindView(R.id.rf_first_reference_cht)
    ReferenceItems rfFirstReferenceCht;
    @BindView(R.id.rf_second_reference_cht)
    ReferenceItems rfSecondReferenceCht;
    @BindView(R.id.rf_third_reference_cht)
    ReferenceItems rfThirdReferenceCht;
    @BindView(R.id.rf_four_reference_cht)
    ReferenceItems rfFourReferenceCht;
    @BindView(R.id.rf_five_reference_cht)
    ReferenceItems rfFiveReferenceCht;
    @BindView(R.id.rf_six_reference_cht)
    ReferenceItems rfSixReferenceCht;


    @BindView(R.id.ll_share_preview_step)
    LinearLayout llStep;
    @BindView(R.id.ll_share_preview_bs)
    LinearLayout llBs;
    @BindView(R.id.ll_share_preview_hr)
    LinearLayout llHr;
    @BindView(R.id.ll_share_preview_met)
    LinearLayout llMet;
    @BindView(R.id.ll_share_preview_bo)
    LinearLayout llBo;
    @BindView(R.id.ll_share_preview_bp)
    LinearLayout llBp;
    @BindView(R.id.ll_share_preview_pressure)
    LinearLayout llPressure;
    @BindView(R.id.ll_share_preview_sleep)
    LinearLayout llSleep;
    @BindView(R.id.ll_share_preview_weight)
    LinearLayout llWeight;
    @BindView(R.id.ll_share_preview_cht)
    LinearLayout llCht;
    @BindView(R.id.ll_share_preview_temp)
    LinearLayout llTemp;


    /**
     * URI strings from the "path1" and "path2" extras. Each is parsed with Uri.parse and set
     * directly on its ImageView.
     */
    private String path1,path2;

    /**
     * Folder whose files onDestroy deletes. It stays empty until initVariables assigns it after
     * loading the data.
     */
    private String sdCardPath = "";
    /**
     * Section selector from the "pageNum" extra. Its numbering differs from ExplainActivity's
     * "code": here 9 is weight, 10 is cholesterol and 11 is temperature.
     */
    private int pageNum = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_share_preview);
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.hint_preview));
        tbShare.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initVariables() {
        // Runs after initView has bound the views, since initData, initPage and initUser all use
        // bound fields.
        initScrollViewShare(svSharePreview);
        initData();
        initUser();
        //用于删除缓存图片
        sdCardPath = mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/share/preview/";
    }


    private void initData() {
        Intent intent = getIntent();
        path1 = intent.getStringExtra("path1");
        path2 = intent.getStringExtra("path2");
        // A missing extra gives 0, which no case in initPage handles, so every section keeps its
        // layout visibility.
        pageNum = intent.getIntExtra("pageNum", 0);
        Uri uri1 = Uri.parse(path1);
        Uri uri2 = Uri.parse(path2);
        ivImg1.setImageURI(uri1);
        ivImg2.setImageURI(uri2);
        initPage();
    }

    private void initPage() {
        // Each case passes its own section first and the other ten after it. For example, pageNum
        // 10 shows llCht and also fills the cholesterol rows through setChtValue.
        switch (pageNum) {
            case 1:
                showPage(llStep, llBs, llHr, llMet, llBo, llBp, llPressure, llSleep, llWeight, llCht, llTemp);
                break;
            case 2:
                showPage(llBs, llStep, llHr, llMet, llBo, llBp, llPressure, llSleep, llWeight, llCht, llTemp);
                setBsValue();
                break;
            case 3:
                showPage(llHr, llBs, llStep, llMet, llBo, llBp, llPressure, llSleep, llWeight, llCht, llTemp);
                break;
            case 4:
                showPage(llMet, llBs, llHr, llStep, llBo, llBp, llPressure, llSleep, llWeight, llCht, llTemp);
                break;
            case 5:
                showPage(llBo, llBs, llHr, llMet, llStep, llBp, llPressure, llSleep, llWeight, llCht, llTemp);
                break;
            case 6:
                showPage(llBp, llBs, llHr, llMet, llBo, llStep, llPressure, llSleep, llWeight, llCht, llTemp);
                break;
            case 7:
                showPage(llPressure, llBs, llHr, llMet, llBo, llBp, llStep, llSleep, llWeight, llCht, llTemp);
                break;
            case 8:
                showPage(llSleep, llBs, llHr, llMet, llBo, llBp, llPressure, llStep, llWeight, llCht, llTemp);
                break;
            case 9:
                showPage(llWeight, llBs, llHr, llMet, llBo, llBp, llPressure, llSleep, llStep, llCht, llTemp);
                break;
            case 10:
                showPage(llCht, llBs, llHr, llMet, llBo, llBp, llPressure, llSleep, llWeight, llStep, llTemp);
                setChtValue();
                break;
            case 11:
                showPage(llTemp, llBs, llHr, llMet, llBo, llBp, llPressure, llSleep, llWeight, llCht, llStep);
                break;
        }
    }


    /**
     * Takes one section to show and ten to hide, so each call must name all eleven sections
     * exactly once.
     */
    private void showPage(LinearLayout visible, LinearLayout gone1, LinearLayout gone2,
                          LinearLayout gone3, LinearLayout gone4, LinearLayout gone5,
                          LinearLayout gone6, LinearLayout gone7, LinearLayout gone8,
                          LinearLayout gone9, LinearLayout gone10) {
        visible.setVisibility(View.VISIBLE);
        gone1.setVisibility(View.GONE);
        gone2.setVisibility(View.GONE);
        gone3.setVisibility(View.GONE);
        gone4.setVisibility(View.GONE);
        gone5.setVisibility(View.GONE);
        gone6.setVisibility(View.GONE);
        gone7.setVisibility(View.GONE);
        gone8.setVisibility(View.GONE);
        gone9.setVisibility(View.GONE);
        gone10.setVisibility(View.GONE);
    }


    /**
     * Writes the same threshold labels and titles as ExplainActivity.setBsValue, but into this
     * layout's share preview views.
     */
    private void setBsValue() {
        rfFirstReference.setNameText(getString(R.string.blood_sugar) + "<4.4");
        rfSecondReference.setNameText("4.4≤" + getString(R.string.preprandial_blood_glucose) + "≤7");
        rfThirdReference.setNameText(getString(R.string.blood_glucose_value) + ">7");

        rfFourReference.setNameText(getString(R.string.blood_sugar) + "<4.4");
        rfFiveReference.setNameText("4.4≤" + getString(R.string.preprandial_blood_glucose) + "≤10");
        rfSixReference.setNameText(getString(R.string.blood_glucose_value) + ">10");
        tvBsTitle1.setText(getString(R.string.empty_stomach) + getString(R.string.blood_sugar_value) + "/" + getString(R.string.before_lunch) + "/" + getString(R.string.before_dinner));
        tvBsTitle.setText(getString(R.string.after_breakfast) + "/" + getString(R.string.after_lunch) + "/" + getString(R.string.after_dinner) + "/" + getString(R.string.before_going_to_bed) + "/" + getString(R.string.night) + "/" + getString(R.string.random) + getString(R.string.blood_sugar_value));
    }

    /**
     * Uses the cholesterol label for all six rows. The thresholds are 4.4 and 7 for the first
     * three rows and 4.4 and 10 for the last three.
     */
    private void setChtValue() {
        rfFirstReferenceCht.setNameText(getString(R.string.cholesterol_value) + "<4.4");
        rfSecondReferenceCht.setNameText("4.4≤" + getString(R.string.cholesterol_value) + "≤7");
        rfThirdReferenceCht.setNameText(getString(R.string.cholesterol_value) + ">7");

        rfFourReferenceCht.setNameText(getString(R.string.cholesterol_value) + "<4.4");
        rfFiveReferenceCht.setNameText("4.4≤" + getString(R.string.cholesterol_value) + "≤10");
        rfSixReferenceCht.setNameText(getString(R.string.cholesterol_value) + ">10");
    }


    /**
     * Sets the name only when a user record exists. The avatar falls back to a sex-based default
     * image; with no user, the icon is left as the layout defines it.
     */
    private void initUser() {
        UserModel curUser = IbandDB.getInstance().getUser();
        if (curUser != null) {
            tvUserName.setText(curUser.getUserName());
            Log.e(TAG, "tvUserName=" + curUser.getUserName());
        }

        // An empty stored value for "data_user_head" means no custom avatar, so only the default
        // image is considered.
        String path = (String) SPUtil.get(mContext, "data_user_head", "");
        Log.e(TAG, "curUser=" + curUser + "path=" + path);
        if ("".equals(path)) {
            if (curUser != null) {
                if (curUser.getUserSex() == 1) {
                    ivUserIcon.setImageResource(R.mipmap.man);
                } else {
                    ivUserIcon.setImageResource(R.mipmap.female);
                }
            }
        } else {
            // The avatar is always read from icon.jpg in the app's external pictures directory.
            // The stored preference value only decides whether to try reading it.
            File file = mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            File img1 = new File(file + "/icon.jpg");
            try {
                InputStream in = mContext.getContentResolver().openInputStream(Uri.fromFile(img1));
                Bitmap icon1 = BitmapFactory.decodeStream(in);
                in.close();
                // decodeStream returns null when the file's bytes cannot be decoded as an image,
                // and that case uses the same default as an empty preference.
                if (icon1 == null) {
                    if (curUser != null) {
                        if (curUser.getUserSex() == 1) {
                            ivUserIcon.setImageResource(R.mipmap.man);
                        } else {
                            ivUserIcon.setImageResource(R.mipmap.female);
                        }
                    }
                } else {
                    // The decoded image is cropped to a round bitmap before scaling.
                    Bitmap bitmap = BitmapUtil.toRoundBitmap(icon1);
                    Matrix matrix = new Matrix();
                    // The scale fits the round bitmap inside 2592 x 4608 and keeps its aspect
                    // ratio by using the smaller factor. The factor is capped at 1, so a smaller
                    // bitmap keeps its own size.
                    float scaleX = Math.min((float) 1296 * 2 / bitmap.getWidth(), 1f);
                    float scaleY = Math.min((float) 2304 * 2 / bitmap.getHeight(), 1f);
                    // The smaller factor is applied to both axes. For example, a 5184 x 4608
                    // bitmap gives scaleX 0.5 and scaleY 1, so it is scaled by 0.5 to 2592 x 2304.
                    if (scaleX < scaleY) {
                        matrix.setScale(scaleX, scaleX);
                    } else {
                        matrix.setScale(scaleY, scaleY);
                    }
                    // Creates a scaled copy with filtering enabled. With a factor of 1 the copy
                    // keeps the source size.
                    Bitmap bmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                    ivUserIcon.setImageBitmap(bmp);
                }
            } catch (RuntimeException | IOException e) {
                e.printStackTrace();
                if (curUser != null) {
                    if (curUser.getUserSex() == 1) {
                        ivUserIcon.setImageResource(R.mipmap.man);
                    } else {
                        ivUserIcon.setImageResource(R.mipmap.female);
                    }
                }
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        int delCount = FileUtil.delFiles(sdCardPath);
        Log.d(TAG, "SharePreviewActivity delCount============================delCount=" + delCount);
    }

    @Override
    protected void initListener() {
    }

}
