/*
 * Runs the rename dialog of the puzzle activity. It shows a name form prefilled with the stored
 * user name, validates the edited name, and sends a rename request holding the app name, the old
 * name, the new name and the stored password. Cancel closes the dialog and returns to the menu.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;

import net.dalterel.eikyouryokutest.R;
import net.dalterel.pstemp.activities.main.PuzzleActivity;

public final class PuzzleRenameDialogHandler implements PuzzleChoiceDialogContent {
    final PuzzleActivity activity;

    public PuzzleRenameDialogHandler(PuzzleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void setButtons(TextView leftIcon, TextView rightIcon,
                           TextView leftLabel, TextView rightLabel) {
        leftIcon.setText(activity.getString(R.string.fa_cancel));
        rightIcon.setText(activity.getString(R.string.fa_right));
        leftLabel.setText(activity.getString(R.string._common_btn_cancel));
        rightLabel.setText(activity.getString(R.string._common_btn_save));

        // Without a network connection the save button is disabled. The cast requires the dialog
        // being shown to be a PuzzleDialog when the buttons are set.
        if (!ConnectionChecker.isOnline(activity)) {
            ((PuzzleDialog) activity.currntShowingDialog).rightButtonEnabled = false;
        }
    }

    @Override
    public void setEyecatch(LinearLayout container) {
        container.addView(activity.createHeader(activity.getString(R.string._puzzle_d_header_rename), null));
        container.addView(PuzzleActivity.createUserNameForm(activity));
        // The stored name is written after the form is added, so the field opens already showing
        // it.
        PuzzleActivity.getUserNameInput(activity).setText(PuzzleActivity.getRecordStore(activity).getString("userName"));
    }

    @Override
    public void setMessage(TextView msg) {
        msg.setText(activity.getString(R.string._puzzle_msg_rename));
    }

    @Override
    public void onLeftClick(View v) {
        activity.currntShowingDialog.dismiss();
        PuzzleActivity.returnToMenu(activity);
    }

    @Override
    public void onRightClick(View v) {
        // The name is trimmed and written back, so "  Bob " is both checked and shown as "Bob".
        String newUserName = PuzzleActivity.getUserNameInput(activity).getText().toString().trim();
        PuzzleActivity.getUserNameInput(activity).setText(newUserName);

        String error = NameValidator.validateName(newUserName);
        // NameValidator returns an empty string for a valid name; anything else is its error text,
        // and in that case no request is sent.
        if (!"".equals(error)) {
            PuzzleActivity.getErrorText(activity).setText(error);
        } else {
            PuzzleActivity.setPassword(activity, PuzzleActivity.getRecordStore(activity).getString("password"));
            HashMap<String, String> parameters = new HashMap<String, String>();
            parameters.put("appname", activity.getString(R.string.package_app_name));
            parameters.put("oldname", PuzzleActivity.getRecordStore(activity).getString("userName"));
            parameters.put("newname", newUserName);
            parameters.put("pass", PuzzleActivity.getPassword(activity));

            // A false return from renameUser is shown as the no-connection message. This method
            // never dismisses the dialog.
            if (!PuzzleActivity.renameUser(activity, parameters)) {
                PuzzleActivity.getErrorText(activity).setText(activity.getString(R.string._common_text_no_internet_connect));
            }
        }
    }
}
