/*
 * Lets the user pick a gallery image holding a QR code for one of nine card or collection-code
 * types, then sends that code's text to the watch. The type comes from the launching intent and
 * picks the title, the steps text, the logo drawn in the middle of the QR, the preference key, and
 * the prefix a scanned value must start with. onActivityResult decodes the picked image, checks
 * the value, renders it, stores it under the key and enables the update button. The update click
 * sends the stored text as UTF-16LE bytes through sendCard for types 1 to 5 and sendWallet for the
 * rest, with inSync blocking a second send until the callback returns.
 */
package com.lanlador.twear.view.setting;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlador.applib.utils.BitmapUtil;
import com.lanlador.applib.utils.SPUtil;
import com.lanlador.sdk.ble.BleCmd;
import com.lanlador.sdk.callback.BleCallback;
import com.lanlador.sdk.common.BitUtil;
import com.lanlador.sdk.exception.BleException;
import com.lanlador.twear.IbandApplication;
import com.lanlador.twear.R;
import com.lanlador.twear.common.EventMessage;
import com.lanlador.twear.view.base.BaseActionActivity;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsBuildBitmapOption;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen for binding one QR code; the views below are injected by the ButterKnife binding class,
 * so their ids must exist in activity_bind_card.
 */
public class BindCardActivity extends BaseActionActivity {
    @BindView(R.id.rl_select_part)
    RelativeLayout rlSelectPart;
    @BindView(R.id.tv_enter_explain)
    TextView tvEnterExplain;
    @BindView(R.id.tv_button_update)
    TextView tvButtonUpdate;
    @BindView(R.id.iv_qr_code)
    ImageView ivQrCode;
    @BindView(R.id.tv_binding_step)
    TextView tvBindingStep;
    /**
     * Selects the QR kind: 1 to 5 are cards, 6 to 9 are collection codes, and the same value is
     * used by every switch in this class.
     */
    private int type;
    /**
     * Request code for the image picker; onActivityResult ignores any other request code.
     */
    private final int REQUEST_IMAGE = 1001;
    /**
     * Decoded QR text shown on screen and sent to the watch; null or empty means there is nothing
     * to send, and the update click then returns early.
     */
    private String qr;
    /**
     * True while a send is in flight; set on the update click and cleared only inside the BLE
     * callbacks.
     */
    private boolean inSync;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage message) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_bind_card);
        ButterKnife.bind(this);
    }

    @Override
    protected void initVariables() {
        registerEventBus();
        setUnderline(tvEnterExplain);
        Intent intent = getIntent();
        // A missing "type" extra falls back to 1.
        type = intent.getIntExtra("type", 1);
        String title = getString(R.string.hint_app_wechat);
        String description = getString(R.string.hint_wechat_binding_steps);
        Bitmap logo = BitmapFactory.decodeResource(getResources(), R.mipmap.appremind_wechat);
        // These defaults (the plain title, the steps text, the logo and this key) remain in effect
        // when type is outside 1 to 9, since no case matches.
        String key = "data_qr_wechect";
        // Each case sets the logo, the title (app name plus a card or collection-code suffix), the
        // steps text and the preference key; the key must match the one used for the same type in
        // onActivityResult, or a saved code would not reappear here.
        switch (type) {
            case 1:
                logo = BitmapFactory.decodeResource(getResources(), R.mipmap.appremind_wechat);
                title = getString(R.string.hint_app_wechat) + getString(R.string.hint_card);
                description = getString(R.string.hint_wechat_binding_steps);
                break;
            case 2:
                logo = BitmapFactory.decodeResource(getResources(), R.mipmap.appremind_qq);
                title = getString(R.string.hint_app_qq) + getString(R.string.hint_card);
                description = getString(R.string.hint_qq_binding_steps);
                key = "data_qr_qq";
                break;
            case 3:
                logo = BitmapFactory.decodeResource(getResources(), R.mipmap.appremind_facebook);
                title = getString(R.string.hint_app_facebook) + getString(R.string.hint_card);
                description = getString(R.string.hint_facebook_binding_steps);
                key = "data_qr_facebook";
                break;
            case 4:
                logo = BitmapFactory.decodeResource(getResources(), R.mipmap.appremind_whatsapp);
                title = getString(R.string.hint_app_whatsapp) + getString(R.string.hint_card);
                description = getString(R.string.hint_whatsapp_binding_steps);
                key = "data_qr_whatsapp";
                break;
            case 5:
                logo = BitmapFactory.decodeResource(getResources(), R.mipmap.appremind_twitter);
                title = getString(R.string.hint_app_twiteer) + getString(R.string.hint_card);
                description = getString(R.string.hint_twitter_binding_steps);
                key = "data_qr_twitter";
                break;
            case 6:
                logo = BitmapFactory.decodeResource(getResources(), R.mipmap.appremind_wechat);
                title = getString(R.string.hint_app_wechat) + getString(R.string.hint_collection_code);
                description = getString(R.string.hint_wechat_collection_code_binding_steps);
                key = "data_collection_qr_wechect";
                break;
            case 7:
                logo = BitmapFactory.decodeResource(getResources(), R.mipmap.alipay);
                title = getString(R.string.hint_alipay) + getString(R.string.hint_collection_code);
                description = getString(R.string.hint_alipay_collection_code_binding_steps);
                key = "data_collection_qr_alipay";
                break;
            case 8:
                logo = BitmapFactory.decodeResource(getResources(), R.mipmap.appremind_qq);
                title = "QQ" + getString(R.string.hint_collection_code);
                description = getString(R.string.hint_qq_collection_code_binding_steps);
                key = "data_collection_qr_qq";
                break;
            case 9:
                logo = BitmapFactory.decodeResource(getResources(), R.mipmap.paypal);
                title = "PayPal" + getString(R.string.hint_collection_code);
                description = getString(R.string.hint_paypal_collection_code_binding_steps);
                key = "data_collection_qr_paypal";
                break;
        }
        setTitleBar(title);
        tvBindingStep.setText(description);
        // Loads the code saved by an earlier successful pick for this type, so the screen reopens
        // showing it.
        qr = (String) SPUtil.get(IbandApplication.getIntance().getApplicationContext(), key, "");
        if (qr != null && !qr.isEmpty()) {
            HmsBuildBitmapOption options = new HmsBuildBitmapOption.Creator().setQRLogoBitmap(logo).create();
            try {
                // Re-renders the stored text as a 320 by 320 QR with the type's logo; the image
                // view is made visible only if rendering succeeds.
                Bitmap bitmap = ScanUtil.buildBitmap(qr, HmsScan.QRCODE_SCAN_TYPE, 320, 320, options);
                ivQrCode.setVisibility(View.VISIBLE);
                ivQrCode.setImageBitmap(bitmap);
            } catch (Exception e) {
                // On a render failure only the exception class is logged, and the image view keeps
                // the visibility set by the layout.
                Log.e("buildBitmap", e.getClass().getSimpleName());
            }
        } else {
            // With nothing stored, the update button is disabled; this branch is the only place
            // here that changes the button, so with a stored code it keeps its layout state.
            tvButtonUpdate.setClickable(false);
            tvButtonUpdate.setBackgroundResource(R.mipmap.button_background_disable);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.rl_select_part, R.id.tv_enter_explain, R.id.tv_button_update})
    public void onViewClicked(View view) {
        // The picker click starts the chooser from BitmapUtil.getPickIntent, and the result comes
        // back in onActivityResult under REQUEST_IMAGE.
        switch (view.getId()) {
            case R.id.rl_select_part:
                //选择图片
                startActivityForResult(BitmapUtil.getPickIntent(), REQUEST_IMAGE);
                break;
            case R.id.tv_enter_explain:
                Intent intent = new Intent(this, BindCardExplainActivity.class);
                // Forwards the same type for values 1 to 9; any other value starts the explanation
                // screen with no "type" extra.
                switch (type) {
                    case 1:
                        intent.putExtra("type", 1);
                        break;
                    case 2:
                        intent.putExtra("type", 2);
                        break;
                    case 3:
                        intent.putExtra("type", 3);
                        break;
                    case 4:
                        intent.putExtra("type", 4);
                        break;
                    case 5:
                        intent.putExtra("type", 5);
                        break;
                    case 6:
                        intent.putExtra("type", 6);
                        break;
                    case 7:
                        intent.putExtra("type", 7);
                        break;
                    case 8:
                        intent.putExtra("type", 8);
                        break;
                    case 9:
                        intent.putExtra("type", 9);
                        break;
                }
                startActivity(intent);
                break;
            case R.id.tv_button_update:
                // Drops repeat taps while a send is pending, so one tap produces at most one BLE
                // command.
                if (inSync) {
                    Log.e("mmp", "insync return");
                    return;
                }
                // Covers the case where the button was never disabled but no code is held, such as
                // a render failure after a stored code was loaded.
                if (qr == null || qr.isEmpty()) {
                    Log.e("mmp", "no qr");
                    return;
                }
                // Set before the send starts; sendCard and sendWallet clear it in both their
                // success and failure callbacks.
                inSync = true;

                Log.e("mmp", "button_updateqr=" + qr);
                // 1~5 为名片，其余为收款码
                if (type >= 1 && type <= 5) {
                    sendCard();
                } else {
                    sendWallet();
                }
                break;
        }
    }

    /**
     * Underlines the explanation link by changing the view's own paint.
     */
    public void setUnderline(TextView textView) {
        TextPaint textPaint = textView.getPaint();
        // setFlags replaces all paint flags with the underline flag alone, so anti-aliasing has to
        // be added back afterwards.
        textPaint.setFlags(TextPaint.UNDERLINE_TEXT_FLAG);
        textPaint.setAntiAlias(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked; a cancelled pick normally arrives with null data and is
        // stopped by the next check.
        if (requestCode == REQUEST_IMAGE) {
            if (data != null) {
                Uri uri = data.getData();
                if (uri != null) {
                    try {
                        Uri selectedUri=data.getData();
                        // On API 29 exactly, the picked URI is first copied to a file by
                        // BitmapUtil.uriToFileApiQ and then re-exposed through the app's
                        // FileProvider authority before it is read as a bitmap.
                        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q){
                            File CropPhoto= BitmapUtil.uriToFileApiQ(selectedUri,this);
                            selectedUri = FileProvider.getUriForFile(mContext.getApplicationContext(), "com.lanlador.twear.fileprovider", CropPhoto);
                            Log.e(TAG,"CropPhoto="+CropPhoto+"selectedUri="+selectedUri);
                        }
                        // 系统相册返回数据
                        Bitmap bitmap=MediaStore.Images.Media.getBitmap(getContentResolver(),selectedUri);

                        // 二维码识别参数设置
                        HmsScanAnalyzerOptions options = new HmsScanAnalyzerOptions.Creator()
                                .setPhotoMode(true)
                                .create();

                        // 进行二维码/条形码解码
                        HmsScan[] hmsScans = ScanUtil.decodeWithBitmap(this, bitmap, options);
                        // 对图像进行解码，若无法识别二维码/条形码，返回的hmsScans为null或者长度为0
                        if (hmsScans != null && hmsScans.length > 0 && hmsScans[0] != null &&
                                !TextUtils.isEmpty(hmsScans[0].getOriginalValue())) {

                            // Defaults for key and logo, used by type 1 and by any type outside 1
                            // to 9.
                            Bitmap logo =BitmapFactory.decodeResource(getResources(), R.mipmap.appremind_wechat);
                            // Becomes false when the decoded text lacks the prefix required for
                            // this type; a false value leads to the "not recognized" toast and
                            // nothing is stored.
                            boolean result=true;
                            String decode=hmsScans[0].getOriginalValue();
                            Log.e(TAG,"result="+decode);
                            String key="data_qr_wechect";
                            // Each case picks the preference key and logo, matching initVariables,
                            // and checks the service prefix; types 8 and 9 have no prefix check
                            // and accept any decoded text.
                            switch (type){
                                case 1:
                                    logo=BitmapFactory.decodeResource(getResources(), R.mipmap.appremind_wechat);
                                    if (!decode.startsWith("https://u.wechat.com")){
                                        result=false;
                                    }
                                    break;
                                case 2:
                                    key="data_qr_qq";
                                    logo=BitmapFactory.decodeResource(getResources(), R.mipmap.appremind_qq);
                                    if (!decode.startsWith("https://qm.qq.com")){
                                        result=false;
                                    }else {
                                        // Keeps at most the first two '&'-separated parts: "a&b&c"
                                        // becomes "a&b", while "a" stays "a".
                                        String split[]=decode.split("&");
                                        if (split.length>=2){
                                            decode=split[0]+"&"+split[1];
                                        }else {
                                            decode=split[0];
                                        }
                                        Log.e(TAG,"qq result change="+decode);
                                    }
                                    break;
                                case 3:
                                    key="data_qr_facebook";
                                    logo=BitmapFactory.decodeResource(getResources(), R.mipmap.appremind_facebook);
                                    if (!(decode.startsWith("https://facebook.com/qr")||decode.startsWith("https://www.facebook.com/qr"))){
                                        result=false;
                                    }
                                    break;
                                case 4:
                                    key="data_qr_whatsapp";
                                    logo=BitmapFactory.decodeResource(getResources(), R.mipmap.appremind_whatsapp);
                                    if (!decode.startsWith("https://wa.me/qr")){
                                        result=false;
                                    }
                                    break;
                                case 5:
                                    key="data_qr_twitter";
                                    logo=BitmapFactory.decodeResource(getResources(), R.mipmap.appremind_twitter);
                                    if (!decode.startsWith("https://twitter.com")){
                                        result=false;
                                    }
                                    break;
                                case 6:
                                    key="data_collection_qr_wechect";
                                    logo=BitmapFactory.decodeResource(getResources(), R.mipmap.appremind_wechat);
                                    if (!decode.startsWith("wxp:")){
                                        result=false;
                                    }
                                    break;
                                case 7:
                                    key="data_collection_qr_alipay";
                                    logo=BitmapFactory.decodeResource(getResources(), R.mipmap.alipay);
                                    if (!decode.startsWith("https://qr.alipay.com")){
                                        result=false;
                                    }
                                    break;
                                case 8:
                                    key="data_collection_qr_qq";
                                    logo=BitmapFactory.decodeResource(getResources(), R.mipmap.appremind_qq);
                                    break;
                                case 9:
                                    key="data_collection_qr_paypal";
                                    logo= BitmapFactory.decodeResource(getResources(), R.mipmap.paypal);
                                    break;
                            }
                            // Rendering comes first; qr, the stored preference and the button
                            // change only if buildBitmap returns without throwing, so a value that
                            // cannot be drawn is neither shown nor saved.
                            if (result) {
                                HmsBuildBitmapOption options1 = new HmsBuildBitmapOption.Creator().setQRLogoBitmap(logo).create();
                                try {
                                    Bitmap bitmap1 = ScanUtil.buildBitmap(decode, HmsScan.QRCODE_SCAN_TYPE, 320, 320, options1);
                                    Log.e(TAG,"二维码 result="+decode);
                                    qr = decode;
                                    // Saved under the type's key so initVariables finds it on the
                                    // next visit and the send path has it after a restart.
                                    SPUtil.put(this, key, decode);
                                    ivQrCode.setVisibility(View.VISIBLE);
                                    ivQrCode.setImageBitmap(bitmap1);
                                    // Re-enables the update button, which a previous successful
                                    // send or an empty store may have disabled.
                                    tvButtonUpdate.setClickable(true);
                                    tvButtonUpdate.setBackgroundResource(R.mipmap.button_background_available);
                                    Log.e(TAG, "result=" + decode);
                                } catch (Exception e) {

                                    Log.e("buildBitmap", e.getClass().getSimpleName());
                                }
                            } else {
                                // Shown when the prefix check fails.
                                Toast.makeText(this, getString(R.string.hint_qr_code_not_recognized), Toast.LENGTH_LONG).show();
                            }
                        } else {
                            // Shown when the scanner returns null, an empty array, a null first
                            // entry or an empty value.
                            Toast.makeText(this, getString(R.string.hint_qr_code_not_recognized), Toast.LENGTH_LONG).show();
                        }
                    } catch (IOException e) {
                        // A failure to read the image is only printed; the user sees no message.
                        e.printStackTrace();
                    } catch (NullPointerException e) {
                        // Covers a null returned along the way, such as a URI that cannot be
                        // resolved to an image, and tells the user the image could not be read.
                        Toast.makeText(this, R.string.toast_cannot_retrieve_selected_image, Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Maps the screen type to the watch card type: 1 to 1, 3 to 4, 4 to 2, 5 to 3; type 2 and any
     * other value leave 0.
     */
    private void sendCard() {
        int cardType = 0;
        switch (type) {
            case 1:
                cardType = 1;
                break;
            case 2:

                break;
            case 3:
                cardType = 4;
                break;
            case 4:
                cardType = 2;
                break;
            case 5:
                cardType = 3;
                break;
            default:
                cardType = 0;
                break;
        }
        try {
            //将二维码内容转换成UTF_16LE编码的硬件数据
            byte[] date = qr.getBytes("UnicodeLittleUnmarked");
            // String.getBytes returns an array rather than null; the charset gives two bytes per
            // character, little-endian with no byte-order mark, so "ab" becomes 61 00 62 00.
            if (date == null) {
                return;
            }
            // Logs the payload as hex before it is wrapped by BleCmd.setCard.
            Log.d(TAG, "data=" + BitUtil.parseByte2HexStr(date));
            //发送数据
            qwearApplication.service.watch.sendCmd(BleCmd.setCard(cardType, date), new BleCallback() {
                @Override
                public void onSuccess(Object o) {
                    // Both outcomes post to the UI thread so the view changes and the inSync reset
                    // run there.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // After a successful send the button is disabled and shows the success
                            // text; it is re-enabled only by a new successful pick.
                            tvButtonUpdate.setClickable(false);
                            tvButtonUpdate.setBackgroundResource(R.mipmap.button_background_disable);
                            tvButtonUpdate.setText(getString(R.string.hint_card_bind_success));
                            inSync = false;
                        }
                    });

                }

                @Override
                public void onFailure(BleException exception) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // On failure the button stays clickable with the fail text, so the
                            // user can tap again once inSync is cleared.
                            tvButtonUpdate.setText(getString(R.string.hint_card_bind_fail));
                            inSync = false;
                        }
                    });

                }
            });
        } catch (UnsupportedEncodingException e) {
            // The charset name is standard in Java, so this branch is not expected; if it ran,
            // inSync would stay set.
            e.printStackTrace();
        }
    }

    /**
     * Maps the screen type to the wallet pay type: 6 to 0, 7 to 1, 8 and 9 to 2; other values
     * leave 0.
     */
    private void sendWallet() {
        int paytype = 0;
        switch (type) {
            case 6:
                break;
            case 7:
                paytype = 1;
                break;
            case 8:
            case 9:
                paytype = 2;
                break;
        }
        try {
            //将二维码内容转换成UTF_16LE编码的硬件数据
            byte[] date = qr.getBytes("UnicodeLittleUnmarked");
            // The payload uses the same encoding as sendCard; unlike sendCard, it is not logged
            // before sending.
            if (date == null) {
                return;
            }
            //发送数据
            qwearApplication.service.watch.sendCmd(BleCmd.setWallet(paytype, date), new BleCallback() {
                @Override
                public void onSuccess(Object o) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // On success the button is disabled and shows the same success text
                            // the card path uses.
                            tvButtonUpdate.setClickable(false);
                            tvButtonUpdate.setBackgroundResource(R.mipmap.button_background_disable);
                            tvButtonUpdate.setText(getString(R.string.hint_card_bind_success));
                            inSync = false;
                        }
                    });
                }

                @Override
                public void onFailure(BleException exception) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // On failure the button stays clickable for a retry.
                            tvButtonUpdate.setText(getString(R.string.hint_card_bind_fail));
                            inSync = false;
                        }
                    });
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
