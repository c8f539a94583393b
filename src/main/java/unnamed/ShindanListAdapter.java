/*
 * Adapter that shows ShindanItem rows in a ListView, each with a title, a category and a
 * new-arrival tag. Rows are inflated once and then recycled, and the ShindanViewHolder kept in
 * each row's tag caches its child views.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import net.dalterel.eikyouryokutest.R;

public final class ShindanListAdapter extends BaseAdapter {
	LayoutInflater inflater = null;
	Context context;
	/**
	 * This list must be assigned before the adapter is used, because every count, item and id
	 * lookup reads it directly.
	 */
	public ArrayList<ShindanItem> items;
	
	public ShindanListAdapter(Context context) {	
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// Row ids come from each item's own id field, not from its position.
		return items.get(position).id;
	}
	
	@Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        ShindanViewHolder holder = null;
        // A row is inflated only when there is none to recycle; a recycled row already carries its
        // holder in its tag.
        if (convertView == null) {
            view = inflater.inflate(R.layout._section_mini_shindan_list, null);

            holder = new ShindanViewHolder();
            holder.title = (TextView) view.findViewById(R.id.tvTitle);
            holder.category = (TextView) view.findViewById(R.id.tvCategory);
            holder.newArrivalTag = view.findViewById(R.id.tagNewArrival);
            
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ShindanViewHolder) view.getTag();
        }
        
        holder.title.setText(items.get(position).title);
        holder.category.setText(items.get(position).category);
        // The item is fetched through the parent, which must be a ListView; only a newFlag of
        // exactly 1 shows the tag.
        if (1 != ((ShindanItem) ((ListView) parent).getItemAtPosition(position)).newFlag ){
        	holder.newArrivalTag.setVisibility(View.GONE);
        } else {
        	// 再利用されたViewで非表示のままにならないようにする
        	holder.newArrivalTag.setVisibility(View.VISIBLE);
        }

        return view;
    }
}
