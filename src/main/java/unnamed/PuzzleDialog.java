/*
 * Two-button confirmation dialog whose buttons, message and eyecatch area are filled by a
 * PuzzleChoiceDialogContent. onCreate inflates the layout, may swap the message view, tags the
 * views, hands them to the content object, then routes clicks back to it through
 * ConfirmLeftClickListener and ConfirmRightClickListener. The message and rightButtonEnabled
 * fields only take effect if set before onCreate runs.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.dalterel.eikyouryokutest.R;

public final class PuzzleDialog extends FullScreenDialog {

	public String message = "";
	public boolean rightButtonEnabled = true; //ボタン無効化、true=>有効

	private TextView messageView;
	private LinearLayout eyecatchLayout;
	PuzzleChoiceDialogContent listener;

	public PuzzleDialog(final Context context, final PuzzleChoiceDialogContent li) {
		super(context);
		listener = li;
	}

	/**
	 * Field initializers run before constructor bodies, so the three-argument constructor's tag
	 * replaces this "" default.
	 */
	private Object tag = "";

	public PuzzleDialog(final Context context, final PuzzleChoiceDialogContent li, final Object tag) {
		super(context);
		listener = li;
		this.tag = tag;
	}

	/**
	 * Built with this dialog at construction, so each click reads the dialog's current listener.
	 */
	private View.OnClickListener leftClickListener = new ConfirmLeftClickListener(this);
	private View.OnClickListener rightClickListener = new ConfirmRightClickListener(this);

	@Override
	protected final void onCreate(final Bundle savedInstanceState) {
		setContentView(R.layout.dialog_confirm);
		super.onCreate(savedInstanceState);

		final View leftButton = findViewById(R.id.btnLeft);
		final View rightButton = findViewById(R.id.btnRight);
		final TextView leftIcon = (TextView) leftButton.findViewById(R.id.icon);
		final TextView rightIcon = (TextView) rightButton.findViewById(R.id.icon);
		final TextView leftLabel = (TextView) leftButton.findViewById(R.id.label);
		final TextView rightLabel = (TextView) rightButton.findViewById(R.id.label);

		messageView = (TextView) findViewById(R.id.tvMessage);
		eyecatchLayout = (LinearLayout) findViewById(R.id.layoutEyecatch);
		// When the inherited enabled flag is false, the styled message view is removed, and a
		// plain-text view inflated from _dialog_confirm_plain_text is appended as the last child
		// of the same parent. Every later step uses this replacement.
		if (!enabled) {
			final TextView ex = messageView;
			final ViewGroup vg = (ViewGroup) ex.getParent();
			vg.removeView(ex);

			final TextView textView2 = (TextView) getLayoutInflater().inflate(R.layout._dialog_confirm_plain_text, null);
			vg.addView(textView2);
			messageView = textView2;
		}

		// "" or null means untagged. A tag puts the same value on all four views so the callbacks
		// can tell dialogs apart by view tag.
		if (tag != null && !tag.equals("")) {
			leftButton.setTag(tag);
			rightButton.setTag(tag);
			messageView.setTag(tag);
			eyecatchLayout.setTag(tag);
		}

		// The content object gets the views only after the swap, so setMessage receives the
		// message view that is actually shown.
		listener.setButtons(leftIcon, rightIcon, leftLabel, rightLabel);
		listener.setMessage(messageView);
		listener.setEyecatch(eyecatchLayout);

		leftButton.setOnClickListener(leftClickListener);
		rightButton.setOnClickListener(rightClickListener);
		// Runs after setMessage, so a non-empty message field overrides any text the content
		// object set.
		if (message != "") {
			messageView.setText(message);
		}
		// A disabled right button receives no clicks and is greyed with sub_color_alpha on a white
		// background.
		if (!rightButtonEnabled) {
			final int subColor = ContextCompat.getColor(activity, R.color.sub_color_alpha);
			rightButton.setEnabled(false);
			rightIcon.setTextColor(subColor);
			rightLabel.setTextColor(subColor);
			rightButton.setBackgroundColor(Color.WHITE);
		}
	}

	@Override
	public final void setContentView(final int layoutResId) {
		super.setContentView(layoutResId);
	}

	@Override
	protected final void onStart() {
		super.onStart();
	}

}
