package unnamed;

import android.view.View;

import net.dalterel.pstemp.activities.main.PuzzleActivity;

/**
 * The header's course-select button: asks whether to go back to the course menu.
 */
public final class CourseSelectClickListener implements View.OnClickListener {
    final PuzzleActivity activity;

    public CourseSelectClickListener(PuzzleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PuzzleActivity.onCourseSelectClick(activity);
    }
}
