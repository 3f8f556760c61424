/*
 * A ProgressBar whose progress drawable is a LayerDrawable with progress and background layers. It
 * restyles those layers from a BarLayout as a solid color, a bottom-to-top gradient or a tiled
 * pattern. setupBarFromGoal and setupBarFromLayout choose the style and then set the background.
 * The change methods swap a layer and reset the progress. updateProgress turns a count into a
 * percent target in neededAmount, and an AsyncTask steps the bar one unit every 50 ms toward that
 * target. The current progress drawable must be a LayerDrawable, or the casts throw
 * ClassCastException.
 */
package com.pelvaro.xpbar.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ProgressBar;

import com.pelvaro.xpbar.models.BarLayout;
import com.pelvaro.xpbar.models.bars.Goal;
import com.pelvaro.xpbar.utils.ColorUtils;
import com.pelvaro.xpbar.utils.Utils;

import java.util.Random;

public class XpProgressBar extends ProgressBar {

    /**
     * The target the animation loop compares against on every step. A new value set while a task
     * runs redirects that same task.
     */
    public int neededAmount = 0;

    public XpProgressBar(Context context) {
        super(context);
    }

    public XpProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only the color and gradient branches use the goal's progress. The pattern branch always ends
     * at 50. The background is set last in every branch; for patterns it repeats the color
     * setPattern already applied.
     */
    public void setupBarFromGoal(Goal currentGoal) {
        BarLayout layout = currentGoal.getProgressBarLayout();

        if (layout.isPatterned())
            setPattern(layout.getPatternStyle(), layout.getBackgroundColor(), layout.getPatternColor());
        else if (layout.isGradient()) {
            changeBarProgressGradient(currentGoal.getProgressAmount(), layout.getGradientColors());
        } else {
            changeBarProgress(layout.getProgressBarColor(), currentGoal.getProgressAmount());
        }

        changeBarBackground(layout.getBackgroundColor());
    }

    /**
     * Same choice of style as setupBarFromGoal, but the color and gradient branches start empty at
     * progress 0.
     */
    public void setupBarFromLayout(BarLayout layout) {
        if (layout.isPatterned())
            setPattern(layout.getPatternStyle(), layout.getBackgroundColor(), layout.getPatternColor());
        else if (layout.isGradient()) {
            changeBarProgressGradient(0, layout.getGradientColors());
        } else {
            changeBarProgress(layout.getProgressBarColor(), 0);
        }

        changeBarBackground(layout.getBackgroundColor());
    }

    /**
     * The progress layer is clipped from the left, so the visible part grows with the progress.
     * Resetting to 0 before incrementing makes the result absolute: a bar at 40 given 70 goes to
     * 0, then to 70.
     */
    public void changeBarProgress(int color, int progress) {
        LayerDrawable progressDrawable = (LayerDrawable) getProgressDrawable();
        progressDrawable.setDrawableByLayerId(android.R.id.progress, new ClipDrawable(new ColorDrawable(color), Gravity.LEFT, ClipDrawable.HORIZONTAL));
        progressDrawable.invalidateDrawable(progressDrawable);
        setProgress(0);
        incrementProgressBy(progress);
    }

