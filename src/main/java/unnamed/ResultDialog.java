/*
 * Shows a full-screen, non-cancelable dialog before the results. onCreate builds the layout,
 * restyles it for bonus mode and hands the start button to ResultAdHolder. Later, showResultReady,
 * reached directly or through addVideoPoint and resume, switches the text and attaches
 * ResultButtonListener, at most once because of the changed flag. The activity field must be
 * assigned before the dialog is first shown, because onCreate and the listener both read it.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import net.dalterel.eikyouryokutest.R;
import net.dalterel.pstemp.activities.deprecated.PlayActivity;

public final class ResultDialog extends Dialog {

	Activity activity;
	private TextView descriptionView;
	private Boolean changed = false;
	/** 結果を見るボタン */
	Button startButton;

	public ResultDialog(Context context) {
		super(context);
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.to_result_dialog);
		// Match-parent size and a transparent window background let the layout fill the screen
		// without the default dialog frame.
		WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
		getWindow().setAttributes(layoutParams);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		startButton = (Button)findViewById(R.id.d_btn_start);
		descriptionView = (TextView)findViewById(R.id.d_description);
		// parseBoolean gives true only for the text "true", ignoring case; in every other case the
		// button takes the main color.
		if (!Boolean.parseBoolean(activity.getString(R.string.ps_mode))) {
			startButton.setTextColor(AppUtils.getColor(activity, R.color.main));
		}
		// ボーナスモードの判定
		boolean isBonusMode = false;
		int bonusIndex = 0;
		// Bonus settings are read only in ps_mode, and they come from PlayActivity's static
		// intent, so that intent must exist by this point.
		if (Boolean.parseBoolean(activity.getString(R.string.ps_mode))) {
			isBonusMode = PlayActivity.nextIntent.getBooleanExtra("BonusMode", false);
			bonusIndex = PlayActivity.nextIntent.getIntExtra("BonusNo", 0);
		}
		if (isBonusMode) {
			BonusEntry bonus = new BonusEntry(activity, bonusIndex);
			startButton.setTextColor(bonus.getColor());
			TextView btitle = (TextView)findViewById(R.id.d_title);
			String suffix = activity.getResources().getString(R.string.bonus_app_name_suffix);
			btitle.setText(bonus.bonusName + suffix);
			ImageView iconView = (ImageView)findViewById(R.id.d_ic);
			// The icon is looked up by the name bonus{number}_ic in the bonus context's package.
			int drawableResId = bonus.context.getResources()
					.getIdentifier("bonus" + bonus.bonusNo + "" + "_ic", "drawable", bonus.context.getPackageName());
			iconView.setImageResource(drawableResId);
		}
		setCancelable(false);
		NullLogger.logLevel = 1000;
		ResultAdHolder.setOnMaioAdDialogBtnListener(activity, startButton, this);
	}

	/**
	 * [UI Thread ONLY]
	 * ダイアログUIを結果表示可能な状態に変更する
	 */
	public final void showResultReady() {
		// Guards against a second call, so whichever of addVideoPoint, resume or a direct call
		// comes first does the change.
		if (changed) {
			Log.d(getClass().getSimpleName(), "[debug] Cannot change ToResultDialog because it has already been changed.");
			return;
		}
		descriptionView.setText("結果の準備が出来ました(*^_^*)");
		startButton.setText("結果を見る");
		startButton.setOnClickListener(new ResultButtonListener(this));
		startButton.setEnabled(true);
		changed = true;
		Log.d(getClass().getSimpleName(), "[debug] ToResultDialog is changed.");
	}

	/**
	 * [UI Thread ONLY]
	 * 動画の視聴後: the network listener has already added the point, so this only shows the
	 * result-ready state.
	 */
	public final void addVideoPoint() {
		showResultReady();
	}

	/**
	 * [UI Thread ONLY]
	 * Back from the video: shows the result-ready state.
	 */
	public final void resume() {
		showResultReady();
	}

	@Override
	public final void onBackPressed () {
		// Because setCancelable(false) was called, the base implementation does not cancel the
		// dialog here.
		super.onBackPressed();
	}
}
