// Stand-in for the i-mobile SDK's banner size (named AdConfig2 here): the standard 50 dp high banner.
package unnamed;

public final class AdConfig2 {

    public static final AdConfig2 banner = new AdConfig2(50);

    public final int height;

    private AdConfig2(int height) {
        this.height = height;
    }
}
