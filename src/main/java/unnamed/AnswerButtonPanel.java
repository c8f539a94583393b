/*
 * Builds a column of answer buttons inside an activity's container, slides them in one by one, and
 * reports which one the user taps. createLayouts makes the weighted outer rows, createButtons
 * inflates the inner button groups with click handlers, and collectTextViews pulls each button's
 * label. The caller must store these in outerGroups, innerGroups and textViews before setAnswers,
 * attachToContainer or startReveal read them. startReveal adds each inner group to its row on a
 * delay and turns clicks on when the last slide ends. A click then empties the rows and passes the
 * chosen index to listener, with clickable as the gate shared by both paths.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import net.dalterel.eikyouryokutest.R;

public final class AnswerButtonPanel
{
    public ArrayList<ViewGroup> outerGroups;
    public ArrayList<ViewGroup> innerGroups;

    /**
     * Number of rows and buttons the create methods build and setAnswers fills; outerGroups,
     * innerGroups and textViews need at least this many entries.
     */
    public int buttonCount = 3;
    public ViewGroup container;
    /**
     * Milliseconds between successive slide-in starts; with 1200 and three buttons they begin at
     * 1200, 2400 and 3600 ms.
     */
    public int animationDelay = 1200;
    public PageSelectionListener listener;
    public ArrayList<TextView> textViews;
    /**
     * False until the last slide-in ends, and false again after disableClicks; click handlers
     * ignore taps while it is false.
     */
    boolean clickable = false;
    private Activity context;

    public AnswerButtonPanel(Activity activity, ViewGroup container) {
        this.context = activity;
        this.container = container;

    }

    public final void setAnswers(ArrayList<String> answers)
    {

        // A mismatch is only logged. The loop still reads buttonCount answers, so a shorter list
        // throws IndexOutOfBoundsException and a longer one leaves the extra answers unshown.
        if (answers.size() != this.buttonCount)
        {
            Log.d(getClass().getSimpleName(), "Error ボタン数と回答数が異なる");
        }
        for (int i = 0; i < this.buttonCount; i++)
        {
            this.textViews.get(i).setText(answers.get(i));
        }
    }

    public final void startReveal()
    {
        int size = this.innerGroups.size();
        int delay = this.animationDelay;
        // Each index posts its own Runnable with a longer delay, so the buttons arrive in list
        // order.
        for (int i = 0; i < size; i++)
        {
            final int f = i;
            // new Handler() binds to the calling thread's Looper, so startReveal must run on a
            // thread that has one, such as the UI thread.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run()
                {
                    ViewGroup outer = AnswerButtonPanel.this.outerGroups.get(f);
                    ViewGroup defaultBtn = AnswerButtonPanel.this.innerGroups.get(f);
                    TextView tv = AnswerButtonPanel.this.textViews.get(f);
                    // Indexes below buttonCount - 1 get a plain slide, and the rest get the
                    // version that enables clicks; with buttonCount 3, indexes 0 and 1 are plain
                    // and index 2 unlocks the panel.
                    if (AnswerButtonPanel.this.buttonCount - 1 > f)
                    {
                        // Starts one full own width to the left (-1.0 relative to self) and ends
                        // at the laid-out position, with no vertical movement.
                        TranslateAnimation anim = new TranslateAnimation(
                                Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f
                        );

                        anim.setDuration(1000);
                        anim.setRepeatCount(0);
                        // fillAfter keeps the view at its final position once the 1000 ms slide
                        // ends.
                        anim.setFillAfter(true);

                        defaultBtn.setAnimation(anim);
                    }
                    else
                    {
                        // the last button enables clicks once its slide-in ends
                        TranslateAnimation anim = new TranslateAnimation(
                                Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f
                        );
                        anim.setDuration(1000);
                        anim.setRepeatCount(0);
                        anim.setFillAfter(true);
                        anim.setAnimationListener(new Animation.AnimationListener()
                        {
                            @Override
                            public void onAnimationStart(Animation animation)
                            {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation)
                            {
                                // Clicks open only after the last button has arrived, so no answer
                                // can be picked while others are still sliding in.
                                AnswerButtonPanel.this.clickable = true;
                                for (ViewGroup v : AnswerButtonPanel.this.innerGroups)
                                {
                                    v.setClickable(true);
                                }
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation)
                            {
                            }
                        });

                        defaultBtn.setAnimation(anim);

                    }
                    // The label is shown again because a previous click hid every label.
                    tv.setVisibility(View.VISIBLE);
                    // The inner group enters its row only now, so it first appears with the slide
                    // attached.
                    outer.addView(AnswerButtonPanel.this.innerGroups.get(f));
                }
            }, delay);

            // Delays accumulate, giving each index one more animationDelay than the previous one.
            delay += this.animationDelay;
        }
    }

    /**
     * Adds each outer row to container in list order. Call this once: adding a view that already
     * has a parent throws IllegalStateException.
     */
    public final void attachToContainer()
    {
        for (ViewGroup layout : this.outerGroups)
        {
            this.container.addView(layout);

        }
    }

    public final ArrayList<ViewGroup> createLayouts()
    {
        ArrayList<ViewGroup> container = new ArrayList<ViewGroup>();
        for (int i = 0; i < this.buttonCount; i++)
        {
            LinearLayout lay = new LinearLayout(this.context);
            // Height 0 with weight 1 splits the container's height equally among the rows when the
            // container is a vertical LinearLayout.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
            lp.weight = 1.0f;
            lay.setLayoutParams(lp);


            lay.setBackgroundResource(R.drawable.port_2_underbar_lay);
            container.add(lay);
        }
        return container;
    }

    public final ArrayList<ViewGroup> createButtons()
    {
        ArrayList<ViewGroup> container = new ArrayList<ViewGroup>();
        for (int i = 0; i < this.buttonCount; i++)
        {
            final int f = i;
            // Inflated with a null parent, so the button group has no parent until startReveal
            // adds it to a row.
            final ViewGroup v = (ViewGroup) this.context.getLayoutInflater().inflate(R.layout._section_btn_default, null);

            v.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View view)
                {
                    if (AnswerButtonPanel.this.clickable)
                    {
                        // Clicks are disabled first, so a second quick tap cannot report another
                        // index.
                        AnswerButtonPanel.this.disableClicks();
                        for (TextView tv : AnswerButtonPanel.this.textViews)
                        {
                            tv.setVisibility(View.INVISIBLE);
                        }


                        for (ViewGroup outerGroup : AnswerButtonPanel.this.outerGroups)
                        {
                            // Emptying the rows detaches the inner groups, so a later startReveal
                            // can add them again without a parent conflict.
                            outerGroup.removeAllViews();
                        }

                        // f is the tapped button's index, 0 to buttonCount - 1; listener must be
                        // set by now.
                        AnswerButtonPanel.this.listener.onPageSelected(f);
                    }
                }
            });

            container.add(v);
        }

        return container;
    }

    public final ArrayList<TextView> collectTextViews()
    {
        ArrayList<TextView> container = new ArrayList<TextView>();
        // An unset innerGroups yields an empty list. Otherwise each entry is the tvDefaultBtn view
        // of the matching group, so textViews indexes line up with innerGroups.
        if (this.innerGroups != null)
        {
            for (ViewGroup v : this.innerGroups)
            {
                container.add((TextView) v.findViewById(R.id.tvDefaultBtn));
            }
        }

        return container;
    }

    public final void disableClicks()
    {
        this.clickable = false;
        for (ViewGroup group : this.innerGroups)
        {
            group.setClickable(false);
        }
    }
}
