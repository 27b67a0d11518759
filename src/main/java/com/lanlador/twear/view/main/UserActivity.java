/*
 * Shows and edits the wearer's profile: name, sex, birthday with derived age, height, weight, and
 * a round avatar picture. initUser loads the profile from IbandDB into the row views. Each edit
 * updates the matching field, and sendCommand pushes sex, age, height, weight and the stored step
 * target to the watch. The full save to the UserModel and the redraw through initUser happen in
 * that push's success callback, and the inPush flag blocks leaving the screen while the push is
 * pending. The avatar path runs from a permission request, through a single-image PictureSelector
 * gallery with UCrop cropping, into analyticalSelectResults, which rewrites icon.jpg, stores a
 * marker under data_user_head and shows the rounded bitmap that initUser reads back on the next
 * load.
 */
package com.lanlador.twear.view.main;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lanlador.applib.utils.BitmapUtil;
import com.lanlador.applib.utils.LogUtil;
import com.lanlador.applib.utils.SPUtil;
import com.lanlador.applib.utils.TimeUtil;
import com.lanlador.applib.view.dialog.DateDialog;
import com.lanlador.applib.view.dialog.NumDialog;
import com.lanlador.sdk.callback.BleCallback;
import com.lanlador.sdk.exception.BleException;
import com.lanlador.twear.IbandDB;
import com.lanlador.twear.R;
import com.lanlador.twear.bean.UserModel;
import com.lanlador.twear.common.AppGlobal;
import com.lanlador.twear.common.Utils;
import com.lanlador.twear.engine.GlideEngine;
import com.lanlador.twear.ui.MarqueeTextView;
import com.lanlador.twear.ui.items.UserItems;
import com.lanlador.twear.view.base.BaseActionActivity;
import com.luck.picture.lib.basic.PictureSelectionModel;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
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
import com.luck.picture.lib.utils.MediaUtils;
import com.luck.picture.lib.utils.PictureFileUtils;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropImageEngine;
import com.yalantis.ucrop.model.AspectRatio;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

/**
 * ButterKnife binds the fields below in initView, and onClick receives taps on the listed row ids.
 * Profile values live twice: in mSex, mAge, mBirthday, mHeight, mWeight and username, which the
 * dialogs edit, and in curUser, which only catches up with them when a push to the watch succeeds.
 * The date dialog is the exception, since it writes birthday and age to curUser directly.
 */
