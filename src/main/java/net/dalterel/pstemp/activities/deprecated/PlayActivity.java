/*
 * Runs one quiz session screen. onCreate reads the config and mode flags from the launch intent
 * and stores the result-screen intent in the static nextIntent. It then picks a layout by
 * orientation type, hands a typing-text handler and a button handler to a QuizController, shows
 * the first question, and fills the top and bottom ad slots from the layout ids ResultAdHolder
 * returns. onWindowFocusChanged sizes the ad rows once, guarded by config.playSizingCount, which
 * onDestroy resets. A back press either finishes at once or, after a random draw, shows an
 * interstitial cut-in instead.
 */
package net.dalterel.pstemp.activities.deprecated;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import jp.maru.mrd.IconCell;

import net.nend.android.NendAdIconView;
import net.dalterel.eikyouryokutest.R;
import net.dalterel.pstemp.activities.base.BaseActivity;
import net.dalterel.pstemp.activities.main.MiniDalterelResultActivity;
import net.dalterel.pstemp.activities.main.ResultActivity;
import net.dalterel.pstemp.contents.ConstChild;

import unnamed.AstIconLoader;
import unnamed.NendIconLoader;
import unnamed.NendAdManager;
import unnamed.PlayActivityAdListener;
import unnamed.PlayActivityCloseListener;
import unnamed.PlayActivityFinisher;
import unnamed.PlayWebViewClient;
import unnamed.BonusEntry;
import unnamed.QuizButtonHandler;
import unnamed.AdConfig;
import unnamed.ResultAdHolder;
import unnamed.QuizController;
import unnamed.QuizDataLoader;
import unnamed.TypingTextHandler;
import unnamed.ResultDialog;
import unnamed.AdClosedListener2;
import unnamed.AdNetworkManager;
import unnamed.CloseListener2;
import unnamed.GenieeAdSize;
import unnamed.GenieeAdView;
import unnamed.GenieeTouchMode;
import unnamed.ImobileAdHelper2;
import unnamed.AppUtils;

/**
 * ゲーム中のActivity
 */
public class PlayActivity extends BaseActivity {

	/**
	 * These static fields are shared by every instance. Each new PlayActivity overwrites
	 * currentActivity and nextIntent in onCreate, and onDestroy clears currentActivity while it is
	 * still that activity.
	 */
	public static ResultDialog sharedHolder;
	/**
	 * Intent for the screen shown after the quiz, built in onCreate with the BonusMode, BonusNo
	 * and is_mt extras as the flags require; it is public static so code outside this activity can
	 * read it.
	 */
	public static Intent nextIntent;
	public static Activity currentActivity;

	private LinearLayout questionLayout;
	private LinearLayout underQuestionLayout;
	private LinearLayout buttonsLayout;// 選択肢のボタンを配置するためのレイアウト

	private LinearLayout adTopLayout;// 広告を配置するためのレイアウト(上)
	private LinearLayout adBottomLayout;// 広告を配置するためのレイアウト(下)

	private TextView topText;
	private TextView questionNoText;

	/**
	 * Layout weights of the question area and the area under it; in portrait they are read from
	 * the inflated layout, in landscape they are fixed to 1 and 0 because the under-question
	 * layout is never looked up there.
	 */
	public float topWeight;
	public float bottomWeight;

	private Button playBackButton;

	private QuizController quizController;
	private TypingTextHandler questionTicker;
	private QuizButtonHandler buttonAnimator;

	BonusEntry bonusManager;
	/**
	 * Read from the "mt" extra; when true the quiz content comes from ResultAdHolder.contentsObj
	 * instead of a JSON resource, and mini-dalterel styling and result screen override the bonus
	 * ones.
	 */
	private Boolean miniDalterelMode = false;
	private Boolean bonusMode = false;
	/**
	 * Bonus index from the "BonusNo" extra, 0 when absent; it is copied to the result intent and
	 * appended to the analytics screen name in onStart.
	 */
	private int bonusNo;

