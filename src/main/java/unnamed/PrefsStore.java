/*
 * Wraps one private SharedPreferences file named at construction. Scalars are stored under their
 * key directly, and lists are stored as JSON array text. For example, putList with [3, 5] writes
 * "[3,5]", which getIntList reads back as [3, 5] and getStringList as ["3", "5"]. Getters return
 * 0, the empty string, false or an empty list when the key is absent. Every write uses apply,
 * which updates the in-memory values at once and writes the file in the background.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class PrefsStore
{
    SharedPreferences prefs;

    public PrefsStore(Context context, String prefName)
    {
        prefs = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
    }

    public final void putList(String key, List value)
    {
        JSONArray jsonArray = new JSONArray();

        for (int i = 0, size = value.size(); i < size; i++)
        {
            try
            {
                jsonArray.put(i, value.get(i));
            }
            catch (JSONException e)
            {
                // An element that JSONArray rejects, such as a NaN double, is logged rather than
                // stored.
                e.printStackTrace();
            }
        }
        prefs.edit().putString(key, jsonArray.toString()).apply();
    }

    public final void putInt(String key, int value)
    {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public final void putLong(String key, long value)
    {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public final void putString(String key, String value)
    {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public final void setFlag(String key)
    {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, true);
        editor.apply();
    }

    public final int getInt(String key)
    {
        // Absent keys read as 0 here and in getLong, so a stored 0 and a missing key look the
        // same.
        return prefs.getInt(key, 0);
    }

    public final long getLong(String key)
    {
        return prefs.getLong(key, 0);
    }

    public final String getString(String key)
    {
        return prefs.getString(key, "");
    }

    public final Boolean getBoolean(String key)
    {
        return prefs.getBoolean(key, false);
    }

    public final ArrayList<String> getStringList(String key)
    {
        String list = this.prefs.getString(key, "");
        ArrayList<String> result = new ArrayList<>();

        // A missing key gives an empty list. Text that isn't a JSON array is logged, and the list
        // stays empty.
        if (!list.equals(""))
        {
            try
            {
                JSONArray jsonArray = new JSONArray(list);
                for (int i = 0, size = jsonArray.length(); i < size; i++)
                {
                    result.add(jsonArray.optString(i));
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
        return result;
    }

    public final ArrayList<Integer> getIntList(String key)
    {
        String list = this.prefs.getString(key, "");
        ArrayList<Integer> result = new ArrayList();

        if (!list.equals(""))
        {
            try
            {
                JSONArray jsonArray = new JSONArray(list);

                for (int i = 0, size = jsonArray.length(); i < size; i++)
                {
                    // Each element is read as text and then parsed, so an int list stored by
                    // putList comes back as Integers.
                    result.add(i, Integer.parseInt(jsonArray.optString(i)));
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
        return result;
    }
}
