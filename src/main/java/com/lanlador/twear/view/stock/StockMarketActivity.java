/*
 * Shows the user's saved stock list, fetches a fresh quote for each entry over HTTP, and keeps a
 * downloaded catalogue of all stocks in the local database. During setup, initVariables downloads
 * the catalogue again when it is empty or its stored update time is at least 24 hours old, then
 * builds the list. Each list load shows a blocking dialog and starts one background request per
 * saved stock. Each quote reply is written to its database row. Once as many replies as list rows
 * have arrived, a Handler message on the main thread reloads the rows, rebinds the adapter, closes
 * the dialog and pushes the stocks to the device through SyncCustomDial. The notNull flag is false
 * while a catalogue download is running, and the add button checks it.
 */
package com.lanlador.twear.view.stock;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlador.applib.utils.SPUtil;
import com.lanlador.sdk.common.TimeUtil;
import com.lanlador.twear.IbandDB;
import com.lanlador.twear.R;
import com.lanlador.twear.SyncCustomDial;
import com.lanlador.twear.common.OnResultCallBack;
import com.lanlador.twear.service.HttpService;
import com.lanlador.twear.view.base.BaseActionActivity;
import com.lanlador.twear.view.dialog.LoadDialog;
import com.lanlador.twear.view.stock.adapter.StockAdapter;
import com.lanlador.twear.view.stock.bean.AllStockModel;
import com.lanlador.twear.view.stock.bean.StockViewModel;
import com.lanlador.twear.view.stock.ui.StockAddActivity;
import com.lanlador.twear.view.stock.ui.StockColorSettingActivity;
import com.lanlador.twear.view.stock.view.SlideRecyclerView;
import com.braveto.sport.bean.EventInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StockMarketActivity extends BaseActionActivity {
    /**
     * Rows shown by the adapter. initListData and updateList replace this reference with a fresh
     * database query instead of filling it, so the adapter only sees new rows through setList or
     * its constructor.
     */
    private List<StockViewModel> list = new ArrayList<>();
    /**
     * Full stock catalogue read from IbandDB; only its size is used here, to decide whether a
     * download is needed.
     */
    private List<AllStockModel> allList = new ArrayList<>();
    @BindView(R.id.sr_stock_market_refresh)
    SwipeRefreshLayout refresh;
    @BindView(R.id.iv_stock_market_no_data)
    ImageView ivNoData;
    @BindView(R.id.rc_stock_data)
    SlideRecyclerView rcData;
    @BindView(R.id.stock_tip)
    TextView stockTip;

    private StockAdapter adapter;
    /**
     * Colour scheme index read from the "stock_color_type" preference (default 0) and handed to
     * the adapter.
     */
    private int colorType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first onResume comes right after initVariables has already loaded the list. Only
        // later resumes, such as returning from the add or colour screens, reload the colour type
        // and the quotes.
        if (isFirst==0){
            isFirst=1;
        }else {
            updata();
        }
        Log.d("StockMarketActivity===","onResume()");
    }

    /**
     * 0 until the first onResume, then 1 for the rest of the activity's life.
     */
    private int isFirst = 0;
    // number of stock quotes received in the current refresh
    private int count = 0;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_stock_market);
        ButterKnife.bind(this);
        setTitleAndMenu(getString(R.string.hint_stock_market),R.mipmap.set_stock_market_setting_img);
    }

    @Override
    protected void initVariables() {
        EventBus.getDefault().register(this);
        allList = IbandDB.getInstance().getStockAll();
        // For example, a last update 30 hours ago gives 30 and triggers a download; 23.5 hours
        // rounds up to 24 and also triggers one.
        int timeDiff = getDateDiff();
        Log.d("StockMarketActivity====","timeDiff="+timeDiff+",allList.size="+allList.size());
        // Both branches clear notNull before the download starts, so the add button refuses until
        // parseData or the failure branch sets it back to true.
        if (allList.size() == 0) {
            notNull = false;
            getStockResponeList();
        } else if (timeDiff>=24) {
            notNull = false;
            getStockResponeList();
        }
        // The list is built without waiting for the catalogue download, since it only reads the
        // saved watchlist.
        initRC();
    }
    private void getStockResponeList() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpService.getInstance().getAllStockQuery(new OnResultCallBack() {
                    @Override
                    public void onResult(boolean result, Object outObj) {
                        Log.d("result========",result+"");
                        if (result){
                            String resultStr = outObj.toString();
                            Log.d(TAG, "=========================resultStr="+resultStr);
                            // The timestamp is stored by parseData only after a full parse, so a
                            // failed parse lets the next visit download again.
                                parseData(resultStr);
                        }else {
                            notNull = true;
                            showToast(getString(R.string.hint_get_stock_data_fail));
                        }
                    }
                });
            }
        }).start();
    }
    /**
     * Returns the text before the first dot, e.g. "123.AB" gives "123". Null, empty, or dot-free
     * input is returned unchanged.
     */
    public static String extractBeforeDot(String input) {
        if (input == null || input.isEmpty()) {
            return input;
        }

        int dotIndex = input.indexOf('.');
        if (dotIndex != -1) {
            return input.substring(0, dotIndex);
        }

        return input;
    }
    private void parseData(String resultStr) {
        try {
            JSONArray array = new JSONArray(resultStr);
            Log.d("array.length====",array.length()+"");
            // An empty array keeps the existing catalogue. A non-empty one clears it, and rows are
            // then saved one at a time.
            if (array.length()>0){
                IbandDB.getInstance().deleteAllAddStock();
            }
            for (int i = 0;i<array.length();i++){
                // getString throws on a missing key, which ends the loop. Rows saved before that
                // point stay, and the catch sets notNull back to true.
                JSONObject object = array.getJSONObject(i);
                // Name, code and jys come from the keys mc, dm and jys; only the code is cut at
                // its first dot before saving.
                String stockName = object.getString("mc");
                String stockCode = object.getString("dm");
                String jys = object.getString("jys");
                String beforeDotCode = extractBeforeDot(stockCode);
                Log.d(TAG, "code="+stockCode+"beforeDotCode="+beforeDotCode);
                saveAllData(stockName,jys,beforeDotCode);
            }
            SPUtil.put(mContext, "stock_list_update_date", TimeUtil.getNowYMDHMSTime());
            notNull =true;
        } catch (JSONException e) {
            e.printStackTrace();
            notNull = true;
            showToast(getString(R.string.hint_get_stock_data_fail));
        }
    }

    /**
     * Stores one catalogue row through the model's own save call.
     */
    private void saveAllData(String stockName,String jys,String stockCode) {
        AllStockModel model = new AllStockModel();
        model.setName(stockName);
        model.setJys(jys);
        model.setCode(stockCode);
        model.save();
    }

    /**
     * Rows are loaded, which also starts the quote requests, before the adapter is created, so the
     * adapter starts with the loaded list.
     */
    private void initRC() {
        colorType = (int) SPUtil.get(mContext, "stock_color_type", 0);
        rcData.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.stock_divider_inset));
        rcData.addItemDecoration(dividerItemDecoration);
        initListData();
        adapter = new StockAdapter(mContext, list,colorType);
        rcData.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }
    private void updata() {
        colorType = (int) SPUtil.get(mContext, "stock_color_type", 0);
        initListData();
    }
    /**
     * Runs on the main thread from han. It rereads the rows, which now hold the updated quotes,
     * rebinds them and sends the stock list to the device, but only once the adapter exists.
     */
    private void updateList() {
        list.clear();
        list = IbandDB.getInstance().getStockViewAll();
        if (adapter != null) {
            adapter.setList(list, colorType);
            rcData.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            SyncCustomDial.getInstance(mContext).sendStock();
        }

    }
    private LoadDialog loadDialog;
    /**
     * Opens the loading dialog on every call. With no rows, the dialog closes at once and the
     * empty image is shown. Otherwise it stays open until the han message or an error reply closes
     * it.
     */
    private void initListData() {
        list.clear();
        list = IbandDB.getInstance().getStockViewAll();
        dialogLoading();
        if (list.size() == 0) {
            ivNoData.setVisibility(View.VISIBLE);
            rcData.setVisibility(View.GONE);
            stockTip.setVisibility(View.GONE);
            closeDialog();
        } else {
            ivNoData.setVisibility(View.GONE);
            rcData.setVisibility(View.VISIBLE);
            stockTip.setVisibility(View.VISIBLE);
           getNewData();
        }
    }

    /**
     * Resets the reply counter, then starts one request per row. Each request carries the row's
     * database id so its reply updates that row.
     */
    private void getNewData() {
        count = 0;
        for (int i = 0; i < list.size(); i++) {
            StockViewModel model = list.get(i);
            String stockCode = model.getStockCode();
            int id = model.getId();
            getStockRespone(stockCode,id);
        }
    }

    /**
     * Created without a Looper argument, so it uses the thread that constructs the activity, which
     * is the main thread. That lets updateList touch views. Only message 1 is handled.
     */
    Handler han = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what==1){
                updateList();
                closeDialog();
            }
        }
    };
    private void getStockRespone(String stockCode, int id) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpService.getInstance().getRlStockQuery(stockCode, new OnResultCallBack() {
                    @Override
                    public void onResult(boolean result, Object outObj) {
                        if (result){
                            String resultStr = outObj.toString();
                            Log.d("resultStr=====", resultStr);
                            // The replies "101", "102" and "503" are treated as error codes: a
                            // toast is shown, the dialog closes, and count is not incremented, so
                            // this round never reaches the reload message.
                            if (resultStr.equals("101")){
                                showToast("error code="+resultStr);
                                closeDialog();
                                return;
                            }
                            if (resultStr.equals("102")){
                                showToast("error code="+resultStr);
                                closeDialog();
                                return;
                            }
                            if (resultStr.equals("503")){
                                showToast("error code="+resultStr);
                                closeDialog();
                                return;
                            }
                            // The quote is saved before count increments. With three rows, the
                            // third counted reply posts message 1 after a one-second delay.
                            parseData(resultStr, id);
                            count++;
                            if (count == list.size()) {
                                han.sendEmptyMessageDelayed(1,1000);
                            }
                        }else {
                            showToast(getString(R.string.hint_get_stock_data_fail));
                            closeDialog();
                        }
                    }
                });
            }
        }).start();

    }
    /**
     * Reads the keys p, ud, pc and t as price, change, change percentage and date. A missing key
     * leaves the row unchanged, but the caller still counts the reply.
     */
    private void parseData(String resultStr, int id) {
        try {
            JSONObject object = new JSONObject(resultStr);
            String curPrice = object.getString("p");
            String increaseAmount = object.getString("ud");
            String increasePercentage = object.getString("pc");
            String date = object.getString("t");
            updateSql(curPrice, increaseAmount, increasePercentage, date, id);
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * Only the four quote fields are set, so updateAll changes just those columns on the row whose
     * id matches.
     */
    private void updateSql(String curPrice, String increaseAmount, String increasePercentage, String date, int id) {
        StockViewModel model = new StockViewModel();
        model.setCurPrice(curPrice);
        model.setIncreaseAmount(increaseAmount);
        model.setIncreasePercentage(increasePercentage);
        model.setDate(date);
        model.updateAll("id = ?", String.valueOf(id));
    }


    @Override
    protected void initListener() {
        // The delete listener is attached only if initRC has already created the adapter.
        if (adapter != null) {
            adapter.setOnDeleteClickListener(new StockAdapter.OnDeleteClickLister() {
                @Override
                public void onDeleteClick(View view, int i) {
                    // Deletes the database row first, then the list entry at the same position.
                    // sendStock runs after every delete.
                    int id = list.get(i).getId();
                    IbandDB.getInstance().deleteCrrentStock(id);
                    list.remove(i);
                    adapter.notifyDataSetChanged();
                    rcData.closeMenu();
                    if (list.size() == 0) {
                        ivNoData.setVisibility(View.VISIBLE);
                        rcData.setVisibility(View.GONE);
                        stockTip.setVisibility(View.GONE);
                        SyncCustomDial.getInstance(mContext).sendStock();
                    }
                    SyncCustomDial.getInstance(mContext).sendStock();
                }
            });
        }

        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Swiping reloads the rows and quotes. The swipe spinner is stopped at once
                // because the load dialog shows progress instead.
                initListData();
                refresh.setRefreshing(false);
            }
        });
    }

    /**
     * Receives EventInfo posts on the main thread. It is registered in initVariables and
     * unregistered in onDestroy, and its body does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventInfo event) {

    }


    @OnClick({R.id.tv_stock_market_add, R.id.tb_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_stock_market_add:
                // Adding is allowed only when no catalogue download is running and fewer than 5
                // rows exist.
                if (notNull){
                    if (list.size() < 5) {
                        startActivity(StockAddActivity.class);
                    } else {
                        showToast(getString(R.string.hint_stock_number_max_tip));
                    }
                }else {
                    showToast(getString(R.string.hint_get_stock_info_tip));
                }

                break;
            case R.id.tb_share:
                startActivity(StockColorSettingActivity.class);
                break;
        }
    }
    /**
     * True except while a catalogue download is in progress; both success and failure set it back.
     */
    private boolean notNull = true;

    /**
     * Hours since the stored update time, rounded up; for example, 1 hour 1 minute gives 2. If
     * either string fails to parse, the difference stays 0, so age alone triggers no download.
     * Math.abs makes a stored time in the future count the same as one in the past.
     */
    public int getDateDiff() {
        // 获取你的 two dates
        String startDateStr = (String) SPUtil.get(mContext,"stock_list_update_date","2024-03-01 00:00:00");
        String endDateStr = TimeUtil.getNowYMDHMSTime();
        Log.d("StockMarketActivity===","startDateStr = "+startDateStr+",endDateStr = "+endDateStr);
        long diffInMillis = 0;
        // Convert the string dates to Date objects
        SimpleDateFormat dmf= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        try {
            Date startDate = dmf.parse(startDateStr);
            Date endDate = dmf.parse(endDateStr);
            diffInMillis = Math.abs(endDate.getTime() - startDate.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Convert the difference to hours
        double diffInHours  = diffInMillis / (1000.0 * 60 * 60);

        // Return the rounded up difference in hours
        return  (int) Math.ceil(diffInHours);
    }

    /**
     * The dialog cannot be dismissed by touch or back; only closeDialog hides it.
     */
    private void dialogLoading() {
        loadDialog = new LoadDialog(this);
        loadDialog.setCanceledOnTouchOutside(false);
        loadDialog.setCancelable(false);
        loadDialog.show();

    }

    /**
     * Does nothing when no dialog has been created or it is already hidden.
     */
    private void closeDialog() {
        if(loadDialog!=null){
            if (loadDialog.isShowing()) {
                loadDialog.dismiss();
            }
        }
    }


}