    /**
     * BOTTOM_TOP puts the first color at the bottom edge. As in changeBarProgress, progress is
     * reset to 0 and then raised to the given value.
     */
    public void changeBarProgressGradient(int progress, int... colors) {
        LayerDrawable progressDrawable = (LayerDrawable) getProgressDrawable();
        progressDrawable.setDrawableByLayerId(android.R.id.progress, new ClipDrawable(new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, colors), Gravity.LEFT, ClipDrawable.HORIZONTAL));
        progressDrawable.invalidateDrawable(progressDrawable);
        setProgress(0);
        incrementProgressBy(progress);
    }

    public void changeBarBackground(int color) {
        LayerDrawable progressDrawable = (LayerDrawable) getProgressDrawable();
        progressDrawable.setDrawableByLayerId(android.R.id.background, new ColorDrawable(color));
        progressDrawable.invalidateDrawable(progressDrawable);
    }

    /**
     * Tiles the pattern bitmap horizontally and tints it by MULTIPLY. Unlike the other styles, it
     * installs the drawable again and fixes the progress at 50.
     */
    public void setPattern(int patternStyle, int bgColor, int patternColor) {

        LayerDrawable layerDrawable = (LayerDrawable) getProgressDrawable();

        Bitmap bm = BitmapFactory.decodeResource(getResources(), Utils.getBarPatternResource(patternStyle));

        BitmapDrawable progDrawable = new BitmapDrawable(getResources(), bm);
        progDrawable.setTileModeX(Shader.TileMode.REPEAT);
        // A patternColor of 0 becomes white, and multiplying by white leaves the bitmap's colors
        // unchanged.
        progDrawable.setColorFilter(patternColor == 0 ? Color.WHITE : patternColor, PorterDuff.Mode.MULTIPLY);
        layerDrawable.setDrawableByLayerId(android.R.id.progress, new ClipDrawable(progDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL));
        layerDrawable.setDrawableByLayerId(android.R.id.background, new ColorDrawable(bgColor));
        setProgressDrawable(layerDrawable);
        setProgress(50);

        invalidate();
    }

    /**
     * The fraction is truncated to a percent: 1 of 3 gives 0.333, then 33. With size 0, float
     * division gives Infinity, which the int cast turns into Integer.MAX_VALUE, or NaN for 0 of 0,
     * which it turns into 0.
     */
    public void setProgress(int complete, int size) {
        float percentage = ((float) complete / size);
        setProgress((int) (percentage * 100));
    }

    private AnimateProgressBar pAnimateAsync;

    /**
     * Converts a count to a percent target: 3 of 4 gives 75, capped at the bar's maximum. A new
     * animation task is started only when no task is held.
     */
    public void updateProgress(int completed, int needed, boolean animateBar) {
        float fProgress = ((float) completed / needed);
        int progress = (int) (fProgress * 100);

        neededAmount = Math.min(progress, getMax());

        // While a held task is still running, only neededAmount changes, and that task's loop
        // heads to the new target.
        if (pAnimateAsync == null) {
            pAnimateAsync = new AnimateProgressBar();

            // Before Honeycomb, execute already runs tasks in parallel. From Honeycomb on, execute
            // is serial, so the thread pool executor lets the animations of several bars run at
            // the same time.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                pAnimateAsync.execute();
            } else {
                pAnimateAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
            }

        }

        if (pAnimateAsync.getStatus().equals(AsyncTask.Status.FINISHED)) {

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                pAnimateAsync.execute();
            } else {
                pAnimateAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
            }
        }
    }

    /**
     * Steps one unit every 50 ms until progress equals neededAmount: going from 20 to 75 takes 55
     * steps, about 2.75 s. onProgressUpdate is called directly inside the loop rather than
     * published. onPostExecute clears pAnimateAsync so the next updateProgress creates a new task.
     */
    private class AnimateProgressBar extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            while (getProgress() != neededAmount) {
                onProgressUpdate();
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);

            if (getProgress() > neededAmount) {
                setProgress(getProgress() - 1);
            } else {
                setProgress(getProgress() + 1);
            }
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            pAnimateAsync = null;
        }
    }

    /**
     * Picks one preset row at random. Its first three entries form the gradient and the fourth is
     * the background, so every row needs at least four entries. The whole row is returned to the
     * caller.
     */
    public int[] generateRandomColors() {
        Random random = new Random();
        int[] hexes = ColorUtils.gradientHexes[random.nextInt(ColorUtils.gradientHexes.length)];

        int[] gradient = {hexes[0], hexes[1], hexes[2]};

        int background = hexes[3];

        changeBarProgressGradient(0, gradient);
        changeBarBackground(background);

        return hexes;
    }

}
