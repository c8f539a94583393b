/*
 * Runnable that inflates the info button row, styles the button, wires its clicks through
 * ResultAdHolder and appends the row to the activity's content view. It touches views, so it must
 * run on the UI thread once the content view exists.
 */
package unnamed;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import net.dalterel.eikyouryokutest.R;
import net.dalterel.pstemp.patch.PatchTitleActivity;

public final class InfoButtonInserter implements Runnable {

	final PatchTitleActivity activity;

	public InfoButtonInserter(PatchTitleActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		ViewGroup parentLayout = (ViewGroup) activity.findViewById(android.R.id.content);
		RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT
				);
		// The row is inflated with no parent, so its size comes from lps when it is added: full
		// width, with height wrapped to its content.
		LinearLayout info = (LinearLayout) View.inflate(this.activity, R.layout.info_btn, null);
		// Only the exact string "left" changes the gravity; any other value keeps the gravity set
		// in the layout.
		if (this.activity.getString(R.string.info_btn_pos).equals("left")) {
			info.setGravity(Gravity.LEFT);
		}
		Button infoBtn = (Button) info.findViewById(R.id.title_info_btn);
		infoBtn.setTextColor(AppUtils.getColor(this.activity, R.color.main));
		ResultAdHolder.setOnInfoBtnListener(this.activity, infoBtn);
		parentLayout.addView(info, lps);
	}
}
