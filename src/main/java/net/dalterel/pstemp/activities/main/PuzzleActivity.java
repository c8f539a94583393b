/*
 * Runs a timed tile-puzzle screen whose board is built once the window first gains focus, then
 * driven through full-screen dialogs for instructions, start, pause, restart, clear, timeout,
 * sharing and rankings. The best time is kept in local preferences or sent to a ranking server,
 * and gameMode chooses which key is read and where a record goes. Dialog and network handler
 * objects are created with this activity and reach back into its fields through the static
 * accessors near the end. Each show method opens its dialog only when none is showing and stores
 * it in currntShowingDialog. Server requests run as ConnectionChecker tasks whose results go to
 * the matching listener fields.
 */
package net.dalterel.pstemp.activities.main;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.HashMap;

import net.dalterel.eikyouryokutest.R;
import net.dalterel.pstemp.activities.base.BaseActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdConfig2;
import unnamed.AdLoadListener;
import unnamed.AdNetworkManager;
import unnamed.AdSizeHelper;
import unnamed.BackClickListener;
import unnamed.ButtonPanel;
import unnamed.CourseSelectClickListener;
import unnamed.CloseListener2;
import unnamed.DismissAndFinishClickListener;
import unnamed.DismissAndRetryClickListener;
import unnamed.FullScreenDialog;
import unnamed.ImobileBannerView;
import unnamed.ConnectionChecker;
import unnamed.PrefsStore;
import unnamed.PuzzleBackToCourseDialogHandler;
import unnamed.PuzzleBoardListener;
import unnamed.PuzzleBoardView;
import unnamed.PuzzleChoiceDialogContent;
import unnamed.PuzzleClearDialogHandler;
import unnamed.PuzzleCloseListener;
import unnamed.PuzzleCourseDialogHandler;
import unnamed.DialogContentListener;
import unnamed.PuzzleGlobalSaveListener;
import unnamed.PuzzleHowtoDialogHandler;
import unnamed.PuzzlePauseDialogHandler;
import unnamed.PuzzleQuitDialogHandler;
import unnamed.PuzzleRankingFetchListener;
import unnamed.PuzzleRegisterListener;
import unnamed.PuzzleRenameDialogHandler;
import unnamed.PuzzleRestartDialogHandler;
import unnamed.PuzzleSaveErrorDialogHandler;
import unnamed.PuzzleSaveListener;
import unnamed.PuzzleScoreFetchListener;
import unnamed.PuzzleSecondaryClickListener;
import unnamed.PuzzleShareDialogHandler;
import unnamed.PuzzleStartClickListener;
import unnamed.PuzzleStartDialogHandler;
import unnamed.PuzzleTimeoutDialogHandler;
import unnamed.PuzzleTimerListener;
import unnamed.PuzzleUpdateProgressListener;
import unnamed.PuzzleUserNameDialogHandler;

public class PuzzleActivity extends BaseActivity {

	/**
	 * The two values gameMode takes. They are final ints set from constants, so they can be used
	 * as switch case labels in isBestRecord, saveRecord and updateBestTimeLabel.
	 */
	private final int modeLocal = 0;
	private final int modeGlobal = 1;
	/**
	 * Preference file name and keys. Best times are stored in milliseconds, and a stored value of
	 * 0 is treated as no record by isBestRecord and updateBestTimeLabel.
	 */
	private final String prefsName = "LogoPuzzle";
	private final String bestTimeLocalKey = "BestTimeLocal";
	private final String bestTimeGlobalKey = "BestTimeGlobal";
	private final String userNameKey = "userName";
	private final String passwordKey = "password";
	/**
	 * Substituted as the first placeholder of every URL template below.
	 */
	private final String host = "puzzle-rank.example";
	private final int adZoneId = 200;
	/**
	 * Shown on the timer at start and on the best-time label when no record exists.
	 */
	private final String emptyTimeText = "00:00.00";

	private View restartButton;
	private View stopButton;
	private LinearLayout holdingLayout;
	private LinearLayout tableLayout;
	private TextView timerText;
	private TextView bestTimeText;
	private PuzzleBoardView boardView;
	/**
	 * Guards onWindowFocusChanged so the board is built only once, even though focus returns each
	 * time a dialog closes.
	 */
	private boolean layoutDone = false;
	private AdNetworkManager videoAd;
	private int gameMode = modeLocal;
	private PrefsStore prefsStore;
	/**
	 * Three-element array handed out by reference through getTimeParts; handlers read and write
	 * it, and this class never changes it itself.
	 */
	private long[] timeParts = {0L, 0L, 0L};
	/**
	 * Starts false and is read by both getIsNewRecord and shouldSaveRecord.
	 */
	private Boolean isNewRecord = false;
	/**
	 * Elapsed play time in milliseconds, set by handlers through setElapsedTime; it is compared
	 * against the stored best, formatted by formatMillis and posted as the record.
	 */
	private long elapsedTime;

