// Stand-in for the AppLovin SDK's ad object (named VideoAd here): opaque.
package unnamed;

public final class VideoAd {
}
