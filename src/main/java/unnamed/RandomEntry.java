/*
 * Chooses one label at random and keeps it with the comment lines and number list at the same
 * index in the parallel lists. groupId records the index passed in.
 */
package unnamed;

import java.util.ArrayList;

public final class RandomEntry {
    int score;
    String label;
    int rank;
    ArrayList<String> pickedLines;
    private int groupId;
    private int size;
    private int pickedIndex;
    String pickedText;
    ArrayList<Integer> pickedNumbers;

    public RandomEntry(final int index, final ArrayList<String> labels, final ArrayList<ArrayList<String>> comments, final ArrayList<ArrayList<Integer>> coords) {
        this.groupId = index;
        this.size = labels.size();
        // Math.random stays below 1, so with 4 labels 0.99 gives 3.96, truncated to 3. labels must
        // be non-empty, and the other lists at least as long.
        this.pickedIndex = (int) (Math.random() * size);
        this.pickedText = labels.get(this.pickedIndex);
        this.pickedLines = comments.get(this.pickedIndex);
        this.pickedNumbers = coords.get(this.pickedIndex);
    }
}
