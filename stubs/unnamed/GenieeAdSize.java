// Stand-in for the Geniee SDK's banner sizes (named GenieeAdSize here).
package unnamed;

public enum GenieeAdSize {
    W320H50, W300H250
}
