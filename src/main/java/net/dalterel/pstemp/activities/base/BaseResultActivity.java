/*
 * Shows a quiz result screen. onCreate reads the score, detail text and mode flags from the
 * launching intent, and in history mode replaces them with the saved result. It then builds the
 * result motif, the detail text, the save and share buttons, the tabs and the ad banners, in a
 * fixed order. The save and share buttons snapshot the motif or detail area into the shared
 * capture field, and the confirm dialog writes that bitmap to the gallery. In main mode the
 * resolved result is written to the ResultData preferences so that a later history-mode launch can
 * show it again.
 */
package net.dalterel.pstemp.activities.base;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import net.dalterel.eikyouryokutest.R;
import net.dalterel.pstemp.contents.TitleActivity;

import unnamed.AdBannerLoader;
import unnamed.AdGenerationManager;
import unnamed.PuzzleDialog;
import unnamed.PuzzleChoiceDialogContent;
import unnamed.ConnectionChecker;
import unnamed.ImageSaver;
import unnamed.ImobileAdHelper;
import unnamed.PrefsStore;
import unnamed.QuizSet;
import unnamed.ShareImageTaskListener;

public class BaseResultActivity extends TabActivity{

	/**
	 * Text shown in tvDetail. It comes from the intent, or from resultDetails by score band when
	 * the extra is empty, or from preferences in history mode.
	 */
	protected String resultDetail;
	/**
	 * Score from the intent, 0 when the extra is absent, or from preferences in history mode;
	 * getResultIndex maps it to a band.
	 */
	protected int resultPercent;
	/**
	 * Candidate detail texts indexed by band. When the detail extra is empty the list needs an
	 * entry at every index the score can reach, 0 to 4.
	 */
	private ArrayList<String> resultDetails;
	private ArrayList<Integer> selectedRates;
	/**
	 * Main mode reads the replace name and persists the result; history mode reloads the last
	 * saved result over the intent values.
	 */
	protected Boolean isMainMode;
	protected Boolean isHistoryMode;
	protected Boolean isMtMode;
	/**
	 * In main mode a null or empty extra falls back to a fixed default label.
	 */
	protected String replaceName;

	public ViewGroup resultMotifArea;
	ViewGroup resultDetailArea;
	protected TextView tvDetail;

	ProgressDialog progressDialog;
	ConnectionChecker shareWithImageTask;
	ImageSaver storage;
	/**
	 * Started in onCreate and cancelled in onDestroy.
	 */
	private AdBannerLoader ownAdsManager;

	/**
	 * Keys of the preference file that saveResultData writes and setResultDataFromPreferance
	 * reads; the date key is written but not read here.
	 */
	public static final String PREF_NAME_RESULT_DATA = "ResultData";
	public static final String PREF_KEY_RESULT_PERCENT = "percent";
	public static final String PREF_KEY_RESULT_DETAIL = "detail";
	public static final String PREF_KEY_REPLACE_NAME = "replaceName";
	public static final String PREF_KEY_LAST_DATE = "date";

