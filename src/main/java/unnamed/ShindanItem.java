package unnamed;

import net.dalterel.pstemp.activities.main.MiniShindanActivity;

/**
 * One test of the mini-shindan list, as read from the list response.
 */
public final class ShindanItem {
    public int id;
    public String title;
    public String description;
    public String resultTitle;
    public String category;
    /** The CalcType: 0 percent, 1 rank message, 2 compatibility. */
    public int type;
    /** 1 shows the "new" tag. */
    public int newFlag;
    public String createdAt;

    /**
     * The activity is not used.
     */
    public ShindanItem(MiniShindanActivity activity, int id, String title, String description, String resultTitle,
                       String category, int type, int newFlag, String createdAt) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.resultTitle = resultTitle;
        this.category = category;
        this.type = type;
        this.newFlag = newFlag;
        this.createdAt = createdAt;
    }
}
