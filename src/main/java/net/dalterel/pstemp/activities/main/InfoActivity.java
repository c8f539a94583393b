/*
 * Shows a static information screen that builds three HTML string resources into text views with
 * tappable links, adds a back button, and tints the header according to the design type. It also
 * reports a screen view to Google Analytics each time the activity starts. onCreate builds the
 * views once, while onStart runs on every return to the foreground, so one hit is sent per visit
 * rather than per creation.
 */
package net.dalterel.pstemp.activities.main;

import android.app.Activity;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import net.dalterel.eikyouryokutest.R;
import net.dalterel.pstemp.contents.ConstChild;

import unnamed.ResultAdHolder;
import unnamed.AppUtils;

public class InfoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_info);

        // コンテンツ文字列の取得
        Spanned pp = Html.fromHtml(getString(R.string.info_pp_content));
        Spanned about = Html.fromHtml(getString(R.string.info_about_content));
        Spanned contact = Html.fromHtml(getString(R.string.info_contact_content));

        // コンテンツ用TextViewの取得
        final TextView tvPP = (TextView) findViewById(R.id.tv_pp);
        final TextView tvAbout = (TextView) findViewById(R.id.tv_about);
        final TextView tvContact = (TextView) findViewById(R.id.tv_contact);

        // コンテンツセット
        tvPP.setText(pp);
        tvAbout.setText(about);
        tvContact.setText(contact);

        // リンクオブジェクト作成
        MovementMethod mo = LinkMovementMethod.getInstance();

        // リンクの有効化
        tvPP.setMovementMethod(mo);
        // One shared LinkMovementMethod instance serves all three views. Without it, anchors
        // produced by Html.fromHtml render as styled text but do not respond to taps.
        tvAbout.setMovementMethod(mo);
        tvContact.setMovementMethod(mo);

        // BACKボタンの設定
        Button btnBack = (Button) findViewById(R.id.info_home_back_btn);

        ResultAdHolder.setOnBackBtnListener(this, btnBack);

        // ヘッダの色設定
        int mainColor = AppUtils.getColor(this, R.color.main);

        // ヘッダの色設定（port_3デザイン用）
        if (getString(R.string.design_type).equals(ResultAdHolder.PORTRAIT_3_STR)) {
            // Only the port_3 design replaces the default header color. This string comparison
            // decides which of the two color resources feeds the header drawable.
            mainColor = AppUtils.getColor(this, R.color.main_color);
        }

        // ヘッダ背景の設定
        StateListDrawable normal = AppUtils.createStateListDrawable(mainColor, mainColor);

        // The same color goes into both arguments of the drawable, and the drawable is then
        // applied through the compat helper rather than a direct setBackground call.
        AppUtils.setBackgroundCompat(findViewById(R.id.info_header), normal);

    }

    /**
     * Using Google Analytics
     */
    @Override
    public void onStart() {

        super.onStart();

        // Analyticsのトラッカーで画面表示を送信
        Tracker tracker = GoogleAnalytics.getInstance(getApplicationContext())
                .newTracker(ConstChild.TRACKING_ID);
        // A new tracker is created on every start. The screen name joins the class simple name and
        // the app name resource with a hyphen, for example InfoActivity-AppName, so hits from apps
        // sharing this class stay distinguishable.
        tracker.setScreenName(getClass().getSimpleName() + "-" + getString(R.string.package_app_name));
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
}
