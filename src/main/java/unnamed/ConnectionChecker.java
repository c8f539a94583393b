/*
 * Runs one job off the UI thread with AsyncTask; the constructor used leaves exactly one listener
 * field non-null, and each lifecycle method branches on those fields. The HTTP path returns the
 * whole body only on status 200, the bitmap path decodes the stream, and the wait path just
 * sleeps. Failures in the HTTP and bitmap paths become a null result instead of an exception, so
 * listeners get null. For a POST to carry a body, setParams has to be called before execute.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * One background task with three uses, chosen by the constructor:
 * an HTTP request whose body (or null on failure) goes to an AdLoadListener,
 * a wait that runs a ButtonPanel's start and end around it,
 * and a bitmap download whose result (or null) goes to a BitmapListener.
 */
public class ConnectionChecker extends AsyncTask<Void, Void, Object> {

    public float scale = 1.0f;

    /**
     * Each constructor sets only its own listener, so the two other listener fields stay null; the
     * null checks below pick the mode from that.
     */
    private AdLoadListener loadListener;
    private ButtonPanel panel;
    private BitmapListener bitmapListener;
    private String url;
    /**
     * Only read by request(); any value other than 1 makes a GET.
     */
    private int method;
    private int millis;
    /**
     * Left null, a POST sends an empty body.
     */
    private HashMap<String, String> params;

    /**
     * method 0 is GET, 1 is POST with the params set by setParams as a form body.
     */
    public ConnectionChecker(AdLoadListener listener, String url, int method) {
        this.loadListener = listener;
        this.url = url;
        this.method = method;
    }

    public ConnectionChecker(ButtonPanel panel, int millis) {
        this.panel = panel;
        this.millis = millis;
    }

    public ConnectionChecker(BitmapListener listener, String url) {
        this.bitmapListener = listener;
        this.url = url;
    }

    public void setParams(HashMap<String, String> params) {
        this.params = params;
    }

    /**
     * True when the active network is connected.
     */
    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, hence the null check
        // before isConnected.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Scales the bitmap by the display density.
     */
    public static Bitmap scaleBitmap(Resources res, Bitmap bitmap) {
        // With density 2.0, a 100x50 bitmap becomes 200x100; rounding gives whole pixels, and the
        // filter flag smooths the scaling.
        float density = res.getDisplayMetrics().density;
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * density),
                Math.round(bitmap.getHeight() * density), true);
    }

    @Override
    protected void onPreExecute() {
        // Bitmap mode has no start step.
        if (loadListener != null) {
            loadListener.showProgress();
        } else if (panel != null) {
            panel.onProgressStart();
        }
    }

    @Override
    protected Object doInBackground(Void... voids) {
        // The wait is checked before the bitmap download, and the HTTP request is the fallback.
        if (panel != null) {
            try {
                // An interrupt only cuts the wait short; the task still returns null and the end
                // step still follows.
                Thread.sleep(millis);
            } catch (InterruptedException e) {
            }
            return null;
        }
        if (bitmapListener != null) {
            return downloadBitmap();
        }
        return request();
    }

    @Override
    protected void onPostExecute(Object result) {
        if (loadListener != null) {
            loadListener.onResult((String) result);
        } else if (panel != null) {
            panel.onProgressEnd();
        } else if (bitmapListener != null) {
            bitmapListener.onBitmapLoaded((Bitmap) result);
        }
    }

    private String request() {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // setDoOutput must come before getOutputStream, and the body is written before
            // getResponseCode, because reading the status sends the request.
            if (method == 1) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = conn.getOutputStream();
                out.write(formBody().getBytes(StandardCharsets.UTF_8));
                out.close();
            }
            // Any status other than 200, including 204 or other 2xx codes, yields null.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                body.write(buf, 0, n);
            }
            in.close();
            // Decoded as UTF-8 whatever charset the response declares.
            return new String(body.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Covers a malformed URL, I/O errors and a null parameter value, which all end as a
            // null result.
            return null;
        } finally {
            if (conn != null) {
                // Runs on every return path, including the early null returns.
                conn.disconnect();
            }
        }
    }

    private String formBody() throws Exception {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                // '&' only goes between pairs, so a single pair has none.
                if (sb.length() > 0) {
                    sb.append('&');
                }
                // Form encoding turns a space into '+', so "a b" becomes "a+b". Pairs follow
                // HashMap iteration order, not insertion order, and a null key or value throws,
                // which makes the request fail.
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue(), "UTF-8"));
            }
        }
        return sb.toString();
    }

    private Bitmap downloadBitmap() {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            // decodeStream returns null for data it cannot decode, so null here can also mean an
            // unreadable image rather than a network failure.
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            return bitmap;
        } catch (Exception e) {
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