	/**
	 * Short tag of the ad kind placed in each slot, such as "nend_ic" or "dfp_banner"; it stays
	 * null when a slot gets none of the layouts handled in onCreate.
	 */
	private String topAdType;
	private String bottomAdType;

	///////////////////////////////////////////////////////////////[ads view]///////////////////////////////////////////

	private AstIconLoader<Integer> astIconLoader;
	private NendAdIconView nendIcon1;
	private NendAdIconView nendIcon2;
	private NendAdIconView nendIcon3;
	private NendAdIconView nendIcon4;
	private NendIconLoader nendIconLoader;

	private GenieeAdView genieeBanner;

	public AdConfig config;
	/**
	 * Taken from the "motif_lay_width" extra only in landscape and written straight into the
	 * question layout's width, so a missing extra gives a width of 0.
	 */
	private int motifLayoutWidth;

	/**
	 * Created in onCreate and also stored in the static QuizButtonHandler.videoAdsManager, so each
	 * new PlayActivity replaces the one the button handler sees.
	 */
	public AdNetworkManager videoAdsManager;

	private AdClosedListener2 adListener = new PlayActivityAdListener(this);
	/**
	 * Registered on videoAdsManager in onCreate; both listeners are built at field initialisation
	 * with this activity passed in.
	 */
	private CloseListener2 videoListener = new PlayActivityCloseListener(this);

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Set before anything else so static users of currentActivity reach this instance during
		// the rest of setup.
		currentActivity = this;

		// The play_cutin string selects the interstitial network: "nend" preloads its ad and
		// "imobile" registers and starts its spot, so onBackPressed can show it later; any other
		// value sets up no cut-in here.
		if (getString(R.string.play_cutin).equals("nend")) {
			NendAdManager.loadAd(getApplicationContext(), ConstChild.NEND_API_KEY);
		} else if (getString(R.string.play_cutin).equals("imobile")) {
			ImobileAdHelper2.registerSpot(this, getString(R.string.imobile_pid), getString(R.string.imobile_mid), getString(R.string.imobile_sid));
			ImobileAdHelper2.start(getString(R.string.imobile_sid));
		}

		Intent intent = getIntent();
		// The config extra is a precondition: it is dereferenced for orientationType below without
		// a null check.
		config = (AdConfig) intent.getSerializableExtra("config");
		miniDalterelMode = intent.getBooleanExtra("mt", false);
		bonusMode = intent.getBooleanExtra("BonusMode", false);
		bonusNo = intent.getIntExtra("BonusNo", 0);

		// The result screen is chosen in two steps. Mini-dalterel mode is checked last, so it
		// overrides the bonus or default choice when both flags are set.
		if (bonusMode)
				nextIntent = new Intent(this, ResultActivity.class);
		else
			nextIntent = new Intent(this, ConstChild.RESULT_CLASS);
		if (miniDalterelMode)// If it's minitest return to minitest result activity
			nextIntent = new Intent(this, MiniDalterelResultActivity.class);

		// This runs after the target is chosen, so when both flags are set the bonus extras are
		// still added to the mini-dalterel intent.
		if (bonusMode) {
			bonusManager = new BonusEntry(this, bonusNo);

			nextIntent.putExtra("BonusMode", true);
			nextIntent.putExtra("BonusNo", bonusNo);
			// formatArg is static, so clearing it in bonus mode changes it for every later reader,
			// not only for this activity.
			QuizDataLoader.formatArg = "";
		}

		// Example: with mt=true, BonusMode=true and BonusNo=3, nextIntent targets
		// MiniDalterelResultActivity and carries BonusMode=true, BonusNo=3 and is_mt=true.
		if (miniDalterelMode) {
			nextIntent.putExtra("is_mt", true);
		}

