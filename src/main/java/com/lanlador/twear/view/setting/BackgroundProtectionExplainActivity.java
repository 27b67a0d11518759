/*
 * Shows one explanation screen: a title built from an application name and a setting name, and a
 * picture loaded over HTTP. initVariables reads two extras, application (1 to 8) and type (1 to 7
 * from the classification screen), each defaulting to 1. getAppName and getTypeString turn them
 * into string resource ids. getImage dispatches on application to a per-application helper that
 * maps type to an image file name. The picture URL joins a language-dependent base from
 * HttpService.resolve, that name and .jpg.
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
import com.lanlador.twear.common.Utils;
import com.lanlador.twear.view.base.BaseActionActivity;

public class BackgroundProtectionExplainActivity extends BaseActionActivity {
    /**
     * Setting code from the type extra; selects the title suffix and, through the image helpers,
     * the file name.
     */
    private int type;
    /**
     * Application code from the application extra; selects the title prefix and which image helper
     * runs.
     */
    private int application;
    @BindView(R.id.tv_application_name)
    TextView tvApplicationName;
    @BindView(R.id.iv_explain_picture)
    ImageView ivExplainPicture;
    @BindView(R.id.tv_attention)
    TextView tvAttention;
    /**
     * Base of the picture URL; depends only on isCn and is set once in initVariables.
     */
    private String pictureUrl;
    private boolean isCn;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_background_protection_explain);
        ButterKnife.bind(this);
    }

    @Override
    protected void initVariables() {
        type = getIntent().getIntExtra("type", 1);
        application = getIntent().getIntExtra("application", 1);
        isCn = Utils.isCn(mContext);
        setTitleBar(getString(R.string.hint_background_protection));
        // Title is two resource strings joined with no separator. Application 7 has no case in
        // getAppName, so it gets the default first name string.
        tvApplicationName.setText(getString(getAppName(application)) + getString(getTypeString(type)));
        // isCn picks between two language folders before HttpService.resolve; the rest of the URL
        // is built the same way for both.
        if (isCn) pictureUrl = HttpService.resolve("http://203.0.113.10/example/app/picture/zh/");
        else pictureUrl = HttpService.resolve("http://203.0.113.10/example/app/picture/en/");
        // SIZE_ORIGINAL tells Glide to decode the picture at its own pixel size instead of scaling
        // it to the ImageView's measured size.
        RequestOptions requestOptions = new RequestOptions()
                .override(Target.SIZE_ORIGINAL);
        // Example: application 5 with type 4 gives the base, then the name from that helper's case
        // 4, then .jpg.
        Glide.with(mContext).load(pictureUrl + getImage(application, type) + ".jpg").apply(requestOptions).into(ivExplainPicture);
    }

    /**
     * Applications 1 to 6 delegate to a helper that looks at type. Applications 7 and 8 return
     * fixed names whatever the type. Any other value keeps the initial name.
     */
    private String getImage(int application, int type) {
        String image = "ios_background";
        switch (application) {
            case 1:
                image = getIphoneImage(type);
                break;
            case 2:
                image = getSamsunsImage(type);
                break;
            case 3:
                image = getHuaweiImage(type);
                break;
            case 4:
                image = getXiaomiImage(type);
                break;
            case 5:
                image = getOppoImage(type);
                break;
            case 6:
                image = getVivoImage(type);
                break;
            case 7:
                image = "ios_application";
                break;
            case 8:
                image = "android_use_permission";
                break;
        }
        return image;
    }

    @Override
    protected void initListener() {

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

    /**
     * Returns a string resource id, not text; applications 1 and 7 and any unlisted value keep the
     * initial id.
     */
    private int getAppName(int application) {
        int name = R.string.hint_iphone;
        switch (application) {
            case 2:
                name = R.string.hint_samsung;
                break;
            case 3:
                name = R.string.hint_huawei;
                break;
            case 4:
                name = R.string.hint_xiaomi;
                break;
            case 5:
                name = R.string.hint_oppo;
                break;
            case 6:
                name = R.string.hint_vivo;
                break;
            case 8:
                name = R.string.hint_android;
                break;
        }
        return name;
    }

    /**
     * Each image helper starts from a fallback name and overrides it for the types its application
     * shows. Unlisted types, such as 1 or 3 here, return the fallback.
     */
    private String getHuaweiImage(int type) {
        String image = "ios_background";
        switch (type) {
            case 2:
                image = "huawei_power";
                break;
            case 4:
                image = "huawei_clean";
                break;
            case 5:
                image = "huawei_message";
                break;
            case 6:
                image = "huawei_application";
                break;
            case 7:
                image = "huawei_self_start";
                break;
        }
        return image;
    }


    /**
     * Only types 5 and 6 have their own names; type 1, the refresh entry, and every other value
     * get the fallback.
     */
    private String getIphoneImage(int type) {
        String image = "ios_background";
        switch (type) {
            case 5:
                image = "ios_messagge";
                break;
            case 6:
                image = "ios_application";
                break;
        }
        return image;
    }


    /**
     * Here the fallback is the power image itself, so type 2 needs no case; types 1 and 3 would
     * also get the power image.
     */
    private String getOppoImage(int type) {
        String image = "oppo_power";
        switch (type) {
            case 4:
                image = "oppo_clean";
                break;
            case 5:
                image = "oppo_message";
                break;
            case 6:
                image = "oppo_application";
                break;
            case 7:
                image = "oppo_self_start";
                break;
        }
        return image;
    }


    /**
     * Type 5 has no case and would get the fallback; the classification screen hides the message
     * entry for application 2.
     */
    private String getSamsunsImage(int type) {
        String image = "ios_background";
        switch (type) {
            case 2:
                image = "samsuns_power";
                break;
            case 3:
                image = "samsuns_background_restric";
                break;
            case 4:
                image = "samsuns_clean";
                break;
            case 6:
                image = "samsuns_application";
                break;
            case 7:
                image = "samsuns_self_start";
                break;
        }
        return image;
    }

    /**
     * Returns a string resource id used as the title suffix. Types 6 and 8 map to the same id;
     * type 1 and any unlisted value keep the initial id.
     */
    private int getTypeString(int type) {
        int string = R.string.hint_background_app_refresh;
        switch (type) {
            case 2:
                string = R.string.hint_power_consumption_protection;
                break;
            case 3:
                string = R.string.hint_background_usage_restrictions;
                break;
            case 4:
                string = R.string.hint_cleaning_protection;
                break;
            case 5:
                string = R.string.hint_message_notification_permission;
                break;
            case 6:
                string = R.string.hint_application_permission;
                break;
            case 7:
                string = R.string.hint_self_start_permission;
                break;
            case 8:
                string = R.string.hint_application_permission;
                break;
            case 9:
                string = R.string.hint_app_use_permission;
                break;
        }
        return string;
    }

    /**
     * Same shape as the helper for application 5: the power image is the fallback, so type 2 needs
     * no case.
     */
    private String getVivoImage(int type) {
        String image = "vivo_power";
        switch (type) {
            case 4:
                image = "vivo_clean";
                break;
            case 5:
                image = "vivo_message";
                break;
            case 6:
                image = "vivo_application";
                break;
            case 7:
                image = "vivo_self_start";
                break;
        }
        return image;
    }

    /**
     * Covers the same types as the helper for application 3: 2, 4, 5, 6 and 7, with the fallback
     * for the rest.
     */
    private String getXiaomiImage(int type) {
        String image = "ios_background";
        switch (type) {
            case 2:
                image = "xiaomi_power";
                break;
            case 4:
                image = "xiaomi_clean";
                break;
            case 5:
                image = "xiaomi_message";
                break;
            case 6:
                image = "xiaomi_application";
                break;
            case 7:
                image = "xiaomi_self_start";
                break;
        }
        return image;
    }


}
