/*
 * Callbacks used by PuzzleDialog. In onCreate it calls setButtons, setMessage and setEyecatch in
 * that order, then routes button clicks to onLeftClick and onRightClick.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public interface PuzzleChoiceDialogContent {

	void setButtons(TextView leftIcon, TextView rightIcon, TextView leftLabel, TextView rightLabel);

	void onLeftClick(View v);

	void onRightClick(View v);

	void setMessage(TextView msg);

	void setEyecatch(LinearLayout lay);

}
