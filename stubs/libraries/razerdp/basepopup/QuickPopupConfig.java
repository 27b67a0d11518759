// Stand-in for razerdp BasePopup's QuickPopupConfig (the version whose config has autoMirrorEnable is not
// served by any registry): what a quick popup shows, where, and which of its views answer clicks.
package razerdp.basepopup;

import android.animation.Animator;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;

import java.util.LinkedHashMap;
import java.util.Map;

public class QuickPopupConfig {
    Animation showAnimation;
    Animator dismissAnimator;
    int gravity = Gravity.CENTER;
    int backgroundColor;
    int maskOffsetX;
    boolean autoMirror;
    final Map<Integer, Pair<View.OnClickListener, Boolean>> clicks = new LinkedHashMap<>();

    /** Lets the popup show on the other side of its anchor when this side has no room. */
    public QuickPopupConfig autoMirrorEnable(boolean enable) {
        autoMirror = enable;
        return this;
    }

    public QuickPopupConfig withShowAnimation(Animation animation) {
        showAnimation = animation;
        return this;
    }

    public QuickPopupConfig withDismissAnimator(Animator animator) {
        dismissAnimator = animator;
        return this;
    }

    public QuickPopupConfig gravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public QuickPopupConfig backgroundColor(int color) {
        backgroundColor = color;
        return this;
    }

    /** The view with this id runs the listener; with dismiss set, the popup closes after it. */
    public QuickPopupConfig withClick(int viewId, View.OnClickListener listener, boolean dismiss) {
        clicks.put(viewId, Pair.create(listener, dismiss));
        return this;
    }

    public QuickPopupConfig maskOffsetX(int offsetX) {
        maskOffsetX = offsetX;
        return this;
    }
}
