/*
 * Shows a filterable grid of writing tools and opens the screen for whichever tool is tapped.
 * initVariables makes the adapter around a shared list and fills that list with all nine tools. A
 * change of radio tab clears the list and refills it with one subset. Each item carries a numeric
 * code, from 1 to 9, that the grid click handler maps to an activity class. The list is the one
 * state the tab handler, the fill methods and the click handler all read or change, so grid
 * positions always index into whatever the last fill put there.
 */
package com.lanlador.twear.gpt.model;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlador.twear.R;
import com.lanlador.twear.common.EventMessage;
import com.lanlador.twear.gpt.adapter.ProduceGridViewAdapter;
import com.lanlador.twear.gpt.bean.ProduceGridViewItem;
import com.lanlador.twear.gpt.view.produceItem.ProduceDailyWeekly;
import com.lanlador.twear.gpt.view.produceItem.ProduceECommerceMarketingCopy;
import com.lanlador.twear.gpt.view.produceItem.ProduceHealthAsk;
import com.lanlador.twear.gpt.view.produceItem.ProduceHealthDiet;
import com.lanlador.twear.gpt.view.produceItem.ProduceShortVideoScript;
import com.lanlador.twear.gpt.view.produceItem.ProduceSportPlan;
import com.lanlador.twear.gpt.view.produceItem.ProduceTitleGenerator;
import com.lanlador.twear.gpt.view.produceItem.ProduceTravelStrategy;
import com.lanlador.twear.gpt.view.produceItem.ProduceXiaoHongShuStyle;
import com.lanlador.twear.view.base.BaseEventFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//创作界面
public class ProduceFragment extends BaseEventFragment {

    /**
     * The check-change listener in initListener is attached to this group; the four buttons below
     * are bound but only their ids are used.
     */
    @BindView(R.id.rg_produce)
    RadioGroup rgProduce; //创作界面

    @BindView(R.id.rb_produce_all)
    RadioButton rgAll; //全部创作

    @BindView(R.id.rb_produce_popular)
    RadioButton rgPopular; //热门创作

    @BindView(R.id.rb_produce_work)
    RadioButton rgWork; //工作创作

    @BindView(R.id.rb_produce_amuse)
    RadioButton rgAmuse; //娱乐创作

    @BindView(R.id.gv_produce)
    GridView gvProduce; //GV创作

    @BindView(R.id.tv_no_slide)
    TextView tvNoSlide; //无需滑动

