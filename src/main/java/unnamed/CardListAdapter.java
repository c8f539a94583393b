/*
 * Turns a list of CardItem entries into card rows showing title, author, play and bookmark counts,
 * description, thumbnail and average star rating. The item flagged first also gets a horizontal ad
 * strip above its card, with one image and one button per ad id. The strip's views are stored back
 * on the item so bitmaps that load later can be applied. The item flagged last gets web site and
 * app store links appended below. Every call inflates a fresh view and ignores convertView.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.ArrayList;

import net.dalterel.eikyouryokutest.R;

public final class CardListAdapter extends BaseAdapter {

    public ArrayList<CardItem> items;
    private Context context;
    private LayoutInflater inflater;

    public CardListAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public final int getCount() {
        // items stays null until it is assigned, so it must be set before the list asks for a
        // count.
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The test id serves as the row id.
        return items.get(position).testId;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {

        CardItem ci = items.get(position);

        View view = inflater.inflate(R.layout.mt_list, parent, false);
        TextView tv1 = (TextView) view.findViewById(R.id.test_title);
        tv1.setText(ci.title);
        TextView tv2 = (TextView) view.findViewById(R.id.name);
        tv2.setText("by " + ci.name);

        TextView tv3 = (TextView) view.findViewById(R.id.play_count);
        tv3.setText(ci.playCount + "回");
        TextView tv4 = (TextView) view.findViewById(R.id.bm_count);
        tv4.setText(ci.bmCount + "人");

        TextView tv5 = (TextView) view.findViewById(R.id.s_desc);
        tv5.setText(ci.description);

        // The thumbnail view is tagged with the test id. Without a thumbnail it keeps the layout's
        // default image.
        view.findViewById(R.id.test_ic).setTag(ci.testId);

        if (ci.thumbnail != null) {
            ImageView imgV = (ImageView) view.findViewById(R.id.test_ic);
            imgV.setImageBitmap(ci.thumbnail);
        }

        // This is the average rating, rounded half up to two decimals; for example, 37 / 10 gives
        // 3.7 stars. A card not rated yet (rateCount 0) shows 0 stars.
        Double rate = ci.rateCount == 0 ? 0.0 : Double.valueOf(ci.rateSum) / Double.valueOf(ci.rateCount);
        Float stars = new BigDecimal(rate).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
        RatingBar rating = (RatingBar) view.findViewById(R.id.star_rating);
        rating.setRating(stars);

        if (ci.first) {

            LinearLayout target = (LinearLayout) view.findViewById(R.id.card_list_layout);
            // The strip is inflated without a parent, then inserted at index 0 of the card layout
            // so it sits above the card content.
            LinearLayout ad = (LinearLayout) inflater.inflate(R.layout.mt_list_ad_appendix, null, false);

            // The container, image views and buttons are stored on the item so they outlive this
            // call.
            ci.adContainer = (LinearLayout) ad.findViewById(R.id.scroll_ad_area);

            ArrayList<ImageView> imageRefs = new ArrayList<>();
            ArrayList<Button> btnRefs = new ArrayList<>();

            for (int j = 0; j < ci.adIds.size(); j++) {

                FrameLayout adElm = (FrameLayout) inflater.inflate(R.layout.mt_ad_elm, null, false);
                ImageView adImg = (ImageView) adElm.findViewById(R.id.scroll_ad_img);
                Button adBtn = (Button) adElm.findViewById(R.id.scroll_ad_btn);

                imageRefs.add(adImg);
                btnRefs.add(adBtn);

                // Each button is bound to its own ad id. Its background is a state drawable built
                // from transparent and a grey given the mt_clicked_alpha alpha.
                ResultAdHolder.setOnAppStoreBtnClickListener((Activity) context, adBtn, ci.adIds.get(j));
                StateListDrawable btnColor = AppUtils.createStateListDrawable(
                        Color.TRANSPARENT, Color.parseColor(AppUtils.applyAlpha("#cccccc",
                                context.getString(R.string.mt_clicked_alpha)))
                );
                AppUtils.setBackgroundCompat(adBtn, btnColor);

                ci.adContainer.addView(adElm);
            }

            // imageRefs and btnRefs share their index with adIds, so image i belongs to ad i.
            ci.adImageViews = imageRefs;
            ci.adButtons = btnRefs;

            // Bitmaps that have already loaded are applied right away. adImages must not hold
            // more entries than adIds, since there is one image view per ad item.
            if (ci.adImages != null && ci.adImages.size() > 0) {
                for (int i = 0; i < ci.adImages.size(); i++) {
                    ci.adImageViews.get(i).setImageBitmap(ci.adImages.get(i));
                }
            }

            // With no ad ids, an empty strip is still inserted.
            target.addView(ad, 0);

        }

        // This is not exclusive with first, so a single-item list gets both the ad strip and the
        // links.
        if (ci.last) {

            Log.d(getClass().getName(), "getView : 最後の要素");

            LinearLayout target = (LinearLayout) view.findViewById(R.id.card_list_layout);
            LinearLayout ad = (LinearLayout) inflater.inflate(R.layout.mt_list_appendix, null, false);

            Button webBtn = (Button) ad.findViewById(R.id.mt_more_btn_site);
            Button appBtn = (Button) ad.findViewById(R.id.mt_more_btn_app);

            ResultAdHolder.setOnDalterelWebBtnClickListener((Activity) context, webBtn);
            ResultAdHolder.setOnDalterelAppStoreBtnClickListener((Activity) context, appBtn);

            // Added without an index, so the links go after the existing card content.
            target.addView(ad);
        }

        return view;
    }
}
