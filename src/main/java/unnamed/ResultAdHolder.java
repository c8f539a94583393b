/*
 * Static hub for the ad and button screens. It holds the constants that turn resource strings into
 * slot kinds and company ids, plus shared state (activity, config, backDialog). Its installer
 * methods attach click and touch listeners; many of those listeners read the static activity and
 * config only when clicked, so whichever installer ran last decides the activity they use.
 * findAdViewTop and findAdViewBottom turn an activity class and an AdConfig slot pair into a
 * layout resource, returning 0 when nothing matches.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.vungle.publisher.VunglePub;

import net.dalterel.eikyouryokutest.R;
import net.dalterel.pstemp.activities.deprecated.PlayActivity;
import net.dalterel.pstemp.contents.TitleActivity;

import org.json.JSONObject;

public class ResultAdHolder {

	public final static String NO_INTERNET_SERVED = "インターネット接続がありません。";
	public final static String NO_DATA_FOUND = "データを取得できませんでした。";
	public final static String NO_IMG_DATA_FOUND = "画像データを取得できませんでした。";

	public static AlertDialog backDialog;
	public static int test_id;
	/**
	 * Slot kinds and company ids are separate number spaces that overlap (ICON and AST are both
	 * 1), so a value only means something together with the field it came from.
	 */
	public static final int ICON = 1, BANNER = 2, WV = 3;
	/**
	 * HISTORY and BONUS are stored as slot kinds in AdConfig, not as companies; their values 9 and
	 * 10 stay clear of ICON, BANNER and WV.
	 */
	public static final int AST = 1, NEND = 2, IMOBI = 3, ADMOB = 4, AST_NT = 5, OWN = 6, GN = 7, DFP = 8, HISTORY = 9, BONUS = 10;
	public static final int MT_MAIN_COLOR = 0, MT_CLICK_COLOR = 1, MT_BG_COLOR = 2, MT_TEXT_COLOR = 3;
	public static final String ICON_STR = "icon", BANNER_STR = "banner", WV_STR = "wv";
	public static final String AST_STR = "ast", NEND_STR = "nend", IMOBI_STR = "imobile", ADMOB_STR = "admob", GN_STR = "geniee",
			DFP_STR = "dfp";
	public static final String AST_NT_STR = "ast-nt", OWN_STR = "own";
	public static final String URI_STORE_PRE = "market://details?id=";
	public static final int PORTRAIT_1 = 1, LANDSCAPE_1 = 10, PORTRAIT_2 = 2, PORTRAIT_3 = 3;
	public static final String LANDSCAPE_1_STR = "land_1", PORTRAIT_1_STR = "port_1", PORTRAIT_2_STR = "port_2", PORTRAIT_3_STR = "port_3";
	public static final String HISTORY_STR = "history", BONUS_STR = "bonus";

	/**
	 * Read at click time by OthersClickListener, VideoAdClickListener and both showMaio overloads.
	 * Each installer that assigns it overwrites the previous value.
	 */
	public static Activity activity;
	public static LinearLayout motif_lay;
	public static JSONObject contentsObj;
	/**
	 * OthersClickListener dereferences this when clicked, so setConfig must have run by then;
	 * InfoClickListener forwards whatever it holds.
	 */
	public static AdConfig config;

	public static void setConfig(final AdConfig con) {
		config = con;
	}

	/**
	 * The same view is both the touch target and the view that gets recoloured.
	 */
	public static void setOnColorStateBtnTouchListener(final Activity acc, final View view) {
		view.setOnTouchListener(new ColorStateTouchListener(view, acc));
	}

	/**
	 * Installers like this one store acc before attaching a listener that may read it later.
	 * Others, such as setOnBackBtnListener, setOnInfoBtnListener, setOnVideoAdBtnListener and the
	 * zone variant of setOnMaioAdBtnListener, leave the field pointing at an earlier activity.
	 */
	public static void setOnDalterelBtnClickListener(final Activity acc, final Button button) {
		activity = acc;
		button.setOnClickListener(new OpenConfigNListener());
	}

	public static void setOnAppStoreBtnClickListener(final Activity acc, final Button button, final String market_id) {
		activity = acc;
		button.setOnClickListener(new MarketLinkListener(market_id));
	}

	public static void setOnDalterelAppStoreBtnClickListener(final Activity acc, final Button button) {
		activity = acc;
		button.setOnClickListener(new AppMarketListener());
	}

	public static void setOnDalterelRankingBtnClickListener(final Activity acc, final Button button) {
		activity = acc;
		button.setOnClickListener(new RankPageListener());
	}

	public static void setOnDalterelWebBtnClickListener(final Activity acc, final Button button) {
		activity = acc;
		button.setOnClickListener(new HomePageListener());
	}

	public static void setOnChatiiBtnClickListener(final Activity acc, final Button button) {
		activity = acc;
		button.setOnClickListener(new OpenConfigOListener());
	}

	public static void setOnSendActionBtnClickListener(final Activity acc, final Button button) {
		activity = acc;
		button.setOnClickListener(new OpenConfigRListener());
	}

	public static void setOnStoreBtnClickListener(final Activity acc, final Button button) {
		activity = acc;
		button.setOnClickListener(new OpenConfigQListener());
	}

	public static void setOnOthersBtnClickListener(final Activity acc, final Button button) {
		activity = acc;
		button.setOnClickListener(new OthersClickListener());
	}

	public static void setOnSendMailActionBtnClickListener(final Activity acc, final Button button) {
		activity = acc;
		button.setOnClickListener(new SendMailClickListener());
	}

	public static void setOnBackBtnListener(final Activity acc, final Button button) {
		button.setOnClickListener(new FinishActivityClickListener(acc));
	}

	public static void setOnInfoBtnListener(final Activity acc, final Button button) {
		button.setOnClickListener(new InfoClickListener(acc));
	}

	/**
	 * backDialog is shared, so every such button shows the most recently stored dialog.
	 */
	public static void setOnBackBtnWithDListener(final Activity acc, final Button button, final AlertDialog dialog_) {
		activity = acc;
		backDialog = dialog_;
		button.setOnClickListener(new ShowDialogClickListener());
	}

	public static void setOnVideoAdBtnListener(final Activity acc, final Button button, final VunglePub ad) {
		button.setOnClickListener(new VideoAdClickListener(ad));
	}

	public static void setOnMaioAdBtnListener(final Activity acc, final Button button) {
		activity = acc;
		button.setOnClickListener(new MaioShowClickListener(acc));
	}

	public static void setOnMaioAdBtnListener(final Activity acc, final Button button, final String zoneId) {
		button.setOnClickListener(new MaioZoneClickListener(acc, zoneId));
	}

	/**
	 * Shows an ad when MaioAdManager.canShow() is true. Otherwise it opens a fixed page through
	 * the static activity field, so that field must already be set.
	 */
	public static void showMaio(final Activity acc) {
		if (MaioAdManager.canShow()) {
			MaioAdManager.show();
		} else {
			AppUtils.openUrl(activity, "http://quizsite.example");
		}
	}

	/**
	 * Same as the one-argument showMaio, but checks and shows the given zone.
	 */
	public static void showMaio(final Activity acc, final String zoneId) {
		if (MaioAdManager.canShow(zoneId)) {
			MaioAdManager.show(zoneId);
		} else {
			AppUtils.openUrl(activity, "http://quizsite.example");
		}
	}

	public static void setOnMaioAdDialogBtnListener(final Activity acc, final Button button, final ResultDialog dialogFrag) {
		activity = acc;
		button.setOnClickListener(new VideoButtonListener(button, dialogFrag));
	}

	/**
	 * maioInit and maioAtFinishInit both pass the maio_id resource and differ only in the callback
	 * they hand over.
	 */
	public static void maioInit(final Activity acc) {
		MaioAdManager.init(acc, acc.getString(R.string.maio_id), new EmptyCallback());
	}

	public static void maioAtFinishInit(final Activity acc) {
		MaioAdManager.init(acc, acc.getString(R.string.maio_id), new PlayModeCallback(acc));
	}

	/**
	 * True only on API 17 (JELLY_BEAN_MR1) or later and when AppUtils.isOnline reports a
	 * connection.
	 */
	public static Boolean canUseMaio(final Activity acc) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && AppUtils.isOnline(acc)) {
			return true;
		}
		return false;
	}

	/**
	 * Compares the exact class, so a subclass of TitleActivity or PlayActivity does not match. Any
	 * other activity keeps kind 0, reaches the default branch, and gets 0 back instead of a
	 * layout.
	 */
	public static int findAdViewTop(final Activity acc, final AdConfig config) {
		int ad_type = 0;
		int id = 0;

		if (acc.getClass() == TitleActivity.class) {
			ad_type = config.topAdType;
			id = config.topAdComp;
		} else if (acc.getClass() == PlayActivity.class) {
			ad_type = config.playTopAdType;
			id = config.playTopAdComp;
		}

		// 該当なしの場合はBANNER、WVの順に続く
		switch (ad_type) {
			case ICON:
				switch (id) {
					case AST:
						return R.layout.ad_ast_icon;
					case NEND:
						return R.layout.ad_nend_icon;
					case IMOBI:
						return R.layout.ad_imobile_icon;
					default:
						Log.w(ResultAdHolder.class.getSimpleName(), "[warn] Not Found ICON comp for AdViewTop.");
				}
			case BANNER:
				switch (id) {
					case NEND:
						return R.layout.ad_nend_banner;
					case IMOBI:
						return R.layout.ad_imobile_banner;
					case ADMOB:
						return R.layout.ad_admob_banner;
					case GN:
						return R.layout.ad_geniee_banner;
					case DFP:
						return R.layout.ad_dfp_banner;
					default:
						Log.w(ResultAdHolder.class.getSimpleName(), "[warn] Not Found BANNER comp for AdViewTop.");
				}
			case WV:
				Log.d(ResultAdHolder.class.getSimpleName(), "[debug] findAdViewTop: WV");
				return R.layout.ad_wv_banner;
			case HISTORY:
				Log.d(ResultAdHolder.class.getSimpleName(), "[debug] findAdViewTop: HISTORY");
				return R.layout.last_time_result_btn;
			case BONUS:
				Log.d(ResultAdHolder.class.getSimpleName(), "[debug] findAdViewTop: BONUS");
				return R.layout.bonus_btn;
			default:
				Log.w(ResultAdHolder.class.getSimpleName(), "[warn] Not Found ad_top_type.");
		}
		return 0;
	}

	/**
	 * Adds a third source to findAdViewTop's rules: an activity whose simple name contains
	 * "ResultActivity" uses the result-bottom pair, matched by name rather than by class.
	 */
	public static int findAdViewBottom(final Activity acc, final AdConfig config) {
		int ad_type = 0;
		int id = 0;

		if (acc.getClass() == TitleActivity.class) {
			ad_type = config.bottomAdType;
			id = config.bottomAdComp;
		} else if (acc.getClass() == PlayActivity.class) {
			ad_type = config.playBottomAdType;
			id = config.playBottomAdComp;
		} else if (acc.getClass().getSimpleName().matches(".*ResultActivity.*")) {
			ad_type = config.resultBottomAdType;
			id = config.resultBottomAdComp;
		}

		// 該当なしの場合はBANNER、WVの順に続く
		switch (ad_type) {
			case ICON:
				switch (id) {
					case AST:
						return R.layout.ad_ast_icon;
					case NEND:
						return R.layout.ad_nend_icon;
					case IMOBI:
						return R.layout.ad_imobile_icon;
					default:
						Log.w(ResultAdHolder.class.getSimpleName(), "[warn] Not Found ICON comp for AdViewBottom.");
				}
			case BANNER:
				switch (id) {
					case NEND:
						return R.layout.ad_nend_banner;
					case IMOBI:
						return R.layout.ad_imobile_banner;
					case ADMOB:
						return R.layout.ad_admob_banner;
					case GN:
						return R.layout.ad_geniee_banner;
					case DFP:
						return R.layout.ad_dfp_banner;
					default:
						Log.w(ResultAdHolder.class.getSimpleName(), "[warn] Not Found BANNER comp for AdViewBottom.");
				}
			case WV:
				Log.d(ResultAdHolder.class.getSimpleName(), "[debug] findAdViewBottom: WV");
				return R.layout.ad_wv_banner;
			case HISTORY:
				Log.d(ResultAdHolder.class.getSimpleName(), "[debug] findAdViewBottom: HISTORY");
				return R.layout.last_time_result_btn;
			case BONUS:
				Log.d(ResultAdHolder.class.getSimpleName(), "[debug] findAdViewBottom: BONUS");
				return R.layout.bonus_btn;
			default:
				Log.w(ResultAdHolder.class.getSimpleName(), "[warn] Not Found ad_bottom_type.");
		}
		return 0;
	}

}
