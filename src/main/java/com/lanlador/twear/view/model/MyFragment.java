/*
 * Shows the user's profile tab: the user's name and avatar, a grid of five medal slots filled from
 * the completed medals, and a menu that opens other screens. initVariables sets the locale flag
 * and the shared detail Intent, then builds the grid. The grid is rebuilt whenever an event with
 * what 7027 arrives, and onResume reloads the user each time the tab returns. Clicks reach
 * onViewClicked through the generated binding, and the profile entries are blocked unless the band
 * is connected and no sync is running. The update check shows a loading dialog, then either opens
 * the market or shows a tip that the handler closes one second later, and onPause clears pending
 * messages and both dialogs.
 */
package com.lanlador.twear.view.model;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanlador.applib.utils.BitmapUtil;
import com.lanlador.applib.utils.CheckUtil;
import com.lanlador.applib.utils.SPUtil;
import com.lanlador.twear.IbandDB;
import com.lanlador.twear.R;
import com.lanlador.twear.SyncAlert;
import com.lanlador.twear.SyncData;
import com.lanlador.twear.adapter.MedalLatestFiveAdapter;
import com.lanlador.twear.bean.MedalModel;
import com.lanlador.twear.bean.UserModel;
import com.lanlador.twear.common.DeviceUpdate;
import com.lanlador.twear.common.EventMessage;
import com.lanlador.twear.common.HDFCheckVersionListener;
import com.lanlador.twear.common.MarketUtils;
import com.lanlador.twear.common.Utils;
import com.lanlador.twear.ui.HomeGridView;
import com.lanlador.twear.ui.items.MenuItems;
import com.lanlador.twear.view.base.BaseEventFragment;
import com.lanlador.twear.view.dialog.LoadDialog;
import com.lanlador.twear.view.dialog.TipsDialog;
import com.lanlador.twear.view.main.HealthReportActivity;
import com.lanlador.twear.view.main.MedalActivity;
import com.lanlador.twear.view.main.MedalDetailsActivity;
import com.lanlador.twear.view.main.MyDataActivity;
import com.lanlador.twear.view.main.UserActivity;
import com.lanlador.twear.view.setting.AboutActivity;
import com.lanlador.twear.view.setting.PrivacyActivity;
import com.lanlador.twear.view.setting.QuestionActivity;
import com.lanlador.twear.view.setting.UseActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

public class MyFragment extends BaseEventFragment {
    /**
     * Result of Utils.isCn, set in initVariables and passed to each new medal adapter.
     */
    boolean isCn;
    @BindView(R.id.iv_user_icon)
    SimpleDraweeView ivUserIcon;//用户头像
    @BindView(R.id.tv_user_name)
    TextView tvUserName;//用户姓名
    @BindView(R.id.tv_user_id)
    TextView tvUserId;//用户id
    @BindView(R.id.gv_medal)
    HomeGridView gvMedal;//运动勋章
    @BindView(R.id.rl_medal_part)
    RelativeLayout rlMedalPart;//勋章部分
    @BindView(R.id.tv_medal_number)
    TextView tvMedalNumber;//已完成勋章总数
    /**
     * Tip shown after a failed update check; kept in a field so onPause and handler message 2 can
     * dismiss it.
     */
    private TipsDialog tipsDialog;
    /**
     * All medal rows from the database; initGridView seeds the table with 48 default rows when it
     * is empty.
     */
    List<MedalModel> medalList=new ArrayList<>();
    /**
     * Completed medals in the order IbandDB returns them; the first five fill the grid slots.
     */
    List<MedalModel>completeMedalList=new ArrayList<>();

