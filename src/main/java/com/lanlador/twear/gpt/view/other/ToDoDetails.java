/*
 * Shows one saved to-do item and lets the user copy its content or delete it. Item data arrives as
 * Intent extras read in initView, an integer type code is mapped to a display label, and the
 * values are filled into bound text views. Deleting removes the to-do row by its database id,
 * clears the reminder time on the source message found by msgId, and returns RESULT_OK so the
 * caller can refresh.
 */
package com.lanlador.twear.gpt.view.other;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlador.twear.IbandDB;
import com.lanlador.twear.R;
import com.lanlador.twear.gpt.bean.FragmentAskModel;
import com.lanlador.twear.gpt.bean.FragmentTranslateModel;
import com.lanlador.twear.gpt.bean.HealthAskModel;
import com.lanlador.twear.view.base.BaseActionActivity;

/**
 * 待办事项详情
 */
public class ToDoDetails extends BaseActionActivity {

    @BindView(R.id.tv_chatgpt_to_do_details_type)
    TextView tvType;
    @BindView(R.id.tv_chatgpt_to_do_details_time)
    TextView tvTime;
    @BindView(R.id.tv_chatgpt_to_do_details_title)
    TextView tvTitle;
    @BindView(R.id.tv_chatgpt_to_do_details_content)
    TextView tvContent;
    /**
     * Despite the name, tb_share is the toolbar menu icon that opens the delete confirmation.
     */
    @BindView(R.id.tb_share)
    ImageView ivDelete;


    private int id;//待办事项数据库id
    /**
     * Type code; it also selects which message table updateCurrentDataSource clears.
     */
    private int crrentType;//类型
    private int msgId;//消息id
    private String time;//时间
    private String title;
    private String content;
    private String type;//类型


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initVariables() {
        // Both calls read values set in initView by getIntentData and by ButterKnife.bind, so
        // initView must run before this hook.
        getType();
        initData();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_chatgpt_to_do_details);
        ButterKnife.bind(this);
        setTitleAndMenu(getString(R.string.hint_chatgpt_to_do_details), R.mipmap.chatgpt_to_do_list_details_delete_icon);
        getIntentData();
    }

    @Override
    protected void initListener() {

    }

    /**
     * 获取传递数据
     */
    private void getIntentData() {
        Intent intent = getIntent();
        // Missing extras give -1 for id and msgId and 101 for type; 101 matches no case in
        // getType, so the type label stays empty.
        id = intent.getIntExtra("id", -1);
        crrentType = intent.getIntExtra("type", 101);
        time = intent.getStringExtra("time");
        title = intent.getStringExtra("title");
        msgId = intent.getIntExtra("msgId", -1);
        content = intent.getStringExtra("content");
    }

    /**
     * 获取类型
     */
    private void getType() {
        // Codes 1 to 9 and 20 to 21 map to labels; any other code, such as the default 101, leaves
        // type null.
        switch (crrentType) {
            case 1:
                type = getString(R.string.hint_health_q_a);
                break;
            case 2:
                type = getString(R.string.hint_sport_plan);
                break;
            case 3:
                type = getString(R.string.hint_health_diet);
                break;
            case 4:
                type = getString(R.string.hint_short_video_script);
                break;
            case 5:
                type = getString(R.string.hint_xiaohongshu);
                break;
            case 6:
                type = getString(R.string.hint_daily_weekly);
                break;
            case 7:
                type = getString(R.string.hint_e_comm);
                break;
            case 8:
                type = getString(R.string.hint_title_generate);
                break;
            case 9:
                type = getString(R.string.hint_travel_strategy);
                break;
            case 20:
                type = getString(R.string.hint_free_q_a);
                break;
            case 21:
                type = getString(R.string.hint_intelligent_translation);
                break;
        }
    }

    /**
     * 数据初始化
     */
    private void initData() {
        // A null type or a missing extra shows as empty text rather than failing.
        tvType.setText(type);
        tvTime.setText(time);
        tvTitle.setText(title);
        tvContent.setText(content);
    }

    @OnClick({R.id.tb_share, R.id.tv_chatgpt_to_do_details_copy})
    public void clicked(View v) {
        // Both ids arrive here from one binding, and the switch tells them apart by view id.
        switch (v.getId()) {
            case R.id.tb_share:
                deleteDialog();
                break;
            case R.id.tv_chatgpt_to_do_details_copy:
                copyText();
                break;
        }
    }

    /**
     * 复制
     */
    private void copyText() {
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies what the content view shows, so the clipboard matches the screen.
        String strCopy = tvContent.getText().toString();
        // An empty body shows a toast and leaves the clipboard unchanged.
        if (strCopy.isEmpty()) {
            showToast(getString(R.string.hint_no_copy_content));
        } else {
            // The clip label is empty; only the text matters for pasting.
            cm.setPrimaryClip(ClipData.newPlainText("", strCopy));
            showToast(getString(R.string.hint_copy_success));
        }
    }

    /**
     * 删除弹窗
     */
    public void deleteDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        // Inflated with no parent because the view is placed into the dialog window only after
        // show.
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_to_do_reminder_delete, null);

        TextView tvOk = (TextView) dialogView.findViewById(R.id.tv_to_do_dialog_delete_ok);
        TextView tvCancel = (TextView) dialogView.findViewById(R.id.tv_to_do_dialog_delete_cancel);

        Dialog dialog = dialogBuilder.create();
        dialog.show();
        //必须在对话框显示后，这行代码才能在对话框中生效
        dialog.getWindow().setContentView(dialogView);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //设置左右两边的空隙
        dialog.getWindow().getDecorView().setPadding(50, 0, 50, 0);

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The to-do row is deleted first, then the source message loses its reminder, and
                // only then does the screen close with RESULT_OK.
                IbandDB.getInstance().deleteCrrentData(id);
                updateCurrentDataSource();
                dialog.dismiss();
                setResult(Activity.RESULT_OK);
                finish();
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 更新数据源
     */
    public void updateCurrentDataSource() {
        // Only types 1, 20 and 21 have a source message updated; for other types only the to-do
        // row is deleted.
        switch (crrentType) {
            case 1:
                // Each branch looks up by msgId, the message that owns the reminder, while id
                // names the to-do row itself.
                HealthAskModel model = IbandDB.getInstance().getHealthIdModel(msgId);
                model.setReminderTime("");
                model.save();
                break;
            case 20://自由问答
                FragmentAskModel fragmentAskModel = IbandDB.getInstance().getIdModel(msgId);
                fragmentAskModel.setReminderTime("");
                fragmentAskModel.save();
                break;
            case 21:
                FragmentTranslateModel translateModel = IbandDB.getInstance().getTranslateIdModel(msgId);
                translateModel.setReminderTime("");
                translateModel.save();
                break;
        }
    }
}
