/*
 * Sends an HTTP GET on a background thread and parses the response body as a JSON object. The
 * results go to a JsonFetchListener on the UI thread. onStart runs before the request. onResult
 * runs after it and receives null if the status isn't 200, the request fails, or the body isn't
 * valid JSON. Only the first URL passed to execute is used.
 */
package unnamed;

import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonFetchTask extends AsyncTask<String, Integer, JSONObject> {

    /**
     * Must be non-null, because onPreExecute and onPostExecute call it without a check.
     */
    private JsonFetchListener listener = null; // ここに結果報告用リスナ

    @Override
    protected JSONObject doInBackground(String... urls) {
        return fetchJson(urls);
    }

    @Override
    protected void onPostExecute(JSONObject json) {
        super.onPostExecute(json);
        listener.onResult(json); // 登録されたリスナに結果を送る
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        values[0].intValue();
    }

    public JsonFetchTask(JsonFetchListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        listener.onStart();
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    } // 何もしないためオーバーライドの必要さえない

    // JSONを問い合わせる
    private static JSONObject fetchJson(String... params) {

        HttpClient httpclient = new DefaultHttpClient();
        HttpGet hg = new HttpGet(params[0]);
        try {
            HttpResponse response = httpclient.execute(hg);
            // On a non-200 status the content stream is closed and an IOException is thrown, which
            // the catch below turns into a null result.
            if (response.getStatusLine().getStatusCode() != 200) {
                response.getEntity().getContent().close();
                throw new IOException();
            }
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            response.getEntity().writeTo(output);
            output.close();
            // toString decodes the bytes with the platform default charset.
            return new JSONObject(output.toString());
        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
