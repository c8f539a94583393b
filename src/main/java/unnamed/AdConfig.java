/*
 * Holds per-app settings read from string resources: the screen design, which kind of content
 * fills each of five slots (title top and bottom, play top and bottom, result bottom) and which
 * company serves it, plus links, share and mail texts and result-screen state. loadAdSettings must
 * run first. It parses each slot's kind string into an *AdType field, then passes that field to
 * resolveAdNetwork, which fills the matching *AdComp field. ResultAdHolder keeps one shared
 * instance for picking slot layouts, and InfoClickListener sends it to another activity as a
 * Serializable intent extra.
 */
package unnamed;

import android.app.Activity;
import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;

import net.dalterel.eikyouryokutest.R;

public final class AdConfig implements Serializable {
    public boolean isLandscape = false;
    private boolean debugMode = false;
    /**
     * Set only when loadAdSettings matches a design string. An unknown design, or a landscape
     * design other than land_1, leaves it at 0 on a fresh instance.
     */
    public int orientationType;
    public int topAdType;
    public int topAdComp;
    public int bottomAdType;
    public int bottomAdComp;
    /**
     * The first five characters are skipped by getContent, and the rest is parsed as the
     * contentRows row number, so the "type_" prefix must stay.
     */
    public String contentType = "type_0";
    public int playTopAdType;
    public int playTopAdComp;
    public int playBottomAdType;
    public int playBottomAdComp;
    int resultBottomAdType;
    public int resultBottomAdComp;
    public boolean liquidHeight = false;
    public String historyDate = "";
    public int resultPercent;
    public int resultSizingCount = 0;
    public int errorCount = 0;
    public int playSizingCount = 0;
    String siteUrl;
    String chatUrl;
    String testsUrl;
    public String storeUrl;
    String shareText;
    String mailSubject;
    String noTxtText;
    public String resultDetail;
    public int textAreaWidth, tabHeight;
    /** The title's tab height, read as the result screen's bottom-ad height. */
    public int bottomAdHeight;
    /** Landscape result widths: the value column and the right area. */
    public int valueColumnWidth, rightAreaWidth;
    public int questionCount, answerCount, resultIndex;
    public ArrayList<String> tags, labels;
    public ArrayList<Integer> scores;

    public AdConfig() {
        super();
    }

