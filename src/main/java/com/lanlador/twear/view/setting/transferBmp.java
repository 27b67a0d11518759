/*
 * Lets the user pick an image and sends it to a watch over BLE in 20-byte writes, showing progress
 * on a button. onActivityResult stores the chosen file path in qr. The send button converts that
 * file with BmpManager, puts a BleCmd header in front, and sendCmd splits the result into group
 * full chunks plus a remainder of mod bytes. setData writes one chunk per call, and each
 * ACTION_DATA_WRITE_SUCCESS local broadcast advances whichGroup, updates progress and calls
 * setData for the next chunk. inSync blocks clicks and keys from the start of a send until
 * progress reaches 100.
 */
package com.lanlador.twear.view.setting;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlador.applib.utils.BitmapUtil;
import com.lanlador.sdk.Watch;
import com.lanlador.sdk.ble.BleCmd;
import com.lanlador.sdk.callback.BleCallback;
import com.lanlador.sdk.common.BitUtil;
import com.lanlador.sdk.exception.BleException;
import com.lanlador.twear.R;
import com.lanlador.twear.bmp.BmpManager;
import com.lanlador.twear.common.EventMessage;
import com.lanlador.twear.ui.ProgressView;
import com.lanlador.twear.view.base.BaseActionActivity;

import java.io.File;
import java.io.UnsupportedEncodingException;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class transferBmp extends BaseActionActivity {

    @BindView(R.id.iv_qrcode)
    ImageView ivQrcode;
    @BindView(R.id.tb_menu)
    TextView tbMenu;
    @BindView(R.id.tb_back)
    ImageView tbBack;
    @BindView(R.id.rl_tab)
    LinearLayout rlTab;
    @BindView(R.id.rl_qr)
    RelativeLayout rlQr;
    @BindView(R.id.tb_share)
    ImageView tbShare;
    @BindView(R.id.function_contacts_button)
    ProgressView functionContactsButton;

    private BmpManager bmpManager;
    private String qr;
    private final int REQUEST_IMAGE=1001;
    /**
     * Chunk layout of the current payload: group full 20-byte chunks followed by a remainder of
     * mod bytes, with groupBs and groupModBs as buffers of those sizes reused for each write.
     */
    private int mod,group;
    private byte[] groupBs,groupModBs;
    /**
     * Payload being sent; setData copies slices out of it, indexed by currentGroup, the number of
     * chunks already written.
     */
    private byte[] data;
    private int currentGroup;
    /**
     * totalGroup counts all chunks including a partial last one, while whichGroup counts
     * acknowledged writes; their ratio drives the progress bar.
     */
    private int totalGroup;
    /**
     * Set before the first write and cleared only in setCurrentProgress at 100 percent.
     */
    private boolean inSync;
    private int sendTotalLength;
    private int whichGroup;
    /**
     * Advances the transfer the same way the write-success receiver does: it counts one
     * acknowledged chunk, updates progress and writes the next chunk.
     */
    BleCallback bleCallback = new BleCallback() {

        @Override
        public void onSuccess(Object data) {
            Log.e(TAG, "inSync=" + inSync);
            if (inSync) {
                whichGroup++;
                setCurrentProgress(whichGroup);
                setData();
            }
        }

        @Override
        public void onFailure(BleException exception) {
        }
    };

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_transferbmp);
        ButterKnife.bind(this);
    }

    @Override
    protected void initVariables() {
        bmpManager = new BmpManager(mContext);
        functionContactsButton.setText(getString(R.string.hint_transer_picture));
        registerEventBus();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setSwipeBackEnable(false);
        setTitleBar(getString(R.string.hint_transer_picture));
        rlTab.setBackgroundColor(getResources().getColor(R.color.white));
        // Write-success broadcasts are handled from onCreate until onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_DATA_WRITE_SUCCESS");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mGattUpdateReceiver,filter);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Removes the receiver registered in onCreate so write-success broadcasts no longer reach
        // this activity once it is destroyed.
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mGattUpdateReceiver);
        super.onDestroy();
    }

    /**
     * EventBus 订阅事件 回调
     *
     * @param eventMessage msg
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage eventMessage) {
    }

    @OnClick({R.id.function_contacts_button,R.id.iv_qrcode})
    public void onViewClicked(View view) {
        // Both clicks are refused mid-transfer, so a second send or a new file choice can't reset
        // the shared chunk state.
        if (inSync){
            showToast(getString(R.string.hint_action_in_sync));
            return;
        }
        switch (view.getId()) {
            case R.id.iv_qrcode:
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                // The picked image comes back through onActivityResult under REQUEST_IMAGE.
                startActivityForResult(intent, REQUEST_IMAGE);
                break;
            case R.id.function_contacts_button:
                // Re-enabled either by sendBmp when conversion yields no data or by
                // setCurrentProgress at 100 percent.
                functionContactsButton.setClickable(false);
                functionContactsButton.setText(getString(R.string.hint_contacts_transfer_in_progress));
                sendBmp(qr);
                break;

        }
    }


    private void setCurrentProgress(int index) {
        Log.e("setContact", "transfer index=" + index);
        // Truncated integer percentage of acknowledged chunks: with totalGroup 3, index 1 gives
        // 33, 2 gives 66 and 3 gives 100.
        int progress = (int) (((double) index / (double) (totalGroup)) * 100);
        Log.e("setContact", "transfer index=" + index + "progress=" + progress);
        functionContactsButton.setProgress(progress);
        // Only exactly 100 ends the transfer, which happens when index equals totalGroup.
        if (progress == 100) {
            functionContactsButton.setText(getString(R.string.hint_transmission_complete));
            functionContactsButton.setClickable(true);
            inSync = false;
        }
    }

    private void sendQr() {
        if (qr== null){
            return;
        }
        Log.e(TAG,"qr="+qr);
        byte[] data;
        try {
            // UnicodeLittleUnmarked is Java's name for UTF-16 little-endian without a byte-order
            // mark, so each char becomes two bytes.
            data = qr.getBytes("UnicodeLittleUnmarked");
            if (data == null){
                return;
            }
            inSync=true;
            byte[] realData = BleCmd.setPicture(data);
            whichGroup=0;
            // Ceiling division by 20, giving the same chunk count that sendCmd and setData
            // produce.
            totalGroup =realData.length/20+(realData.length%20==0?0:1);
            sendCmd(realData);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    private void sendBmp(String qr) {
        byte[] data = bmpManager.imgToLattice(qr);
        // No data means nothing is sent, so the button is restored for another try and inSync
        // stays false.
        if (data == null) {
            functionContactsButton.setClickable(true);
            functionContactsButton.setText(getString(R.string.hint_transer_picture));
            return;
        }
        inSync=true;
        Log.e(TAG,"bmp data= "+BitUtil.parseByte2HexStr(data));
        Log.e(TAG,"bmp data length="+data.length);
        byte[] dataHead = BleCmd.setPictureHead(data);
        Log.e(TAG,"dataHead data= "+BitUtil.parseByte2HexStr(dataHead));
        // The header goes first and the image bytes follow, and both are sent as one stream.
        byte[] transferData = new byte[dataHead.length+data.length];

        System.arraycopy(dataHead,0,transferData,0,dataHead.length);
        System.arraycopy(data,0,transferData,dataHead.length,data.length);

        Log.e(TAG,"transferData= "+BitUtil.parseByte2HexStr(transferData));

        whichGroup=0;
        // Ceiling of length / 20: 45 bytes gives 2 + 1 = 3 chunks, the same number setData writes.
        totalGroup =transferData.length/20 + (transferData.length%20==0?0:1);
        sendCmd(transferData);
    }
    public void sendCmd(byte[] data) {
        if (data == null) {
            Log.d(TAG, "[setData] data == null");
            return;
        }
        // For 45 bytes: group is 2 and mod is 5, so the chunks are bytes 0–19, 20–39 and 40–44.
        sendTotalLength=data.length;
        group = data.length / 20;
        mod = data.length % 20;
        groupBs = new byte[20];
        groupModBs = new byte[mod];

        this.data = data;
        currentGroup = 0;
        // Only the first chunk is written here; each later chunk follows one write-success
        // broadcast.
        setData();
    }

    public void setData() {
        int group = this.group;
        // Chunks with index below group are full 20-byte slices copied into groupBs.
        if (currentGroup < group) {
            // Inside this branch group is at least 1, so this case is a payload of exactly 20
            // bytes, sent whole.
            if (this.data.length <= 20) {
                Watch.getInstance().sendBmpCmd(this.data, null);
                currentGroup++;
            } else {
                System.arraycopy(this.data, currentGroup * 20, groupBs, 0, groupBs.length);
                Log.e(TAG, "data group= " + BitUtil.parseByte2HexStr(groupBs));
                Watch.getInstance().sendBmpCmd(groupBs, null);
                currentGroup++;
            }
        } else if (currentGroup == group) {
            if (mod != 0) {
                System.arraycopy(this.data, group * 20, groupModBs, 0, groupModBs.length);
                Log.e(TAG, "data1 group= " + BitUtil.parseByte2HexStr(groupModBs));
                Watch.getInstance().sendBmpCmd(groupModBs, null);
                currentGroup++;
            }
        }
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Every key, back included, is consumed during a transfer so the activity can't be left
        // mid-send.
        if (inSync){
            showToast(getString(R.string.hint_action_in_sync));
            return true;
        }
        return super.onKeyDown(keyCode,event) ;
    }
    private BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if ("ACTION_DATA_WRITE_SUCCESS".equals(action)){
                // Write successes outside a transfer don't move the counters or trigger another
                // write.
                if (inSync){
                    whichGroup++;
                    setCurrentProgress(whichGroup);
                    setData();
                }
            }
        }
    };
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked. If no data comes back, qr keeps its previous value,
        // possibly null; if conversion fails, qr is cleared.
        if (requestCode == REQUEST_IMAGE) {
            if (data!=null){
                Uri uri = data.getData();
                ContentResolver cr = getContentResolver();
                try {
                    // The file resolved from the picked URI gives the path that a later send
                    // passes to BmpManager.imgToLattice.
                    File file = BitmapUtil.uriToFileApiQ(data.getData(),this);
                    Log.e(TAG,"path="+file.getAbsolutePath());
                    qr=file.getAbsolutePath();
                } catch (Exception e) {
                    qr = null;
                    e.printStackTrace();
                }
            }

        }
    }
}