public class UserActivity extends BaseActionActivity {
    @BindView(R.id.tb_back)
    ImageView tbBack;
    @BindView(R.id.tb_title)
    MarqueeTextView tbTitle;
    @BindView(R.id.tb_menu)
    TextView tbMenu;
    @BindView(R.id.hi_name)
    UserItems hiName;
    @BindView(R.id.hi_sex)
    UserItems hiSex;
    @BindView(R.id.hi_birthday)
    UserItems hiBirthday;
    @BindView(R.id.hi_age)
    UserItems hiAge;
    @BindView(R.id.hi_height)
    UserItems hiHeight;
    @BindView(R.id.hi_weight)
    UserItems hiWeight;
    @BindView(R.id.rl_tab)
    LinearLayout rlTab;
    @BindView(R.id.iv_user_icon)
    SimpleDraweeView ivUserIcon;
    @BindView(R.id.iv_user_setting)
    RelativeLayout ivUserSetting;
    /**
     * Points to icon.jpg under AppGlobal.PICTURE_FOR_USER_DIRECTORY; initUser creates it empty if
     * absent, and the REQUEST_CODE_CROP branch decodes its contents.
     */
    private File outputFileTemp;
    /**
     * Points to icon.jpg in the app's external Pictures directory, as returned by saveFileName.
     * The avatar view is loaded from this copy, and every picked or cropped image overwrites it.
     */
    private File outputFile;
    private File imgFile;
    File picture;
    /**
     * Where the camera app is told to write its photo. openCamera sets it and the
     * REQUEST_CODE_CAMERA result reads it back; null there means no capture target was set.
     */
    private Uri photoUri;
    /**
     * Request codes for the activity-result paths in onActivityResult. UCrop.REQUEST_CROP is
     * matched in the same switch, and a switch cannot hold two equal labels, so any new code must
     * differ from it.
     */
    private final int REQUEST_CODE_CAMERA = 1000, REQUEST_CODE_GALLERY = 1001, REQUEST_CODE_CROP = 1002, REQUEST_CODE_CHANGE_USERNAME = 1003;
    /**
     * mSex is 1 for man and 0 for woman, matching the mapping in the sex dialog.
     */
    private int mSex = 1, unit;
    /**
     * Fallback profile values used when IbandDB holds no user. sendCommand turns age, height and
     * weight into ints with Integer.valueOf, so these must stay plain decimal numbers.
     */
    private String mAge = "24", mBirthday = "1998-01-01", mHeight = "175", mWeight = "65", username = "HD Fit Pro";
    private UserModel curUser;
    /**
     * True from the moment sendCommand starts a push until one of its callbacks clears it. While
     * it is true, the back button and every key press are refused with a toast.
     */
    private boolean inPush = false;
    /**
     * Absolute path of the last file that saveFileName created or reused.
     */
    private String currentPath = null;


    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_info);
        ButterKnife.bind(this);
    }

    @Override
    protected void initVariables() {
        // Stored unit setting, which defaults to 0 when the key has never been written.
        unit = (int) SPUtil.get(mContext, "data_setting_unit", 0);
        // The user picture directory must exist before initUser calls createNewFile inside it,
        // because File.createNewFile throws an IOException when the parent directory is missing.
        File file = new File(AppGlobal.PICTURE_FOR_USER_DIRECTORY);
        if (!file.exists()) {
            Log.e("CameraActivity", "file.exists=" + file.exists());
            file.mkdirs();
        }
        initUser();
        setTitleBar(getString(R.string.hint_menu_personal_information));
        // This also registers the picker's ActivityResultLauncher. AndroidX only allows
        // registerForActivityResult before the activity reaches STARTED, so this call cannot move
        // into a click handler.
        initPictureSelector();

    }

    /**
     * Reads the stored user and fills the rows; it also runs after each successful push to redraw.
     * With no stored user, a blank UserModel is used and the name, sex, age and birthday rows are
     * left as the layout has them, while height and weight show the current field values (175 and
     * 65 on first load). It then prepares the icon.jpg files and draws the avatar: the decoded,
     * rounded icon when one can be read, otherwise a gray placeholder chosen by sex.
     */
    private void initUser() {
        curUser = IbandDB.getInstance().getUser();
        hiAge.setMenuUnit("(" + getString(R.string.hint_unit_age) + ")");
        if (curUser == null) {
            curUser = new UserModel();
        } else {
            username = curUser.getUserName();
            hiName.setMenuContent(username);
            mSex = curUser.getUserSex();
            mBirthday = curUser.getUserBirthday();
            mAge = curUser.getUserAge();
            mHeight = curUser.getUserHeight();
            mWeight = curUser.getUserWeight();

            Log.e("nnd", "mSex=" + mSex);

            hiSex.setMenuContent(getString(mSex == 1 ? R.string.hint_man : R.string.hint_woman));
            hiAge.setMenuContent(mAge);
            hiBirthday.setMenuContent(mBirthday);
        }
        hiHeight.setMenuContent(mHeight);
        hiWeight.setMenuContent(mWeight);
        String realurl = (String) SPUtil.get(mContext, "data_user_head", "");
        try {
            // createNewFile leaves an existing icon.jpg untouched and only makes an empty one when
            // none exists. Any exception is printed and the method carries on, so sync still
            // receives the File.
            outputFileTemp = new File(AppGlobal.PICTURE_FOR_USER_DIRECTORY, "icon.jpg");
            outputFileTemp.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
        sync(outputFileTemp);
        // Uses the same name as every avatar save, so this points at the file the picker and crop
        // paths last wrote.
        outputFile = saveFileName("icon.jpg");
        if (outputFile.exists() && realurl != "") {
            // A freshly created, empty icon.jpg decodes to null, which is why the null branch
            // falls back to the placeholder instead of failing.
            try (InputStream in = getContentResolver().openInputStream(Uri.fromFile(outputFile))) {// 用绝对路径读取图片
                Bitmap bmp = BitmapFactory.decodeStream(in);
                if (bmp == null) {
                    if(mSex == 1){
                        ivUserIcon.setImageResource(R.mipmap.man_gray);
                    }else{
                        ivUserIcon.setImageResource(R.mipmap.female_gray);
                    }
                } else {
                    bmp = BitmapUtil.toRoundBitmap(bmp);
                    Matrix matrix = new Matrix();//new一个matrix矩阵
                    // The first factor fits the width to 2592 and the second the height to 4608,
                    // and the smaller one is applied to both axes so the aspect ratio is kept. Both
                    // are capped at 1, so a smaller bitmap keeps its own size.
                    float scaleHeight = Math.min((float) 2592 / bmp.getWidth(), 1f);
                    // Worked example: a 3000 x 6000 bitmap gives factors 2592/3000 = 0.864 and
                    // 4608/6000 = 0.768, so 0.768 is used and the copy comes out about 2304 x
                    // 4608. A 400 x 400 bitmap gets 1 and 1 and is copied at its own size.
                    float scaleWeight = Math.min((float) 4608 / bmp.getHeight(), 1f);
                    //设置缩放系数
                    if (scaleHeight < scaleWeight) {
                        matrix.setScale(scaleHeight, scaleHeight);
                    } else {
                        matrix.setScale(scaleWeight, scaleWeight);
                    }
                    //新建一个新的Bitmap对象
                    Bitmap resizeBitmap = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
                    ivUserIcon.setImageBitmap(resizeBitmap);
                }
            } catch (RuntimeException | IOException e) {
                e.printStackTrace();
            }
        } else {
            // Same placeholder rule as the null-bitmap case: mSex 1 shows the man icon, and any
            // other value shows the female icon.
            if (mSex == 1) {
                ivUserIcon.setImageResource(R.mipmap.man_gray);
            } else {
                ivUserIcon.setImageResource(R.mipmap.female_gray);
            }
        }
    }

    /**
     * 打开相机
     */
    private void openCamera() {
        // Starts only if some app can handle ACTION_IMAGE_CAPTURE; otherwise nothing happens and
        // no toast is shown. On API 24 and later the photo target is camera.jpg in the external
        // Pictures directory, exposed through FileProvider; below that it is a new timestamped
        // file Uri from getDestinationUri. The result returns as REQUEST_CODE_CAMERA and photoUri
        // goes to startCrop.
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (openCameraIntent.resolveActivity(getPackageManager()) != null) {
            File photoFile = saveFileName("camera.jpg");// 创建临时文件
            if (photoFile != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//适配Android 7.0文件权限，通过FileProvider创建一个content类型的Uri
                    photoUri = FileProvider.getUriForFile(getApplicationContext(), "com.lanlador.twear.fileprovider", photoFile);
                } else {
                    photoUri = getDestinationUri();
                }
                // Without this grant the camera app cannot write through the content Uri it
                // receives.
                openCameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                startActivityForResult(openCameraIntent, REQUEST_CODE_CAMERA);
            }
        }
    }


    /**
     * Builds a file Uri in the app's external Pictures directory, named after the current time in
     * milliseconds so each call gives a new name. The file itself is not created here.
     */
    private Uri getDestinationUri() {
        String fileName = String.format("winetalk_%s.jpg", System.currentTimeMillis());
        return Uri.fromFile(new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), fileName));
    }

    /**
     * Returns the File for fileName in the app's external Pictures directory, creating it empty if
     * absent, and records its absolute path in currentPath. Calls with the same name reuse the
     * same file, so each avatar save overwrites icon.jpg. Failures are only printed, and the File
     * object is returned anyway.
     */
    private File saveFileName(String fileName) {
        File file = null;
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date = new Date(System.currentTimeMillis());
        String name = fileName;
        try {
            file = new File(dir + "/" + name);
            file.createNewFile();//创建文件
            currentPath = file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * Picks a save directory and creates it if missing: the app-specific Media folder on API 29
     * and later, or the shared DCIM/Camera folder below that. The returned String ends in a
     * separator, so a file name can be appended directly.
     */
    public String getDir() {
        String savePath;
        if (Build.VERSION.SDK_INT >= 29) {//Android 10 (Q)
            savePath = getExternalFilesDir("") + File.separator + "Media" + File.separator;
        } else {
            savePath = Environment.getExternalStorageDirectory() + File.separator + "DCIM" + File.separator + "Camera" + File.separator;
        }
        File savedir = new File(savePath);
        if (!savedir.exists()) {
            savedir.mkdirs();
        }
        return savePath;
    }


    /**
     * Asks the media scanner to index the file so gallery apps see it; nothing is sent when
     * mContext is null.
     */
    public void sync(File file) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(file));
        if (mContext != null) {
            mContext.sendBroadcast(intent);
        }
    }

    /**
     * Only RESULT_OK results are handled; cancelled or failed activities fall through silently.
     * Each case reads from a different source: the camera photoUri, the gallery Uri, the UCrop
     * output, the temporary icon file, or the username extra.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CAMERA:// 相机
                    if (photoUri != null) {
                        startCrop(photoUri);
                    } else {
                        Toast.makeText(this, R.string.toast_cannot_retrieve_selected_image, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case REQUEST_CODE_GALLERY:// 相册
                    try {
                        Uri selectedUri = null;
                        // Only on API 29 exactly is the picked Uri turned into a File by
                        // BitmapUtil.uriToFileApiQ and re-exposed through the app's FileProvider
                        // authority before cropping. Every other API level crops the picker's Uri
                        // directly.
                        if (Build.VERSION.SDK_INT == 29) {
                            File file = BitmapUtil.uriToFileApiQ(data.getData(), UserActivity.this);
                            selectedUri = FileProvider.getUriForFile(mContext.getApplicationContext(), "com.lanlador.twear.fileprovider", file);
                            Log.e(TAG, "CropPhoto=" + file + "selectedUri=" + selectedUri);
                        } else {
                            selectedUri = data.getData();
                        }
                        if (selectedUri != null) {
                            startCrop(selectedUri);
                        } else {
                            Toast.makeText(this, R.string.toast_cannot_retrieve_selected_image, Toast.LENGTH_SHORT).show();
                        }
                    } catch (NullPointerException e) {
                        Toast.makeText(this, R.string.toast_cannot_retrieve_selected_image, Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                    break;
                // UCrop returns here because startCrop launched it from the activity, which uses
                // UCrop.REQUEST_CROP. The output is SampleCropImage.png in the cache directory; a
                // result that does not decode returns without any message.
                case UCrop.REQUEST_CROP:// 裁剪图片结果
                    Uri output = UCrop.getOutput(data);
                    if (output != null) {
                        try (InputStream in = getContentResolver().openInputStream(output)) {
                            Bitmap bmp = BitmapFactory.decodeStream(in);
                            if (bmp == null) {
                                return;
                            } else {
                                // If writing icon.jpg fails, the error is reported and neither
                                // the view nor the marker is updated.
                                try (FileOutputStream fout = new FileOutputStream(saveFileName("icon.jpg"))) {
                                    // This branch and analyticalSelectResults store the avatar at
                                    // JPEG quality 50, while the REQUEST_CODE_CROP branch uses
                                    // 100.
                                    int qua = 50;
                                    // Bitmap.compress reports failure by returning false, not by
                                    // throwing. Turning that into an IOException sends it through
                                    // the same catch as a failed open.
                                    if (!bmp.compress(Bitmap.CompressFormat.JPEG, qua, fout)) {
                                        throw new IOException("compress failed");
                                    }
                                    fout.flush();
                                    fout.close();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Toast.makeText(this, R.string.toast_unexpected_error, Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                bmp = BitmapUtil.toRoundBitmap(bmp);
                                // The marker has the form /IMG_yyMMdd_HHmmss.jpg. Nothing in this
                                // class writes a file under that name; initUser only checks the
                                // stored value alongside icon.jpg.
                                String real_path = "/IMG_" + new SimpleDateFormat("yyMMdd_HHmmss", Locale.ENGLISH).format(new Date()) + ".jpg";
                                SPUtil.put(mContext, "data_user_head", real_path);
                                Matrix matrix = new Matrix();
                                // Uses the same fit-within-2592-by-4608 scaling as initUser. Only
                                // the round bitmap for the view is scaled; the stored JPEG keeps
                                // its cropped size.
                                float scaleHeight = Math.min((float) 2592 / bmp.getWidth(), 1f);
                                float scaleWeight = Math.min((float) 4608 / bmp.getHeight(), 1f);
                                if (scaleHeight < scaleWeight) {
                                    matrix.setScale(scaleHeight, scaleHeight);
                                } else {
                                    matrix.setScale(scaleWeight, scaleWeight);
                                }
                                Bitmap resizeBitmap = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
                                ivUserIcon.setImageBitmap(resizeBitmap);
                            }
                        } catch (RuntimeException | IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(this, R.string.toast_cannot_retrieve_cropped_image, Toast.LENGTH_SHORT).show();
                    }
                    break;
                // Reads the icon.jpg in the user picture directory rather than anything in the
                // result Intent. It re-encodes that image into the external Pictures icon.jpg at
                // quality 100 and shows it rounded, without resizing. Unlike the UCrop branch, a
                // failed write is ignored, and the marker and view are still updated.
                case REQUEST_CODE_CROP:// 裁剪图片结果
                    try (InputStream in = getContentResolver().openInputStream(Uri.fromFile(outputFileTemp))) {// 用绝对路径读取图片
                        Bitmap bmp = BitmapFactory.decodeStream(in);
                        if (bmp == null) {
                            return;
                        } else {
                            OutputStream fout;
                            try {
                                fout = new FileOutputStream(saveFileName("icon.jpg"));
                                int qua = 100;
                                bmp.compress(Bitmap.CompressFormat.JPEG, qua, fout);
                                fout.flush();
                                fout.close();
                            } catch (Exception ignored) {
                            }
                            bmp = BitmapUtil.toRoundBitmap(bmp);
                            String real_path = "/IMG_" + new SimpleDateFormat("yyMMdd_HHmmss", Locale.ENGLISH).format(new Date()) + ".jpg";
                            SPUtil.put(mContext, "data_user_head", real_path);
                            ivUserIcon.setImageBitmap(bmp);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                // The username is shown at once but only saved to curUser inside the push success
                // callback; setUserInfo itself does not take the name.
                case REQUEST_CODE_CHANGE_USERNAME:
                    username = data.getExtras().getString("username");
                    hiName.setMenuContent(username);
                    sendCommand();
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Tap handling for the bound rows. hi_age is in the id list but has no case, so tapping it
     * does nothing; age only changes through the birthday dialog.
     */
    @OnClick({R.id.tb_back, R.id.hi_name, R.id.hi_sex, R.id.hi_birthday, R.id.hi_height, R.id.hi_weight, R.id.iv_user_icon_setting, R.id.hi_age})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tb_back:
                // Back is refused while inPush is true, matching onKeyDown.
                if (inPush) {
                    showToast(getString(R.string.hint_action_in_sync));
                } else {
                    finish();
                }
                break;
            case R.id.hi_name:
                Intent intent = new Intent(this, ChangeUsernameActivity.class);
                // Passes type 1 to ChangeUsernameActivity. The new name comes back as the username
                // extra under REQUEST_CODE_CHANGE_USERNAME.
                intent.putExtra("type", 1);
                startActivityForResult(intent, REQUEST_CODE_CHANGE_USERNAME);
                break;
            case R.id.hi_sex:
                String curSex = getString(mSex == 1 ? R.string.hint_man : R.string.hint_woman);
                new NumDialog(mContext, getSexData(), curSex, getString(R.string.hint_sex),
                        new NumDialog.NumDialogListener() {
                            @Override
                            public void getNum(String num) {
                                // The choice comes back as display text, so it is compared with
                                // the same localized man label: that label gives 1, and anything
                                // else gives 0.
                                mSex = num.equals(getString(R.string.hint_man)) ? 1 : 0;
                                hiSex.setMenuContent(num);
                                sendCommand();
                            }
                        }).show();
                break;
            case R.id.hi_birthday:
                // The row text is parsed as yyyy-MM-dd by fixed positions. For example, 1998-01-01
                // gives year 1998, month 0 (after the -1 for Calendar's zero-based months) and day
                // 1. Text in any other shape makes substring or parseInt throw.
                String birthday = hiBirthday.getMenuContent();
                int year = Integer.parseInt(birthday.substring(0, 4));
                int month = Integer.parseInt(birthday.substring(5, 7)) - 1;
                int day = Integer.parseInt(birthday.substring(8, 10));
                int[] dates = new int[]{year, month, day};
                new DateDialog(mContext, dates, getString(R.string.hint_birthday), new DateDialog.DateDialogListener() {
                    @Override
                    public void getTime(int year, int month, int day) {
                        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
                        // month is zero-based here, hence the +1, and the saved string must keep
                        // the yyyy-MM-dd layout that the parsing above reads back. Age is the
                        // plain difference of years, so birth year 1990 in calendar year 2020
                        // gives 30, even before the birthday.
                        mBirthday = year + "-" + TimeUtil.zero(month + 1) + "-" + TimeUtil.zero(day);
                        mAge = "" + (currentYear - year);
                        hiBirthday.setMenuContent(mBirthday);
                        curUser.setUserBirthday(mBirthday);
                        hiAge.setMenuContent(mAge);
                        curUser.setUserAge(mAge);
                        // Birthday and age are written to curUser and saved right away, before the
                        // push; the other fields wait for the push to succeed.
                        curUser.save();
                        sendCommand();
                    }
                }).show();
                break;
            case R.id.hi_height:
                // The chosen height stays only in mHeight and the row until the push succeeds and
                // writes it to curUser.
                new NumDialog(mContext, Utils.getHeightData(0), mHeight, getString(R.string.hint_select_height), new NumDialog.NumDialogListener() {
                    @Override
                    public void getNum(String num) {
                        mHeight = num;
                        hiHeight.setMenuContent(mHeight);
                        sendCommand();
                    }
                }).show();
                break;
            case R.id.hi_weight:
                new NumDialog(mContext, Utils.getWeightData(0), mWeight, getString(R.string.hint_select_weight), new NumDialog.NumDialogListener() {
                    @Override
                    public void getNum(String num) {
                        mWeight = num;
                        hiWeight.setMenuContent(mWeight);
                        sendCommand();
                    }
                }).show();
                break;
            case R.id.iv_user_icon_setting:
                // The picker opens only after the permission check reports back through
                // permissionStoreCallback.
                initStorePermisson();
                break;
            default:
                break;
        }
    }

    /**
     * Labels for a choice between camera, local album and cancel.
     */
    private String[] getIconData() {
        return new String[]{getString(R.string.camera), getString(R.string.local), getString(R.string.hint_cancel)};
    }

    /**
     * The sex dialog maps its result back by comparing with the man label, not by index, so this
     * order does not decide the stored value.
     */
    private String[] getSexData() {
        return new String[]{getString(R.string.hint_man), getString(R.string.hint_woman)};
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    // 发送运动目标,用户信息同步指令
    private void sendCommand() {
        // inPush is raised before the call so back and key presses stay blocked until either
        // callback clears it. Age, height and weight go through Integer.valueOf, so a non-numeric
        // value throws NumberFormatException before the watch is contacted. The step target comes
        // from stored settings, with 10000 when unset.
        inPush = true;
        // 发送运动目标,用户信息同步指令
        qwearApplication.service.watch.setUserInfo(mSex, Integer.valueOf(mAge), Integer.valueOf(mHeight),
                Integer.valueOf(mWeight), (int) SPUtil.get(mContext, "data_setting_target_step", 10000),
                new BleCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        // The watch callback may arrive off the main thread, and initUser updates
                        // views, so the save and redraw are posted to the UI thread. inPush is
                        // cleared only after they finish.
                        UserActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.e("mmp", "useractivity onsucess sex=" + mSex);
                                curUser.setUserName(username);
                                curUser.setUserSex(mSex);
                                curUser.setUserAge(mAge);
                                curUser.setUserHeight(mHeight);
                                curUser.setUserWeight(mWeight);
                                curUser.save();

                                // Reloading from the database redraws every row and the avatar
                                // from what was just saved.
                                initUser();
                                inPush = false;
                            }
                        });
                    }

                    @Override
                    public void onFailure(BleException exception) {
                        // On failure only the flag is cleared. The rows and fields keep the edited
                        // values while curUser keeps the old ones, apart from a birthday already
                        // saved by the date dialog.
                        inPush = false;
                    }
                });
    }

    /**
     * 申请相机和存储权限
     */
    private void initStorePermisson() {
        // Camera is always requested. The image permission is READ_MEDIA_IMAGES on API 33 and
        // later, where the storage permissions no longer cover media, and WRITE_EXTERNAL_STORAGE
        // below that.
        List<PermissionItem> permissonItems = new ArrayList<PermissionItem>();
        permissonItems.add(new PermissionItem(Manifest.permission.CAMERA, getString(R.string.hint_permission_camera), R.mipmap.permission_ic_camera));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissonItems.add(new PermissionItem(Manifest.permission.READ_MEDIA_IMAGES, getString(R.string.hint_permission_sd), R.mipmap.permission_ic_sd));
        } else {
            permissonItems.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, getString(R.string.hint_permission_sd), R.mipmap.permission_ic_sd));
        }
        HiPermission.create(mContext).permissions(permissonItems).style(R.style.PermissionBlueStyle).checkMutiPermission(permissionStoreCallback);
    }

    /**
     * Handles the permission request's outcome. Closing the request dialog finishes the whole
     * activity, while onFinish opens the gallery picker; denying or granting single items is only
     * logged.
     */
    PermissionCallback permissionStoreCallback = new PermissionCallback() {
        @Override
        public void onClose() {
            finish();
        }

        @Override
        public void onFinish() {
            try {
                // A NullPointerException while building the picker is printed, and the picker
                // simply does not open.
                slelectPicture();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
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

    @Override
    protected void initListener() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.e("hunan", "inPush=" + inPush);
        // Every key, not just back, is consumed while a push is pending.
        if (inPush) {
            showToast(getString(R.string.hint_action_in_sync));
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    // 图片选择引擎
    private ImageEngine imageEngine;
    /**
     * Picker UI style, built once in initPictureSelector and handed to every selection.
     */
    private PictureSelectorStyle selectorStyle;
    private ActivityResultLauncher<Intent> launcherResult;
    /**
     * Base name of the UCrop output file in the cache directory. startCrop adds .png, and every
     * crop reuses the same file.
     */
    private static final String SAMPLE_CROPPED_IMAGE_NAME = "SampleCropImage";
    /**
     * resultMode is only assigned here, so forSelectResult always delivers through launcherResult.
     * The other two constants select the request-code route and the callback route.
     */
    private int resultMode = LAUNCHER_RESULT;
    private static final int LAUNCHER_RESULT = 3;
    private static final int ACTIVITY_RESULT = 1;
    private static final int CALLBACK_RESULT = 2;
    private Uri uriSrc;

    ///初始化弹框
    private void initPictureSelector() {
        // The Glide engine loads grid images for the picker, and the launcher receives its result.
        // The three style objects below are only assembled here; they take effect when
        // slelectPicture passes selectorStyle to the selector.
        imageEngine = GlideEngine.createGlideEngine();
        launcherResult = createActivityResultLauncher();
        // 注册监听
        selectorStyle = new PictureSelectorStyle();
        //标题样式
        TitleBarStyle titleBarStyle = new TitleBarStyle();
        titleBarStyle.setTitleBackgroundColor(ContextCompat.getColor(mContext, R.color.ps_color_white));
        titleBarStyle.setTitleDrawableRightResource(R.mipmap.ps_ic_grey_arrow);
        titleBarStyle.setTitleLeftBackResource(R.mipmap.ps_ic_black_back);
        titleBarStyle.setTitleTextColor(ContextCompat.getColor(mContext, R.color.ps_color_black));
        titleBarStyle.setTitleCancelTextColor(ContextCompat.getColor(mContext, R.color.ps_color_53575e));
        titleBarStyle.setDisplayTitleBarLine(true);
        //底部控制器样式
        BottomNavBarStyle bottomNavBarStyle = new BottomNavBarStyle();
        bottomNavBarStyle.setBottomNarBarBackgroundColor(Color.parseColor("#EEEEEE"));
        bottomNavBarStyle.setBottomPreviewSelectTextColor(ContextCompat.getColor(mContext, R.color.ps_color_53575e));
        bottomNavBarStyle.setBottomPreviewNormalTextColor(ContextCompat.getColor(mContext, R.color.ps_color_9b));
        bottomNavBarStyle.setBottomPreviewSelectTextColor(ContextCompat.getColor(mContext, R.color.ps_color_fa632d));
        bottomNavBarStyle.setCompleteCountTips(false);
        bottomNavBarStyle.setBottomEditorTextColor(ContextCompat.getColor(mContext, R.color.ps_color_53575e));
        bottomNavBarStyle.setBottomOriginalTextColor(ContextCompat.getColor(mContext, R.color.ps_color_53575e));
        //基本选择
        SelectMainStyle selectMainStyle = new SelectMainStyle();
        selectMainStyle.setStatusBarColor(ContextCompat.getColor(mContext, R.color.ps_color_white));
        selectMainStyle.setDarkStatusBarBlack(true);
        selectMainStyle.setSelectNormalTextColor(ContextCompat.getColor(mContext, R.color.ps_color_9b));
        selectMainStyle.setSelectTextColor(ContextCompat.getColor(mContext, R.color.ps_color_fa632d));
        selectMainStyle.setSelectBackground(R.drawable.ps_custom_checkbox_selector);
        selectMainStyle.setSelectText(getString(R.string.ps_done_front_num));
        selectMainStyle.setMainListBackgroundColor(ContextCompat.getColor(mContext, R.color.ps_color_white));
        //设置样式
        selectorStyle.setTitleBarStyle(titleBarStyle);
        selectorStyle.setBottomBarStyle(bottomNavBarStyle);
        selectorStyle.setSelectMainStyle(selectMainStyle);
    }

    /**
     * Chooses how the picker returns its selection: through onActivityResult with
     * PictureConfig.CHOOSE_REQUEST, through MeOnResultCallbackListener, or, for any other mode,
     * through the registered launcherResult.
     */
    private void forSelectResult(PictureSelectionModel selectionModel) {
        switch (resultMode) {
            case ACTIVITY_RESULT:
                selectionModel.forResult(PictureConfig.CHOOSE_REQUEST);
                break;
            case CALLBACK_RESULT:
                selectionModel.forResult(new MeOnResultCallbackListener());
                break;
            default:
                selectionModel.forResult(launcherResult);
                break;
        }

    }

    private ActivityResultLauncher<Intent> createActivityResultLauncher() {
        // Registers the launcher that receives the picker result. RESULT_OK unpacks the selection
        // and passes it on; a cancel is only logged.
        return registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    int resultCode = result.getResultCode();
                    if (resultCode == RESULT_OK) {
                        ArrayList<LocalMedia> selectList = PictureSelector.obtainSelectorList(result.getData());
                        analyticalSelectResults(selectList);
                    } else if (resultCode == RESULT_CANCELED) {
                        Log.i(TAG, "onActivityResult PictureSelector Cancel");
                    }
                });
    }

    private void analyticalSelectResults(ArrayList<LocalMedia> result) {
        // Expects at least one item and uses only the first for the avatar; any others are only
        // measured and logged. Items whose width or height is 0 are first measured from the file,
        // as image or video by MIME type.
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
            Log.i(TAG, "availablepath: " + media.getAvailablePath());
        }
        // getAvailablePath is treated as a plain file-system path and wrapped in a file Uri. The
        // image is then saved to icon.jpg at quality 50, marked in data_user_head and shown, the
        // same steps as the UCrop result in onActivityResult.
        try (InputStream in = getContentResolver().openInputStream(Uri.fromFile(new File(result.get(0).getAvailablePath())))) {
            Bitmap bmp = BitmapFactory.decodeStream(in);
            if (bmp == null) {
                return;
            } else {
                try (FileOutputStream fout = new FileOutputStream(saveFileName("icon.jpg"))) {
                    int qua = 50;
                    if (!bmp.compress(Bitmap.CompressFormat.JPEG, qua, fout)) {
                        throw new IOException("compress failed");
                    }
                    fout.flush();
                    fout.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, R.string.toast_unexpected_error, Toast.LENGTH_SHORT).show();
                    return;
                }
                bmp = BitmapUtil.toRoundBitmap(bmp);
                String real_path = "/IMG_" + new SimpleDateFormat("yyMMdd_HHmmss", Locale.ENGLISH).format(new Date()) + ".jpg";
                SPUtil.put(mContext, "data_user_head", real_path);
                Matrix matrix = new Matrix();//new一个matrix矩阵
                float scaleHeight = Math.min((float) 2592 / bmp.getWidth(), 1f);
                float scaleWeight = Math.min((float) 4608 / bmp.getHeight(), 1f);
                //设置缩放系数
                if (scaleHeight < scaleWeight) {
                    matrix.setScale(scaleHeight, scaleHeight);
                } else {
                    matrix.setScale(scaleWeight, scaleWeight);
                }
                //新建一个新的Bitmap对象
                Bitmap resizeBitmap = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
                ivUserIcon.setImageBitmap(resizeBitmap);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the image to UCrop with a square ratio, writing into SampleCropImage.png in the cache
     * directory. Starting from the activity makes the result arrive in onActivityResult as
     * UCrop.REQUEST_CROP.
     */
    private void startCrop(Uri uri) {
        String destinationFileName = SAMPLE_CROPPED_IMAGE_NAME + ".png";
        UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(getCacheDir(), destinationFileName)));
        uCrop = basisConfig(uCrop);
        uCrop = advancedConfig(uCrop);
        uCrop.start(UserActivity.this);
    }

    private UCrop basisConfig(UCrop uCrop) {
        // 1:1 gives a square crop area, which the circle mask set in advancedConfig outlines.
        uCrop = uCrop.withAspectRatio(1, 1);
        return uCrop;
    }

    private UCrop advancedConfig(UCrop uCrop) {
        UCrop.Options options = new UCrop.Options();
        options.setToolbarColor(getResources().getColor(R.color.black));
        options.setStatusBarColor(getResources().getColor(R.color.black));
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        // UCrop writes its output as JPEG at full quality; the result branch re-encodes it at
        // quality 50 when saving icon.jpg.
        options.setCompressionQuality(100);
        options.setHideBottomControls(true);
        // Shows a round dim mask over the square crop area, with the grid and bottom controls
        // hidden. The withAspectRatio(200,200) below is again 1:1.
        options.setCircleDimmedLayer(true);
        options.setShowCropGrid(false);
        options.withAspectRatio(200,200);
        options.setToolbarWidgetColor(getResources().getColor(R.color.ucrop_color_toolbar));
        options.setToolbarTitle(getString(R.string.ucrop_crop));
        return uCrop.withOptions(options);
    }

    /**
     * Shows UCrop's error message when one is attached to the result Intent, or a generic error
     * toast when none is.
     */
    private void handleCropError(Intent result) {
        final Throwable cropError = UCrop.getError(result);
        if (cropError != null) {
            Log.e(TAG, "handleCropError: ", cropError);
            Toast.makeText(UserActivity.this, cropError.getMessage(), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(UserActivity.this, R.string.toast_unexpected_error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Crop engine handed to PictureSelector. It opens UCrop from the selector's fragment with the
     * selector's request code, so the crop result goes back to the selector rather than to this
     * activity's onActivityResult.
     */
    private class ImageFileCropEngine implements CropFileEngine {
        @Override
        public void onStartCrop(Fragment fragment, Uri srcUri, Uri destinationUri, ArrayList<String> dataSource, int requestCode) {
            UCrop.Options options = buildOptions();
            UCrop uCrop = UCrop.of(srcUri, destinationUri, dataSource);
            uCrop.withOptions(options);
            uCrop.setImageEngine(new UCropImageEngine() {
                @Override
                public void loadImage(Context context, String url, ImageView imageView) {
                    // Glide rejects loads for a destroyed activity, so the load is skipped when
                    // the context's activity is finishing or gone.
                    if (!assertValidRequest(context)) {
                        return;
                    }
                    // Preview images are decoded at 180 x 180.
                    Glide.with(context).load(url).override(180, 180).into(imageView);
                }

                @Override
                public void loadImage(Context context, Uri uri, int maxWidth, int maxHeight, OnCallbackListener<Bitmap> call) {
                    // Loads a bitmap bounded by maxWidth and maxHeight and hands it to UCrop. When
                    // Glide clears the target, the callback receives null.
                    Glide.with(context).asBitmap().load(uri).override(maxWidth, maxHeight).into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            if (call != null) {
                                call.onCall(resource);
                            }
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                            if (call != null) {
                                call.onCall(null);
                            }
                        }
                    });
                }
            });
            uCrop.start(fragment.requireActivity(), fragment, requestCode);
        }
    }

    private ImageFileCropEngine getCropFileEngine() {
        return new ImageFileCropEngine();
    }

    /**
     * Same look as advancedConfig, plus settings for multi-image crops: skipping a crop is not
     * allowed, and a list of ratio entries is supplied.
     */
    private UCrop.Options buildOptions() {
        UCrop.Options options = new UCrop.Options();
        options.setToolbarColor(getResources().getColor(R.color.black));
        options.setStatusBarColor(getResources().getColor(R.color.black));
        options.setCompressionQuality(100);
        options.setHideBottomControls(true);
        options.setShowCropGrid(false);
        options.setCircleDimmedLayer(true);
        options.withAspectRatio(200, 200);
        options.setToolbarWidgetColor(getResources().getColor(R.color.ucrop_color_toolbar));
        options.setToolbarTitle(getString(R.string.ucrop_crop));
        options.isForbidSkipMultipleCrop(true);
        // buildAspectRatios(5, 200, 200) yields five entries that are all 200:200, so every image
        // in a multi-image crop is square too.
        int dataSourceCount = 5;
        options.setMultipleCropAspectRatio(buildAspectRatios(dataSourceCount, 200, 200));
        return options;
    }


    /**
     * Returns false when the context is, or directly wraps, a finishing or destroyed activity. Any
     * other context, such as the application context, is treated as valid.
     */
    public boolean assertValidRequest(Context context) {
        if (context instanceof Activity) {
            return !isDestroy((Activity) context);
        } else if (context instanceof ContextWrapper) {
            ContextWrapper contextWrapper = (ContextWrapper) context;
            if (contextWrapper != null) {
                if (contextWrapper.getBaseContext() instanceof Activity) {
                    return !isDestroy((Activity) contextWrapper.getBaseContext());
                }
            }

        }
        return true;
    }

    /**
     * A null activity counts as destroyed.
     */
    private boolean isDestroy(Activity mActivity) {
        if (mActivity == null) {
            return true;
        }
        return mActivity.isFinishing() || mActivity.isDestroyed();
    }

    /**
     * Builds dataSourceCount identical ratio entries of injectWidth:injectHeight, all carrying the
     * same label.
     */
    private AspectRatio[] buildAspectRatios(int dataSourceCount, int injectWidth, int injectHeight) {
        AspectRatio[] aspectRatios = new AspectRatio[dataSourceCount];
        for (int i = 0; i < dataSourceCount; i++) {
            aspectRatios[i] = new AspectRatio("原始比例", injectWidth, injectHeight);
        }
        return aspectRatios;
    }

    /**
     * Result route used when resultMode is CALLBACK_RESULT; it feeds the same
     * analyticalSelectResults as the launcher.
     */
    private class MeOnResultCallbackListener implements OnResultCallbackListener<LocalMedia> {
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
     * Opens the image gallery in single-selection mode, with at most one item and direct return on
     * tap. Cropping goes through ImageFileCropEngine and grid images through the Glide engine; the
     * query filter returns false for every item.
     */
    private void slelectPicture() {
        forSelectResult(PictureSelector.create(mContext)
                .openGallery(SelectMimeType.ofImage())
                .setSelectorUIStyle(selectorStyle)
                .setImageEngine(imageEngine)
                .setCropEngine(getCropFileEngine())
                .isPageSyncAlbumCount(true)
                .setQueryFilterListener(new OnQueryFilterListener() {
                    @Override
                    public boolean onFilter(LocalMedia media) {
                        return false;
                    }
                })
                .isDisplayTimeAxis(false)
                .setSelectionMode(SelectModeConfig.SINGLE)
                .isPreviewZoomEffect(true)
                .isPreviewImage(false)
                .setGridItemSelectAnimListener(new OnGridItemSelectAnimListener() {
                    @Override
                    public void onSelectItemAnim(View view, boolean isSelected) {
                        // Selecting scales the cell from 1 to 1.12 and deselecting scales it back
                        // from 1.12 to 1, on both axes together over 350 ms.
                        AnimatorSet set = new AnimatorSet();
                        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX",
                                isSelected ? 1f : 1.12F, isSelected ? 1.12f : 1F);
                        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY",
                                isSelected ? 1f : 1.12F, isSelected ? 1.12f : 1F);
                        set.playTogether(scaleX, scaleY);
                        set.setDuration(350);
                        set.start();
                    }
                })
                .isMaxSelectEnabledMask(true)
                .isDirectReturnSingle(true)
                .setMaxSelectNum(1)
        );

    }

}
