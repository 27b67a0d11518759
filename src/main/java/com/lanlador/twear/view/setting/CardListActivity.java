/*
 * Shows the stored card list from IbandDB and opens a detail screen for a tapped card. The list is
 * reloaded and a fresh adapter is attached on every onResume, so changes made on other screens
 * appear when the user comes back. The toolbar icon opens CardBagActivity.
 */
package com.lanlador.twear.view.setting;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlador.twear.IbandDB;
import com.lanlador.twear.R;
import com.lanlador.twear.adapter.NfcAdapter;
import com.lanlador.twear.bean.NfcModel;
import com.lanlador.twear.common.EventMessage;
import com.lanlador.twear.view.base.BaseActionActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CardListActivity extends BaseActionActivity {

    @BindView(R.id.rl_card_list)
    RecyclerView rlCardList;
    @BindView(R.id.tb_share)
    ImageView tbShare;
    /**
     * Holds the same list object the adapter displays, so a click position indexes it directly.
     */
    List<NfcModel> nfcList = new ArrayList<>();
    NfcAdapter nfcAdapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_card_list);
        ButterKnife.bind(this);
    }

    @Override
    protected void initVariables() {
        registerEventBus();
        setTitleAndMenu(getString(R.string.hint_card_bag), R.mipmap.add_nfc_card);
    }

    @Override
    protected void initListener() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage eventMessage) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume rather than once, so the list reflects the database after returning
        // from other screens.
        initList();
    }

    private void initList() {
        List<NfcModel> modelList = IbandDB.getInstance().getNfcItem();
        nfcList = modelList;
        nfcAdapter = new NfcAdapter(modelList);
        // A new layout manager is set each time along with the replaced adapter.
        rlCardList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rlCardList.setAdapter(nfcAdapter);
        // The listener reads the nfcList field at click time; because the field and the adapter
        // were both set from modelList above, positions line up.
        nfcAdapter.setOnItemClickListener(new NfcAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Log.e(TAG, "position=" + position);
                Intent intent = new Intent(CardListActivity.this, CardDetailActivity.class);
                // Only the card's date goes to CardDetailActivity, under the key "cardDate".
                intent.putExtra("cardDate", nfcList.get(position).getCardDate());
                Log.e(TAG, "nfcList.get(position).getCardDate()=" + nfcList.get(position).getCardDate());

                startActivity(intent);
            }
        });
    }

    /**
     * Toolbar icon handler; opens CardBagActivity on top of this screen.
     */
    @OnClick(R.id.tb_share)
    public void onClick() {
        startActivity(CardBagActivity.class);
    }
}
