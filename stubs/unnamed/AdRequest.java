// Stand-in for the AppLovin SDK's ad object (named AdRequest here): opaque.
package unnamed;

public final class AdRequest {
}