		// Requesting a new layout and view
		switch (config.orientationType) {
			case ResultAdHolder.PORTRAIT_1:
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				setContentView(R.layout.port_1_activity_play);
				break;
			case ResultAdHolder.PORTRAIT_2:
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				setContentView(R.layout.port_2_activity_play);
				break;
			case ResultAdHolder.PORTRAIT_3:
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				setContentView(R.layout.port_3_activity_play);
				break;
			case ResultAdHolder.LANDSCAPE_1:
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				setContentView(R.layout.land_1_activity_play);
				break;
			// An unknown orientation type only logs and sets no content view, so the view lookups
			// below find none of this screen's widgets.
			default:
				Log.d(getClass().getName(), "setContent失敗");
		}

		// Set widgets
		topText = (TextView) findViewById(R.id.text_top);
		buttonsLayout = (LinearLayout) findViewById(R.id.buttons_lay);
		adBottomLayout = (LinearLayout) findViewById(R.id.ad_bottom_lay);
		questionLayout = (LinearLayout) findViewById(R.id.q_lay);
		questionNoText = (TextView) findViewById(R.id.q_no_txt);

		// Landscape layouts are not searched for the top ad row or the under-question area, so
		// adTopLayout and underQuestionLayout stay null; onWindowFocusChanged checks isLandscape
		// before touching adTopLayout.
		if (config.isLandscape) {
			motifLayoutWidth = getIntent().getIntExtra("motif_lay_width", 0);
			Log.d("PlayActivity", "motif_lay_width" + motifLayoutWidth);
			questionLayout.getLayoutParams().width = motifLayoutWidth;
			topWeight = 1;
			bottomWeight = 0;
		} else {
			adTopLayout = (LinearLayout) findViewById(R.id.ad_top_lay);
			underQuestionLayout = (LinearLayout) findViewById(R.id.under_q_lay);
			topWeight = ((LinearLayout.LayoutParams)questionLayout.getLayoutParams()).weight;
			bottomWeight = ((LinearLayout.LayoutParams)underQuestionLayout.getLayoutParams()).weight;
			// Only the third portrait layout is searched for a back button, so the button is
			// looked up, styled and given its listener just for PORTRAIT_3.
			if (config.orientationType == ResultAdHolder.PORTRAIT_3) {
				playBackButton = (Button) findViewById(R.id.play_back_btn);

				// bonusManager is created above whenever bonusMode is true, so it is non-null in
				// this branch.
				if (bonusMode) {
					playBackButton.setTextColor(AppUtils.getColor(this, bonusManager
							.getColorResId()));

					StateListDrawable d = AppUtils.createStateListDrawable(Color.WHITE, bonusManager
							.getParsedColor());
					// setBackground exists from API 16 (JELLY_BEAN); older devices fall back to
					// the deprecated setBackgroundDrawable with the same drawable.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
						playBackButton.setBackground(d);
					else
						playBackButton.setBackgroundDrawable(d);
				}
				// This is applied after the bonus styling, so mini-dalterel colours win when both
				// modes are on.
				if (miniDalterelMode) {
					// The first config content entry must be a colour string Color.parseColor
					// accepts, otherwise parseColor throws IllegalArgumentException and onCreate
					// fails.
					String theme_color = config.getContent(0);
					playBackButton.setTextColor(Color.parseColor(theme_color));
					// The second colour is the theme colour run through applyAlpha with the
					// mt_clicked_alpha string, and the result must also parse as a colour.
					StateListDrawable d = AppUtils.createStateListDrawable(Color.WHITE, Color.parseColor(AppUtils
							.applyAlpha(config.getContent(0), this.getString(R.string.mt_clicked_alpha))));
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
						playBackButton.setBackground(d);
					else
						playBackButton.setBackgroundDrawable(d);
				}

				ResultAdHolder.setOnBackBtnListener(this, playBackButton);
			}
		}

		// Initialize quiz-logic-Model(main logic class)のインスタンス作成
		questionTicker = new TypingTextHandler(topText, config);
		// These tuning values live in string resources, so parseInt and parseFloat throw
		// NumberFormatException if one of them is not numeric text.
		questionTicker.speed = Integer.parseInt(getString(R.string.txt_interval));

