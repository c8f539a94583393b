/*
 * Keeps the old title screen's history button, hint button, splash view and ad config in fields
 * and hands them out through static getters that take the activity. It also answers whether any
 * test result has been saved.
 */
package net.dalterel.pstemp.activities.deprecated;

import android.view.View;
import android.widget.Button;

import net.dalterel.eikyouryokutest.R;
import net.dalterel.pstemp.activities.base.BaseActivity;

import unnamed.AdConfig;
import unnamed.ResultHistory;

/**
 * The old title screen. Nothing starts it; it holds only what the OldTitle* listeners read.
 */
public class OldTitleActivity extends BaseActivity {

    /**
     * These fields are package-private and are not set in this class, so each getter returns null
     * until something assigns the field.
     */
    Button historyButton;
    View hintButton;
    View splashView;
    AdConfig config;

    public static Button getHistoryButton(OldTitleActivity activity) {
        return activity.historyButton;
    }

    public static View getHintButton(OldTitleActivity activity) {
        return activity.hintButton;
    }

    public static View getSplashView(OldTitleActivity activity) {
        return activity.splashView;
    }

    public static AdConfig getConfig(OldTitleActivity activity) {
        return activity.config;
    }

    /**
     * A color resource id.
     */
    public static int getMainColor(OldTitleActivity activity) {
        return R.color.main;
    }

    public static boolean hasNoHistory(OldTitleActivity activity) {
        // A new ResultHistory is built and loaded on each call, so the answer reflects what is
        // stored at that moment.
        ResultHistory history = new ResultHistory(activity);
        history.load();
        return !history.hasResult();
    }
}
