/*
 * Lets TitleActivity run for three seconds of looper time and, if a dialog is showing, prints it
 * and taps OK. It then prints the visible text of the screen, marking what can be tapped, and
 * draws the whole window into a 720×1280 PNG. Any error while drawing or writing is only printed.
 */
package net.dalterel.pstemp.contents;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.dalterel.eikyouryokutest.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command, not a test: Robolectric plays the host and runs TitleActivity through its
 * real lifecycle, prints what the title screen shows and writes target/title-screen.png.
 * Run with: mvn -B -q test -Dtest=TitleScreenStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TitleScreenStart {

    @Test
    public void start() throws Exception {
        TitleActivity activity = Robolectric.buildActivity(TitleActivity.class).setup().get();
        // Three seconds let delayed start-up work run, which may post the dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // getLatestDialog() is null when no dialog was created in this run.
        if (dialog != null && dialog.isShowing()) {
            // The first-launch (or update) dialog: print it, then tap OK as a user would.
            System.out.println("== dialog ==");
            print(dialog.getWindow().getDecorView());
            dialog.findViewById(R.id.btnOK).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getTitle() + " ==");
        print(root);
        // Measured and laid out at exactly 720×1280 so the view has a size before it is drawn into
        // a bitmap of the same size.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        try {
            Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The path is relative to the working directory; if target is missing the write fails
            // and is caught below.
            try (FileOutputStream out = new FileOutputStream("target/title-screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: target/title-screen.png");
        } catch (Throwable e) {
            System.out.println("no screenshot: " + e);
        }
    }

    private static void print(View view) {
        // A hidden or gone view skips its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty text views are not printed.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // A text counts as a button when it or its direct parent is clickable, such as a label
            // inside a clickable layout.
            System.out.println((view.isClickable() || isClickableParent(view) ? "[button] " : "") + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static boolean isClickableParent(View view) {
        // The decor view's parent is not a View, so the type check comes before the cast.
        return view.getParent() instanceof View && ((View) view.getParent()).isClickable();
    }
}
