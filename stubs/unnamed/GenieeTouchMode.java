// Stand-in for the Geniee SDK's touch modes (named GenieeTouchMode here).
package unnamed;

public enum GenieeTouchMode {
    TAP_AND_FLICK
}
