/*
 * Fetches a bitmap for a URL on a background thread and delivers it, with the request id, to a
 * callback on the UI thread. downloadBitmap first checks BitmapCache, using the URL as the key. On
 * a miss it issues an HTTP GET and caches the decoded image. A failed request gives the callback
 * null.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public final class ImageDownloadTask extends AsyncTask<String, Integer, Bitmap>
{
    /**
     * Stays -1 when the one-argument constructor is used.
     */
    private int requestId = -1;
    private BitmapCallback callback = null;

    @Override
    protected final Bitmap doInBackground(String... params) {
        return downloadBitmap(params);
    }

    @Override
    protected final void onPostExecute(Bitmap bitmap)
    {
        super.onPostExecute(bitmap);
        // Called on the UI thread even when the bitmap is null, so the callback must handle null.
        this.callback.onBitmapReady(bitmap, this.requestId);
    }

    @Override
    protected final void onProgressUpdate(Integer... progresses) {
        super.onProgressUpdate(progresses);
    }

    public ImageDownloadTask(BitmapCallback cb)
    {
        this.callback = cb;
    }

    public ImageDownloadTask(BitmapCallback cb, int requestId)
    {
        this.callback = cb;
        this.requestId = requestId;
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected final void onCancelled() {
        super.onCancelled();
    }

    private Bitmap downloadBitmap(String... params) {
        // Only params[0] is used, as both the cache key and the request URL.
        Bitmap bitmap = BitmapCache.get(params[0]);
        if (bitmap == null)
        {
            HttpClient client = new DefaultHttpClient();
            HttpGet request = new HttpGet(params[0]);
            try
            {
                HttpResponse response = client.execute(request);
                int status = response.getStatusLine().getStatusCode();
                // Any status other than 200 closes the body and throws IOException, which the
                // catch below turns into a null result.
                if (status != 200) {
                    InputStream in = response.getEntity().getContent();
                    in.close();
                    throw new IOException();
                }

                InputStream inStream = response.getEntity().getContent();
                bitmap = BitmapFactory.decodeStream(inStream);
                inStream.close();
                // Only a 200 response reaches the cache.
                BitmapCache.put(params[0], bitmap);
            }
            catch (IOException e)
            {
                // Network errors and bad statuses both end here and yield null.
                e.printStackTrace();
                bitmap = null;
            }
        }

        else
        {
            Log.d(getClass().getName(), "doInBackground : キャッシュを取得");
        }

        return bitmap;
    }
}