    private Uri outputUri;
    private File outputFile;
    private Dialog versionDialog;
    private LoadDialog loadDialog;
    /**
     * Count shown in tvMedalNumber; reset to 0 in initVariables and overwritten only when at least
     * one completed medal exists, so an empty result keeps the earlier count.
     */
    private int totalMedalNumber;
    /**
     * Holds exactly five slots after each initGridView; slots with no completed medal stay group
     * 1, orders 1 to 5, incomplete.
     */
    List<MedalModel>initGridList=new ArrayList<>();
    private MedalLatestFiveAdapter medalLatestFiveAdapter=null;
    /**
     * One Intent reused for every medal click; its extras are overwritten before each start.
     */
    private Intent intent;
    /**
     * Created on the first update check and reused for later checks.
     */
    private DeviceUpdate deviceUpdate = null;
    @BindView(R.id.menu_user_agreement)
    MenuItems menuUserAgreement;
    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        // root lives in the base class; binding must follow inflation so the bound fields and
        // click handlers resolve against this layout.
        root = inflater.inflate(R.layout.fragment_my, container, false);
        ButterKnife.bind(this, root);
        return root;
    }


    @Override
    public void initData(Bundle savedInstanceState) {

    }

    /**
     * isCn and intent must be set before initGridView, which hands isCn to the adapter and wires
     * clicks that use intent.
     */
    @Override
    protected void initVariables() {
        Log.e("myfragment","initVariables");
        isCn = Utils.isCn(mContext);
        intent=new Intent(mContext, MedalDetailsActivity.class);
        totalMedalNumber=0;
        initGridView();
    }

    @Override
    protected void initListener() {
    }

    /**
     * Reloads name and avatar on every resume, so edits made in UserActivity show on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        initUser();
        Log.e("changsha","myfragment on resume");
    }
    /**
     * Runs on the main thread because initGridView touches views; only an event whose what is 7027
     * rebuilds the grid, and all others are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(EventMessage event) {
        if(event.getWhat() == 7027){
            initGridView();
            Log.e("changsha","DATA_LOAD_MY");
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onBackgroundEvent(EventMessage event) {


    }

    /**
     * Dropping messages 1 and 2 stops the handler from showing or closing a tip after the fragment
     * leaves the screen; both dialogs are then closed so neither outlives the pause.
     */
    @Override
    public void onPause() {
        super.onPause();
        handler.removeMessages(1);
        handler.removeMessages(2);
        if (loadDialog != null) {
            loadDialog.dismiss();
        }
        if (tipsDialog != null){
            tipsDialog.dismiss();
        }
    }

    /**
     * setUserVisibleHint（）在 Fragment 创建时会先被调用一次，传入 isVisibleToUser = false
     * 如果当前 Fragment 可见，会再调用一次，传入 isVisibleToUser = true
     * 如果 Fragment 从可见->不可见，也会传入 false
     * 系统调用
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Builds a new non-cancelable loading dialog on each call and replaces the previous reference,
     * so only the latest one can be dismissed through loadDialog.
     */
    private void dialogLoading() {
        loadDialog = new LoadDialog(mContext);
        loadDialog.setCanceledOnTouchOutside(false);
        loadDialog.setCancelable(false);
        loadDialog.show();
    }

    /**
     * Shows the newest-version tip; getString throws IllegalStateException when the fragment is
     * not attached, and that is caught and logged.
     */
    private void tipsLoading() {
        if (mContext == null){
            return;
        }
        try {
            tipsDialog = new TipsDialog(mContext, getString(R.string.hint_newest_version));
            tipsDialog.setCanceledOnTouchOutside(false);
            tipsDialog.setCancelable(false);
            tipsDialog.show();
        }catch (IllegalStateException e){
            Log.e(TAG,"IllegalStateException");
        }
    }

    /**
     * Drives the tip timing: message 1 closes the loading dialog, shows the tip and schedules
     * message 2 for one second later; message 2 closes the tip. A dismiss on a window that is no
     * longer attached can throw, which the catches absorb.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                if (msg.what == 1){
                    if(loadDialog != null && mContext != null) {
                        loadDialog.dismiss();
                    }
                    handler.sendEmptyMessageDelayed(2, 1000);
                    tipsLoading();
                }else if (msg.what == 2){
                    if (tipsDialog != null && mContext != null){
                        tipsDialog.dismiss();
                    }
                }
            }catch (IllegalStateException e){
                Log.e(TAG,"IllegalStateException");
            }catch (IllegalArgumentException e1){
                Log.e(TAG,"IllegalArgumentException");
            }

        }
    };

    @OnClick({R.id.iv_user_info, R.id.menu_personal_information, R.id.menu_my_data, R.id.menu_health_report, R.id.menu_app_check_updates,R.id.menu_about, R.id.rl_medal_part, R.id.menu_user_agreement, R.id.menu_privacy_policy,R.id.menu_question})
    public void onViewClicked(View view) {
        // Connection state comes from shared preferences with a default of 0, and only the value 1
        // counts as connected. Syncing means that either SyncData or SyncAlert reports it is
        // running.
        int connect = (int) SPUtil.get(mContext, "data_device_connect_state", 0);
        boolean isSyncing = SyncData.getInstance().isRun() || SyncAlert.getInstance(mContext).isRun();
        switch (view.getId()) {
            // Handled outside the default branch, so it opens UseActivity without the connection
            // or sync check.
            case R.id.menu_user_agreement:
                startActivity(UseActivity.class);
                break;
            // The profile entries break out only when blocked; otherwise they fall through into
            // default, whose inner switch opens UserActivity.
            case R.id.iv_user_info://个人信息
            case R.id.menu_personal_information://编辑信息
                if (isSyncOrUnconnect(connect, isSyncing))
                    break;
            default:
                // Second dispatch on the same id, reached by every id except the user agreement;
                // only the profile ids passed the connection and sync check.
                switch (view.getId()) {
                    case R.id.iv_user_info:
                    case R.id.menu_personal_information:
                        startActivity(UserActivity.class);
                        break;
                    case R.id.menu_my_data:
                        startActivity(MyDataActivity.class);
                        break;
                    case R.id.menu_health_report:
                        startActivity(HealthReportActivity.class);
                        break;
                    case R.id.menu_app_check_updates:
                        // The loading dialog stays up until the version callback runs. That
                        // callback may arrive off the UI thread, so the dialog work is posted with
                        // runOnUiThread, and mContext is checked both before posting and inside
                        // the post.
                        dialogLoading();
                        if (deviceUpdate == null){
                            deviceUpdate = new DeviceUpdate(mContext);
                        }
                        deviceUpdate.getAppVersion("http://203.0.113.10/app/android/", new HDFCheckVersionListener() {
                            @Override
                            public void onResult(final boolean isSuccess) {
                                Log.e(TAG,"isSuccess="+isSuccess);
                                if (mContext == null){
                                    return;
                                }
                                ((Activity)mContext).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(loadDialog != null) {
                                            loadDialog.dismiss();
                                        }
                                        if (mContext == null){
                                            return;
                                        }
                                        // A successful check opens the app market; a failed one
                                        // shows the tip, and message 2 closes it after 1000 ms.
                                        if (isSuccess) {
                                            MarketUtils.getTools().startMarket(mContext);
                                        } else {
                                            handler.sendEmptyMessageDelayed(2, 1000);
                                            tipsLoading();
                                        }
                                    }
                                });
                            }
                        });
                        break;

                    case R.id.menu_about:
                        startActivity(AboutActivity.class);
                        break;

                    case R.id.rl_medal_part:
                        startActivity(MedalActivity.class);//全部勋章页面
                        break;
                    case R.id.menu_privacy_policy:
                        startActivity(PrivacyActivity.class);
                        break;
                    case R.id.menu_question:
                        startActivity(QuestionActivity.class);
                        break;
                }
                break;

        }
    }

    /**
     * The name is set only when a user row exists. The avatar is read from icon.jpg in the app's
     * external pictures directory, not from the stored path value. If no path is stored, the file
     * cannot be decoded, or reading fails, the code falls back to the man icon for sex 1 and the
     * female icon otherwise. With no user row, the icon is left unchanged.
     */
    private void initUser() {
        UserModel curUser = IbandDB.getInstance().getUser();
        if (curUser != null) {
            tvUserName.setText(curUser.getUserName());
            Log.e(TAG,"tvUserName="+curUser.getUserName());
        }

        String path = (String) SPUtil.get(mContext, "data_user_head", "");
        Log.e(TAG,"curUser="+curUser+"path="+path);
        if (path != ""){
            File privateDir = mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            File cropFile = new File(privateDir + "/icon.jpg");
            // try-with-resources closes the stream even if decoding fails; a missing file raises
            // FileNotFoundException, which is an IOException and lands in the catch below.
            try (InputStream in = mContext.getContentResolver().openInputStream(Uri.fromFile(cropFile))) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap == null){
                    if (curUser != null){
                        if (curUser.getUserSex() == 1){
                            ivUserIcon.setImageResource(R.mipmap.man);
                        }else{
                            ivUserIcon.setImageResource(R.mipmap.female);
                        }
                    }
                }else{
                    Bitmap circleBitmap = BitmapUtil.toRoundBitmap(bitmap);
                    // Each scale is capped at 1, so images are only shrunk, and the smaller factor
                    // is applied to both axes to keep the aspect ratio. Example: a 5184x5184
                    // bitmap gives 2592/5184 = 0.5 and min(4608/5184, 1) ≈ 0.89, so 0.5 is used
                    // and the result is 2592x2592.
                    Matrix matrix = new Matrix();
                    //设置图片大小
                    float scaleWidth = Math.min((float) 2592 / circleBitmap.getWidth(), 1f);
                    float scaleHeight = Math.min((float) 4608 / circleBitmap.getHeight(), 1f);
                    if (scaleWidth < scaleHeight) {
                        matrix.setScale(scaleWidth, scaleWidth);
                    } else {
                        matrix.setScale(scaleHeight, scaleHeight);
                    }
                    Bitmap createBitmap = Bitmap.createBitmap(circleBitmap, 0, 0, circleBitmap.getWidth(), circleBitmap.getHeight(), matrix, true);
                    ivUserIcon.setImageBitmap(createBitmap);
                }
            }catch (RuntimeException | IOException e) {
                // RuntimeException is caught as well, so a failure while rounding or scaling also
                // falls back to the default icon.
                e.printStackTrace();
                if (curUser != null){
                    ivUserIcon.setImageResource(curUser.getUserSex() == 1 ? R.mipmap.man : R.mipmap.female);
                }
            }
        }else {
            if (curUser != null){
                if (curUser.getUserSex() == 1){
                    ivUserIcon.setImageResource(R.mipmap.man);
                }else{
                    ivUserIcon.setImageResource(R.mipmap.female);
                }
            }
        }

    }

    /**
     * Divides the distance by 1000 and, for unit 1, passes the result through CheckUtil.kmToMi;
     * any other unit keeps the divided value. The result has two decimals, and Locale.US forces a
     * dot separator, so 1500 with unit 0 gives "1.50".
     */
    public String miToKm(int distance, int unit){
        if(unit==1){
            return String.format(Locale.US, "%.2f", CheckUtil.kmToMi(((double) distance) / 1000));
        }
        else{
            return String.format(Locale.US, "%.2f", ((double) distance) / 1000);
        }
    }

    /**
     * Connection is checked before sync, so when both fail only the not-connected toast shows;
     * true tells the caller not to open the screen.
     */
    private boolean isSyncOrUnconnect(int connect, boolean isSyncing){
        if(connect != 1){
            showToast(getString(R.string.hintUnConnect));
            return true;
        }
        if(isSyncing) {
            showToast(getString(R.string.hint_action_in_sync));
            return true;
        }
        return false;
    }

    /**
     * Seeds an empty medal table before building the grid: groups 1 to 5 get 12, 6, 9, 9 and 12
     * incomplete rows (48 in all), stored in one saveAll call.
     */
    private void initGridView(){
        medalList=IbandDB.getInstance().getMedal();

        initGridList.clear();
        //最新完成的5枚勋章（GV显示的）
        //初始化Medal表勋章
        if(medalList==null||medalList.size()==0){
            medalList=new ArrayList<>();
            for(int i=1;i<=12;i++){
                MedalModel MedalModel=new MedalModel("",1,i,false);
                medalList.add(MedalModel);
            }
            for(int i=1;i<=6;i++){
                MedalModel MedalModel=new MedalModel("",2,i,false);
                medalList.add(MedalModel);
            }
            for(int i=1;i<=9;i++){
                MedalModel MedalModel=new MedalModel("",3,i,false);
                medalList.add(MedalModel);
            }
            for(int i=1;i<=9;i++){
                MedalModel MedalModel=new MedalModel("",4,i,false);
                medalList.add(MedalModel);
            }
            for(int i=1;i<=12;i++){
                MedalModel MedalModel=new MedalModel("",5,i,false);
                medalList.add(MedalModel);
            }
            DataSupport.saveAll(medalList);
        }

        // Five placeholder slots, which completed medals then overwrite from the front. Example:
        // with 3 completed medals, slots 0 to 2 take their group, order, state and day, slots 3
        // and 4 stay group 1 with orders 4 and 5, and the total reads 3.
        for (int i = 1; i <= 5; i++) {
            initGridList.add(new MedalModel("",1,i,false));
        }

        // size() is read without a null check, so getCompleteMedal must return a list, even an
        // empty one.
        completeMedalList=IbandDB.getInstance().getCompleteMedal();
        Log.e("mmp","completeMedalList.size()="+completeMedalList.size()+"completeMedalList="+completeMedalList);
        if(completeMedalList.size()!=0) {
            //显示最新五枚
            for (int i = 0; i < completeMedalList.size() && i < 5; i++) {
                initGridList.get(i).setWhichGroup(completeMedalList.get(i).getWhichGroup());
                initGridList.get(i).setOrder(completeMedalList.get(i).getOrder());
                initGridList.get(i).setIsComplete(completeMedalList.get(i).getIsComplete());
                initGridList.get(i).setDay(completeMedalList.get(i).getDay());
            }
            totalMedalNumber=completeMedalList.size();
        }
        //已完成的勋章数目
        tvMedalNumber.setText(String.format(Locale.US, getResources().getString(R.string.hint_pieces_in_total), totalMedalNumber));
        Log.e("mmp","initGridList.size()="+initGridList.size());
        // A new adapter is built on each rebuild; its click callback copies the tapped slot's
        // values into the shared intent and opens MedalDetailsActivity.
        medalLatestFiveAdapter = new MedalLatestFiveAdapter(initGridList, mContext, isCn);
        gvMedal.setAdapter(medalLatestFiveAdapter);
        medalLatestFiveAdapter.setOnItemClickListener(new MedalLatestFiveAdapter.medalItemListener() {
            @Override
            public void item(int group, int order, boolean isComplete,String day) {
                intent.putExtra("group", group);
                intent.putExtra("order", order);
                intent.putExtra("isComplete", isComplete);
                intent.putExtra("day", day);
                startActivity(intent);
                Log.e("mmp","group="+group+"order="+order+"isComplete="+isComplete+"day="+day);
            }
        });
    }


    private void showVersionPrompt() {
        View versionView = LayoutInflater.from(mContext).inflate(R.layout.dialog_firmware, null);
        TextView updateText = (TextView) versionView.findViewById(R.id.tv_update);
        AlertDialog.Builder versionBuilder = new AlertDialog.Builder(mContext);
        versionBuilder.setCancelable(false);
        versionDialog = versionBuilder.create();
        versionDialog.show();
        versionDialog.getWindow().setContentView(versionView);
        updateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                versionDialog.dismiss();
                MarketUtils.getTools().startMarket(mContext);
            }
        });
    }

    private boolean isSyncOrUnconnect() {
        return false;
    }

    @OnClick(R.id.menu_user_agreement)
    public void onClick() {
    }

}