		buttonAnimator = new QuizButtonHandler(this, buttonsLayout, config,
				miniDalterelMode);
		buttonAnimator.startAlpha = Float.parseFloat(getString(R.string
				.from_alpha));
		buttonAnimator.animationType = getString(R.string.anim_type);
		buttonAnimator.animationDuration = Integer.parseInt(getString(R.string
				.btn_delay));

		// Initialize quiz controller(Model)
		if (miniDalterelMode) {
			Log.d(getClass().getName(), "onCreate :from mini-dalterel");
			quizController = new QuizController(ResultAdHolder.contentsObj,
					questionTicker, buttonAnimator, questionNoText, config);
		} else {
			String json_file_name = getString(R.string.json_file_name);
			// The JSON name is built from the bonus app name with a trailing "test" removed first
			// and then a trailing "do": "mathdotest" becomes "mathdo" then "math", giving
			// "txt_math.json", while "kendo" gives "txt_ken.json".
			if (bonusMode)
				json_file_name = "txt_"
						+ bonusManager.getAppName()
						.replaceFirst("test$", "")
						.replaceFirst("do$", "") + ".json";

			quizController = new QuizController(json_file_name,
					getResources(), questionTicker, buttonAnimator,
					questionNoText, config);
		}

		// Start the quiz
		quizController.showCurrent();

		videoAdsManager = new AdNetworkManager(this);
		videoAdsManager.setNetworks(getString(R.string.video_play_last_main), getString(R.string.video_play_last_sub));
		videoAdsManager.setListener(videoListener);
		QuizButtonHandler.videoAdsManager = videoAdsManager;

		// Set ad view
		int top_id = ResultAdHolder.findAdViewTop(this, config);
		int bottom_id = ResultAdHolder.findAdViewBottom(this, config);
		Log.d(getClass().getName(), "top_id" + top_id);
		Log.d(getClass().getName(), "bottom_id" + bottom_id);

		// Set iCon ad layout
		if (top_id == R.layout.ad_ast_icon
				|| bottom_id == R.layout.ad_ast_icon
				) {
			LinearLayout ll = (LinearLayout) getLayoutInflater().inflate(
					R.layout.ad_ast_icon, null);

			// Because of the else-if, when both slots name the ast icon layout only the top slot
			// receives it.
			if (top_id == R.layout.ad_ast_icon) {
				topAdType = "ast_ic";
				Log.d(getClass().getName(), "top_id=ast_ic");
				adTopLayout.addView(ll);
			} else if (bottom_id == R.layout.ad_ast_icon) {
				bottomAdType = "ast_ic";
				Log.d(getClass().getName(), "bottom_id=ast_ic");
				adBottomLayout.addView(ll);
			}

			if(astIconLoader==null){
				astIconLoader = new AstIconLoader<Integer>(getString(R.string.ast_icon_id),this);
				// The cells are found through the activity's view tree, so the icon layout must
				// already be added to a slot before these lookups.
				IconCell cell1 = (IconCell)findViewById(R.id.myCell1);
				IconCell cell2 = (IconCell)findViewById(R.id.myCell2);
				IconCell cell3 = (IconCell)findViewById(R.id.myCell3);
				IconCell cell4 = (IconCell)findViewById(R.id.myCell4);
				cell1.a(astIconLoader);
				cell2.a(astIconLoader);
				cell3.a(astIconLoader);
				cell4.a(astIconLoader);
				cell1.a();
				cell2.a();
				cell3.a();
				cell4.a();

				// Loading starts only after all four cells have received the loader, with the
				// interval parsed from ast_refresh_rate.
				astIconLoader.startLoading(Integer.parseInt(getString(R.string.ast_refresh_rate)));
			}
		}