    /**
     * Created in initGridView; the fill methods call notifyDataSetChanged on it, so it must exist
     * before any of them runs.
     */
    private ProduceGridViewAdapter adapter;
    /**
     * This same list object is handed to the adapter and is cleared and refilled in place on every
     * tab change, never replaced, so the adapter and the click handler both see the current items.
     */
    private List<ProduceGridViewItem> list = new ArrayList<>();

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        root = inflater.inflate(R.layout.fragment_produce, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    /**
     * The order matters: initGridView creates the adapter that initAllData notifies, so filling
     * data first would hit a null adapter. The list starts empty, so this first initAllData call
     * adds exactly nine items.
     */
    @Override
    protected void initVariables() {
        noSlide();
        initGridView();
        initAllData();
    }

    /**
     * 不需要滑动
     */
    public void noSlide(){
        //消费所有触摸事件
        tvNoSlide.setOnTouchListener(new View.OnTouchListener() {
            // Every action, including the default branch, returns true, so tvNoSlide consumes each
            // touch and no gesture on it passes through to views underneath.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        return true;
                    case MotionEvent.ACTION_UP:
                        return true;
                    case MotionEvent.ACTION_CANCEL:
                        return true;
                    default:
                        return true;
                }
            }
        });
    }

    /**
     * 初始化GridView
     */

    public void initGridView(){
        adapter = new ProduceGridViewAdapter(list, mContext);
        gvProduce.setAdapter(adapter);
        gvProduce.setSelector(new ColorDrawable(Color.TRANSPARENT)); //点击时背景透明（不显示点击效果）
    }


    /**
     * 所有
     */
    public void initAllData(){
        //健康问答
		ProduceGridViewItem produceGridViewItem1 = new ProduceGridViewItem(R.mipmap.health_ask_icon,
                        1,
                        mContext.getString(R.string.hint_health_q_a_explain));
		// initAllData only appends, so callers must clear the list first or items repeat.
		// Insertion order is the grid order, and each item's second argument is the code the click
		// handler switches on.
		list.add(produceGridViewItem1);

        //运动计划
        ProduceGridViewItem produceGridViewItem2 = new ProduceGridViewItem(R.mipmap.sport_plan_icon,
                        2,
                        mContext.getString(R.string.hint_sport_plan_explain));
		list.add(produceGridViewItem2);

        //健康饮食
        ProduceGridViewItem produceGridViewItem3 = new ProduceGridViewItem(R.mipmap.health_diet_icon,
                        3,
                        mContext.getString(R.string.hint_health_diet_explain));
        list.add(produceGridViewItem3);

        //短视频脚本
        ProduceGridViewItem produceGridViewItem4 = new ProduceGridViewItem(R.mipmap.short_video_script_icon,
                        4,
                        mContext.getString(R.string.hint_short_video_script_explain));
        list.add(produceGridViewItem4);

        //小红书风格
        ProduceGridViewItem produceGridViewItem5 = new ProduceGridViewItem(R.mipmap.xiaohongshu_style_icon,
                        5,
                        mContext.getString(R.string.hint_xiaohongshu_explain));
		list.add(produceGridViewItem5);

        //日报周报
        ProduceGridViewItem produceGridViewItem6 = new ProduceGridViewItem(R.mipmap.daily_and_weekly_icon,
                        6,
                        mContext.getString(R.string.hint_daily_weekly_explain));
		list.add(produceGridViewItem6);

        //电商营销文案
        ProduceGridViewItem produceGridViewItem7 = new ProduceGridViewItem(R.mipmap.e_commerce_marketing_copy_icon,
                        7,
                        mContext.getString(R.string.hint_e_comm_explain));
		list.add(produceGridViewItem7);

        //标题生成器
        ProduceGridViewItem produceGridViewItem8 = new ProduceGridViewItem(R.mipmap.title_generator_icon,
                        8,
                        mContext.getString(R.string.hint_title_generate_explain));
		list.add(produceGridViewItem8);

        //旅游攻略
        ProduceGridViewItem produceGridViewItem9 = new ProduceGridViewItem(R.mipmap.travel_strategy_icon,
                        9,
                        mContext.getString(R.string.hint_travel_strategy_explain));
        list.add(produceGridViewItem9);

        //通知更新UI
        adapter.notifyDataSetChanged();
    }

    /**
     * 公务
     */
    public void initWorkData(){
        // Work subset: codes 4, 6 and 7 in that order, appended after whatever the caller left in
        // the list.
        ProduceGridViewItem produceGridViewItem1 = new ProduceGridViewItem(R.mipmap.short_video_script_icon,
                4,
                mContext.getString(R.string.hint_short_video_script_explain));
        list.add(produceGridViewItem1);

        ProduceGridViewItem produceGridViewItem2 = new ProduceGridViewItem(R.mipmap.daily_and_weekly_icon,
                6,
                mContext.getString(R.string.hint_daily_weekly_explain));
        list.add(produceGridViewItem2);

        ProduceGridViewItem produceGridViewItem3 = new ProduceGridViewItem(R.mipmap.e_commerce_marketing_copy_icon,
                7,
                mContext.getString(R.string.hint_e_comm_explain));
        list.add(produceGridViewItem3);

        //通知更新UI
        adapter.notifyDataSetChanged();
    }

    /**
     * 娱乐
     */
    public void initAmuseData(){
        // Entertainment subset: codes 1, 2, 3 and 9, which puts travel strategy at position 3 here
        // rather than at position 8 as in the full list.
        ProduceGridViewItem produceGridViewItem1 = new ProduceGridViewItem(R.mipmap.health_ask_icon,
                1,
                mContext.getString(R.string.hint_health_q_a_explain));
        list.add(produceGridViewItem1);

        ProduceGridViewItem produceGridViewItem2 = new ProduceGridViewItem(R.mipmap.sport_plan_icon,
                2,
                mContext.getString(R.string.hint_sport_plan_explain));
        list.add(produceGridViewItem2);

        ProduceGridViewItem produceGridViewItem3 = new ProduceGridViewItem(R.mipmap.health_diet_icon,
                3,
                mContext.getString(R.string.hint_health_diet_explain));
        list.add(produceGridViewItem3);

        ProduceGridViewItem produceGridViewItem4 = new ProduceGridViewItem(R.mipmap.travel_strategy_icon,
                9,
                mContext.getString(R.string.hint_travel_strategy_explain));
        list.add(produceGridViewItem4);

        //通知更新UI
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initListener() {
        // RadioGroup calls this only when the checked id actually changes, so tapping the already
        // checked tab does not reload the grid.
        rgProduce.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int radioButtonId) {
                switch (radioButtonId) {
                    case R.id.rb_produce_all:
                        // Clearing before each fill keeps the list from growing on every tab
                        // change; without it, switching All to Work would show twelve items.
                        list.clear();
                        initAllData(); //全部
                        break;
                    case R.id.rb_produce_popular:
                        // The popular tab is filled by the same initAllData call as the all tab,
                        // so both show the same nine items.
                        list.clear();
                        initAllData(); //热门
                        break;
                    case R.id.rb_produce_work:
                        list.clear();
                        initWorkData(); //公务
                        break;
                    case R.id.rb_produce_amuse:
                        list.clear();
                        initAmuseData(); //娱乐
                        break;
                }
            }
        });

        //点击事件
        gvProduce.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The code stored in the item, not the grid position, chooses the screen, because
                // the same tool sits at different positions per tab. For example, on the work tab
                // the list is [4, 6, 7]; tapping position 1 reads code 6 and opens
                // ProduceDailyWeekly. A code outside 1 to 9 matches no case and nothing opens.
                switch (list.get(position).getWhichItem()) {
                    case 1:
                        startActivity(ProduceHealthAsk.class);
                        break;
                    case 2:
                        startActivity(ProduceSportPlan.class);
                        break;
                    case 3:
                        startActivity(ProduceHealthDiet.class);
                        break;
                    case 4:
                        startActivity(ProduceShortVideoScript.class);
                        break;
                    case 5:
                        startActivity(ProduceXiaoHongShuStyle.class);
                        break;
                    case 6:
                        startActivity(ProduceDailyWeekly.class);
                        break;
                    case 7:
                        startActivity(ProduceECommerceMarketingCopy.class);
                        break;
                    case 8:
                        startActivity(ProduceTitleGenerator.class);
                        break;
                    case 9:
                        startActivity(ProduceTravelStrategy.class);
                        break;
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onBackgroundEvent(EventMessage eventMessage) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(EventMessage eventMessage) {
    }

}
