/*
 * Edits a name and hands it back to the caller. The "type" extra (default 1) chooses between the
 * stored user's name, prefilled from IbandDB with the caret at the end, and a card name taken from
 * the "cardName" extra. Saving from the toolbar menu returns the text with RESULT_OK and finishes,
 * leaving any storage to the caller.
 */
package com.lanlador.twear.view.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlador.twear.IbandDB;
import com.lanlador.twear.R;
import com.lanlador.twear.bean.UserModel;
import com.lanlador.twear.ui.MarqueeTextView;
import com.lanlador.twear.view.base.BaseActionActivity;

/**
 * 修改用户名称
 */

public class ChangeUsernameActivity extends BaseActionActivity {

    @BindView(R.id.tb_back)
    ImageView tbBack;
    @BindView(R.id.tb_title)
    MarqueeTextView tbTitle;
    @BindView(R.id.rl_tab)
    LinearLayout rlTab;
    @BindView(R.id.et_name)
    EditText etName;
    private UserModel curUser;
    private int type;

    @Override
    protected void initVariables() {
        // Any type other than 1 takes the card branch.
        type = getIntent().getIntExtra("type", 1);
        String name = getIntent().getStringExtra("cardName");
        String title;
        if (type == 1) {
            initUser();
            title = getString(R.string.hint_change_username);
        } else {
            title = getString(R.string.hint_edit_card);
            etName.setText(name);
        }
        setTitleAndMenu(title, getString(R.string.hint_save), getResources().getColor(R.color.title_menu_color));
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_change_username);
        ButterKnife.bind(this);
    }

    private void initUser() {
        curUser = IbandDB.getInstance().getUser();
        if (null == curUser) {
            // With no stored user a blank model is kept and the field stays empty.
            curUser = new UserModel(); //1.默认构造方法
        } else {
            etName.setText(curUser.getUserName());
            // Puts the caret after the last character so typing appends.
            etName.setSelection(curUser.getUserName().length());
        }
    }

    @OnClick(R.id.tb_menu)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tb_menu:
                Intent intent = new Intent();
                // Both modes return the text under the "username" key.
                intent.putExtra("username", etName.getText().toString());
                setResult(RESULT_OK, intent);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