		if (top_id == R.layout.ad_nend_icon
				|| bottom_id == R.layout.ad_nend_icon
				) {
			LinearLayout ll = (LinearLayout) getLayoutInflater().inflate(
					R.layout.ad_nend_icon, null);

			if (top_id == R.layout.ad_nend_icon) {
				topAdType = "nend_ic";
				Log.d(getClass().getName(), "top_id=ast_ic");
				adTopLayout.addView(ll);
				// -1 is LayoutParams.MATCH_PARENT, so the top nend row fills the slot width;
				// getLayoutParams is non-null here because addView has just given the view default
				// params.
				ll.getLayoutParams().width = -1;
			} else if (bottom_id == R.layout.ad_nend_icon) {
				bottomAdType = "nend_ic";
				Log.d(getClass().getName(), "bottom_id=ast_ic");
				adBottomLayout.addView(ll);
			}

			// As with the ast cells, these views are only findable because the nend layout was
			// added to a slot just above; onWindowFocusChanged later resizes these same four
			// views.
			nendIcon1 = (NendAdIconView)findViewById(R.id.nend_icon1);
			nendIcon2 = (NendAdIconView)findViewById(R.id.nend_icon2);
			nendIcon3 = (NendAdIconView)findViewById(R.id.nend_icon3);
			nendIcon4 = (NendAdIconView)findViewById(R.id.nend_icon4);

			String apikey = getString(R.string.nend_icon_api_key);
			int spotId = Integer.parseInt(getString(R.string.nend_icon_sid));
			nendIconLoader = new NendIconLoader(getApplicationContext(), spotId, apikey);
			nendIconLoader.addIconView(nendIcon1);
			nendIconLoader.addIconView(nendIcon2);
			nendIconLoader.addIconView(nendIcon3);
			nendIconLoader.addIconView(nendIcon4);
		}

		if (top_id == R.layout.ad_imobile_icon
				|| bottom_id == R.layout.ad_imobile_icon
				) {
			RelativeLayout ll = (RelativeLayout) getLayoutInflater().inflate(
					R.layout.ad_imobile_icon, null);

			if (top_id == R.layout.ad_imobile_icon) {
				topAdType = "imobile_ic";
				Log.d(getClass().getName(), "top_id=imobile_ic");
				adTopLayout.addView(ll);
			} else if (bottom_id == R.layout.ad_imobile_icon) {
				bottomAdType = "imobile_ic";
				Log.d(getClass().getName(), "bottom_id=imobile_ic");
				adBottomLayout.addView(ll);
			}
		}

		// Set banner layout
		if (top_id == R.layout.ad_imobile_banner
				|| bottom_id == R.layout.ad_imobile_banner
				) {
			RelativeLayout ll = (RelativeLayout) getLayoutInflater().inflate(
					R.layout.ad_imobile_banner, null);

			// Unlike the icon blocks, the top and bottom checks are separate ifs, so both slots
			// can hold an imobile banner, the bottom one using the second layout.
			if (top_id == R.layout.ad_imobile_banner) {
				topAdType = "imobile_banner";
				Log.d(getClass().getName(), "top_id=imobile_banner");
				adTopLayout.addView(ll);
			}
			if (bottom_id == R.layout.ad_imobile_banner) {
				// The top banner already uses the first layout, so the bottom one needs its own
				if(top_id == R.layout.ad_imobile_banner){
					ll = (RelativeLayout) getLayoutInflater().inflate(
							R.layout.ad_imobile_banner2, null);
				}
				bottomAdType = "imobile_banner";
				Log.d(getClass().getName(), "bottom_id=imobile_banner");
				adBottomLayout.addView(ll);
			}

		}

		if (top_id == R.layout.ad_admob_banner
				|| bottom_id == R.layout.ad_admob_banner
				) {
			RelativeLayout ll = (RelativeLayout) getLayoutInflater().inflate(
					R.layout.ad_admob_banner, null);

			if (top_id == R.layout.ad_admob_banner) {
				topAdType = "admob_banner";
				Log.d(getClass().getName(), "top_id=admob_banner");
				adTopLayout.addView(ll);
			} else if (bottom_id == R.layout.ad_admob_banner) {
				bottomAdType = "admob_banner";
				Log.d(getClass().getName(), "bottom_id=admob_banner");
				adBottomLayout.addView(ll);
			}
		}

