/*
 * Displays one goal as a progress bar with its name, a display text and a completed mark, and
 * reports taps on the filled and empty parts. The constructor inflates and binds the child views.
 * setupProgressBar then copies the goal's layout, progress, name, font size, display text and
 * completion into them, while the other setters change single pieces later. setupClick installs a
 * touch listener that splits each press by the current progress. setupGoalCreation instead shows a
 * preview with random colors for a goal being created.
 */
package com.pelvaro.xpbar.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.pelvaro.xpbar.R;
import com.pelvaro.xpbar.models.bars.Goal;
import com.pelvaro.xpbar.views.baseviews.AFGTextView;

import java.lang.ref.WeakReference;

public class GoalProgressBarView extends RelativeLayout{

    @InjectView(R.id.goal_progress_bar) XpProgressBar progressBar;
    @InjectView(R.id.goal_name) AFGTextView goalName;
    @InjectView(R.id.goal_display) AFGTextView goalDisplay;
    @InjectView(R.id.goal_completed) ImageView goalCompleted;
    private TouchProgressListener touchProgressListener;
    private Goal goal;

    public GoalProgressBarView(Context context, AttributeSet attrs){
        super(context, attrs);
        LayoutInflater linflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        linflater.inflate(R.layout.view_goal_progress_bar, this, true);
        ButterKnife.inject(this, this);
    }



    /**
     * Must be called with a non-null listener before touches arrive, since the touch handler calls
     * it on every press.
     */
    public void setupClick(TouchProgressListener listener){
        touchProgressListener = listener;
        this.setOnTouchListener(new MyOnTouchListener(this));
    }


    public void setupProgressBar(Goal goal){
        this.goal = goal;
        progressBar.setupBarFromLayout(goal.getProgressBarLayout());
        progressBar.setProgress(goal.getProgressAmount());
        goalName.setText(goal.getName());
        goalName.setTextSize(goal.getNameFontSize());
        goalDisplay.setText(goal.getBarDisplay());
        // GONE rather than INVISIBLE, so an unfinished goal frees the image's space.
        goalCompleted.setVisibility(goal.isCompleted() ? View.VISIBLE : View.GONE);
    }

    public void setBarDisplay(String barDisplay){
        goalDisplay.setText(barDisplay);
    }

    public void setProgress(Integer progress){
        progressBar.setProgress(progress);
    }

    public void completeGoal(){
        goalCompleted.setVisibility(View.VISIBLE);
    }

    /**
     * Reads the bar rather than the goal, so it reflects any later setProgress; progress is on a 0
     * to 100 scale, as the touch handler also assumes.
     */
    public boolean isCompleted(){
        return progressBar.getProgress() == 100;
    }


    public void setPattern(int pattern, int bgColor, int fgColor){
        progressBar.setPattern(pattern,bgColor,fgColor);
    }

    public XpProgressBar getProgressBar(){
        return progressBar;
    }

    /**
     * Returns the random colors picked for the bar so the caller can keep them; progress is fixed
     * at 40 percent, and the image is INVISIBLE so it still takes its space.
     */
    public int[] setupGoalCreation(String name){
        int[] colors = progressBar.generateRandomColors();
        progressBar.setProgress(40);
        goalName.setText(name);
        goalName.setTextSize(28f);
        goalName.setTextColor(getResources().getColor(R.color.White));
        goalCompleted.setVisibility(View.INVISIBLE);
        return colors;
    }

    public TextView getNameField() {
        return goalName;
    }

    public interface TouchProgressListener{
        public void touchProgress();

        public void touchBackground();
    }

    /**
     * Static with a weak reference, so the listener holds no strong reference to its view.
     */
    private static class MyOnTouchListener implements OnTouchListener{

        WeakReference<GoalProgressBarView> progressBarView;

        public MyOnTouchListener(GoalProgressBarView g){
            progressBarView= new WeakReference<GoalProgressBarView>(g);
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Touches left of the filled part count as touching the progress
            float width = v.getWidth();
            // E.g. width 500 and progress 40 give maxNum 200: a press at x 150 calls
            // touchProgress, one at x 300 calls touchBackground.
            int maxNum = (int) ((progressBarView.get().getProgressBar().getProgress() / 100.0F) * width);
            // Every motion event is consumed, but only the press of a touch triggers a callback.
            if (event.getAction() != MotionEvent.ACTION_DOWN)
                return true;
            if (event.getX() <= maxNum)
                progressBarView.get().touchProgressListener.touchProgress();
            else
                progressBarView.get().touchProgressListener.touchBackground();
            return true;
        }
    }

}
