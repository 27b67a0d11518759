/*
 * Acts on the relay's online check for one account. Code 200 counts as online and restores that
 * account's token renewal timer; any other code stops the timer. Either way the verdict goes to
 * the optional callback. A network error reports offline but leaves the timer as it was.
 */
package configure;

import android.app.Application;
import android.content.Context;

import com.app.wechat.sdk.data.callback.WeChatOnlineCallback;
import com.app.wechat.sdk.net.NetSubscribe;
import com.app.wechat.sdk.net.netbean.YCRespData;
import com.app.wechat.sdk.utils.wechat.receiver.GlobalTimerUtil;

/**
 * An online account gets its token renewal timer back; an offline one has it stopped. The
 * callback may be null.
 */
public class WeChatOnlineCheckObserver extends NetSubscribe<YCRespData<String>> {
    private final Context context;
    private final String wxId;
    private final WeChatOnlineCallback callback;

    public WeChatOnlineCheckObserver(Application application, Context context, String wxId, WeChatOnlineCallback callback) {
        super(application);
        this.context = context;
        this.wxId = wxId;
        this.callback = callback;
    }

    @Override
    public void onNext(YCRespData<String> resp) {
        // Only the envelope code decides here; the string payload is never read.
        boolean online = resp.getCode() == 200;
        if (online) {
            GlobalTimerUtil.checkAndRestoreTimer(context, wxId);
        } else {
            GlobalTimerUtil.stopTimer(context);
        }
        if (callback != null) callback.onStatusChecked(online);
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        if (callback != null) callback.onStatusChecked(false);
    }
}
