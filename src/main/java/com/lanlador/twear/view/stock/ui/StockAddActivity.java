/*
 * Lets the user search a stock list and add one entry to the stored watch list. When the screen is
 * set up, initVariables loads every AllStockModel row from IbandDB. If the store holds none, it
 * first saves the rows parsed from the embedded JSON string and then reads them again. Tapping the
 * search text runs onViewClicked, which hides the keyboard and clears searchList. showList then
 * filters allList into searchList and binds a new StockAddAdapter, and ItemListener attaches the
 * row-click handler to that adapter. A row click saves a StockViewModel for that stock and closes
 * the screen, unless an entry with the same code already exists.
 */
package com.lanlador.twear.view.stock.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlador.sdk.common.TimeUtil;
import com.lanlador.twear.IbandDB;
import com.lanlador.twear.R;
import com.lanlador.twear.common.OnItemClickListener;
import com.lanlador.twear.view.base.BaseActionActivity;
import com.lanlador.twear.view.stock.adapter.StockAddAdapter;
import com.lanlador.twear.view.stock.bean.AllStockModel;
import com.lanlador.twear.view.stock.bean.StockViewModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StockAddActivity extends BaseActionActivity {

    /**
     * These views are filled in by ButterKnife.bind in initView and stay null until that call
     * runs.
     */
    @BindView(R.id.rv_stock_add_data)
    RecyclerView rvAddData;
    @BindView(R.id.et_stock_add_search)
    EditText etContent;
    @BindView(R.id.tv_stock_add_search)
    TextView tvSearch;

    /**
     * allList is the whole list loaded in initVariables. searchList is the filtered subset the
     * adapter shows, and click positions index into it.
     */
    private List<AllStockModel> allList = new ArrayList<>();
    private List<AllStockModel> searchList = new ArrayList<>();

    private List<StockViewModel> dataList = new ArrayList<>();

    /**
     * Replaced on every search and null until the first one, which ItemListener checks before
     * attaching a listener.
     */
    private StockAddAdapter adapter;

    /**
     * Seed data is a JSON array of objects, each with the string keys dm, mc and jys. It is parsed
     * only when the store has no AllStockModel rows yet.
     */
    String data = "[{\"dm\":\"300654\",\"mc\":\"世纪天鸿\",\"jys\":\"sz\"},{\"dm\":\"300843\",\"mc\":\"胜蓝股份\",\"jys\":\"sz\"},{\"dm\":\"688668\",\"mc\":\"鼎通科技\",\"jys\":\"sh\"},{\"dm\":\"301369\",\"mc\":\"联动科技\",\"jys\":\"sz\"},{\"dm\":\"300442\",\"mc\":\"润泽科技\",\"jys\":\"sz\"},{\"dm\":\"301306\",\"mc\":\"西测测试\",\"jys\":\"sz\"},{\"dm\":\"301025\",\"mc\":\"读客文化\",\"jys\":\"sz\"},{\"dm\":\"300738\",\"mc\":\"奥飞数据\",\"jys\":\"sz\"},{\"dm\":\"300133\",\"mc\":\"华策影视\",\"jys\":\"sz\"},{\"dm\":\"300364\",\"mc\":\"中文在线\",\"jys\":\"sz\"},{\"dm\":\"688229\",\"mc\":\"博睿数据\",\"jys\":\"sh\"},{\"dm\":\"301085\",\"mc\":\"亚康股份\",\"jys\":\"sz\"},{\"dm\":\"688629\",\"mc\":\"华丰科技\",\"jys\":\"sh\"},{\"dm\":\"300991\",\"mc\":\"创益通\",\"jys\":\"sz\"},{\"dm\":\"301123\",\"mc\":\"奕东电子\",\"jys\":\"sz\"},{\"dm\":\"300280\",\"mc\":\"紫天科技\",\"jys\":\"sz\"},{\"dm\":\"002210\",\"mc\":\"飞马国际\",\"jys\":\"sz\"},{\"dm\":\"000903\",\"mc\":\"云内动力\",\"jys\":\"sz\"},{\"dm\":\"600577\",\"mc\":\"精达股份\",\"jys\":\"sh\"},{\"dm\":\"600243\",\"mc\":\"青海华鼎\",\"jys\":\"sh\"},{\"dm\":\"603002\",\"mc\":\"宏昌电子\",\"jys\":\"sh\"},{\"dm\":\"600889\",\"mc\":\"南京化纤\",\"jys\":\"sh\"},{\"dm\":\"000534\",\"mc\":\"万泽股份\",\"jys\":\"sz\"},{\"dm\":\"002609\",\"mc\":\"捷顺科技\",\"jys\":\"sz\"},{\"dm\":\"002553\",\"mc\":\"南方精工\",\"jys\":\"sz\"},{\"dm\":\"603613\",\"mc\":\"国联股份\",\"jys\":\"sh\"},{\"dm\":\"000719\",\"mc\":\"中原传媒\",\"jys\":\"sz\"},{\"dm\":\"600250\",\"mc\":\"南京商旅\",\"jys\":\"sh\"},{\"dm\":\"002130\",\"mc\":\"沃尔核材\",\"jys\":\"sz\"},{\"dm\":\"603629\",\"mc\":\"利通电子\",\"jys\":\"sh\"},{\"dm\":\"002405\",\"mc\":\"四维图新\",\"jys\":\"sz\"},{\"dm\":\"600083\",\"mc\":\"博信股份\",\"jys\":\"sh\"},{\"dm\":\"002669\",\"mc\":\"康达新材\",\"jys\":\"sz\"},{\"dm\":\"603079\",\"mc\":\"圣达生物\",\"jys\":\"sh\"},{\"dm\":\"605198\",\"mc\":\"安德利\",\"jys\":\"sh\"},{\"dm\":\"002980\",\"mc\":\"华盛昌\",\"jys\":\"sz\"},{\"dm\":\"002735\",\"mc\":\"王子新材\",\"jys\":\"sz\"},{\"dm\":\"603377\",\"mc\":\"东方时尚\",\"jys\":\"sh\"},{\"dm\":\"601595\",\"mc\":\"上海电影\",\"jys\":\"sh\"},{\"dm\":\"002929\",\"mc\":\"润建股份\",\"jys\":\"sz\"},{\"dm\":\"002388\",\"mc\":\"新亚制程\",\"jys\":\"sz\"},{\"dm\":\"002119\",\"mc\":\"康强电子\",\"jys\":\"sz\"},{\"dm\":\"603004\",\"mc\":\"鼎龙科技\",\"jys\":\"sh\"},{\"dm\":\"603721\",\"mc\":\"中广天择\",\"jys\":\"sh\"},{\"dm\":\"600602\",\"mc\":\"云赛智联\",\"jys\":\"sh\"},{\"dm\":\"603499\",\"mc\":\"翔港科技\",\"jys\":\"sh\"},{\"dm\":\"002893\",\"mc\":\"京能热力\",\"jys\":\"sz\"},{\"dm\":\"603533\",\"mc\":\"掌阅科技\",\"jys\":\"sh\"},{\"dm\":\"605277\",\"mc\":\"新亚电子\",\"jys\":\"sh\"},{\"dm\":\"601137\",\"mc\":\"博威合金\",\"jys\":\"sh\"},{\"dm\":\"600421\",\"mc\":\"华嵘控股\",\"jys\":\"sh\"},{\"dm\":\"605180\",\"mc\":\"华生科技\",\"jys\":\"sh\"},{\"dm\":\"000156\",\"mc\":\"华数传媒\",\"jys\":\"sz\"},{\"dm\":\"002213\",\"mc\":\"大为股份\",\"jys\":\"sz\"},{\"dm\":\"603577\",\"mc\":\"汇金通\",\"jys\":\"sh\"},{\"dm\":\"603316\",\"mc\":\"诚邦股份\",\"jys\":\"sh\"},{\"dm\":\"600234\",\"mc\":\"科新发展\",\"jys\":\"sh\"},{\"dm\":\"002171\",\"mc\":\"楚江新材\",\"jys\":\"sz\"},{\"dm\":\"000715\",\"mc\":\"中兴商业\",\"jys\":\"sz\"},{\"dm\":\"600825\",\"mc\":\"新华传媒\",\"jys\":\"sh\"},{\"dm\":\"603389\",\"mc\":\"亚振家居\",\"jys\":\"sh\"},{\"dm\":\"600841\",\"mc\":\"动力新科\",\"jys\":\"sh\"},{\"dm\":\"000420\",\"mc\":\"吉林化纤\",\"jys\":\"sz\"},{\"dm\":\"600683\",\"mc\":\"京投发展\",\"jys\":\"sh\"},{\"dm\":\"600165\",\"mc\":\"宁科生物\",\"jys\":\"sh\"},{\"dm\":\"300913\",\"mc\":\"兆龙互连\",\"jys\":\"sz\"},{\"dm\":\"300805\",\"mc\":\"电声股份\",\"jys\":\"sz\"},{\"dm\":\"300975\",\"mc\":\"商络电子\",\"jys\":\"sz\"},{\"dm\":\"601588\",\"mc\":\"北辰实业\",\"jys\":\"sh\"},{\"dm\":\"603936\",\"mc\":\"博敏电子\",\"jys\":\"sh\"},{\"dm\":\"688372\",\"mc\":\"伟测科技\",\"jys\":\"sh\"},{\"dm\":\"600565\",\"mc\":\"迪马股份\",\"jys\":\"sh\"},{\"dm\":\"603825\",\"mc\":\"华扬联众\",\"jys\":\"sh\"},{\"dm\":\"300962\",\"mc\":\"中金辐照\",\"jys\":\"sz\"},{\"dm\":\"300170\",\"mc\":\"汉得信息\",\"jys\":\"sz\"},{\"dm\":\"301231\",\"mc\":\"荣信文化\",\"jys\":\"sz\"},{\"dm\":\"002343\",\"mc\":\"慈文传媒\",\"jys\":\"sz\"},{\"dm\":\"600678\",\"mc\":\"四川金顶\",\"jys\":\"sh\"},{\"dm\":\"301296\",\"mc\":\"新巨丰\",\"jys\":\"sz\"},{\"dm\":\"601949\",\"mc\":\"中国出版\",\"jys\":\"sh\"},{\"dm\":\"688685\",\"mc\":\"迈信林\",\"jys\":\"sh\"},{\"dm\":\"301171\",\"mc\":\"易点天下\",\"jys\":\"sz\"},{\"dm\":\"300238\",\"mc\":\"冠昊生物\",\"jys\":\"sz\"},{\"dm\":\"300777\",\"mc\":\"中简科技\",\"jys\":\"sz\"},{\"dm\":\"002316\",\"mc\":\"亚联发展\",\"jys\":\"sz\"},{\"dm\":\"603636\",\"mc\":\"南威软件\",\"jys\":\"sh\"}]";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, because binding looks the views up in
        // the window's decor view.
        setContentView(R.layout.activity_stock_add);
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.hint_stock_market_add));
    }

    @Override
    protected void initVariables() {
        // The list is read a second time after parseData, because parsing writes rows through
        // save() and never adds them to allList.
        allList = IbandDB.getInstance().getStockAll();
        if(allList.size() == 0){
            parseData();
            allList = IbandDB.getInstance().getStockAll();
        }

        // Reads the stored watch-list entries.
        dataList = IbandDB.getInstance().getStockViewAll();
    }

    private void parseData() {
        try {
            // A JSONException on any object stops the loop, but rows saved before it stay stored.
            // Because the store is then not empty, later launches skip seeding.
            JSONArray array = new JSONArray(data);
            Log.d("array.length===", array.length() + "");
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                String mc = object.getString("mc");
                String dm = object.getString("dm");
                String jys = object.getString("jys");
                // Argument order is (mc, jys, dm), matching saveAllData's (name, jys, dm)
                // parameters; mc becomes the name and dm becomes the code.
                saveAllData(mc, jys, dm);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Each call builds one catalogue model and writes it as one row through the model's save
     * method.
     */
    private void saveAllData(String name, String jys, String dm) {
        AllStockModel model = new AllStockModel();
        model.setName(name);
        model.setJys(jys);
        model.setCode(dm);
        model.save();
    }

    @Override
    protected void initListener() {
    }

    @OnClick({R.id.tv_stock_add_search})
    public void onViewClicked(View view) {
        // Only the search text's id is handled; any other id falls through to default and does
        // nothing.
        switch (view.getId()) {
            case R.id.tv_stock_add_search:
                //点击搜索按钮
                hideSoftKeyboard();

                // Clearing first keeps results from piling up across repeated searches on the same
                // list instance.
                searchList.clear();
                showList();
                // Must run after showList, because showList creates a new adapter and a listener
                // set on the previous one no longer applies.
                ItemListener();
                break;
            default:
                break;
        }
    }

    private void showList() {
        rvAddData.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.stock_divider_inset));
        // Without this check, each search would add another divider and the separator would be
        // drawn once more per search.
        if (rvAddData.getItemDecorationCount() == 0) {
            rvAddData.addItemDecoration(divider);
        }
        String content = etContent.getText().toString();
        // An empty query shows a hint and skips filtering, so searchList stays empty.
        if (content.isEmpty()) {
            showToast(getString(R.string.hint_input_stock_info_tip));
            rvAddData.setVisibility(View.GONE);
        } else {
            for (int i = 0; i < allList.size(); i++) {
                AllStockModel bean = allList.get(i);
                String name = bean.getName();
                String jys = bean.getJys();
                String code = bean.getCode();
                // A case-sensitive substring test on any of the three fields. For example, the
                // query "12" matches the codes "001234" and "612000".
                if (name.contains(content) || jys.contains(content) || code.contains(content)) {
                    searchList.add(bean);
                }

            }
        }
        Log.d("searchList.size()======", searchList.size() + "");
        // Runs only for a non-empty query that matched nothing, so the empty-query hint is not
        // followed by a second toast.
        if (!content.isEmpty() && searchList.size() == 0) {
            showToast(getString(R.string.hint_no_stock_info_tip));
            rvAddData.setVisibility(View.GONE);
        }
        Log.d("searchList.length====", searchList.size() + "");

        // The adapter wraps the same searchList instance that the click handler later reads by
        // position.
        adapter = new StockAddAdapter(mContext, searchList);
        rvAddData.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        rvAddData.setVisibility(View.VISIBLE);
    }

    private void ItemListener() {
        if (adapter != null) {
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // The timestamp is taken at click time and stored as the entry's date.
                    String s = TimeUtil.getNowYMDHMSTime();
                    StockViewModel model = new StockViewModel();

                    AllStockModel bean = searchList.get(position);
                    String name = bean.getName();
                    String jys = bean.getJys();
                    String code = bean.getCode();
                    // Duplicates are detected by code alone, so a stock whose name or jys differs
                    // but whose code matches counts as already added.
                    StockViewModel viewModel = IbandDB.getInstance().getStockViewCode(code);
                    Log.d(TAG, "===================================viewModel=" + viewModel);
                    if (viewModel == null) {
                        Log.d(TAG, "=======viewModel=" + viewModel);
                        model.setName(name);
                        model.setJys(jys);
                        model.setStockCode(code);
                        // The three price fields start as the string "0".
                        model.setCurPrice("0");
                        model.setIncreaseAmount("0");
                        model.setIncreasePercentage("0");
                        model.setDate(s);
                        model.save();
                        // Closes the screen only after a new entry is saved; in the duplicate case
                        // the screen stays open with a toast.
                        finish();
                    } else {
                        showToast(getString(R.string.hint_stock_added_tip));
                    }
                }
            });
        }
    }

    private void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Asks the input method to hide only when it reports being active, using the search
        // field's window token.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(etContent.getWindowToken(), 0);
        }
    }

    public void showSoftKeyboard(EditText et) {
        // Focus is requested first so that showSoftInput has a focused view to attach the keyboard
        // to.
        et.requestFocus();
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
    }

}
