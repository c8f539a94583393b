/*
 * Reads an asset file into a JSONObject once, at construction, and keeps it in json. On any read
 * or parse error the stack trace is printed and json stays null. The no-argument constructor also
 * leaves json null, so readers must check for null.
 */
package unnamed;

import android.content.res.Resources;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonAssetLoader
{
    private String assetName;
    JSONObject json;

    public JsonAssetLoader(){

    }

    public JsonAssetLoader(String assetName, Resources resources)
    {
        this.assetName = assetName;
        this.json = loadJson(this.assetName, resources);
    }

    private static JSONObject loadJson(String assetName, Resources resources)
    {
        try
        {
            InputStream inputSource = resources.getAssets().open(assetName);
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputSource));
            StringBuilder stringBuilder = new StringBuilder();

            String line;
            while ((line = bufferedReader.readLine()) != null)
            {
                // readLine drops line breaks. Joining the lines without them is harmless for JSON,
                // where breaks only separate tokens.
                stringBuilder.append(line);
            }

            bufferedReader.close();
            return new JSONObject(stringBuilder.toString());
        }
        catch (UnsupportedEncodingException ex)
        {
            ex.printStackTrace();
        }
        catch (IOException ex)
        {
            ex.printStackTrace();
        }
        catch (JSONException ex)
        {
            ex.printStackTrace();
        }
        return null;
    }
}