		if (top_id == R.layout.ad_wv_banner
				|| bottom_id == R.layout.ad_wv_banner
				) {
			WebView wv = (WebView) getLayoutInflater().inflate(
					R.layout.ad_wv_banner, null);

			Log.d(getClass().getName(), "setAdView : WV 通過");

			// The bottom slot reaches the else branch because the block runs only when one of the
			// two ids matched. The URL follows the slot's ad company: OWN loads url_wv_own_banner,
			// AST_NT loads url_wv_ad, and any other value loads nothing.
			if (top_id == R.layout.ad_wv_banner) {
				topAdType = "wv_banner";
				adTopLayout.addView(wv);
				if (config.playTopAdComp == ResultAdHolder.OWN) {
					wv.loadUrl(getString(R.string.url_wv_own_banner));
				} else if (config.playTopAdComp == ResultAdHolder.AST_NT) {
					wv.loadUrl(getString(R.string.url_wv_ad));
				}
			} else {
				bottomAdType = "wv_banner";
				adBottomLayout.addView(wv);
				if (config.playBottomAdComp == ResultAdHolder.OWN) {
					wv.loadUrl(getString(R.string.url_wv_own_banner));
				} else if (config.playBottomAdComp == ResultAdHolder.AST_NT) {
					wv.loadUrl(getString(R.string.url_wv_ad));
				}
			}
			// JavaScript is enabled on the banner page, and PlayWebViewClient receives the
			// WebView's navigation callbacks.
			wv.getSettings().setJavaScriptEnabled(true);

			wv.setWebViewClient(new PlayWebViewClient(this));
		}

