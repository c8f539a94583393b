// Stand-in for the i-mobile SDK's failure reason (named ImobileError here): opaque.
package unnamed;

public final class ImobileError {
}
