/*
 * Opens the info screen and checks its three HTML texts: each keeps its heading, has tappable
 * links, and opens its web address when its link is tapped. It also checks the header's colour and
 * that the back button finishes the screen. assertLink fires the first URLSpan itself and reads
 * the VIEW intent that the click starts.
 */
package net.dalterel.pstemp.activities.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import net.dalterel.eikyouryokutest.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InfoActivityTest {

    @Test
    public void showsTheTextsWithLiveLinksTintsTheHeaderAndBackFinishes() {
        InfoActivity activity = Robolectric.buildActivity(InfoActivity.class).setup().get();

        assertLink(activity, R.id.tv_pp, "プライバシーポリシー", "http://quizsite.example/privacy/");
        assertLink(activity, R.id.tv_about, "このアプリについて", "http://quizsite.example/tests/");
        assertLink(activity, R.id.tv_contact, "お問い合わせ", "http://quizsite.example/contact/");

        // port_3 design: the header takes main_color.
        View header = activity.findViewById(R.id.info_header);
        // getCurrent gives the drawable in effect, so the cast works whether the background is a
        // plain colour or a state list.
        assertEquals(activity.getColor(R.color.main_color), ((ColorDrawable) header.getBackground().getCurrent()).getColor());

        activity.findViewById(R.id.info_home_back_btn).performClick();
        assertTrue(activity.isFinishing());
    }

    /** The text is the HTML (tags gone) with links made tappable, and its link opens its address. */
    private static void assertLink(InfoActivity activity, int id, String heading, String url) {
        TextView tv = activity.findViewById(id);
        Spanned text = (Spanned) tv.getText();
        // The message on failure is the whole shown text, so a wrong heading is easy to see.
        assertTrue(text.toString(), text.toString().startsWith(heading));
        assertTrue(tv.getMovementMethod() instanceof LinkMovementMethod);

        // What LinkMovementMethod does when the link is tapped.
        text.getSpans(0, text.length(), URLSpan.class)[0].onClick(tv);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(url, opened.getDataString());
    }
}
