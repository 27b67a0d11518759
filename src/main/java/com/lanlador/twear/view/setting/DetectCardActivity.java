/*
 * Makes the phone an NFC reader while this screen is in front, and the first tag it reads becomes
 * a new stored card record. initVariables picks the hint text from the adapter's state. onResume
 * and onPause switch reader mode on and off. onTagDiscovered moves to the UI thread to build the
 * record, save it and hand off to the card list.
 */
package com.lanlador.twear.view.setting;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.widget.TextView;

import com.lanlador.applib.utils.TimeUtil;
import com.lanlador.sdk.common.BitUtil;
import com.lanlador.twear.R;
import com.lanlador.twear.bean.NfcModel;
import com.lanlador.twear.view.base.BaseActionActivity;

/**
 * Records a door card: the identifier of the card held to the phone is read, then the card joins
 * the card bag (as GenerateBlankAnalogCardActivity adds a blank one) and the card list opens.
 */
public class DetectCardActivity extends BaseActionActivity implements NfcAdapter.ReaderCallback {

    private NfcAdapter nfcAdapter;
    private TextView tvDetectState;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_detect_card);
    }

    @Override
    protected void initVariables() {
        setTitleBar(getString(R.string.hint_input_simulated_door_card));
        tvDetectState = (TextView) findViewById(R.id.tv_detect_state);
        // getDefaultAdapter returns null on devices without NFC, and every use of nfcAdapter below
        // checks for that first.
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        tvDetectState.setText(getString(nfcAdapter == null || !nfcAdapter.isEnabled()
                ? R.string.hint_nfc_unavailable : R.string.hint_detect_card));
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reader mode may only be enabled while the activity is resumed, so it is paired with
        // disableReaderMode in onPause; these flags accept NFC-A, B, F and V tags.
        if (nfcAdapter != null && nfcAdapter.isEnabled()) {
            nfcAdapter.enableReaderMode(this, this, NfcAdapter.FLAG_READER_NFC_A | NfcAdapter.FLAG_READER_NFC_B
                    | NfcAdapter.FLAG_READER_NFC_F | NfcAdapter.FLAG_READER_NFC_V, null);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (nfcAdapter != null && nfcAdapter.isEnabled()) {
            nfcAdapter.disableReaderMode(this);
        }
    }

    @Override
    public void onTagDiscovered(Tag tag) {
        // The reader callback arrives on a background thread, so saving, startActivity and finish
        // run on the main thread instead.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A second tag may be queued before finish takes effect; this check stops it from
                // saving a duplicate card.
                if (isFinishing()) {
                    return;
                }
                NfcModel card = new NfcModel(TimeUtil.getNowYMDHMSTime(), getString(R.string.hint_door_card), 1);
                // The tag's raw ID bytes are turned into text by BitUtil.parseByte2HexStr and
                // stored as the card id before the save.
                card.setCardId(BitUtil.parseByte2HexStr(tag.getId()));
                card.saveToDate();
                startActivity(new Intent(DetectCardActivity.this, CardListActivity.class));
                finish();
            }
        });
    }
}
