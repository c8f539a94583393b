/*
 * Resolves a bonus app's package name, display name, color and unit size from resources. Each
 * resource is looked up by a name built from a prefix string plus the bonus number or the app
 * name. It also tracks whether the bonus is released, using a JSON array of package names stored
 * under "released" in the "Bonus" preferences. The constructor reads that list once, and
 * markReleased appends to it. The last segment of the package name keys the color and dimen
 * lookups.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import java.util.ArrayList;

import net.dalterel.eikyouryokutest.R;

import org.json.JSONArray;
import org.json.JSONException;

// ボーナスアプリの情報をリソースから取り出し、開放状態を保存するクラス

public final class BonusEntry extends PrefsStore {

    public Context context;
    public int bonusNo;
    public Boolean released;
    public String bonusName;
    private String bonusPackage;

    public BonusEntry(Context context, int bonusNo) {
        super(context, "Bonus");
        this.context = context;
        this.bonusNo = bonusNo;
        bonusPackage = lookupPackage(bonusNo);

        // The resource name is the entryname_bonus_app string with bonusNo appended, and it is
        // resolved by name at runtime.
        int stringId = this.context.getResources().getIdentifier(
                this.context.getString(R.string.entryname_bonus_app) + bonusNo,
                "string", this.context.getPackageName());
        bonusName = this.context.getString(stringId);

        // 開放済みのボーナスアプリをリストで取得する
        String pkg = lookupPackage(bonusNo);
        ArrayList<String> pkgs = getStringList("released");
        Log.d(getClass().getSimpleName(), "保存済み：" + pkgs.toString());
        // released is computed once, here, from the list stored at construction time.
        released = pkgs.contains(pkg);
    }

    private String lookupPackage(int bonusNo) {
        int resId = context.getResources().getIdentifier(
                context.getString(R.string.entryname_bonus_package) + bonusNo,
                "string",
                context.getPackageName()
        );
        return context.getString(resId);
    }

    public final String getAppName() {
        // For example, "com.example.quiz" gives "quiz". A name with no dots is returned whole.
        String[] elems = bonusPackage.split("\\.", 0);
        return elems[elems.length - 1];
    }

    // ボーナスアプリを開放リストに加える (まだ記録されていない場合)
    public final void markReleased() {
        //ボーナスのpackageを保存する
        if (!released) {
            // Set first, so a repeat call on this instance adds nothing.
            released = true; // immediately reflect
            String pkg = bonusPackage;
            // The stored list is read again so the new package is appended to what is saved now.
            // The whole list is then rewritten as a JSON array string.
            ArrayList<String> pkgs = getStringList("released");
            pkgs.add(pkg);
            JSONArray json = new JSONArray();
            int pkgCount = pkgs.size();
            for (int i = 0; i < pkgCount; i++) {
                try {
                    json.put(i, pkgs.get(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // commit writes synchronously, unlike apply.
            prefs.edit().putString("released", json.toString()).commit();
            Log.d(getClass().getSimpleName(), "保存：" + pkgs.toString());
        }
    }

    public final int getColorResId() {
        return context.getResources().getIdentifier(
                getAppName(), "color", context.getPackageName());
    }

    public final int getColor() {
        return ContextCompat.getColor(context, getColorResId());
    }

    public final int getParsedColor() {
        String hexValue = context.getString(getColorResId());
        // Only a leading lowercase "#ff" is replaced. For example, "#ff3366cc" becomes
        // "#253366cc", while "#3366cc" is parsed unchanged.
        String colorAlpha = hexValue.replaceFirst("^#ff", "#25");
        return Color.parseColor(colorAlpha);
    }


    public final float getUnitSizePx() {
        String tag = context.getString(R.string.entryname_unit_size) + getAppName();
        int resId = context.getResources().getIdentifier(tag, "dimen", context.getPackageName());
        // getIdentifier returns 0 when no dimen has that name, and then the size is 0.
        if (resId != 0) {
            return context.getResources().getDimension(resId);
        } else {
            return 0;
        }
    }
}
