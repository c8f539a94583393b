/*
 * Base screen with a tab bar. initTabs wires the share, review, recommendation, others and video
 * buttons and prepares the imobile wall and the point-video networks, and onResume refreshes the
 * video-point total and message views. The video tab opens a confirm dialog whose right button
 * plays a point video and shows a point toast when the ad closes. Subclasses call initTabs during
 * setup; the video dialog reads pointVideoAdsManager, which initTabs creates.
 */
package net.dalterel.pstemp.activities.base;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.dalterel.eikyouryokutest.R;

import unnamed.AdNetworkManager;
import unnamed.CloseListener2;
import unnamed.PuzzleDialog;
import unnamed.PuzzleChoiceDialogContent;
import unnamed.ConnectionChecker;
import unnamed.ImobileAdHelper2;
import unnamed.AppUtils;
import unnamed.VideoPointFeature;

public class TabActivity extends BaseActivity {

    /**
     * Names resolved to ids at runtime. Each matching view shows the current total; names missing
     * from the layout are skipped by the null check.
     */
    private final String[] viewNameArr = new String[]{
        "tvVideoPoint"
    };

	/**
	 * Resolved the same way; the view shows the current point message.
	 */
	private final String tvMessageName="tvTabMessage";

	/**
	 * Created in initTabs; the video dialog checks its readiness and plays its current ad.
	 */
	AdNetworkManager pointVideoAdsManager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}


    @Override
    protected void onResume() {
        super.onResume();

        VideoPointFeature target = getVideoPointInstance();
        for(String viewName : viewNameArr){
        	int messageId = target.activity.getViewId(viewName);
        	TextView tvVideoPoint=(TextView)target.activity.findViewById(messageId);
            if(tvVideoPoint!=null)
                tvVideoPoint.setText(String.valueOf(target.getInt("total")));

        }

        target = getVideoPointInstance();
        int messageId = target.activity.getViewId(tvMessageName);
        TextView messageView=(TextView)target.activity.findViewById(messageId);
        if(messageView!=null)
            messageView.setText(target.getCurrentMessage());
    }

    public void initTabs(){
		// The wall is loaded up front so the recommendation tab can show it later under the same
		// id.
		ImobileAdHelper2.init(TabActivity.this,getString(R.string.imobile_pid),getString(R.string.imobile_mid),getString(R.string.imobile_sid_wall));
		ImobileAdHelper2.loadWall(getString(R.string.imobile_sid_wall));

		View shareButton = findViewById(R.id.navShare);
		View reviewButton = findViewById(R.id.navReview);
		View recomButton = findViewById(R.id.navRecom);
		View othersButton = findViewById(R.id.navOthers);
		View ponitVideoButton = findViewById(R.id.navVideo);

		shareButton.setOnClickListener(defaultShareClickListener);
		reviewButton.setOnClickListener(defaultReviewClickListener);
		recomButton.setOnClickListener(defaultRecomClickListener);
		othersButton.setOnClickListener(defaultOthersClickListener);
		ponitVideoButton.setOnClickListener(defaultVideoClickListener);


        // The main and sub networks are set in that order, and the dialog checks step 0 before
        // enabling play.
        pointVideoAdsManager = new AdNetworkManager(this);
        pointVideoAdsManager.setNetworks(
                                getString(R.string.video_tab_point_main)
                                ,getString(R.string.video_tab_point_sub)
                                );
	}


	public View.OnClickListener defaultShareClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			AppUtils.shareText(TabActivity.this,getShareMessage());


		}
	};


	public View.OnClickListener defaultReviewClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			showPlayStore();

		}
	};


	public View.OnClickListener defaultRecomClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			ImobileAdHelper2.showWall(TabActivity.this, getString(R.string.imobile_sid_wall));
		}
	};

	public View.OnClickListener defaultOthersClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			startBrowser(getString(R.string.url_dalterel_tests));
		}
	};


	public View.OnClickListener defaultVideoClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

            showVideoDialog();
		}
	};

	/**
	 * Not cancelable. Returns false and opens nothing when another dialog is already showing.
	 */
	final boolean showVideoDialog(){
		boolean result = false;
		if(!isDialogShowing()){
				currntShowingDialog=new PuzzleDialog(this,videoDialogInterface);
				currntShowingDialog.setCancelable(false);
				currntShowingDialog.show();
				result = true;
		}
		return result;
	}

	private PuzzleChoiceDialogContent videoDialogInterface=new PuzzleChoiceDialogContent() {

        @Override
        public void setButtons(TextView leftIcon, TextView rightIcon,TextView leftLabel, TextView rightLabel) {
            leftIcon.setText(getString(R.string.fa_cancel));
            rightIcon.setText(getString(R.string.fa_video));
            leftLabel.setText(getString(R.string._btn_quit_sm));
            rightLabel.setText(getString(R.string._btn_video_sm));

            // The play button is disabled when offline or when the first network step is not
            // ready. The cast relies on the current dialog being the PuzzleDialog that
            // showVideoDialog just created.
            if(!ConnectionChecker.isOnline(TabActivity.this) || !pointVideoAdsManager.isStepReady(0)){
                ((PuzzleDialog)currntShowingDialog).rightButtonEnabled = false;
            }
        }

        @Override
        public void setEyecatch(LinearLayout eyecatchArea) {

            eyecatchArea.addView(createDialogHeader("現在："+getVideoPointInstance().getInt("total")+"点♪"));

            setMotif(eyecatchArea);
        }

        @Override
        public void setMessage(TextView messageView) {

            String currentMessage = getVideoPointInstance().getCurrentMessage();

            // The message tells the user that each viewing earns one point.
            messageView.setText(currentMessage + "動画を視聴しますか？（1点／1再生）");
        }

        @Override
        public void onLeftClick(View targetView) {
            if(currntShowingDialog!=null) currntShowingDialog.dismiss();
        }

        @Override
        public void onRightClick(View targetView) {
            if(currntShowingDialog!=null) currntShowingDialog.dismiss();

            // The close listener is attached first, so the point toast is wired up before the ad
            // is shown.
            pointVideoAdsManager.setListener(pointVideoAdsClosedListener);
            pointVideoAdsManager.showCurrentAd();
        }
    };


    /**
     * adFrequency is not used; every close shows the point toast.
     */
    CloseListener2 pointVideoAdsClosedListener = new CloseListener2() {
        @Override
        public void onClosed(int adFrequency) {
            showVideoPointToast();
        }
    };
}