	private String userName;
	private String password;
	/**
	 * Templates filled by String.format: the host first, then the app name from package_app_name,
	 * and for myRankUrl the user name last.
	 */
	private String rankUrl = "http://%s/logopuzzle/rank/all/%s";
	private String myRankUrl = "http://%s/logopuzzle/rank/myrank/%s/%s";
	private String newUserUrl = "http://%s/logopuzzle/new-user";
	private String upUserUrl = "http://%s/logopuzzle/up-user";
	private String upRecordUrl = "http://%s/logopuzzle/up-record";
	/**
	 * Each request method builds a new task, so these fields hold only the most recent one;
	 * rankTask is also exposed through getRankTask.
	 */
	private ConnectionChecker rankTask;
	private ConnectionChecker myRankTask;
	private ConnectionChecker newUserTask;
	private ConnectionChecker upUserTask;
	private ConnectionChecker recordTask;
	/**
	 * Server results stored by handlers through setRankArray and setNearRankArray.
	 */
	private JSONArray rankArray;
	private JSONArray nearRankArray;
	private ProgressDialog progressDialog;
	private LinearLayout shareLayout;
	private LinearLayout bannerLayout;
	private EditText userNameInput;
	private TextView shareTimeText;
	private TextView errorText;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_puzzle);

		// ビュー配置
		final View backButton = findViewById(R.id.btnHeaderLeft);
		final View courseButton = findViewById(R.id.btnHeaderRight);
		restartButton = findViewById(R.id.btnRestart);
		stopButton = findViewById(R.id.btnStop);
		final TextView backText = (TextView)findViewById(R.id.tvBtnHeaderLeft);
		final TextView courseText = (TextView)findViewById(R.id.tvBtnHeaderRight);
		tableLayout = (LinearLayout)findViewById(R.id.tableParent);
		holdingLayout = (LinearLayout)findViewById(R.id.holdingParent);
		timerText = (TextView)findViewById(R.id.tvTimer);
		bestTimeText = (TextView)findViewById(R.id.tvBestTime);
		timerText.setText(emptyTimeText);

		// Full-colour and grey versions of the same motif, both handed to the board.
		Bitmap normal = BitmapFactory.decodeResource(getResources(), R.drawable.title_motif);
		Bitmap gray = BitmapFactory.decodeResource(getResources(), R.drawable.title_motif_gray);

		// ラベル表示
		backText.setText(R.string._common_btn_back_home);
		courseText.setText(R.string._puzzle_header_btn_course_select);

		// Grid size and layout are assigned later, in onWindowFocusChanged.
		boardView = new PuzzleBoardView(this, normal, gray);
		
		backButton.setOnClickListener(new BackClickListener(this));
		courseButton.setOnClickListener(new CourseSelectClickListener(this));

		// Share layout inflated once, with its time label and banner area exposed through
		// accessors; buildShareLayout inflates a separate copy on every call.
		shareLayout = (LinearLayout)getLayoutInflater().inflate(R.layout._dialog_puzzle_share, null);
		shareTimeText = (TextView)shareLayout.findViewById(R.id._time);
		bannerLayout = (LinearLayout)shareLayout.findViewById(R.id._bannerArea);
		// 保存されている記録を表示
		prefsStore = new PrefsStore(this, prefsName);
		// gameMode is still modeLocal here, so the label shows the local best, or the empty time
		// text when nothing has been saved.
		long recordTime =  prefsStore.getLong(bestTimeLocalKey);
		updateBestTimeLabel(recordTime);
		// 広告
		videoAd = new AdNetworkManager(this);
		// Networks come from two string resources; the close listener is attached only when
		// showVideoAd runs.
		videoAd.setNetworks(getString(R.string.video_puzzle_main), getString(R.string.video_puzzle_sub));

		// バナー広告
		ViewGroup bottomLayout = (ViewGroup)findViewById(R.id.adBottomArea);
		ImobileBannerView banner = new ImobileBannerView(AdConfig2.banner, this);
		bottomLayout.addView(banner);
		banner.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AdSizeHelper.dpToPx(this, AdConfig2.banner.height)));
		banner.load();
		// The manager set up here is the one given as adManager to the clear, back-to-course,
		// quit, restart and pause dialogs.
		getADGManager().createTrackedBigBannerAd(getString(R.string.adg_dialog_banner_300_250_1));

	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus comes and goes repeatedly, but the board must be built only once, after layout, so
        // both conditions are needed.
        if (hasFocus && !layoutDone) {
    		// A grid of 3 columns by 6 rows with margin 18 is assigned before the table and holder
    		// views are built from boardView.
    		boardView.columns = 3;
    		boardView.rows = 6;
    		boardView.margin = 18;
        	FrameLayout tableView = boardView.buildTable(tableLayout);
            tableLayout.addView(tableView);
        	LinearLayout holderView = boardView.buildHolder(holdingLayout);
            holdingLayout.addView(holderView);
			PuzzleTimerListener timerListener = new PuzzleTimerListener(this);
			// The board is reset before its listener is attached, and the start and stop buttons
			// are wired only once the board exists.
			boardView.reset();
			boardView.boardListener = new PuzzleBoardListener(boardView, timerListener);
            restartButton.setOnClickListener(new PuzzleStartClickListener(this));
            stopButton.setOnClickListener(new PuzzleSecondaryClickListener(this));
            layoutDone = true;
            // The how-to dialog opens only if no other dialog already took the screen.
            if (!isDialogShowing()) {
            	currntShowingDialog = createInformDialog(introDialogSpec);
            	currntShowingDialog.show();
            }
        }
    }

	/**
	 * These fields are initialised before onCreate runs, and each handler receives this activity.
	 * PuzzleChoiceDialogContent specs go to createConfirmDialog, and DialogContentListener specs
	 * go to createInformDialog.
	 */
	private DialogContentListener introDialogSpec = new PuzzleHowtoDialogHandler(this);

	private PuzzleChoiceDialogContent startDialogSpec = new PuzzleStartDialogHandler(this);

	private DialogContentListener clearDialogSpec = new PuzzleClearDialogHandler(this);

	private DialogContentListener timeoutDialogSpec = new PuzzleTimeoutDialogHandler(this);
	
	private PuzzleChoiceDialogContent shareDialogSpec = new PuzzleShareDialogHandler(this);
	
	private PuzzleChoiceDialogContent quitDialogSpec = new PuzzleQuitDialogHandler(this);

	private PuzzleChoiceDialogContent backToCourseDialogSpec = new PuzzleBackToCourseDialogHandler(this);

	private PuzzleChoiceDialogContent restartDialogSpec = new PuzzleRestartDialogHandler(this);
	
	private DialogContentListener pauseDialogSpec = new PuzzlePauseDialogHandler(this);

	private PuzzleChoiceDialogContent courseDialogSpec = new PuzzleCourseDialogHandler(this);

	private PuzzleChoiceDialogContent userNameConfirmSpec = new PuzzleUserNameDialogHandler(this);

	private PuzzleChoiceDialogContent saveErrorDialogSpec = new PuzzleSaveErrorDialogHandler(this);

	private PuzzleChoiceDialogContent renameDialogSpec = new PuzzleRenameDialogHandler(this);

	/**
	 * Exposed to handlers through getShareHandler.
	 */
	private ButtonPanel shareHandler = new PuzzleUpdateProgressListener(this);

	/**
	 * Callbacks for the ConnectionChecker tasks: ranking list, own rank, user registration, user
	 * update and record upload, in that order.
	 */
	private AdLoadListener rankHandler = new PuzzleRankingFetchListener(this);

	private AdLoadListener myRankHandler = new PuzzleScoreFetchListener(this);

	private AdLoadListener newUserHandler = new PuzzleRegisterListener(this);

	private AdLoadListener upUserHandler = new PuzzleSaveListener(this);

	private AdLoadListener upRecordHandler = new PuzzleGlobalSaveListener(this);

	/**
	 * Attached to videoAd each time showVideoAd runs.
	 */
	CloseListener2 videoAdListener = new PuzzleCloseListener(this);

    /**
     * Returns true only if the clear dialog was opened; the ad manager is attached before show.
     */
    private boolean showClearDialog() {
    	boolean opened = !isDialogShowing();
    	if (opened) {
    		currntShowingDialog = createInformDialog(clearDialogSpec);
    		currntShowingDialog.adManager = getADGManager();
    		currntShowingDialog.show();
        }
    	return opened;
    }

    /**
     * The board is stopped only when the dialog actually opens. The result is the inverse of the
     * showing flag, so true means opened, as in the other show methods.
     */
    private boolean showBackToCourseDialog() {
    	boolean showing;
    	if (!(showing = isDialogShowing())) {
    		boardView.stop();
    		currntShowingDialog = createConfirmDialog(backToCourseDialogSpec);
        	currntShowingDialog.adManager = getADGManager();
        	currntShowingDialog.show();
        }
    	return !showing;
    }

	/**
	 * Unlike the pause, quit and restart dialogs, this one does not stop the board and gets no ad
	 * manager.
	 */
	public boolean showTimeoutDialog() {
		boolean opened = !isDialogShowing();
		if (opened) {
			currntShowingDialog = createInformDialog(timeoutDialogSpec);
			currntShowingDialog.show();
		}
		return opened;
	}

	public boolean showStartDialog() {
		boolean opened = !isDialogShowing();
		if (opened) {
			currntShowingDialog = createConfirmDialog(startDialogSpec);
			currntShowingDialog.show();
		}
		return opened;
	}

	public boolean showShareDialog() {
		boolean opened = !isDialogShowing();
		if (opened) {
			currntShowingDialog = createConfirmDialog(shareDialogSpec);
			currntShowingDialog.show();
		}
		return opened;
	}

	public boolean showQuitDialog() {
		boolean opened = !isDialogShowing();
		if (opened) {
			// Stopping the board first keeps the timer from running behind the confirmation.
			boardView.stop();
			currntShowingDialog = createConfirmDialog(quitDialogSpec);
			currntShowingDialog.adManager = getADGManager();
			currntShowingDialog.show();
		}
		return opened;
	}

	public boolean showRestartDialog() {
		boolean opened = !isDialogShowing();
		if (opened) {
			boardView.stop();
			currntShowingDialog = createConfirmDialog(restartDialogSpec);
			currntShowingDialog.adManager = getADGManager();
			currntShowingDialog.show();
		}
		return opened;
	}

	public boolean showPauseDialog() {
		boolean opened = !isDialogShowing();
		if (opened) {
			boardView.stop();
			currntShowingDialog = createInformDialog(pauseDialogSpec);
			currntShowingDialog.adManager = getADGManager();
			currntShowingDialog.show();
		}
		return opened;
	}

	public boolean showCourseDialog() {
		boolean opened = !isDialogShowing();
		if (opened) {
			currntShowingDialog = createConfirmDialog(courseDialogSpec);
			currntShowingDialog.show();
		}
		return opened;
	}

	public boolean showUserNameConfirm() {
		boolean opened = !isDialogShowing();
		if (opened) {
			currntShowingDialog = createConfirmDialog(userNameConfirmSpec);
			currntShowingDialog.show();
		}
		return opened;
	}

	public boolean showRenameDialog() {
		boolean opened = !isDialogShowing();
		if (opened) {
			currntShowingDialog = createConfirmDialog(renameDialogSpec);
			currntShowingDialog.show();
		}
		return opened;
	}

	// 今回のタイムが現在のモードの最高記録を更新したか
	public boolean isBestRecord() {
		// Example: a stored best of 0 gives true; a stored 65320 with elapsedTime 64000 gives
		// true; an equal time gives false, so a tie is not a record. Any gameMode other than the
		// two modes falls to 0 and so counts as a record.
		long best;
		switch (gameMode) {
		case modeLocal:
			best = prefsStore.getLong(bestTimeLocalKey);
			break;
		case modeGlobal:
			best = prefsStore.getLong(bestTimeGlobalKey);
			break;
		default:
			best = 0L;
			break;
		}
		return best == 0L || elapsedTime < best;
	}

	// 記録を保存（ローカルはプリファレンス、公式はサーバー）
	public void saveRecord() {
		// In local mode the time is written to preferences here, and saved stays true. In global
		// mode, saved only means the upload task was started while online; the server's reply
		// reaches upRecordHandler later.
		boolean saved = true;
		switch (gameMode) {
		case modeLocal:
			prefsStore.putLong(bestTimeLocalKey, elapsedTime);
			break;
		case modeGlobal:
			// Sent fields are the app name, the user name, the password and the record as a
			// decimal string of milliseconds.
			HashMap<String, String> params = new HashMap<>();
			params.put("appname", getString(R.string.package_app_name));
			params.put("name", userName);
			params.put("pass", password);
			params.put("record", "" + elapsedTime);
			saved = postRecord(params);
			break;
		}
		// In global mode currntShowingDialog is dereferenced, so a dialog must already have been
		// created. The clear dialog is opened only if the current one has closed.
		if (gameMode == modeGlobal && saved && !currntShowingDialog.isShowing()) {
			showClearDialog();
		} else if (gameMode == modeGlobal && !saved) {
			// When offline, the current dialog is replaced by the save-error confirmation, and the
			// method returns before the best-time label changes.
			currntShowingDialog.dismiss();
			if (!isDialogShowing()) {
				currntShowingDialog = createConfirmDialog(saveErrorDialogSpec);
				currntShowingDialog.show();
			}
			return;
		}
		// Reached in local mode and after a dispatched global upload.
		updateBestTimeLabel(elapsedTime);
	}

	public String buildShareText(String time) {
		// The text combines the app name in brackets, the store URL, a Japanese sentence with the
		// given time string, and two hashtags. The time string is inserted as given.
		String googlePlayURL = getGooglePlayURL();
		return "「" + getString(R.string.app_name) + "」" + googlePlayURL
				+ " ロゴパズルのタイムは" + time
				+ "です #Exampleappの診断 #ロゴパズル";
	}

	public void shareText(String text) {
		// Sends plain text with ACTION_SEND straight to startActivity, without building a chooser.
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, text);
		startActivity(intent);
	}

	/**
	 * Offline, this returns false without touching videoAd. Otherwise the listener is set first,
	 * so it is in place before the ad can close, and the result of showAt is returned.
	 */
	public boolean showVideoAd() {
		boolean shown = false;
		if (ConnectionChecker.isOnline(this)) {
			videoAd.setListener(videoAdListener);
			shown = videoAd.showAt(adZoneId, 0);
		}
		return shown;
	}

	public String createPassword() {
		// With bounds of 100000 and 999999, the result always has six digits, whether or not
		// getRandomInt includes the upper bound.
		return "" + getRandomInt(100000, 999999);
	}

	// ユーザー名入力フォーム生成
	public ViewGroup buildUserNameForm() {
		// errorText and userNameInput are replaced on every call, so their accessors return the
		// views of the most recently built form.
		LinearLayout layout = new LinearLayout(this);
		layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		layout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout form = (LinearLayout)getLayoutInflater().inflate(R.layout._dialog_puzzle_username_form, null);
		errorText = (TextView)form.findViewById(R.id.tvError);
		userNameInput = (EditText)form.findViewById(R.id.etUserName);
		layout.addView(form);
		return layout;
	}

	// 全体ランキング取得
	public boolean fetchRanking() {
		boolean called = true;
		// The task is built and stored even when offline, but it runs only when online; false
		// means no request was sent. The third argument is 0 for the two fetches and 1 for the
		// three methods that also call setParams.
		rankTask = new ConnectionChecker(rankHandler, String.format(rankUrl, host, getString(R.string.package_app_name)), 0);
		if (ConnectionChecker.isOnline(this)) {
			rankTask.execute();
		} else {
			called = false;
		}
		return called;
	}

	// 自分の順位取得
	public boolean fetchMyRank() {
		boolean called = true;
		// Unlike fetchRanking, the task is created only when online, so myRankTask keeps its
		// previous value otherwise.
		if (ConnectionChecker.isOnline(this)) {
			// The current userName fills the last path placeholder as is.
			String url = String.format(myRankUrl, host, getString(R.string.package_app_name), userName);
			myRankTask = new ConnectionChecker(myRankHandler, url, 0);
			myRankTask.execute();
		} else {
			called = false;
		}
		return called;
	}

	// ユーザー新規登録
	public boolean postNewUser(HashMap<String, String> params) {
		boolean called = true;
		// Parameters are attached before the online check, and the task runs only when online.
		newUserTask = new ConnectionChecker(newUserHandler, String.format(newUserUrl, host), 1);
		newUserTask.setParams(params);
		if (ConnectionChecker.isOnline(this)) {
			newUserTask.execute();
		} else {
			called = false;
		}
		return called;
	}

	// ユーザー情報更新
	public boolean postUpdateUser(HashMap<String, String> params) {
		boolean called = true;
		upUserTask = new ConnectionChecker(upUserHandler, String.format(upUserUrl, host), 1);
		upUserTask.setParams(params);
		if (ConnectionChecker.isOnline(this)) {
			upUserTask.execute();
		} else {
			called = false;
		}
		return called;
	}

    // リモート側のレコード更新イベントを発火
    private boolean postRecord(HashMap<String, String> params) {
		boolean called = true;
		// Called only from saveRecord, whose error path depends on this returning false when
		// offline.
		recordTask = new ConnectionChecker(upRecordHandler, String.format(upRecordUrl, host), 1);
		recordTask.setParams(params);
		if (ConnectionChecker.isOnline(this)) {
			Log.d("callPostRecord", "レコード保存呼び出し");
			recordTask.execute();
		} else {
			called = false;
		}
		return called;
    }

    // ランキングリスト生成（ScrollView）
    private ViewGroup buildRankLayout(JSONArray array) {
    	LinearLayout baseLayout = new LinearLayout(this);
    	ScrollView scrollView = new ScrollView(this);
    	LinearLayout tableLayout = new LinearLayout(this);
    	
    	baseLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    	// The list is capped at a fixed 250dp height and scrolls beyond it.
    	scrollView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)convertDp2Px(250, this)));
    	tableLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

    	
    	scrollView.setBackgroundColor(ContextCompat.getColor(this, R.color.sub_color_alpha));
    	scrollView.setVerticalFadingEdgeEnabled(true);
    	scrollView.setFadingEdgeLength(20);
    	baseLayout.setOrientation(LinearLayout.VERTICAL);
    	tableLayout.setOrientation(LinearLayout.VERTICAL);
		// Ranks follow array order, and equal records share a rank, with the next different record
		// taking its position number. Example: records 50000, 50000, 62000 get ranks 1, 1 and 3.
		// The array is not sorted here.
		int rank = 1;
		int arrayLength = array.length();
		for (int i = 0; i < arrayLength; i++) {
			LinearLayout row;

			String name;
			long record;
			try {
				JSONObject object = array.getJSONObject(i);
				name = object.getString("name");
				record = object.getLong("record");
				if (i > 0) {
					long previousRecord = array.getJSONObject(i - 1).getLong("record");
					if (record != previousRecord) {
						rank = i + 1;
					}
				}
			} catch (JSONException e) {
				// ObjectやStringの場合はパースに失敗する。
				return null;
			}

			row = (LinearLayout)getLayoutInflater().inflate(R.layout._dialog_puzzle_rank_row_l, null);
			TextView rankText = (TextView)row.findViewById(R.id.tvRankNo);
			TextView nameText = (TextView)row.findViewById(R.id.tvRankedUser);
			TextView timeText = (TextView)row.findViewById(R.id.tvRankedTime);

			// Each row shows its rank with the 位 suffix, the name and the record formatted by
			// formatMillis.
			rankText.setText(rank + "位");
			nameText.setText(name);
			timeText.setText(formatMillis(record));
			tableLayout.addView(row);
		}
    	scrollView.addView(tableLayout);
    	baseLayout.addView(scrollView);

    	return baseLayout;
    }
	
	/**
	 * With a null dialog, the parents of both icons are emptied, removing the icons. Otherwise,
	 * the home icon dismisses the dialog and finishes.
	 */
	public final ViewGroup createHeader(String text, FullScreenDialog dialog) {
    	LinearLayout layout = (LinearLayout)getLayoutInflater().inflate(R.layout._dialog_puzzle_header, null);
    	TextView titleView = (TextView)layout.findViewById(R.id.tvHeaderTitle);
    	titleView.setText(text);
    	TextView leftIc = (TextView)layout.findViewById(R.id.headerLeftIc);
    	leftIc.setText(R.string.fa_home);
    	TextView rightIc = (TextView)layout.findViewById(R.id.headerRightIc);
    	rightIc.setText(R.string.fa_gear);
    	if (dialog == null) {
	    	ViewGroup parent = (ViewGroup)leftIc.getParent();
    		parent.removeAllViews();
	    	parent = (ViewGroup)rightIc.getParent();
    		parent.removeAllViews();
    	} else {
	    	leftIc.setOnClickListener(new DismissAndFinishClickListener(this, dialog));
	    	// The gear icon, which dismisses and retries, is kept only when the stored user name
	    	// differs from "".
	    	if ("".equals(prefsStore.getString(userNameKey))) {
		    	ViewGroup parent = (ViewGroup)rightIc.getParent();
	    		parent.removeAllViews();
	    	} else {
	        	rightIc.setOnClickListener(new DismissAndRetryClickListener(this, dialog));
	    	}
    	}
    	return layout;
	}

    // 共有ダイアログ生成
    private ViewGroup buildShareLayout(JSONArray array) {
    	// Default texts stay when the array is null or empty. If the record reads but the rank
    	// does not, the message is updated and the rank text keeps its default, because the
    	// exception is swallowed.
    	String message = getString(R.string._puzzle_text_rank_label);
    	String rank = getString(R.string._puzzle_text_no_rank_data);
    	try {
			if (array != null && array.length() != 0) {
				JSONObject object = array.getJSONObject(0);
				message = userName + "さん BEST " + formatMillis(object.getLong("record"));
				rank = getString(R.string._puzzle_text_rank_prefix)
						+ object.getInt("rank")
						+ getString(R.string._puzzle_text_rank_unit);
			}
		} catch (JSONException e) {
		}
    	LinearLayout layout;
    	// A fresh inflation each call, separate from the shareLayout field built in onCreate; a
    	// banner is added to its banner area.
    	layout = (LinearLayout)getLayoutInflater().inflate(R.layout._dialog_puzzle_share, null);
    	TextView messageText = (TextView)layout.findViewById(R.id.tvLabel);
    	TextView rankText = (TextView)layout.findViewById(R.id._time);
		ViewGroup banner = (ViewGroup)layout.findViewById(R.id._bannerArea);
		messageText.setText(message);
		rankText.setText(rank);
		this.addImobileBanner(banner, this.getImobileBannerId());
    	return layout;
    }


	private void updateBestTimeLabel(long time) {
		// The prefix depends on the mode; any other gameMode leaves it empty, so the label then
		// starts with a space.
		String mode = "";
		switch (gameMode) {
		case modeLocal:
			mode = "記録";
			break;
		case modeGlobal:
			mode = "公式記録";
			break;
		}
		if (time == 0L) {
			bestTimeText.setText(mode + " " + emptyTimeText);
		} else {
			bestTimeText.setText(mode + " " + formatMillis(time));
		}
	}

	private static String formatTime(long minutes, long seconds, long hundredths) {
		// Each part is zero-padded to two digits; 100 or more minutes print with more digits.
		return String.format("%1$02d:%2$02d.%3$02d", minutes, seconds, hundredths);
	}

	private static String formatMillis(long millis) {
		// Example: 125340 ms gives 125 s, so 2 minutes, 5 seconds and 340/10 = 34 hundredths,
		// shown as "02:05.34". The last millisecond digit is dropped.
		return formatTime(millis / 1000 / 60, millis / 1000 % 60, millis % 1000 / 10);
	}

	public static String formatTimeParts(long minutes, long seconds, long hundredths) {
		return formatTime(minutes, seconds, hundredths);
	}

	public static long toMillis(long minutes, long seconds, long hundredths) {
		// Inverse of formatMillis: 2, 5 and 34 give 125 * 1000 + 340 = 125340. The round trip is
		// exact only for multiples of 10 ms.
		return ((minutes * 60) + seconds) * 1000 + hundredths * 10;
	}

	// 各ハンドラから参照するアクセサ
	public static ProgressDialog getProgressDialog(PuzzleActivity a) { return a.progressDialog; }
	/**
	 * Static wrappers taking the activity explicitly. Several aliases call the same method:
	 * returnToMenu and exitToCourseSelect open the course dialog, goToNextPuzzle and onUpdateDone
	 * open the share dialog, and getIsNewRecord and shouldSaveRecord read the same flag.
	 */
	public static void setProgressDialog(PuzzleActivity a, ProgressDialog d) { a.progressDialog = d; }
	public static long[] getTimeParts(PuzzleActivity a) { return a.timeParts; }
	public static PrefsStore getRecordStore(PuzzleActivity a) { return a.prefsStore; }
	public static PuzzleBoardView getBoardView(PuzzleActivity a) { return a.boardView; }
	public static EditText getUserNameInput(PuzzleActivity a) { return a.userNameInput; }
	public static TextView getErrorText(PuzzleActivity a) { return a.errorText; }
	public static int getGameMode(PuzzleActivity a) { return a.gameMode; }
	public static void setGameMode(PuzzleActivity a, int mode) { a.gameMode = mode; }
	public static String getUserName(PuzzleActivity a) { return a.userName; }
	public static void setUserName(PuzzleActivity a, String name) { a.userName = name; }
	public static String getPassword(PuzzleActivity a) { return a.password; }
	public static void setPassword(PuzzleActivity a, String pass) { a.password = pass; }
	public static JSONArray getRankArray(PuzzleActivity a) { return a.rankArray; }
	public static void setRankArray(PuzzleActivity a, JSONArray array) { a.rankArray = array; }
	public static JSONArray getNearRankArray(PuzzleActivity a) { return a.nearRankArray; }
	public static void setNearRankArray(PuzzleActivity a, JSONArray array) { a.nearRankArray = array; }
	public static Boolean getIsNewRecord(PuzzleActivity a) { return a.isNewRecord; }
	public static void setNewRecord(PuzzleActivity a, Boolean newRecord) { a.isNewRecord = newRecord; }
	/**
	 * Unboxes isNewRecord into a primitive boolean.
	 */
	public static boolean shouldSaveRecord(PuzzleActivity a) { return a.isNewRecord; }
	public static TextView getTimeText(PuzzleActivity a) { return a.timerText; }
	public static TextView getShareTimeText(PuzzleActivity a) { return a.shareTimeText; }
	public static LinearLayout getShareLayout(PuzzleActivity a) { return a.shareLayout; }
	public static LinearLayout getBannerLayout(PuzzleActivity a) { return a.bannerLayout; }
	public static ButtonPanel getShareHandler(PuzzleActivity a) { return a.shareHandler; }
	public static ConnectionChecker getRankTask(PuzzleActivity a) { return a.rankTask; }
	public static long getElapsedTime(PuzzleActivity a) { return a.elapsedTime; }
	public static void setElapsedTime(PuzzleActivity a, long elapsed) { a.elapsedTime = elapsed; }
	public static void updateBestTimeLabel(PuzzleActivity a, long time) { a.updateBestTimeLabel(time); }
	public static ViewGroup buildRankLayout(PuzzleActivity a, JSONArray array) { return a.buildRankLayout(array); }
	/**
	 * Builds a fresh share layout from the given array, not the shareLayout field.
	 */
	public static ViewGroup buildNearRankView(PuzzleActivity a, JSONArray array) { return a.buildShareLayout(array); }
	public static boolean showStartDialog(PuzzleActivity a) { return a.showStartDialog(); }
	public static boolean returnToMenu(PuzzleActivity a) { return a.showCourseDialog(); }
	public static boolean exitToCourseSelect(PuzzleActivity a) { return a.showCourseDialog(); }
	/**
	 * Starts the ranking fetch and returns whether it was sent.
	 */
	public static boolean canPlayGlobal(PuzzleActivity a) { return a.fetchRanking(); }
	public static boolean requestMyRank(PuzzleActivity a) { return a.fetchMyRank(); }
	/**
	 * Each returns whether the dialog opened. showResultDialog opens the clear dialog,
	 * showCompletion the timeout dialog, onStartClick the restart dialog and onSecondaryClick the
	 * pause dialog.
	 */
	public static boolean showResultDialog(PuzzleActivity a) { return a.showClearDialog(); }
	public static boolean showCompletion(PuzzleActivity a) { return a.showTimeoutDialog(); }
	public static boolean goToNextPuzzle(PuzzleActivity a) { return a.showShareDialog(); }
	public static boolean onUpdateDone(PuzzleActivity a) { return a.showShareDialog(); }
	public static boolean onStartClick(PuzzleActivity a) { return a.showRestartDialog(); }
	public static boolean onSecondaryClick(PuzzleActivity a) { return a.showPauseDialog(); }
	public static boolean onCourseSelectClick(PuzzleActivity a) { return a.showBackToCourseDialog(); }
	public static boolean showNameRequired(PuzzleActivity a) { return a.showUserNameConfirm(); }
	public static boolean retryGame(PuzzleActivity a) { return a.showRenameDialog(); }
	public static boolean checkNewRecord(PuzzleActivity a) { return a.isBestRecord(); }
	/**
	 * Shows the video ad and returns showAt's result, or false when offline.
	 */
	public static boolean hasWatchedVideo(PuzzleActivity a) { return a.showVideoAd(); }
	public static String decorateShareText(PuzzleActivity a, String time) { return a.buildShareText(time); }
	public static void shareResult(PuzzleActivity a, String text) { a.shareText(text); }
	public static String generatePassword(PuzzleActivity a) { return a.createPassword(); }
	public static ViewGroup createUserNameForm(PuzzleActivity a) { return a.buildUserNameForm(); }
	public static boolean registerUser(PuzzleActivity a, HashMap<String, String> params) { return a.postNewUser(params); }
	public static boolean renameUser(PuzzleActivity a, HashMap<String, String> params) { return a.postUpdateUser(params); }

	@Override
	protected void onPause() {
		super.onPause();
		// boardView is null after onDestroy, so the check guards late calls.
		if (boardView != null) {
			boardView.pause();
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// The board resumes only if it was paused and the puzzle is not finished, so a completed
		// board stays still after returning to the activity.
		if (boardView != null && boardView.paused && !boardView.finished) {
			boardView.resume();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		PuzzleBoardView board = boardView;
		// The timer task is cancelled with interruption, and the executor is shut down so it
		// accepts no more work.
		if (board.timerTask != null && !board.timerTask.isCancelled()) {
			board.timerTask.cancel(true);
		}
		if (board.executor != null) {
			board.executor.shutdown();
		}
		// Board references are cleared before boardView itself, and afterwards the handler
		// accessors return null for every view field cleared here.
		board.context = null;
		board.executor = null;
		board.normalBitmap = null;
		board.grayBitmap = null;
		board.tableView = null;
		board.holderView = null;
		board.pieceViews = null;
		board.timerTask = null;
		board.boardListener = null;
		board.handler = null;
		boardView = null;
		tableLayout = null;
		holdingLayout = null;
		timerText = null;
		bestTimeText = null;
		restartButton = null;
		stopButton = null;
		progressDialog = null;
		shareLayout = null;
		bannerLayout = null;
		userNameInput = null;
		shareTimeText = null;
		errorText = null;
	}

	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // Back is handled without calling super: it opens the back-to-course dialog, which also
        // stops the board, and leaving is left to that dialog.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
        	showBackToCourseDialog();
        	return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
