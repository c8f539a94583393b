/*
 * Holds the last saved result read from the ResultData preferences. load always reads percent,
 * detail and date. In mode 1 it also reads the detail names from the quiz JSON and a
 * comma-separated rate list. hasResult is meaningful only after load.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

import net.dalterel.eikyouryokutest.R;

public final class ResultHistory
{
    private SharedPreferences resultPrefs;
    public int mode;
    public int percent;
    public String detail;
    public String date;
    public ArrayList<String> names;
    public ArrayList<Integer> rateList;
    public Context context;
    public SharedPreferences prefs;

    public ResultHistory(Context context)
    {
        this.context = context;
        this.mode = 0;
    }

    /**
     * The byte value isn't read; choosing this overload is what selects mode 1.
     */
    public ResultHistory(Context context, byte mode)
    {
        this(context);
        this.mode = 1;
    }

    public final void load()
    {
        this.resultPrefs = context.getSharedPreferences("ResultData", Context.MODE_PRIVATE);

        // 1000 is the default when nothing is stored, and hasResult treats it as no result.
        this.percent = this.resultPrefs.getInt("percent", 1000);
        this.detail = this.resultPrefs.getString("detail", "履歴の取得に失敗");
        this.date = this.resultPrefs.getString("date", "");
        if (this.mode != 0){

            QuizDataLoader dataLoader = new QuizDataLoader(context.getString(R.string.json_file_name), context.getResources());
            this.names = dataLoader.details;

            // Missing rates give "0" and so the list [0], while "10,20,70" gives [10, 20, 70].
            String[] arr = this.resultPrefs.getString("rates", "0").split(",");
            ArrayList<Integer> tmpList = new ArrayList<>();
            int ix = 0;

            for (int len = arr.length; ix < len; ++ix)
            {
                String text = arr[ix];
                tmpList.add(ix, Integer.parseInt(text));
            }

            this.rateList = tmpList;
        }
    }

    public final Boolean hasResult()
    {
        if (this.mode != 0){
            return this.percent != 1000 && this.names != null && this.rateList != null;
        }
        else{
        return this.percent != 1000;
        }
    }
}
