// Stand-in for razerdp BasePopup's AnimationHelper (not served in the version the code calls): builds
// the show animation (a scale) and the dismiss animator (a fade) a popup config takes.
package razerdp.util.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

public class AnimationHelper {
    private static final long DURATION = 300;

    public static AnimationBuilder asAnimation() {
        return new AnimationBuilder();
    }

    public static AnimatorBuilder asAnimator() {
        return new AnimatorBuilder();
    }

    public static class AnimationBuilder {
        private ScaleConfig scale = ScaleConfig.CENTER;

        public AnimationBuilder withScale(ScaleConfig config) {
            scale = config;
            return this;
        }

        public Animation toShow() {
            Animation a = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, scale.pivotX,
                    Animation.RELATIVE_TO_SELF, scale.pivotY);
            a.setDuration(DURATION);
            return a;
        }
    }

    public static class AnimatorBuilder {
        private AlphaConfig alpha = AlphaConfig.OUT;

        public AnimatorBuilder withAlpha(AlphaConfig config) {
            alpha = config;
            return this;
        }

        /** The target is set by whoever plays it. */
        public Animator toDismiss() {
            ObjectAnimator a = new ObjectAnimator();
            a.setPropertyName("alpha");
            a.setFloatValues(alpha.from, alpha.to);
            a.setDuration(DURATION);
            return a;
        }
    }
}
