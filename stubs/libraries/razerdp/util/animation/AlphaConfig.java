// Stand-in for razerdp BasePopup's AlphaConfig (not served in the version the code calls): a fade.
package razerdp.util.animation;

public class AlphaConfig {
    public static final AlphaConfig OUT = new AlphaConfig(1f, 0f);

    final float from;
    final float to;

    private AlphaConfig(float from, float to) {
        this.from = from;
        this.to = to;
    }
}