    /**
     * Reads settings from the activity's resources in a fixed order: design, slot kinds,
     * companies, flags, then texts. The kinds must be parsed before the resolveAdNetwork calls,
     * because those calls read the *AdType fields. A string that matches no constant leaves its
     * target field unchanged, which is 0 on a fresh instance.
     */
    public final void loadAdSettings(final Activity activity) {
        final String designType = activity.getResources().getString(R.string.design_type);

        // Any design string containing "land" counts as landscape, but only the exact "land_1"
        // sets orientationType. For example, "land_2" sets isLandscape to true and leaves
        // orientationType unchanged.
        if (designType.matches(".*land.*")) {
            // :lands
            isLandscape = true;

            if (designType.equals(ResultAdHolder.LANDSCAPE_1_STR)) {
                orientationType = ResultAdHolder.LANDSCAPE_1;
            }

        } else {
            // :ports
            if (designType.equals(ResultAdHolder.PORTRAIT_1_STR)) {
                orientationType = ResultAdHolder.PORTRAIT_1;
            } else if (designType.equals(ResultAdHolder.PORTRAIT_2_STR)) {
                orientationType = ResultAdHolder.PORTRAIT_2;
            } else if (designType.equals(ResultAdHolder.PORTRAIT_3_STR)) {
                orientationType = ResultAdHolder.PORTRAIT_3;
            }
        }

        final String titleTop = activity.getString(R.string.title_ad_top);
        final String titleBottom = activity.getString(R.string.title_ad_bottom);

        // Title slots accept five kinds, including HISTORY and BONUS, which ResultAdHolder maps to
        // their own layouts. The play and result slots below accept only ICON, BANNER and WV.
        if (titleTop.equals(ResultAdHolder.ICON_STR)) {
            topAdType = ResultAdHolder.ICON;
        } else if (titleTop.equals(ResultAdHolder.BANNER_STR)) {
            topAdType = ResultAdHolder.BANNER;
        } else if (titleTop.equals(ResultAdHolder.WV_STR)) {
            topAdType = ResultAdHolder.WV;
        } else if (titleTop.equals(ResultAdHolder.HISTORY_STR)) {
            topAdType = ResultAdHolder.HISTORY;
        } else if (titleTop.equals(ResultAdHolder.BONUS_STR)) {
            topAdType = ResultAdHolder.BONUS;
        }

        if (titleBottom.equals(ResultAdHolder.ICON_STR)) {
            bottomAdType = ResultAdHolder.ICON;
        } else if (titleBottom.equals(ResultAdHolder.BANNER_STR)) {
            bottomAdType = ResultAdHolder.BANNER;
        } else if (titleBottom.equals(ResultAdHolder.WV_STR)) {
            bottomAdType = ResultAdHolder.WV;
        } else if (titleBottom.equals(ResultAdHolder.HISTORY_STR)) {
            bottomAdType = ResultAdHolder.HISTORY;
        } else if (titleBottom.equals(ResultAdHolder.BONUS_STR)) {
            bottomAdType = ResultAdHolder.BONUS;
        }

        final String playTop = activity.getString(R.string.play_ad_top);
        final String playBottom = activity.getString(R.string.play_ad_bottom);

        if (playTop.equals(ResultAdHolder.ICON_STR)) {
            playTopAdType = ResultAdHolder.ICON;
        } else if (playTop.equals(ResultAdHolder.BANNER_STR)) {
            playTopAdType = ResultAdHolder.BANNER;
        } else if (playTop.equals(ResultAdHolder.WV_STR)) {
            playTopAdType = ResultAdHolder.WV;
        }

        if (playBottom.equals(ResultAdHolder.ICON_STR)) {
            playBottomAdType = ResultAdHolder.ICON;
        } else if (playBottom.equals(ResultAdHolder.BANNER_STR)) {
            playBottomAdType = ResultAdHolder.BANNER;
        } else if (playBottom.equals(ResultAdHolder.WV_STR)) {
            playBottomAdType = ResultAdHolder.WV;
        }

        // findAdViewBottom reads this pair for any activity whose simple class name contains
        // ResultActivity.
        final String resultBottom = activity.getString(R.string.result_ad_bottom);
        if (resultBottom.equals(ResultAdHolder.ICON_STR)) {
            resultBottomAdType = ResultAdHolder.ICON;
        } else if (resultBottom.equals(ResultAdHolder.BANNER_STR)) {
            resultBottomAdType = ResultAdHolder.BANNER;
        } else if (resultBottom.equals(ResultAdHolder.WV_STR)) {
            resultBottomAdType = ResultAdHolder.WV;
        }

        // The last argument (0–4) selects which *AdComp field receives the company. A HISTORY or
        // BONUS slot has no company list. For example, title_ad_top "history" gives topAdType 9,
        // which reaches the default branch, so topAdComp becomes 0.
        resolveAdNetwork(activity, topAdType, R.string.title_ad_top_icon_type, R.string.title_ad_top_banner_type,
                R.string.title_ad_top_wv_type, 0);
        resolveAdNetwork(activity, bottomAdType, R.string.title_ad_bottom_icon_type, R.string.title_ad_bottom_banner_type,
                R.string.title_ad_bottom_wv_type, 1);
        resolveAdNetwork(activity, playTopAdType, R.string.play_ad_top_icon_type, R.string.play_ad_top_banner_type,
                R.string.play_ad_top_wv_type, 2);
        resolveAdNetwork(activity, playBottomAdType, R.string.play_ad_bottom_icon_type, R.string.play_ad_bottom_banner_type,
                R.string.play_ad_bottom_wv_type, 3);
        resolveAdNetwork(activity, resultBottomAdType, R.string.result_ad_bottom_icon_type, R.string.result_ad_bottom_banner_type,
                R.string.result_ad_bottom_wv_type, 4);

        // Only a true value changes debugMode, so a false resource never clears an earlier true.
        if (Boolean.parseBoolean(activity.getString(R.string.debug_mode))) {
            debugMode = true;
        }

        // Boolean.parseBoolean gives true only for "true" in any letter case; every other text
        // gives false.
        liquidHeight = Boolean.parseBoolean(activity.getString(R.string.ad_liquid_height));

        siteUrl = activity.getString(R.string.url_dalterel);
        chatUrl = activity.getString(R.string.url_chatii);
        testsUrl = activity.getString(R.string.url_dalterel_tests);
        // Joins the market-scheme prefix, the package domain, a dot and the app name. For example,
        // domain "net.example" and name "quiz" give an id of net.example.quiz.
        storeUrl = ResultAdHolder.URI_STORE_PRE + activity.getString(R.string.package_domain) + "."
                + activity.getString(R.string.package_app_name);
        // Uses the same domain and app-name pair as storeUrl, so both links change together when
        // those resources change.
        shareText = "「" + activity.getString(R.string.app_name) + "」https://play.google.com/store/apps/details?id="
                + activity.getString(R.string.package_domain) + "." + activity.getString(R.string.package_app_name) + " （診断アプリ一覧：http://quizsite.example/app） #Quizsiteの診断";
        // The subject resource is a format string whose placeholder receives the app name. A
        // second placeholder would throw MissingFormatArgumentException.
        mailSubject = String.format(activity.getString(R.string.mail_dalterel_subject), activity.getString(R.string.app_name));
        noTxtText = activity.getString(R.string.q_no_txt_head) + activity.getString(R.string.q_no_txt_foot);
    } // end of loadAdSettings

