/*
 * Keeps a stored count of watched videos and maps it onto three ascending break points that unlock
 * rewards. On the first construction, the break points and messages come from resources and are
 * saved. On every later construction, the saved lists replace the resource values. Callers raise
 * the count with incrementTotal. They then call rewordIfBreakPoint to fire the matching
 * VideoPointRewordListener callback, and getCurrentStage or getCurrentMessage to report progress.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

import net.dalterel.eikyouryokutest.R;
import net.dalterel.pstemp.activities.base.BaseActivity;

/**
 * 動画視聴ポイント (videoPoint) を一貫するところ。
 */
public final class VideoPointFeature extends PrefsStore {
	private final String keyAlreadyInit = "alreadyInit"; // 初期化をすでに終えたことを示すフラグのキー
	private final String keyTotal = "total"; // 記録された動画視聴ポイントの合計を示す～
	private final String keyBreakPoints = "breakPoints"; // ポイントの破綻ポイントチェックポイントを保持する
	private final String keyTaskMessage = "taskMessage"; // ポイントの残りポイントから発生するタスクメッセージ
	private final String keyClearMessage = "clearMessage"; // ポイントが破綻ポイントに到達した際に出すメッセージ
	private final String keyOpenMainContents = "isOpenMainContents"; // メインコンテンツ開放済みを示す
	private final String keyOpenLogoPuzzle = "isOpenLogoPuzzle"; // ロゴパズル開放済みを示す
	public BaseActivity activity;
	/**
	 * ポイントが破綻ポイントに達したことを通知するリスナ
	 */
	public VideoPointRewordListener rewordListener;
	/**
	 * These defaults are overwritten in the constructor; getCurrentStage and rewordIfBreakPoint
	 * read indexes 0 to 2 and assume ascending order.
	 */
	public Integer[] breakPoints = { 4, 30, 35 };
	private String[] taskMessages = {
			"あと%s回の動画視聴で4つの付録診断が全て解除されます♪",
			"あと%s回の動画視聴でメインコンテンツ「付き合える度診断」の集計時動画視聴が不要になります♪",
			"あと%s回の動画視聴で「ロゴパズル」のランキング更新時動画視聴が不要になります♪",
			"あなたの恋が成就しますように。",
	};
	
	public String[] clearMessages = {
			"4つの付録診断が全て解除されました。",
			"メインコンテンツ「付き合える度診断」の集計時動画視聴が不要になりました。",
			"「ロゴパズル」のランキング更新時動画視聴が不要になりました"
	};
	
	public VideoPointFeature(BaseActivity baseActivity) {
		super(baseActivity, "VideoPoint");
		activity = baseActivity;
		
		// Only the first breakPoints.length values are copied from the resource, so the resource
		// array needs at least that many entries.
		int[] desiredValues = activity.getResources().getIntArray(R.array.break_points);
		for (int i = 0; i < breakPoints.length; i++) {
			breakPoints[i] = desiredValues[i];
		}
		
		taskMessages = activity.getResources().getStringArray(R.array.break_point_messages);
		clearMessages = activity.getResources().getStringArray(R.array.break_point_clear_messages);
		
		// Here the stored lists win over the resources, so resource changes have no effect once
		// the flag is set.
		if (getBoolean(keyAlreadyInit)) { // すでに初期化済み
			ArrayList<Integer> fetchedBreakPoints = getIntList(keyBreakPoints);
			ArrayList<String> fetchTaskMsgStrings = getStringList(keyTaskMessage);
			ArrayList<String> fetchedClearMsgStrings = getStringList(keyClearMessage);
			
			this.breakPoints = fetchedBreakPoints.toArray((new Integer[fetchedBreakPoints.size()]));
			this.taskMessages = fetchTaskMsgStrings.toArray(new String[fetchTaskMsgStrings.size()]);
			this.clearMessages = fetchedClearMsgStrings.toArray(new String[fetchedClearMsgStrings.size()]);
		}
		else { // 初期化フェーズ
			putList(keyBreakPoints, Arrays.asList(this.breakPoints));
			putList(keyTaskMessage, Arrays.asList(this.taskMessages));
			putList(keyClearMessage, Arrays.asList(this.clearMessages));
			setFlag(keyAlreadyInit);
		}
	}
	
	/**
	 * 動画視聴ポイントをインクリメントする
	 */
	public final void incrementTotal() {
		putInt(keyTotal, getInt(keyTotal) + 1);
	}
	
	/**
	 * 次の破綻ポイントまでに必要なポイント数を含むメッセージを返す。
	 * @return 現在の段階に応じたメッセージ
	 */
	public final String getCurrentMessage() {
		// Example with break points {4, 30, 35}: a total of 10 gives stage 1 and a target of 30,
		// so 20 is formatted into taskMessages[1].
		int currentStage = this.getCurrentStage();
		String message;
		// すでに全ステージはクリアしてるので最後のメッセージだけだす。
		if (breakPoints.length == currentStage) {
			message = taskMessages[taskMessages.length-1];
		} else {
			int targetPoint = breakPoints[currentStage];
			int currentTotal = getInt(keyTotal);
			int earnPoints = targetPoint - currentTotal;
			message = String.format(taskMessages[currentStage], String.valueOf(earnPoints));
		}
		
		return message;
	}
	
	/**
	 * 現在の動画視聴ポイント合計から、現在どの段階にいるかを0-3で返す
	 * @return 現在の段階 (0-3)
	 */
	public final int getCurrentStage() {
		int currentTotal = getInt(keyTotal);
		int stage;
		// Example with {4, 30, 35}: totals 0 to 3 give stage 0, 4 to 29 give 1, 30 to 34 give 2,
		// and 35 or more give 3.
		if (currentTotal >= breakPoints[0]){
			// breakPoints[0] <= ポイント < breakPoints[1]
			if (breakPoints[0] <= currentTotal && currentTotal < breakPoints[1]) {
				stage = 1;
			}
			// breakPoints[1] <= ポイント < breakPoints[2]
			else if (breakPoints[1] <= currentTotal && currentTotal < breakPoints[2]) {
				stage = 2;
			}
			// breakPoints[2] <= ポイント
			else {
				stage = 3;
			}
		} else {
			stage = 0;
		}
		return stage;
	}
	
	/**
	 * Returns true only when the total exactly equals some break point, and checks every entry
	 * rather than just the first three.
	 */
	public final boolean isBreakPoint() {
		int gotPoint = getInt(keyTotal);
		boolean isBreakPoint = false;
		for (int i = 0; i < breakPoints.length; i++) {
			if (breakPoints[i] == gotPoint) {
				isBreakPoint = true;
				break;
			}
		}
		return isBreakPoint;
	}

	/**
	 * 現在のポイントが破綻ポイントに到達しているかどうかを判定し、
	 * 到達していればあらかじめ登録されたリスナを介して通知を行う。
	 * @return 破綻ポイントに到達したかどうかを返す
	 */
	public final boolean rewordIfBreakPoint() {
		// Equality rather than a range means each callback fires once per threshold, as long as
		// the total only grows by one, as incrementTotal does. rewordListener must be set before
		// this is called.
		boolean isBreakPoint = true;
		int gotPoint = getInt(keyTotal);
		if (gotPoint == breakPoints[0]) {
			rewordListener.reword0();
		} else if (gotPoint == breakPoints[1]) {
			rewordListener.reword1();
		} else if (gotPoint == breakPoints[2]) {
			rewordListener.reword2();
		} else {
			isBreakPoint = false;
		}
		return isBreakPoint;
	}
}