	public static final String INTENT_KEY_DETAILS = "details";
	public static final String INTENT_KEY_DETAIL = "detail";
	public static final String INTENT_KEY_PERCENT = "percent";
	public static final String INTENT_KEY_REPLACE_NAME = "replaceName";
	public static final String INTENT_KEY_SELECTED_RATES = "selectedRates";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_result2);

		Intent intent = getIntent();
		resultPercent = intent.getIntExtra(INTENT_KEY_PERCENT, 0);
		resultDetail = intent.getStringExtra(INTENT_KEY_DETAIL);
		isMainMode = intent.getBooleanExtra("mainMode", false);
		isHistoryMode = intent.getBooleanExtra("historyMode",false);
		isMtMode = intent.getBooleanExtra("miniDalterelMode", false);
		
		resultDetails=intent.getStringArrayListExtra(INTENT_KEY_DETAILS);
		selectedRates=intent.getIntegerArrayListExtra(INTENT_KEY_SELECTED_RATES);
		
		// An empty detail extra means the caller sent the list instead. The band picks the entry,
		// e.g. 80 percent gives index 1. A null extra does not match and stays null.
		if("".equals(resultDetail)){
			resultDetail=resultDetails.get(getResultIndex(resultPercent));
		}
		if(isMainMode && canReplaceTargetName){
			replaceName=intent.getStringExtra(INTENT_KEY_REPLACE_NAME);
			replaceName=(replaceName==null||"".equals(replaceName))?"その人":replaceName;
		}
		// Runs after the intent reads so the saved values overwrite them, and before the views are
		// built so the screen shows the saved result.
		if(isHistoryMode){
			setResultDataFromPreferance();		
		}
		
		// Order matters: onSetViews finds the areas and tvDetail that the following calls fill and
		// that the save listeners capture.
		onSetViews();
		showResultView();
		showResultDetail();
		initSaveResultAsImage();
		initShareWithImage();
		initDefaultButtons();
		initTabs();
		
		storage = new ImageSaver(BaseResultActivity.this);
		ownAdsManager = new AdBannerLoader(this,(ViewGroup) findViewById(R.id.scrollAdArea));
		ownAdsManager.startLoading();
		ImobileAdHelper.loadImobileBanner(BaseResultActivity.this);
		initBigBanner();
		
		// Saved after the views are built, so the stored detail is the resolved text, including
		// one picked by band.
		if(isMainMode){
			saveResultData();
		}
		startResultAnimation();
	}

	@Override
	public void onBackPressed() {
		
		// When online, back goes through an interstitial whose callback finishes the screen;
		// offline it finishes at once.
		if(ConnectionChecker.isOnline(BaseResultActivity.this)){
			ImobileAdHelper.showImobileWithCallback(BaseResultActivity.this, ImobileAdHelper.createFinishCallback(BaseResultActivity.this));
		}else{
			finish();
		}
		
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ownAdsManager.cancelAll();
	}
	
	/**
	 * An override must still set these three fields, since showResultView, showResultDetail and
	 * the save listeners use them.
	 */
	protected void onSetViews(){

		resultMotifArea = (ViewGroup) findViewById(R.id.resultMotifArea);
		resultDetailArea = (ViewGroup) findViewById(R.id.resultDetailArea);

		tvDetail = (TextView) findViewById(R.id.tvDetail);


	}

	/**
	 * Adds the pattern for the current score to the motif area; a second call adds a second copy.
	 */
	public void showResultView(){

		FrameLayout patternLayout = getDefaultResultView(resultPercent);
		resultMotifArea.addView(patternLayout);
	}




	public void showResultDetail(){

		tvDetail.setText(resultDetail);

	}

	/**
	 * Maps a score to one of five bands, highest first: 90 and up gives 0, 75–89 gives 1, 50–74
	 * gives 2, 25–49 gives 3, and below 25, negatives included, gives 4. For example, 60 gives 2.
	 * Scores above 100 still give 0.
	 */
	protected int getResultIndex(int percent){

		int result=0;

		if(90 <= percent){
			result=0;
		}else if(75 <= percent && percent < 90){
			result=1;
		}else if(50 <= percent && percent < 75){
			result=2;
		}else if(25 <= percent && percent < 50){
			result=3;
		}else if(percent < 25){
			result=4;

		}

		return result;
	}

	/**
	 * Empty hook, called last in onCreate once the views and ads are set up.
	 */
	public void startResultAnimation(){


	}


	/**
	 * Both save buttons open the same confirm dialog, each bound to its own area.
	 */
	protected void initSaveResultAsImage(){

		initSaveResultViewAsImage();
		initSaveResultDetailAsImage();

	}

	/**
	 * Each save area is an included layout holding a btnSave group with its own tvLabel; the
	 * detail and share areas use the same structure.
	 */
	protected void initSaveResultViewAsImage(){
		ViewGroup saveArea=(ViewGroup) findViewById(R.id.saveResultViewArea);
		ViewGroup saveButton=(ViewGroup) saveArea.findViewById(R.id.btnSave);
		TextView tvLabel=(TextView) saveButton.findViewById(R.id.tvLabel);
		tvLabel.setText("結果を画像として保存♪");

		saveButton.setOnClickListener(getSaveAsImageListener(resultMotifArea));
	}


	public void initSaveResultDetailAsImage(){
		ViewGroup saveArea=(ViewGroup) findViewById(R.id.saveResultDetailArea);
		ViewGroup saveButton=(ViewGroup) saveArea.findViewById(R.id.btnSave);
		TextView tvLabel=(TextView) saveButton.findViewById(R.id.tvLabel);
		tvLabel.setText("詳細を画像として保存♪");

		saveButton.setOnClickListener(getSaveAsImageListener(resultDetailArea));

	}

	/**
	 * This button and btnShare in initDefaultButtons use one listener.
	 */
	protected void initShareWithImage(){
		ViewGroup saveArea=(ViewGroup) findViewById(R.id.shareWithImageArea);
		ViewGroup saveButton=(ViewGroup) saveArea.findViewById(R.id.btnSave);
		TextView tvLabel=(TextView) saveButton.findViewById(R.id.tvLabel);
		tvLabel.setText("画像付きで結果を共有♪");

		saveButton.setOnClickListener(shareWithImageBtnClickListener);
	}


	/**
	 * btnOthers reuses the tab bar's listener from TabActivity, which opens the browser.
	 */
	protected void initDefaultButtons(){
		ViewGroup othersButton=(ViewGroup) findViewById(R.id.btnOthers);
		ViewGroup shareButton=(ViewGroup) findViewById(R.id.btnShare);
		ViewGroup backHomeButton=(ViewGroup) findViewById(R.id.btnBackHome);

		othersButton.setOnClickListener(defaultOthersClickListener);
		shareButton.setOnClickListener(shareWithImageBtnClickListener);
		backHomeButton.setOnClickListener(backHomeBtnClickListener);
	}

	/**
	 * Captures the motif area and writes it straight to the gallery, without a confirm dialog,
	 * between the progress dialog's show and dismiss.
	 */
	private View.OnClickListener saveResultMotifBtnClickListener=new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			ShareImageTaskListener task=shareWithImageTaskInterface;

			task.onStart();

			final Bitmap bmp=captureView(resultMotifArea);
			resultMotifArea.setDrawingCacheEnabled(false);

			final Bitmap finalBmp = Bitmap.createScaledBitmap(bmp, bmp.getWidth(),bmp.getHeight(), true);
			storage.saveToGallery(finalBmp);

			task.onEnd();
		}
	};

	/**
	 * Saves the detail area in one call and reports the boolean outcome with a toast.
	 */
	private View.OnClickListener saveResultDetailBtnClickListener=new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			boolean saveResult=storage.saveResultDetailAsImage(resultDetailArea);

			if(saveResult){
				Toast.makeText(BaseResultActivity.this, getResources().getString(net.dalterel.eikyouryokutest.R.string._result2_complete_save), Toast.LENGTH_LONG).show();
			}else{
				Toast.makeText(BaseResultActivity.this, getResources().getString(net.dalterel.eikyouryokutest.R.string._result1_failed_save), Toast.LENGTH_LONG).show();
			}
		}
	};

	

	/**
	 * The view snapshot is taken before the dialog that shows it opens. It is kept in the
	 * shared capture field, which the save dialog writes to the gallery on confirm.
	 */
	public View.OnClickListener getSaveAsImageListener(final View targetView){
		// Each button gets its own listener bound to its area through the final parameter.
		return new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				targetView.setDrawingCacheEnabled(true);
				capture=captureView(targetView);
				targetView.setDrawingCacheEnabled(false);

				showCaptureImageDialog();
				
			}
		};
	}

	/**
	 * Holds the last snapshot taken by any save or share button. The dialog previews and saves
	 * whatever is here, so a later tap replaces an earlier capture.
	 */
	Bitmap capture;
	
	private View.OnClickListener shareWithImageBtnClickListener=new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			resultMotifArea.setDrawingCacheEnabled(true);
			capture=captureView(resultMotifArea);
			resultMotifArea.setDrawingCacheEnabled(false);

			// isRewardAdvertising returns true in this class, so share opens the save dialog
			// unless a subclass overrides it.
			if(isRewardAdvertising()){
		    	showCaptureImageDialog();
	    	}else{
	    		showReviewDialog();
	    	}

		}
	};

	private View.OnClickListener backHomeBtnClickListener=new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			navigateRoot();

		}
	};

	/**
	 * Back to the title: clears the screens above it and closes this one.
	 */
	protected void navigateRoot(){
		Intent intent=new Intent(this, TitleActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}

	/**
	 * True: share opens the save/share-image dialog. False: it opens the review request.
	 */
	protected boolean isRewardAdvertising(){
		return true;
	}

	/**
	 * Shows the ADG big banner when AdGenerationManager reports API support, and otherwise an
	 * imobile banner with its own id in the same area.
	 */
	protected void initBigBanner(){

		ViewGroup bannerArea=(ViewGroup) findViewById(R.id.bigBannerArea);
		getADGManager();

		if(AdGenerationManager.isApiSupported()){
			
			String adgTag = getString(R.string.adg_result_bunner_300_250_1);
			getADGManager().createBigBannerAd(adgTag);
			getADGManager().showAd(bannerArea,adgTag);	
		}else{
			addImobileBanner(bannerArea,getImobileBigBannerId());
		}
	}

	/**
	 * Reads back the values saveResultData stored; onCreate calls it only in history mode, before
	 * any view is built.
	 */
	public void setResultDataFromPreferance(){
		
		PrefsStore accessor=new PrefsStore(BaseResultActivity.this,PREF_NAME_RESULT_DATA);

		resultPercent=accessor.getInt(PREF_KEY_RESULT_PERCENT);
		resultDetail=accessor.getString(PREF_KEY_RESULT_DETAIL);
		
		if(canReplaceTargetName){
			replaceName=accessor.getString(PREF_KEY_REPLACE_NAME);
		}

		
	}

	//戻ってきたときに結果を復元できるように保存
	public void saveResultData(){
		// Each save overwrites the previous result.
		PrefsStore accessor=new PrefsStore(BaseResultActivity.this,PREF_NAME_RESULT_DATA);

		accessor.putInt(PREF_KEY_RESULT_PERCENT, resultPercent);
		accessor.putString(PREF_KEY_RESULT_DETAIL,resultDetail);
		accessor.putString(PREF_KEY_LAST_DATE,getDateStr());
		if(canReplaceTargetName){
			accessor.putString(PREF_KEY_REPLACE_NAME,replaceName);
		}
	}

	/**
	 * Opens the cancelable save confirm only when no dialog is showing, and returns whether it
	 * opened, so a tap while another dialog is up does nothing.
	 */
	final boolean showCaptureImageDialog() {
		boolean started=false;
		if(!isDialogShowing()){
			currntShowingDialog=new PuzzleDialog(this,captureImageDialogInterface);
			currntShowingDialog.setCancelable(true);
			currntShowingDialog.show();
			started=true;
		}
		return started;
	}


	/**
	 * Unlike the save dialog it cannot be cancelled, so the user must choose one of its buttons.
	 */
	final boolean showReviewDialog() {
		boolean started=false;
		if(!isDialogShowing()){
			currntShowingDialog=new PuzzleDialog(this,reviewDialogInterface);
			currntShowingDialog.setCancelable(false);
			currntShowingDialog.show();
			started=true;
		}
		return started;
	}
	
	
	/**
	 * onEnd dismisses the dialog that onStart creates, so onStart must run first.
	 */
	ShareImageTaskListener shareWithImageTaskInterface = new ShareImageTaskListener() {
		@Override
		public void onStart() {
			progressDialog = new ProgressDialog(BaseResultActivity.this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setMessage(getResources().getString(net.dalterel.eikyouryokutest.R.string._dialog_start_sharemsg));
			progressDialog.setCancelable(true);

			progressDialog.show();
		}

		@Override
		public void onEnd() {
			progressDialog.dismiss();
		}
	};


	/**
	 * Builds a standalone result pattern for a quiz's score and fills the value and the unit text
	 * before and after it. Being static, it takes the context explicitly.
	 */
	public static View getPredictionView(BaseActivity context,QuizSet quiz){

		FrameLayout v = context.getResultPatternLayout();

		TextView mainView=(TextView) v.findViewById(R.id.result_value_text);
		TextView firstView=(TextView) v.findViewById(context.getViewId("result_value_unit_first"));
		TextView lastView=(TextView) v.findViewById(context.getViewId("result_value_unit_last"));
		context.setMoreOrLestTextForPredictionView(quiz.getResultPercent(), mainView,firstView,lastView);

		return v;
	}

	
	private PuzzleChoiceDialogContent captureImageDialogInterface=new PuzzleChoiceDialogContent() {

		@Override
		public void setButtons(TextView leftIcon, TextView rightIcon,TextView leftLabel, TextView rightLabel) {
			leftIcon.setText(getString(R.string.fa_cancel));
			rightIcon.setText(getString(R.string.fa_right));
			leftLabel.setText(getString(R.string._btn_cancel_sm));
			rightLabel.setText(getString(R.string._common_btn_save));		
		}

		@Override
		public void setEyecatch(LinearLayout eyecatchArea) {
			// A missing capture is reported by a toast, but setBitmap is still called with it.
			if(capture == null){
				Toast.makeText(BaseResultActivity.this,"キャプチャの取得に失敗しました",Toast.LENGTH_SHORT).show();
			}
			setBitmap(eyecatchArea,capture);
		}

		@Override
		public void setMessage(TextView messageView) {
			messageView.setText("この画像を保存しますか？");
		}

		@Override
		public void onLeftClick(View targetView) {
			if(currntShowingDialog!=null) currntShowingDialog.dismiss();
		}

		@Override
		public void onRightClick(View targetView) {
			// Dismisses the dialog, then saves the capture and toasts whether the save succeeded.
			if(currntShowingDialog!=null) currntShowingDialog.dismiss();
			String message="";
			if(storage.saveToGallery(capture)){
				message="ギャラリーに保存しました";
			}else{
				message="保存に失敗しました";
			}
			Toast.makeText(BaseResultActivity.this,message, Toast.LENGTH_LONG).show();
		}
	};
	
	private PuzzleChoiceDialogContent reviewDialogInterface=new PuzzleChoiceDialogContent() {

		@Override
		public void setButtons(TextView leftIcon, TextView rightIcon,TextView leftLabel, TextView rightLabel) {
			leftIcon.setText(getString(R.string.fa_cancel));
			rightIcon.setText(getString(R.string.fa_review));
			leftLabel.setText(getString(R.string._common_btn_back_home));
			rightLabel.setText(getString(R.string._nav_review));					
		}

		@Override
		public void setEyecatch(LinearLayout eyecatchArea) {
			setMotif(eyecatchArea);		
		}

		@Override
		public void setMessage(TextView messageView) {
			messageView.setText("診断でお遊びいただきありがとうございます。少しでも面白いと感じたら、ぜひ★5のほど、よろしくお願いいたしますm(__)m");
		}

		// Despite the back-home label, it only finishes this screen.
		@Override
		public void onLeftClick(View targetView) {
			if(currntShowingDialog!=null) currntShowingDialog.dismiss();
			finish();
			
		}

		@Override
		public void onRightClick(View targetView) {
			if(currntShowingDialog!=null) currntShowingDialog.dismiss();
			showPlayStore();
		
		}
	};
	

	

	public int getResultPercent() {
		return resultPercent;
	}

	public ViewGroup getResultMotifArea() {
		return resultMotifArea;
	}

	public ViewGroup getResultDetailArea() {
		return resultDetailArea;
	}

	public TextView getTvDetail() {
		return tvDetail;
	}

	public String getResultDetail() {
		return resultDetail;
	}
	
	/**
	 * Returns the intent's list itself, not a copy.
	 */
	public ArrayList<String> getResultDetails() {
		return resultDetails;
	}

	public ArrayList<Integer> getSelectedRates() {
		return selectedRates;
	}
}
