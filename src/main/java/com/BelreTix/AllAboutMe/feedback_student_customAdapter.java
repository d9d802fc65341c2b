/*
 * Binds a list of string maps to rows that each show a question and an answer control. "Scale"
 * rows get a seek bar with min/max labels and a value label that follows the thumb; other rows get
 * a tappable view that switches between yes and no images. Every answer is written back as a
 * string under "answer" in the row's own map, and getAnswers hands back that same list.
 * applyRotation, DisplayNextView and SwapViews chain a two-half 3D flip: the first half ends, the
 * listener posts SwapViews, which swaps the background and plays the second half.
 */
package com.BelreTix.AllAboutMe;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.BaseAdapter;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class feedback_student_customAdapter extends BaseAdapter {

    /**
     * Rows read "KPI_Name", "Type", "Min", "Max" and "answer" from each map; getView and the
     * listeners put "answer" back into the same map, so this list also holds the results.
     */
    ArrayList<HashMap<String, String>> arrayQuetionary;
    Context context;
    ViewGroup.LayoutParams imageViewParams = new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    /**
     * The caller's list is stored by reference, so answers written by rows are visible through the
     * caller's own list as well as getAnswers.
     */
    public feedback_student_customAdapter(Context mcontext,
                                          ArrayList<HashMap<String, String>> arrayQuetionary) {

        this.arrayQuetionary = arrayQuetionary;
        context = mcontext;

    }

    @Override
    public int getCount() {

        return arrayQuetionary.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayQuetionary.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change if the list is reordered.
        return position;
    }

    /**
     * Returns the live list; each "answer" is "0"/"1" for toggle rows or the progress as a decimal
     * string for Scale rows.
     */
    public ArrayList<HashMap<String, String>> getAnswers() {
        return arrayQuetionary;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Recycled rows reuse convertView, and a layout is inflated only when there is none, so
        // every setting below must be reset for each position.
        View view = convertView;
        if (view == null) {
            view = new View(context);
            view = mInflater.inflate(R.layout.feedback_student_rawlayout, null);

        }

        final HashMap<String, String> item;
        item = arrayQuetionary.get(position);

        final SeekBar feedback_student_rawLayout_score_SeekBar = (SeekBar) view
                .findViewById(R.id.feedback_student_rawLayout_score_SeekBar);

        final TextView feedback_student_rawLayout_Answer_TextView = (TextView) view
                .findViewById(R.id.feedback_student_rawLayout_Answer_TextView);

        final TextView feedback_student_rawLayout_seekbarBoundry_MinValue = (TextView) view
                .findViewById(R.id.feedback_student_rawLayout_seekbarBoundry_MinValue);

        final TextView feedback_student_rawLayout_seekbarBoundry_MAxValue = (TextView) view
                .findViewById(R.id.feedback_student_rawLayout_seekbarBoundry_MAxValue);

        final TextView feedback_student_rawLayout_Quetion_TextView = (TextView) view
                .findViewById(R.id.feedback_student_rawLayout_Quetion_TextView);

        // The listener is cleared first because a recycled seek bar still holds a listener that
        // captured another row's map; setProgress below would otherwise fire it and overwrite that
        // row's answer.
        feedback_student_rawLayout_score_SeekBar.setOnSeekBarChangeListener(null);
        // setX in the progress listener moves the label by changing its translation, so a recycled
        // row must start from zero.
        feedback_student_rawLayout_Answer_TextView.setTranslationX(0);
        try {
            feedback_student_rawLayout_Quetion_TextView.setText(item.get("KPI_Name"));

            // A missing "Min" or "Max" throws here; the outer catch skips the rest of the binding,
            // but the listeners below are still attached.
            String strMin = item.get("Min").toString();
            String strMax = item.get("Max").toString();
            if (item.get("Type").equals("Scale")) {

                feedback_student_rawLayout_score_SeekBar.setVisibility(View.VISIBLE);
                feedback_student_rawLayout_seekbarBoundry_MAxValue.setVisibility(View.VISIBLE);
                feedback_student_rawLayout_seekbarBoundry_MinValue.setVisibility(View.VISIBLE);
                // The seek bar itself runs from 0 to Max; the lower bound Min is enforced only in
                // onProgressChanged.
                feedback_student_rawLayout_score_SeekBar.setMax(Integer.parseInt(strMax));

                // Layout param sizes are raw pixels, not dp.
                feedback_student_rawLayout_Answer_TextView.getLayoutParams().height = 70;
                feedback_student_rawLayout_Answer_TextView.getLayoutParams().width = 50;
                feedback_student_rawLayout_seekbarBoundry_MinValue.setText(strMin);
                feedback_student_rawLayout_seekbarBoundry_MAxValue.setText(strMax);
                feedback_student_rawLayout_Answer_TextView.setClickable(false);
                feedback_student_rawLayout_Answer_TextView.setText(strMin);
                feedback_student_rawLayout_Answer_TextView.setGravity(Gravity.CENTER_HORIZONTAL);
                feedback_student_rawLayout_Answer_TextView.setBackgroundDrawable(context.getResources()
                        .getDrawable(R.drawable.slider_final));


                feedback_student_rawLayout_Answer_TextView.setClickable(false);
                // An empty answer becomes "0" even when Min is above zero, because the detached
                // listener does not clamp this setProgress call.
                if (item.get("answer").equals("")) {
                    feedback_student_rawLayout_score_SeekBar.setProgress(0);
                    item.put("answer", "0");
                } else {
                    try {
                        // An answer that is not an integer leaves the progress as it was.
                        feedback_student_rawLayout_score_SeekBar.setProgress(Integer.parseInt(item.get("answer")));
                    } catch (Exception e) {

                    }
                }
            } else {
                feedback_student_rawLayout_Answer_TextView.setText("");
                feedback_student_rawLayout_score_SeekBar.setVisibility(View.GONE);
                feedback_student_rawLayout_seekbarBoundry_MinValue.setVisibility(View.GONE);
                feedback_student_rawLayout_seekbarBoundry_MAxValue.setVisibility(View.GONE);

                feedback_student_rawLayout_Answer_TextView.getLayoutParams().height = 60;
                feedback_student_rawLayout_Answer_TextView.getLayoutParams().width = 120;

                // An empty answer is shown as no and stored as "0", so the click toggle, which
                // only reacts to "0" or "1", can act on it; any other value leaves the background
                // unchanged.
                if (item.get("answer").equals("")) {
                    feedback_student_rawLayout_Answer_TextView.setBackgroundDrawable(context.getResources()
                            .getDrawable(R.drawable.no));
                    item.put("answer", "0");
                } else if (item.get("answer").equals("1")) {
                    feedback_student_rawLayout_Answer_TextView.setBackgroundDrawable(context.getResources()
                            .getDrawable(R.drawable.yes));
                } else if (item.get("answer").equals("0")) {
                    feedback_student_rawLayout_Answer_TextView.setBackgroundDrawable(context.getResources()
                            .getDrawable(R.drawable.no));
                }
                feedback_student_rawLayout_Answer_TextView.setClickable(true);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The listener uses the final item captured for this position, so each tap edits only this
        // row's map; for Scale rows a tap just turns clicking off.
        feedback_student_rawLayout_Answer_TextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if ((item.get("Type")).equals("Scale")) {
                    feedback_student_rawLayout_Answer_TextView.setClickable(false);
                } else {
                    // The test and the write happen in one tap, so a tap flips "0" to "1" (yes
                    // image) or "1" to "0" (no image).
                    if ((item.get("answer")).equals("0")) {
                        feedback_student_rawLayout_Answer_TextView.setBackgroundDrawable(context
                                .getResources().getDrawable(R.drawable.yes));
                        item.put("answer", "1");
                    } else if ((item.get("answer")).equals("1")) {
                        item.put("answer", "0");
                        feedback_student_rawLayout_Answer_TextView.setBackgroundDrawable(context
                                .getResources().getDrawable(R.drawable.no));
                    }
                }
            }
        });

        // Attached only after all setProgress calls in the binding, so those calls fire no
        // callback; only later changes reach it.
        feedback_student_rawLayout_score_SeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // A value below Min snaps back: with Min 1, dragging to 0 calls setProgress(1),
                // which re-enters this method with progress 1 and takes this branch, showing "1"
                // and storing "1".
                if (progress >= Integer.parseInt(item.get("Min").toString())) {
                    feedback_student_rawLayout_Answer_TextView.setVisibility(View.VISIBLE);
                    //if 25 is selected for progress,displayMetrics width = 330,
                    // Thumbofset = 20,
                    //you take (330 - 20*2) * 25/100 = 72
                    int val = (seekBar.getWidth() - 2 * seekBar
                            .getThumbOffset()) * progress
                            / seekBar.getMax();
                    feedback_student_rawLayout_Answer_TextView
                            .setText(String.valueOf(progress));

                    // With the example above the label lands at the seek bar's x plus 72 plus 10;
                    // thumbOffset/2 is integer division.
                    feedback_student_rawLayout_Answer_TextView
                            .setX(seekBar.getX() + val
                                    + seekBar.getThumbOffset() / 2);
                    // Every accepted change, user or not, overwrites the stored answer.
                    item.put("answer", String.valueOf(progress));
                } else {
                    feedback_student_rawLayout_score_SeekBar.setProgress(Integer.parseInt(item.get("Min").toString()));
                }
            }
        });


        return view;

    }

    /**
     * Runs the first half of the flip: a Rotate3dAnimation from start to end about the view's
     * centre, 500 ms, accelerating, held at its end state; type decides which image SwapViews
     * shows afterwards.
     */
    private void applyRotation(int position, float start, float end, View view, boolean type,
                               final TextView linearlayout) {
        // Find the center of the view
        final float centerX = view.getWidth() / 2.0f;
        // The centre is read from the current size, so the view must already be laid out or both
        // values are 0.
        final float centerY = view.getHeight() / 2.0f;

        // Create a new 3D rotation with the supplied parameter
        // The animation listener is used to trigger the next animation
        final Rotate3dAnimation rotation =
                new Rotate3dAnimation(start, end, centerX, centerY, 310.0f, true);
        rotation.setDuration(500);
        rotation.setFillAfter(true);
        rotation.setInterpolator(new AccelerateInterpolator());
        // The listener carries the view, the type and the text view forward so the second half can
        // run on the same view.
        rotation.setAnimationListener(new feedback_student_customAdapter.DisplayNextView(view, type, linearlayout));

        view.startAnimation(rotation);

    }

    /**
     * This class listens for the end of the first half of the animation.
     * It then posts a new action that swaps the background and starts
     * the second half of the animation.
     */
    private final class DisplayNextView implements Animation.AnimationListener {

        private final View mview;
        private final boolean flag;
        private final View nview;
        private final TextView linearlayout;

        /**
         * The same view is stored as both mview and nview: the one whose queue receives the post
         * and the one that SwapViews animates.
         */
        private DisplayNextView(View position, boolean typeAnimation, TextView linearLayout) {
            mview = position;
            nview = position;
            flag = typeAnimation;
            linearlayout = linearLayout;
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Posting puts the swap on the view's message queue, so it runs after this animation
            // callback has returned.
            mview.post(new feedback_student_customAdapter.SwapViews(nview, flag, linearlayout));
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    /**
     * This class is responsible for swapping the background and starting the second
     * half of the animation.
     */
    private final class SwapViews implements Runnable {

        private final View mPosition;
        private final boolean flag;
        private final TextView linearlayout;

        public SwapViews(View itemview, boolean typeAnimation, TextView linearLayout) {
            mPosition = itemview;
            flag = typeAnimation;
            linearlayout = linearLayout;
        }

        @Override
        public void run() {
            // The centre is measured again when the swap runs rather than reused from
            // applyRotation.
            final float centerX = mPosition.getWidth() / 2.0f;
            final float centerY = mPosition.getHeight() / 2.0f;
            Rotate3dAnimation rotation = null;
            mPosition.requestFocus();
            // Only the background differs between the branches: true gives the yes image, false
            // the no image; both then rotate from 180 to 360 with the same arguments.
            if (flag) {
                linearlayout.setBackgroundResource(R.drawable.yes);
                rotation =
                        new Rotate3dAnimation(180, 360, centerX, centerY, 0, false);
            } else {

                linearlayout.setBackgroundResource(R.drawable.no);
                rotation =
                        new Rotate3dAnimation(180, 360, centerX, centerY, 0, false);
            }
            // Matches the first half's 500 ms, so a full flip takes about one second, slowing down
            // at the end.
            rotation.setDuration(500);
            rotation.setFillAfter(true);
            rotation.setInterpolator(new DecelerateInterpolator());

            mPosition.startAnimation(rotation);
        }
    }
}
