/*
 * Callbacks for JsonFetchTask: onStart before the fetch, and onResult with the JSON or null.
 */
package unnamed;

import org.json.JSONObject;

public interface JsonFetchListener {
	public void onStart();
	public void onResult(JSONObject json);
}