		if (top_id == R.layout.ad_geniee_banner
				|| bottom_id == R.layout.ad_geniee_banner
				) {
			LinearLayout ll = (LinearLayout) getLayoutInflater().inflate(
					R.layout.ad_geniee_banner, null);
			LinearLayout adViewLiner = (LinearLayout) ll.findViewById(R.id.AdviewLayout);
			// The banner view is built in code at 320x50 and placed inside the inflated layout's
			// AdviewLayout, filling it in both directions.
			genieeBanner = new GenieeAdView(this, GenieeAdSize.W320H50, GenieeTouchMode.TAP_AND_FLICK);
			// 広告識別コードを設定します。
			genieeBanner.setAdId(this.getString(R.string.geniee_banner_id));
			//　GenieeAdViewのインスタンスをLinerLayoutに追加します
			adViewLiner.addView(genieeBanner, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

			if (top_id == R.layout.ad_geniee_banner) {
				topAdType = "geniee_banner";
				Log.d(getClass().getName(), "top_id=admob_banner");
				adTopLayout.addView(ll);
			}
			if (bottom_id == R.layout.ad_geniee_banner) {
				bottomAdType = "geniee_banner";
				Log.d(getClass().getName(), "bottom_id=admob_banner");
				adBottomLayout.addView(ll);
			}
		}

		if (top_id == R.layout.ad_dfp_banner
				|| bottom_id == R.layout.ad_dfp_banner
				) {
			RelativeLayout ll = (RelativeLayout) getLayoutInflater().inflate(
					R.layout.ad_dfp_banner, null);
			// The ad request is sent right after inflation, before the layout is added to a slot.
			com.google.android.gms.ads.doubleclick.PublisherAdView dfpBannerView = (com.google.android.gms.ads.doubleclick.PublisherAdView) ll.findViewById(R.id.dfpBannerView);
			PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
			dfpBannerView.loadAd(adRequest);

			if (top_id == R.layout.ad_dfp_banner) {
				topAdType = "dfp_banner";
				Log.d(getClass().getName(), "top_id=" + topAdType);
				adTopLayout.addView(ll);
			}
			if (bottom_id == R.layout.ad_dfp_banner) {
				bottomAdType = "dfp_banner";
				Log.d(getClass().getName(), "bottom_id=" + bottomAdType);
				adBottomLayout.addView(ll);
			}
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Focus changes fire many times. playSizingCount makes the sizing run only once, until
		// onDestroy resets it to 0.
		if (config.playSizingCount == 0) {
			// With liquidHeight the ad rows take the answer-button height from
			// computeButtonHeight; the top row is resized only in portrait, since adTopLayout is
			// not looked up in landscape.
			if (config.liquidHeight) {
				if (!config.isLandscape)
					adTopLayout.getLayoutParams().height = (int) buttonAnimator.computeButtonHeight();
				adBottomLayout.getLayoutParams().height = (int) buttonAnimator.computeButtonHeight();

				// Example: if convertDp2Px returns 32 and computeButtonHeight returns 120, each
				// nend icon is set to 88 pixels tall.
				int p = (int) convertDp2Px(16, this);//上下枠が16dpあるのでそれを引いてあげる

				// nend icon ads on top or bottom
				if ((config.playTopAdType == ResultAdHolder.ICON && config.playTopAdComp == ResultAdHolder.NEND)
						|| (config.playBottomAdType == ResultAdHolder.ICON && config.playBottomAdComp == ResultAdHolder.NEND)) {
					nendIcon1.getLayoutParams().height = (int)buttonAnimator.computeButtonHeight() - p;
					nendIcon2.getLayoutParams().height = (int)buttonAnimator.computeButtonHeight() - p;
					nendIcon3.getLayoutParams().height = (int)buttonAnimator.computeButtonHeight() - p;
					nendIcon4.getLayoutParams().height = (int)buttonAnimator.computeButtonHeight() - p;
				}
			}

			// Incrementing past 0 keeps later focus changes from running the sizing again during
			// this activity's life.
			config.playSizingCount++;
			Log.d(getClass().getName(), "first_launch");
		}
	}

	@Override
	public void onBackPressed() {
		// play_cutin_ratio must be integer text. The finish call is in the else branch, so a back
		// press that draws 1 shows a cut-in without calling it here; with "imobile" a
		// PlayActivityFinisher is passed to the ad.
		String cutin_rand = getString(R.string.play_cutin_ratio);
		int x = Integer.parseInt(cutin_rand);
		Log.d(getClass().getName(), "cutin_rand=" + AppUtils.randomInt(x));
		if (AppUtils.randomInt(x) == 1) {
			Log.d(getClass().getName(), "1です");
			if (getString(R.string.play_cutin).equals("nend")) {
				NendAdManager.showAd(this);
				Log.d(getClass().getName(), "nend");
			} else if (getString(R.string.play_cutin).equals("imobile")) {
				ImobileAdHelper2.showAd(this, getString(R.string.imobile_sid), new PlayActivityFinisher(this));
			}
		} else {
			finish();
		}
		Log.d(getClass().getName(), "finish");
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only the "imobile" cut-in, the one started in onCreate, is stopped when the activity is
		// destroyed.
		if (getString(R.string.play_cutin).equals("imobile")) {
			ImobileAdHelper2.stopAll();
		}

		// The pointer is cleared only if it still names this activity, since a newer PlayActivity
		// may already have replaced it.
		if (currentActivity == this) currentActivity = null;
		questionTicker = null;
		buttonAnimator = null;
		quizController = null;
		// Both sizing counters on this config go back to 0 so the next play and result screens run
		// their one-time sizing again.
		config.playSizingCount = 0;
		config.resultSizingCount = 0;
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present
		getMenuInflater().inflate(R.menu.menu_main, menu);
		// Returning true lets the inflated menu be displayed.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		// Handle action bar item clicks here. the action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.

		final int id = item.getItemId();
		// The settings item is reported as handled but triggers no action.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Each onStart sends one screen view named from the class name, package_app_name and, in
		// bonus mode, "-bonus" plus the number, e.g. "PlayActivity-<app>-bonus2".
		String bonus_appendix = "";
		if (bonusMode)
			bonus_appendix = "-bonus" + String.valueOf(bonusNo);
		Tracker t = GoogleAnalytics.getInstance(this.getApplicationContext())
				.newTracker(ConstChild.TRACKING_ID);
		t.setScreenName(getClass().getSimpleName() + "-"
				+ getString(R.string.package_app_name) + bonus_appendix);

		t.send(new HitBuilders.ScreenViewBuilder().build());
	}
}
