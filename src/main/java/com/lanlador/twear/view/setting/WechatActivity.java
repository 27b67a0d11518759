/*
 * Drives the WeChat link screen through SyncWeChat callbacks. With a bound MAC, initVariables
 * registers this activity as the callback and starts the bridge. onInitSuccess asks for a login
 * code, which onQrResult draws as a QR image. onLoginUserInfo replaces the code with the account's
 * avatar and name and adds the logout menu, and a successful onExit starts over with a new code.
 * Incoming and outgoing messages collect in messages and are shown by MessageAdapter. Tapping a
 * received one offers quick replies sent back to its sender.
 */
package com.lanlador.twear.view.setting;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.wechat.sdk.utils.wechat.WeChatMessageFilter;
import com.bumptech.glide.Glide;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsBuildBitmapOption;
import com.huawei.hms.ml.scan.HmsScan;
import com.lanlador.applib.utils.SPUtil;
import com.lanlador.twear.R;
import com.lanlador.twear.SyncWeChat;
import com.lanlador.twear.callback.weChatCallback;
import com.lanlador.twear.view.base.BaseActionActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Links the bound watch to a WeChat account: starts the bridge for the watch's MAC, shows the
 * login code until the account is logged in, then the account and its chats. Tapping a received
 * message answers it with one of the quick replies; the title menu logs out.
 */
public class WechatActivity extends BaseActionActivity implements weChatCallback {
    @BindView(R.id.iv_qrcode)
    ImageView ivQrcode;
    @BindView(R.id.iv_qrcode2)
    ImageView ivQrcode2;
    @BindView(R.id.tv_mac)
    TextView tvMac;
    @BindView(R.id.rl_qr)
    RelativeLayout rlQr;
    @BindView(R.id.rv_wechat)
    RecyclerView rvWechat;

    /**
     * The app knows no region of the user; the relay then chooses one.
     */
    private static final String REGION = "";

    /**
     * The bound watch's MAC from settings. An empty value means no watch is bound.
     */
    private String mac;
    /**
     * Each entry is {content, wxId, direction, nickName}, with direction kept as text.
     */
    private final List<String[]> messages = new ArrayList<>();
    private final MessageAdapter adapter = new MessageAdapter();

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_wechat);
        // Runs after setContentView so the bound views already exist in the layout.
        ButterKnife.bind(this);
    }

    @Override
    protected void initVariables() {
        setTitleBar(getString(R.string.hint_menu_wechat));
        mac = (String) SPUtil.get(mContext, "data_device_bind_mac", "");
        tvMac.setText(mac);
        rvWechat.setLayoutManager(new LinearLayoutManager(mContext));
        rvWechat.setAdapter(adapter);
        // With no bound watch, only a toast is shown. No callback is registered, so nothing more
        // happens on this screen.
        if (TextUtils.isEmpty(mac)) {
            showToast(getString(R.string.hint_wechat_no_device));
            return;
        }
        SyncWeChat sync = SyncWeChat.getInstance();
        sync.registerWeChatCallback(this);
        sync.initWXService(qwearApplication);
        sync.addMessageListener();
        sync.startInit(mac, mContext);
    }

    @Override
    protected void initListener() {
        // The title menu logs out. Its logout text is only set in onLoginUserInfo.
        findViewById(R.id.tb_menu).setOnClickListener(v -> SyncWeChat.getInstance().exit());
    }

    @Override
    protected void onDestroy() {
        // Clears the callback only if it still points here, so a newer WeChat screen that
        // registered itself keeps its registration.
        if (SyncWeChat.getInstance().getWeChatCallback() == this) {
            SyncWeChat.getInstance().setWeChatCallback(null);
        }
        super.onDestroy();
    }

    @Override
    public void onInitSuccess() {
        SyncWeChat.getInstance().getLoginQrCode(REGION);
    }

    @Override
    public void onQrResult(String qrData) {
        // The code text is drawn as a 400 by 400 QR bitmap. The QR panel is shown and the avatar
        // view hidden.
        ivQrcode.setImageBitmap(ScanUtil.buildBitmap(qrData, HmsScan.QRCODE_SCAN_TYPE, 400, 400,
                new HmsBuildBitmapOption.Creator().create()));
        rlQr.setVisibility(View.VISIBLE);
        ivQrcode2.setVisibility(View.GONE);
    }

    @Override
    public void onLoginUserInfo(String headImgUrl, String nickName) {
        // After login, the same spot shows the avatar loaded by Glide from headImgUrl, and the
        // text shows the nickname above the MAC.
        rlQr.setVisibility(View.GONE);
        ivQrcode2.setVisibility(View.VISIBLE);
        Glide.with(this).load(headImgUrl).into(ivQrcode2);
        tvMac.setText(nickName + "\n" + mac);
        setTitleAndMenu(getString(R.string.hint_menu_wechat), getString(R.string.hint_wechat_logout));
    }

    @Override
    public void onReceiveMessage(String content, String wxId, int direction, String nickName) {
        // Appended at the end, so only the new row is redrawn and the list scrolls to it.
        messages.add(new String[]{content, wxId, String.valueOf(direction), nickName});
        adapter.notifyItemInserted(messages.size() - 1);
        rvWechat.scrollToPosition(messages.size() - 1);
    }

    @Override
    public void sendWechatMsgStatus(int status) {
        // Status 1 means sent; any other value shows the failure text.
        showToast(getString(status == 1 ? R.string.hint_wechat_sent : R.string.hint_wechat_send_failed));
    }

    /**
     * A logged-out account gets a fresh login code.
     */
    @Override
    public void onExit(int status) {
        // Any status other than 1 leaves the logged-in screen as it is. On 1, the title, message
        // list and MAC text are reset and a new login code is requested.
        if (status != 1) return;
        setTitleBar(getString(R.string.hint_menu_wechat));
        messages.clear();
        adapter.notifyDataSetChanged();
        tvMac.setText(mac);
        SyncWeChat.getInstance().getLoginQrCode(REGION);
    }

    /**
     * The quick replies in the phone's language: 0 to 3 Chinese, 4 to 7 English.
     */
    private void showQuickReplies(String toWxId) {
        // A non-Chinese locale such as "en" gives first = 4, so types 4 to 7 are listed.
        int first = Locale.getDefault().getLanguage().equals("zh") ? 0 : 4;
        String[] replies = new String[4];
        for (int i = 0; i < 4; i++) {
            replies[i] = WeChatMessageFilter.getTextWeChatMessageByType(first + i);
        }
        // The chosen reply text goes to the wxId of the message that was tapped.
        new AlertDialog.Builder(mContext)
                .setTitle(R.string.hint_wechat_quick_reply)
                .setItems(replies, (dialog, which) -> SyncWeChat.getInstance().startSendMessage(replies[which], toWxId))
                .show();
    }

    /**
     * One line a message, "nick: text" received, "→ nick: text" sent.
     */
    private class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView view = new TextView(parent.getContext());
            // Padding is in pixels.
            view.setPadding(32, 16, 32, 16);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            String[] msg = messages.get(position);
            // Direction "1" marks a received message. {"hi", id, "1", "Sam"} shows "Sam: hi",
            // while direction "0" shows "→ Sam: hi".
            boolean received = msg[2].equals("1");
            ((TextView) holder.itemView).setText((received ? "" : "→ ") + msg[3] + ": " + msg[0]);
            // The listener is cleared on sent rows because a recycled holder may still carry one
            // from a received row.
            holder.itemView.setOnClickListener(received ? v -> showQuickReplies(msg[1]) : null);
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }
    }
}