    /**
     * ad_type に応じた文字列リソース(id0: ICON, id1: BANNER, id2: WV)から広告会社を決め、bc(0-4)で指定した枠に保存する
     */
    private void resolveAdNetwork(final Activity activity, final int ad_type, final int id0, final int id1, final int id2, final int bc) {
        // ad stays 0 when the kind has no company list or the resource names an unknown company,
        // and that 0 is still stored in the slot.
        int ad = 0;
        switch (ad_type) {
            // Only the resource id that matches the kind is read. The same text, such as "nend",
            // maps to NEND under both ICON and BANNER, so a company value needs its kind to pick a
            // layout.
            case ResultAdHolder.ICON:
                //:ICON
                final String pkgIcon = activity.getString(id0);
                if (pkgIcon.equals(ResultAdHolder.AST_STR)) {
                    ad = ResultAdHolder.AST;
                } else if (pkgIcon.equals(ResultAdHolder.NEND_STR)) {
                    ad = ResultAdHolder.NEND;
                } else if (pkgIcon.equals(ResultAdHolder.IMOBI_STR)) {
                    ad = ResultAdHolder.IMOBI;
                }
                break;

            case ResultAdHolder.BANNER:
                //:BANNER
                final String pkgBanner = activity.getString(id1);
                if (pkgBanner.equals(ResultAdHolder.NEND_STR)) {
                    ad = ResultAdHolder.NEND;
                } else if (pkgBanner.equals(ResultAdHolder.IMOBI_STR)) {
                    ad = ResultAdHolder.IMOBI;
                } else if (pkgBanner.equals(ResultAdHolder.ADMOB_STR)) {
                    ad = ResultAdHolder.ADMOB;
                } else if (pkgBanner.equals(ResultAdHolder.GN_STR)) {
                    ad = ResultAdHolder.GN;
                } else if (pkgBanner.equals(ResultAdHolder.DFP_STR)) {
                    ad = ResultAdHolder.DFP;
                }

                break;

            case ResultAdHolder.WV:
                //:WEBVIEW
                final String pkgWeb = activity.getString(id2);
                if (pkgWeb.equals(ResultAdHolder.AST_NT_STR)) {
                    ad = ResultAdHolder.AST_NT;
                } else if (pkgWeb.equals(ResultAdHolder.OWN_STR)) {
                    ad = ResultAdHolder.OWN;
                }
                break;

            default:
                Log.d(this.getClass().getName(), "広告会社セット失敗");
                break;
        }
        // An out-of-range bc logs the failure and drops the computed company.
        switch (bc) {
            case 0:
                topAdComp = ad;
                break;
            case 1:
                bottomAdComp = ad;
                break;
            case 2:
                playTopAdComp = ad;
                break;
            case 3:
                playBottomAdComp = ad;
                break;
            case 4:
                resultBottomAdComp = ad;
                break;
            default:
                Log.d(this.getClass().getName(), "広告会社セット失敗");
                break;
        }
    }

    /**
     * Each row is an untyped list, and getContent casts the element it picks to String.
     */
    public ArrayList<ArrayList> contentRows;

    /**
     * Requires contentRows to be assigned. For example, contentType "type_3" with type 1 returns
     * element 1 of row 3. A non-numeric suffix throws NumberFormatException, and a non-String
     * element throws ClassCastException.
     */
    public final String getContent(final int type) {
        return (String) contentRows.get(Integer.parseInt(contentType.substring(5))).get(type);
    }
}
