/*
 * Shows an explanation screen for one of nine card kinds, picked by the integer "type" extra of
 * the launching intent. initVariables maps that type to a title, an explanation name, an attention
 * text and an image key. It then sets the title bar, writes the two texts into their views and
 * loads a language-specific picture into the image view with Glide. The views must already be
 * bound when initVariables runs, since it writes to them directly.
 */
package com.lanlador.twear.view.setting;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.lanlador.twear.R;
import com.lanlador.twear.service.HttpService;
import com.lanlador.twear.common.EventMessage;
import com.lanlador.twear.common.Utils;
import com.lanlador.twear.view.base.BaseActionActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BindCardExplainActivity extends BaseActionActivity {

    @BindView(R.id.tv_card_name)
    TextView tvCardName;

    @BindView(R.id.iv_explain_picture)
    ImageView ivExplainPicture;

    @BindView(R.id.tv_attention)
    TextView tvAttention;

    /**
     * Card kind from the intent; 1 to 9 select a case below, and any other value keeps the
     * defaults set before the switch.
     */
    private int type;
    /**
     * Full picture address built from the language folder and the image key, then passed through
     * HttpService.resolve.
     */
    private String pictureUrl;
    /**
     * Result of Utils.isCn for this context; selects the zh picture folder when true and en
     * otherwise.
     */
    private boolean isCn;

    @Override
    protected void initVariables() {
        // Done before the rest of setup; onEventMainThread is the class's @Subscribe handler for
        // EventMessage posts on the main thread.
        registerEventBus();

        // A missing extra reads as 1, so the screen falls back to the first case.
        type = getIntent().getIntExtra("type", 1);
        // These are the defaults used when type matches no case; unlike case 1, the default title
        // has no card suffix appended.
        String title = getString(R.string.hint_app_wechat);
        String explainName = getString(R.string.hint_bind_wechat);
        String attentionUrl = getString(R.string.hint_wechat_attention);

        String url = "wechat_explain";
        isCn = Utils.isCn(mContext);
        // Target.SIZE_ORIGINAL asks Glide to decode the image at its full pixel size instead of
        // scaling it to the view's measured size.
        RequestOptions options = new RequestOptions()
                .override(Target.SIZE_ORIGINAL);

        // Each case sets all four values together; for example, type 4 gives the whatsapp texts
        // and the key whatsapp_explain, so the picture file is whatsapp_explain.jpg.
        switch (type) {
            case 1:
                title = getString(R.string.hint_app_wechat) + getString(R.string.hint_card);
                explainName = getString(R.string.hint_bind_wechat);
                attentionUrl = getString(R.string.hint_wechat_attention);
                url = "wechat_explain";
                break;
            case 4:
                title = getString(R.string.hint_app_whatsapp) + getString(R.string.hint_card);
                explainName = getString(R.string.hint_bind_whatsapp);
                attentionUrl = getString(R.string.hint_whatsapp_attention);
                url = "whatsapp_explain";
                break;
            case 3:
                title = getString(R.string.hint_app_facebook) + getString(R.string.hint_card);
                explainName = getString(R.string.hint_bind_facebook);
                attentionUrl = getString(R.string.hint_facebook_attention);
                url = "facebook_explain";
                break;
            case 2:
                title = getString(R.string.hint_app_qq) + getString(R.string.hint_card);
                explainName = getString(R.string.hint_bind_qq);
                attentionUrl = getString(R.string.hint_qq_attention);
                url = "qq_explain";
                break;
            case 5:
                title = getString(R.string.hint_app_twiteer) + getString(R.string.hint_card);
                explainName = getString(R.string.hint_bind_twitter);
                attentionUrl = getString(R.string.hint_twitter_attention);
                url = "twitter_explain";
                break;
            case 6:
                title = getString(R.string.hint_app_wechat) + getString(R.string.hint_collection_code);
                explainName = getString(R.string.hint_bind_wechat_collection_code);
                attentionUrl = getString(R.string.hint_bind_wechat_collection_code_attention);
                url = "wechat_collection_explain";
                break;
            case 7:
                title = getString(R.string.hint_alipay) + getString(R.string.hint_collection_code);
                explainName = getString(R.string.hint_bind_alipay_collection_code);
                attentionUrl = getString(R.string.hint_bind_alipay_collection_code_attention);
                url = "alipay_collection_explain";
                break;
            case 8:
                // Cases 8 and 9 start the title with a fixed string rather than a resource, so
                // that part is the same in every language.
                title = "QQ" + getString(R.string.hint_collection_code);
                explainName = getString(R.string.hint_bind_qq_collection_code);
                attentionUrl = getString(R.string.hint_bind_qq_collection_code_attention);
                url = "qq_collection_explain";
                break;
            case 9:
                title = "PayPal" + getString(R.string.hint_collection_code);
                explainName = getString(R.string.hint_bind_paypal_collection_code);
                attentionUrl = getString(R.string.hint_bind_paypal_collection_code_attention);
                url = "paypal_collection_explain";
                break;
            default:
                break;
        }
        setTitleBar(title);
        tvCardName.setText(explainName);
        // Only the folder differs between languages; the file name is the image key chosen above
        // plus .jpg, so type 6 in English loads en/wechat_collection_explain.jpg.
        if (isCn) {
            pictureUrl = HttpService.resolve("http://203.0.113.10/vendor/app/picture/zh/" + url + ".jpg");
        } else {
            pictureUrl = HttpService.resolve("http://203.0.113.10/vendor/app/picture/en/" + url + ".jpg");
        }
        // Glide loads the picture asynchronously, so it may appear after the texts are already
        // set.
        Glide.with(mContext)
                .load(pictureUrl)
                .apply(options)
                .into(ivExplainPicture);

        // attentionUrl holds the string resource chosen by the switch and is shown as plain text.
        tvAttention.setText(attentionUrl);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated view fields; initView binds again after setContentView, and a bind
        // must come before initVariables writes to the views.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, because binding looks the views up in
        // the activity's window content.
        setContentView(R.layout.activity_bind_card_explain);
        ButterKnife.bind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void initListener() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
    }

}
