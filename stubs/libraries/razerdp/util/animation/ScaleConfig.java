// Stand-in for razerdp BasePopup's ScaleConfig (not served in the version the code calls): where a
// scale-in animation grows from.
package razerdp.util.animation;

public class ScaleConfig {
    public static final ScaleConfig CENTER = new ScaleConfig(0.5f, 0.5f);
    public static final ScaleConfig TOP_TO_BOTTOM = new ScaleConfig(0.5f, 0f);

    final float pivotX;
    final float pivotY;

    private ScaleConfig(float pivotX, float pivotY) {
        this.pivotX = pivotX;
        this.pivotY = pivotY;
    }
}
