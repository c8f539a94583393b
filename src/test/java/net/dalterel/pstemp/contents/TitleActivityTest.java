/*
 * Builds TitleActivity through its lifecycle and checks the package name and that the start button
 * is shown.
 */
package net.dalterel.pstemp.contents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.TextView;

import net.dalterel.eikyouryokutest.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TitleActivityTest {

    @Test
    public void startsThroughItsLifecycle() {
        ActivityController<TitleActivity> controller = Robolectric.buildActivity(TitleActivity.class).setup();
        TitleActivity activity = controller.get();
        // The application id differs from the Java package these classes live in.
        assertEquals("net.dalterel.eikyouryokutest", activity.getPackageName());
        View start = activity.findViewById(R.id.btnStart);
        assertNotNull(start);
        assertEquals(View.VISIBLE, start.getVisibility());
        // Runs the rest of the lifecycle, so teardown paths are exercised too.
        controller.pause().stop().destroy();
    }
}
