/*
 * Lets the user pick the watch display language from a single-choice list and sends it to the
 * connected watch over BLE. The saved device bind name decides which of two menu lists is shown.
 * The save handler maps the chosen row index to a device language code using a table that must
 * follow the same row order. The selected row is held in curSelect, which row clicks update and
 * which is written to preferences only after the watch confirms the command. getLocale is a
 * separate static lookup from an index to a Locale.
 */
package com.lanlador.twear.view.setting;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlador.applib.utils.SPUtil;
import com.lanlador.sdk.ble.BleCmd;
import com.lanlador.sdk.callback.BleCallback;
import com.lanlador.sdk.exception.BleException;
import com.lanlador.twear.IbandApplication;
import com.lanlador.twear.R;
import com.lanlador.twear.adapter.LangueAdapter;
import com.lanlador.twear.common.OnItemClickListener;
import com.lanlador.twear.common.Utils;
import com.lanlador.twear.view.base.BaseActionActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LangueActivity extends BaseActionActivity {
    @BindView(R.id.tb_menu)
    TextView   tbMenu;
    @BindView(R.id.rv_langue)
    RecyclerView rvView;

    /**
     * Device bind name read from preferences. Both getMenuData and the save handler compare it
     * against the same five model names to choose between the shorter and the longer language
     * list.
     */
    private String bindName;
    /**
     * Index of the checked row in the current menu list, not a device language code. This index is
     * what gets persisted under data_setting_language.
     */
    private int curSelect;
    LangueAdapter langueAdapter;
    /**
     * Code sent to the watch, derived from curSelect on each save. Because it is a field, it keeps
     * its last value between saves.
     */
    private int languageType;
    private int timeFormat;

    /**
     * Locale lowercases the language and uppercases the country it is given, so each of these
     * constants ends up in the usual form, for example ru_RU.
     */
    public static final Locale Locale_Ru = new Locale("RU", "ru", "");//俄文
    public static final Locale Locale_Es = new Locale("ES", "es", "");//西班牙
    public static final Locale Locale_Pt = new Locale("PT", "pt", "");//葡萄牙
    public static final Locale Locale_Nl = new Locale("NL", "nl", "");//荷兰
    @Override
    protected void initView(Bundle saveInstance) {
        setContentView(R.layout.activity_langue);
        ButterKnife.bind(this);
    }

    @Override
    protected void initVariables() {
        setStatusBarColor(Color.parseColor("#2196f3"));
        setTitleAndMenu(getString(R.string.hint_langue), getString(R.string.hint_save), getResources().getColor(R.color.title_menu_color));
        // bindName must be read before initRecycler, because getMenuData picks its list from it.
        // The clamp below must come after initRecycler, since it needs the built list's size. For
        // example, index 15 saved under the 18-row list becomes 0 when the 11-row list is shown.
        curSelect = (Integer) SPUtil.get(mContext, "data_setting_language", 0);
        bindName = (String) SPUtil.get(IbandApplication.getIntance().getApplicationContext(), "data_device_bind_name", "");
        initRecycler();
        if (curSelect >= langueAdapter.getData().size()) {
            curSelect = 0;
        }
    }

    private void initRecycler() {
        langueAdapter = new LangueAdapter(getMenuData(mContext));
        rvView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // Change animations are turned off so that the full-list refresh on every click redraws
        // rows in place instead of cross-fading them.
        rvView.setItemAnimator(new DefaultItemAnimator());
        ((SimpleItemAnimator) rvView.getItemAnimator()).setSupportsChangeAnimations(false);
        rvView.setAdapter(langueAdapter);
        langueAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int postion) {
                List<LangueAdapter.Menu> data = langueAdapter.getData();
                // Single choice: the clicked row is checked, every other row is cleared, and
                // curSelect follows the click. Nothing is saved until the menu button is pressed.
                for (int i = 0; i < data.size(); i++) {
                    if (postion == i) {
                        data.get(i).menuCheck = true;
                        curSelect = i;
                    } else {
                        data.get(i).menuCheck = false;
                    }
                }
                langueAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void initListener() {
        tbMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgress(getString(R.string.hint_saveing));
                // This device check must match the one in getMenuData, because the branches below
                // translate row positions of that particular list.
                if (bindName.equals("MTB033B")|| bindName.equals("MTB025B")
                        ||bindName.equals("hq7")||bindName.equals("hq8")
                        ||bindName.equals("P8GT")) {
                    // Row 0 follows the phone's language. Rows 1 to 7 hold the same seven
                    // languages in both lists and map to the row minus one, so row 3 (Русский)
                    // sends 2.
                    if (curSelect == 0) {
                        languageType = Utils.getDefaultLanguageByOs(mContext);//跟随系统
                    } else if (curSelect >= 1 && curSelect <= 7) {
                        languageType = curSelect - 1;
                    } else if (curSelect == 8){//日文
                        languageType = 23;
                    }else if (curSelect == 9){//葡萄牙语
                        languageType = 33;
                    }else if (curSelect == 10){//泰语
                        languageType = 24;
                    }
                } else {
                    if (curSelect == 0) {
                        languageType = Utils.getDefaultLanguageByOs(mContext);//跟随系统
                    } else if (curSelect >= 1 && curSelect <= 7) {
                        languageType = curSelect - 1;
                    } else if (curSelect == 8){//波兰语
                        languageType = 8;
                    }else if (curSelect == 9){//捷克语
                        languageType = 19;
                    }else if (curSelect == 10){//斯洛伐克语
                        languageType = 20;
                    }else if (curSelect == 11){//匈牙利语
                        languageType = 21;
                    }else if (curSelect == 12){//日文
                        languageType = 23;
                    }else if (curSelect == 13){//拉脱维亚语
                        languageType = 30;
                    }else if (curSelect == 14){//立陶宛语
                        languageType = 31;
                    }else if (curSelect == 15){//爱沙尼亚语
                        languageType = 32;
                    }else if (curSelect == 16){//葡萄牙语
                        languageType = 33;
                    }else if (curSelect == 17){//阿拉伯语
                        languageType = 34;
                    }
                }
                Log.e("language", "languageType=" + languageType);
                // The time format preference is read at send time and travels in the same command
                // as the language.
                timeFormat = (Integer) SPUtil.get(mContext, "data_setting_unit_time", 0);
                // The command is sent asynchronously. The progress dialog shown above stays up
                // until one of the two callbacks dismisses it.
                qwearApplication.service.watch.sendCmd(BleCmd.setLanguage(languageType, timeFormat, 5, 0), new BleCallback() {
                    @Override
                    public void onSuccess(Object obj) {
                        // Only the row index is stored, and only after the watch accepts the
                        // command, so a failed send leaves the previous choice in preferences.
                        SPUtil.put(mContext, "data_setting_language", curSelect);
                        dismissProgress();
                        // The toast is posted through runOnUiThread so that it shows on the UI
                        // thread whichever thread delivers the callback. finish runs right after
                        // posting, without waiting for the toast.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showToast(getString(R.string.hint_save_success));
                            }
                        });
                        finish();
                    }
                    @Override
                    public void onFailure(BleException e) {
                        // On failure the screen stays open with the user's choice still checked,
                        // so saving can be retried.
                        dismissProgress();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showToast(getString(R.string.hint_save_fail));
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Index 0 resolves to the default locale at the time of the call, and 1 to 12 resolve to fixed
     * locales. Any other index makes list.get throw IndexOutOfBoundsException. The list is rebuilt
     * on every call.
     */
    public static Locale getLocale(int languageType) {
        List<Locale> list = new ArrayList<>();
        list.add(Locale.getDefault());//0跟随系统
        list.add(Locale.CHINESE);//1中文
        list.add(Locale.TRADITIONAL_CHINESE);//2中文繁体
        list.add(Locale.ENGLISH);//3英文
        list.add(Locale.GERMAN);//4德语
        list.add(Locale.FRENCH);//5法语
        list.add(Locale.JAPANESE);//6日语
        list.add(Locale.KOREAN);//7韩语
        list.add(Locale.ITALIAN);//8意大利
        list.add(Locale_Ru);//9俄罗斯语 Locale_Ru
        list.add(Locale_Es);//10西班牙
        list.add(Locale_Pt);//11葡萄牙
        list.add(Locale_Nl);//12荷兰

        return list.get(languageType);
    }


    /**
     * Builds a fresh list on each call, with row 0 starting out checked; loadData then moves the
     * check to the saved row. The save handler's index-to-code table relies on this row order, so
     * adding or reordering rows needs a matching change there.
     */
    public List<LangueAdapter.Menu> getMenuData(Context mContext) {
        List<LangueAdapter.Menu> listMenu = new ArrayList<>();
        if (bindName.equals("MTB033B")||bindName.equals("MTB025B")||bindName.equals("hq7")||bindName.equals("hq8")||bindName.equals("P8GT")) {
            listMenu.add(new LangueAdapter.Menu(mContext.getString(R.string.hint_langue_follow_system), true));
            listMenu.add(new LangueAdapter.Menu("简体中文", false));
            listMenu.add(new LangueAdapter.Menu("English", false));
            listMenu.add(new LangueAdapter.Menu("Русский", false));
            listMenu.add(new LangueAdapter.Menu("español", false));
            listMenu.add(new LangueAdapter.Menu("Deutsch", false));
            listMenu.add(new LangueAdapter.Menu("Italiano", false));
            listMenu.add(new LangueAdapter.Menu("Français", false));
            listMenu.add(new LangueAdapter.Menu("日本語", false));
            listMenu.add(new LangueAdapter.Menu("Português", false));
            listMenu.add(new LangueAdapter.Menu("ไทย", false));//泰语
        } else {
            listMenu.add(new LangueAdapter.Menu(mContext.getString(R.string.hint_langue_follow_system), true));
            listMenu.add(new LangueAdapter.Menu("简体中文", false));
            listMenu.add(new LangueAdapter.Menu("English", false));
            listMenu.add(new LangueAdapter.Menu("Русский", false));
            listMenu.add(new LangueAdapter.Menu("español", false));
            listMenu.add(new LangueAdapter.Menu("Deutsch", false));
            listMenu.add(new LangueAdapter.Menu("Italiano", false));
            listMenu.add(new LangueAdapter.Menu("Français", false));
            listMenu.add(new LangueAdapter.Menu("Polski", false));
            listMenu.add(new LangueAdapter.Menu("čeština", false));//捷克语
            listMenu.add(new LangueAdapter.Menu("Slovenčina", false));//斯洛伐克语
            listMenu.add(new LangueAdapter.Menu("Magyar", false));//匈牙利语
            listMenu.add(new LangueAdapter.Menu("日本語", false));//日语
            listMenu.add(new LangueAdapter.Menu("latviešu", false));//拉脱维亚语
            listMenu.add(new LangueAdapter.Menu("Lietuvių", false));//立陶宛语
            listMenu.add(new LangueAdapter.Menu("eesti", false));//爱沙尼亚语
            listMenu.add(new LangueAdapter.Menu("Português", false));//葡萄牙语
            listMenu.add(new LangueAdapter.Menu("العربية", false));//阿拉伯语
        }
        return listMenu;
    }

    @Override
    protected void loadData() {
        super.loadData();
        // The saved index may have been written while the other list was shown, so initVariables
        // resets it to row 0 when it exceeds this list's size.
        langueAdapter.setClickItem(curSelect);
    }
}
