package unnamed;

import android.graphics.Bitmap;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * One test of the mini-dalterel list, as read from the list response, plus the views and
 * bitmaps of the ad strip that the first card carries.
 */
public final class CardItem {
    public int testId;
    public String title;
    public String name;
    public int qNum;
    public String designType;
    public String description;
    public int playCount;
    public int rateCount;
    public int rateSum;
    public int bmCount;
    public String createdTime;
    /** The first card shows the ad strip, the last one the footer. */
    public boolean first;
    public boolean last;
    public Bitmap thumbnail;
    public ArrayList<String> adIds;
    public ArrayList<Bitmap> adImages;
    public ArrayList<ImageView> adImageViews;
    public ArrayList<Button> adButtons;
    public LinearLayout adContainer;
}
