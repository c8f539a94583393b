/*
 * Stateless static helpers apart from one shared Random. They cover intents for URLs and sharing,
 * URL percent-encoding, version-compat wrappers, animations and view or keyboard hiding. Several
 * only delegate to ConnectionChecker, ContextCompat or BaseActivity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Toast;

import java.nio.charset.StandardCharsets;
import java.util.Random;

import net.dalterel.pstemp.activities.base.BaseActivity;

/**
 * Static helpers shared by the activities, listeners and WebView clients.
 */
public final class AppUtils {

    /**
     * Besides these, only ASCII letters and digits pass through unescaped; reserved delimiters
     * stay literal.
     */
    private static final String URL_SAFE_CHARS = "-._~:/?#[]@!$&'()*+,;=%";
    private static final Random RANDOM = new Random();

    private AppUtils() {
    }

    /**
     * Opens url with ACTION_VIEW. Does nothing when context is null.
     */
    public static void openUrl(Context context, String url) {
        if (context == null) {
            return;
        }
        // If no installed app can handle the URI, startActivity throws ActivityNotFoundException,
        // and it is not caught here.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void openUrl(WebView view, String url) {
        openUrl(view.getContext(), url);
    }

    /**
     * Offers text to the apps that accept text/plain.
     */
    public static void shareText(Activity activity, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // With a null title, the system chooser is still shown on every call rather than going
        // straight to a default app.
        activity.startActivity(Intent.createChooser(intent, null));
    }

    /**
     * Percent-encodes (UTF-8) every character outside the URL-safe set; '%' is kept, so existing
     * escapes stay as they are.
     */
    public static String encodeUrl(String url) {
        StringBuilder sb = new StringBuilder();
        // Works on UTF-8 bytes, so one non-ASCII character becomes several escapes: "é" is bytes
        // C3 A9 and gives "%C3%A9".
        for (byte b : url.getBytes(StandardCharsets.UTF_8)) {
            // Masking turns the signed byte into 0–255, so bytes of 0x80 and above compare
            // correctly and format as exactly two hex digits.
            int c = b & 0xff;
            // The c < 0x80 test is needed because Character.isLetterOrDigit would otherwise accept
            // Latin-1 letters such as 0xE9 and emit a raw byte.
            if (c < 0x80 && (Character.isLetterOrDigit(c) || URL_SAFE_CHARS.indexOf(c) >= 0)) {
                sb.append((char) c);
            } else {
                // "%%" gives a literal '%' and %02X gives two uppercase hex digits: a space (0x20)
                // becomes "%20".
                sb.append(String.format("%%%02X", c));
            }
        }
        return sb.toString();
    }

    public static boolean isOnline(Context context) {
        return ConnectionChecker.isOnline(context);
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static int getColor(Context context, int resId) {
        return ContextCompat.getColor(context, resId);
    }

    public static ColorStateList createColorStateList(Context context, int resId) {
        return ContextCompat.getColorStateList(context, resId);
    }

    public static StateListDrawable createStateListDrawable(int normalColor, int pressedColor) {
        return BaseActivity.createSelectorColorDrawable(normalColor, pressedColor);
    }

    /**
     * ("#RRGGBB", "AA") gives "#AARRGGBB".
     */
    public static String applyAlpha(String color, String alpha) {
        // The first character is dropped unchecked, so color must start with '#'; an empty string
        // throws StringIndexOutOfBoundsException.
        return "#" + alpha + color.substring(1);
    }

    @SuppressWarnings("deprecation")
    public static void setBackgroundCompat(View view, Drawable drawable) {
        // setBackground exists only from API 16 (JELLY_BEAN); older devices use
        // setBackgroundDrawable, whose deprecation warning the annotation hides.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(drawable);
        } else {
            view.setBackgroundDrawable(drawable);
        }
    }

    public static Point getDisplaySize(Activity activity) {
        return BaseActivity.getWindowSize(activity);
    }

    /**
     * A uniform value from 1 to n.
     */
    public static int randomInt(int n) {
        // nextInt(n) yields 0 to n-1 and the +1 shifts it, so n = 6 gives 1 to 6; n must be
        // positive or nextInt throws IllegalArgumentException.
        return RANDOM.nextInt(n) + 1;
    }

    public static AlphaAnimation createAlphaAnimation(float fromAlpha, float toAlpha, int durationMillis) {
        AlphaAnimation animation = new AlphaAnimation(fromAlpha, toAlpha);
        animation.setDuration(durationMillis);
        return animation;
    }

    /**
     * Moves from (fromX, fromY) to the view's own position.
     */
    public static TranslateAnimation createTranslateAnimation(float fromX, float fromY, int durationMillis) {
        // The from values are pixel offsets from the laid-out position, not screen coordinates.
        TranslateAnimation animation = new TranslateAnimation(fromX, 0, fromY, 0);
        animation.setDuration(durationMillis);
        return animation;
    }

    public static void hideView(View view) {
        // GONE also removes the view from layout, so siblings take up its space.
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    public static void hideKeyboardWithEditText(View view, EditText[] fields) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // An empty array hides nothing; flag 0 asks to hide the keyboard without the implicit-only
        // restriction.
        for (EditText field : fields) {
            imm.hideSoftInputFromWindow(field.getWindowToken(), 0);
        }
    }
}
