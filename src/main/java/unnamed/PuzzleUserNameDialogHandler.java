/*
 * Runs the user-name registration dialog of the puzzle activity: a header and name form, a message
 * that changes with network state, and cancel or register buttons. Register trims and validates
 * the typed name, creates a new password, and sends a registration request with the app name, the
 * name and that password. Cancel closes the dialog and returns to the menu.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;

import net.dalterel.eikyouryokutest.R;
import net.dalterel.pstemp.activities.main.PuzzleActivity;

public final class PuzzleUserNameDialogHandler implements PuzzleChoiceDialogContent {
    final PuzzleActivity activity;

    public PuzzleUserNameDialogHandler(PuzzleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void setButtons(TextView leftIcon, TextView rightIcon,
                           TextView leftLabel, TextView rightLabel) {
        leftIcon.setText(activity.getString(R.string.fa_cancel));
        rightIcon.setText(activity.getString(R.string.fa_right));
        leftLabel.setText(activity.getString(R.string._common_btn_cancel));
        rightLabel.setText(activity.getString(R.string._common_btn_register));

        // Offline, the register button is disabled. The dialog being shown must be a PuzzleDialog
        // for the cast to hold.
        if (!ConnectionChecker.isOnline(activity)) {
            ((PuzzleDialog) activity.currntShowingDialog).rightButtonEnabled = false;
        }
    }

    @Override
    public void setEyecatch(LinearLayout container) {
        container.addView(activity.createHeader(activity.getString(R.string._puzzle_d_header_user_name), null));
        container.addView(PuzzleActivity.createUserNameForm(activity));
    }

    @Override
    public void setMessage(TextView msg) {
        if (ConnectionChecker.isOnline(activity)) {
            msg.setText(activity.getString(R.string._puzzle_msg_user_name));
        } else {
            msg.setText(activity.getString(R.string._puzzle_msg_user_name_no_network));
        }
    }

    @Override
    public void onLeftClick(View v) {
        activity.currntShowingDialog.dismiss();
        PuzzleActivity.returnToMenu(activity);
    }

    @Override
    public void onRightClick(View v) {
        // If the input or error view is not set, the tap does nothing rather than fail.
        if ((PuzzleActivity.getUserNameInput(activity) == null) || (PuzzleActivity.getErrorText(activity) == null)) {
            return;
        }
        String newUserName = PuzzleActivity.getUserNameInput(activity).getText().toString().trim();
        // Writing back the trimmed name keeps the field equal to what is checked and sent; for
        // example, " Ann " becomes "Ann".
        PuzzleActivity.getUserNameInput(activity).setText(newUserName);

        String error = NameValidator.validateName(newUserName);
        if (!"".equals(error)) {
            PuzzleActivity.getErrorText(activity).setText(error);
        } else {
            // A fresh password is generated and kept on the activity. The activity's password is
            // what PuzzleRegisterListener stores along with the name on a "saved" reply.
            PuzzleActivity.setPassword(activity, PuzzleActivity.generatePassword(activity));
            HashMap<String, String> parameters = new HashMap<String, String>();
            parameters.put("appname", activity.getString(R.string.package_app_name));
            parameters.put("name", newUserName);
            parameters.put("pass", PuzzleActivity.getPassword(activity));

            // A false return from registerUser is reported with the no-connection message. This
            // method never dismisses the dialog.
            if (!PuzzleActivity.registerUser(activity, parameters)) {
                PuzzleActivity.getErrorText(activity).setText(activity.getString(R.string._common_text_no_internet_connect));
            }
        }
    }
}
