package com.lanlador.twear.view.main;

import android.os.Bundle;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.braveto.sport.SportMainFragment;
import com.lanlador.twear.R;
import com.lanlador.twear.common.EventMessage;
import com.lanlador.twear.gpt.main.GetDownloadImage;
import com.lanlador.twear.gpt.view.util.AIDialGenerateListener;
import com.lanlador.twear.view.base.BaseActionActivity;
import com.lanlador.twear.view.model.HomeFragment;
import com.lanlador.twear.view.model.MyFragment;
import com.lanlador.twear.view.model.ReportFragment;
import com.lanlador.twear.view.model.SettingFragment;
import com.lanlador.twear.view.setting.CameraActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The launcher: the five tabs (home, report, sport, device, my) over a bottom bar.
 */
public class MainActivity extends BaseActionActivity {

    private static final int[] TAB_IDS = {R.id.rb_main_home, R.id.rb_main_report, R.id.rb_main_sport,
            R.id.rb_main_device, R.id.rb_main_my};
    private static final int TAB_SPORT = 2;

    private final Fragment[] tabs = new Fragment[TAB_IDS.length];
    private RadioGroup rgMainTab;
    private int current = -1;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main_tab);
        rgMainTab = findViewById(R.id.rg_main_tab);
        for (int i = 0; i < tabs.length; i++) {
            tabs[i] = getSupportFragmentManager().findFragmentByTag("tab" + i);
        }
    }

    @Override
    protected void initVariables() {
        rgMainTab.check(TAB_IDS[0]);
        registerEventBus();
    }

    @Override
    protected void initListener() {
        rgMainTab.setOnCheckedChangeListener((group, checkedId) -> {
            for (int i = 0; i < TAB_IDS.length; i++) {
                if (TAB_IDS[i] == checkedId) {
                    showTab(i);
                }
            }
        });
        showTab(0);
        // AI faces asked for by voice from the watch while this screen is on top: GetDownloadImage
        // makes and sends them itself (isExp 1 is the AI face screen's own, with its dialogs).
        GetDownloadImage.getInstance(this).setGenerateListener(new AIDialGenerateListener() {
            @Override
            public void queryIamge(int isExp, String pageName, String basePath, String regionAudioContent) {
                if (isExp == 2) {
                    GetDownloadImage.getInstance(MainActivity.this).getHttpQueryAI();
                }
            }
        });
    }

    private Fragment newTab(int index) {
        switch (index) {
            case 0:
                return new HomeFragment();
            case 1:
                return new ReportFragment();
            case TAB_SPORT:
                return new SportMainFragment();
            case 3:
                return new SettingFragment();
            default:
                return new MyFragment();
        }
    }

    private void showTab(int index) {
        if (index == current) {
            return;
        }
        boolean shownAgain = tabs[index] != null;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            transaction.hide(tabs[current]);
        } else {
            for (int i = 0; i < tabs.length; i++) {
                if (i != index && tabs[i] != null) {
                    transaction.hide(tabs[i]);
                }
            }
        }
        if (tabs[index] == null) {
            tabs[index] = newTab(index);
            transaction.add(R.id.fl_main_content, tabs[index], "tab" + index);
        } else {
            transaction.show(tabs[index]);
        }
        transaction.commitNowAllowingStateLoss();
        current = index;
        // a tab shown again reloads its data (a new one loads its own): My its medals (7027), Report
        // today's figures (7020 with 5)
        if (shownAgain && index == 1) {
            EventBus.getDefault().post(new EventMessage(7020, 5));
        } else if (shownAgain && index == 4) {
            EventBus.getDefault().post(new EventMessage(7027));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage message) {
        // 2794: "go to sport" from the step, weight and heat screens
        if (message.getWhat() == 2794) {
            rgMainTab.check(TAB_IDS[TAB_SPORT]);
        } else if (message.getWhat() == 2582) {
            // the watch's camera key (BleService turns it into 2583 while the album is in front,
            // which closes the album over the camera screen instead)
            startActivity(CameraActivity.class);
        }
    }
}
