package unnamed;

/**
 * Called with the index of the answer button that was chosen.
 */
public interface PageSelectionListener {
    void onPageSelected(int position);
}
