/*
 * Caches one list row's title, category and new-arrival views for reuse.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

// リストの中に表示するViewのテキスト項目を保持するクラス
final class ShindanViewHolder
{
    TextView title;
    TextView category;
    View newArrivalTag;
}
