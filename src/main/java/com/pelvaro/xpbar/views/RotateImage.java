/*
 * Turns a circular image into a dial that the user can drag or fling, and each rotation recolors a
 * linked ProgressBar and BarLayout by the angle band the running rotation falls in. Setup waits
 * for the first global layout, when the view has a size: the bitmap is scaled to a square of the
 * shorter side, centered by the shared matrix, and only then is the touch listener attached. Drags
 * and flings both end in rotateDialer, which post-rotates the same matrix about the view center,
 * updates the running angle and calls selectBarColor. setBarLayout and setProgressbar must be
 * called before the first rotation, because selectBarColor writes to both without checking for
 * null.
 */
package com.pelvaro.xpbar.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.pelvaro.xpbar.R;
import com.pelvaro.xpbar.models.BarLayout;
import com.pelvaro.xpbar.utils.ColorUtils;
import com.pelvaro.xpbar.utils.Utils;

import java.lang.ref.WeakReference;

public class RotateImage extends ImageView {

    /**
     * Running total of rotation in degrees. Starting at 1000 full turns makes modDegree begin at 0
     * and keeps it non-negative until the dial has been turned back a thousand times.
     */
    private float degreesSpun = 360000.0f;
    /**
     * degreesSpun reduced to a single turn. Java's % keeps the sign of the dividend, so the value
     * lies in (-360, 360), which is why selectBarColor compares absolute values.
     */
    private float modDegree = 0;
    private Context context;
    /**
     * Set from the view size in _getResizedBitmap. getAngle and the quadrant tests measure touches
     * from their midpoint, so both stay 0 until the first layout.
     */
    private int dialerHeight, dialerWidth;
    private GestureDetector detector;
    /**
     * Indexed by getQuadrant's result, 1 to 4, so slot 0 is never written through it. It is
     * cleared on each ACTION_DOWN so that onFling sees only the quadrants of the current gesture.
     */
    private boolean[] quadrantTouched;
    /**
     * Cleared while a finger is down so that a running FlingRunnable stops at its next frame, and
     * set again on release.
     */
    private boolean allowRotating;
    /**
     * One matrix shared by layout setup, changeBackground and every rotation, so rotations build
     * up on top of the centering transform.
     */
    private Matrix matrix;
    private Bitmap imageOriginal;
    private ProgressBar progressBar;
    private boolean gradient = true;
    private BarLayout layout;
    private boolean initalized;

	public RotateImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        if(imageOriginal == null)
            imageOriginal = BitmapFactory.decodeResource(getResources(), R.drawable.spinnergradient);

        if(matrix==null)
            matrix = new Matrix();
        else
            matrix.reset();

        detector = new GestureDetector(context, new MyGestureDetector());

        quadrantTouched = new boolean[] { false, false, false, false, false };

        allowRotating = true;

        // Width and height are still 0 in the constructor, so scaling and centering have to wait
        // for the first layout pass.
        getViewTreeObserver().addOnGlobalLayoutListener(globalListener);
    }

    private final ViewTreeObserver.OnGlobalLayoutListener globalListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override public void onGlobalLayout() {

            // Global layout fires on every layout pass. The flag makes setup run once, and it also
            // tells changeBackground whether a size is known yet.
            if(!initalized) {
                initalized = true;

                Bitmap scaled = _getResizedBitmap(imageOriginal);

                RectF drawableRect = new RectF(0, 0, scaled.getWidth(), scaled.getHeight());
                RectF viewRect = new RectF(0, 0, getWidth(), getHeight());
                // CENTER keeps the aspect ratio and centers the square bitmap. For example, a
                // 300x300 bitmap in a 400x300 view gets a 50 pixel margin on the left and right.
                matrix.setRectToRect(drawableRect, viewRect, Matrix.ScaleToFit.CENTER);


                setImageBitmap(scaled);
                setImageMatrix(matrix);
                // Attached only now, after dialerWidth and dialerHeight hold real values.
                setOnTouchListener(new MyOnTouchListener());
                // removeOnGlobalLayoutListener exists from API 16 onward. Older platforms throw
                // NoSuchMethodError and fall back to the deprecated name.
                try {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } catch (NoSuchMethodError error) {
                    getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }


            }
        }
    };


    /**
     * Before setup, only the source bitmap is swapped, and it gets scaled when layout runs. After
     * setup, the new bitmap is scaled at once and the existing matrix is applied again, so the
     * current rotation is kept.
     */
    public void changeBackground(int id){
        if(!initalized){
            imageOriginal = BitmapFactory.decodeResource(getResources(), id);
        }
        else {
            Bitmap b = BitmapFactory.decodeResource(getResources(), id);
            Bitmap scaled = _getResizedBitmap(b);
            setImageBitmap(scaled);
            setImageMatrix(matrix);
        }
    }

    /**
     * Scales width and height separately to the shorter view side, so the result is always square.
     * For example, a 200x100 bitmap in a 400x300 view becomes 300x300, with scales of 1.5 and 3.
     * It also refreshes dialerWidth and dialerHeight.
     */
    private Bitmap _getResizedBitmap(Bitmap bm){
        dialerHeight = getHeight();
        dialerWidth = getWidth();
        float newSize = Math.min(dialerHeight,dialerWidth);

        Matrix matrix = new Matrix();
        matrix.postScale(newSize/bm.getWidth(),newSize/bm.getHeight());

        return Bitmap.createBitmap(bm,0,0,bm.getWidth(),bm.getHeight(),matrix,false);

    }

    public void setBarLayout(BarLayout layout){
        this.layout = layout;
    }

    /**
     * Post-multiplying rotates the already centered image about the view center. The steps run in
     * this order: update the total, apply, redraw, recolor, which keeps the bar color in step with
     * what is drawn.
     */
    private void rotateDialer(float degrees) {
        matrix.postRotate(degrees, getWidth() / 2, getHeight() / 2);
        moveDegrees(degrees);
        setImageMatrix(matrix);
        invalidate();
        selectBarColor();
    }

    /**
     * Returns the touch angle in degrees, counterclockwise from the positive x axis through the
     * dial center, in the range 0 to 360. y is flipped so that up is positive. asin alone only
     * covers -90 to 90, so each quadrant adds its own offset. Examples: right of center gives 0,
     * straight above gives 90, left gives 180, and straight below falls in quadrant 4 and gives
     * 360 - 90 = 270.
     */
    private double getAngle(double xTouch, double yTouch) {
		double x = xTouch - (dialerWidth / 2d);
		double y = dialerHeight - yTouch - (dialerHeight / 2d);

		switch (getQuadrant(x, y)) {
		case 1:
			return Math.asin(y / Math.hypot(x, y)) * 180 / Math.PI;
		case 2:
			return 180 - Math.asin(y / Math.hypot(x, y)) * 180 / Math.PI;
			case 3: return 180 - Math.asin(y / Math.hypot(x, y)) * 180 / Math.PI;
        case 4:
			return 360 + Math.asin(y / Math.hypot(x, y)) * 180 / Math.PI;
		default:
			return 0;
		}
	}

    /**
     * Quadrants are numbered 1 to 4 counterclockwise from the upper right. Points on an axis go to
     * the quadrant on the non-negative side: (0, -5) is quadrant 4 and (-3, 0) is quadrant 2.
     */
    private static int getQuadrant(double x, double y) {
        if (x >= 0) {
            return y >= 0 ? 1 : 4;
        } else {
            return y >= 0 ? 2 : 3;
        }
    }

    public void setProgressbar(ProgressBar pbar){
        this.progressBar = pbar;
    }

    /**
     * Example: a 30 degree step from 360000 gives 360030 and a modDegree of 30, and a -30 step
     * gives 359970 and a modDegree of 330.
     */
    private void moveDegrees(float degree) {

        degreesSpun += degree;
        //do modulo division for one rotation

        modDegree = degreesSpun % 360;

    }

    /**
     * Splits the absolute single-turn angle into eight bands of about 45 degrees each. Band i
     * applies entry i of ColorUtils.gradientHexes or flatHexes to the progress bar and the layout,
     * and element 3 (gradient) or element 1 (flat) also colors the bar background. The bounds are
     * strict, so a value exactly on a boundary, such as 66 or exactly 0, matches no band and
     * leaves the colors as they were. Example: a modDegree of 45 falls in 23 to 66 and uses index
     * 0.
     */
    private void selectBarColor(){

        int colors[][] = ColorUtils.gradientHexes;
        int flatArr[][] = ColorUtils.flatHexes;
        // Cleared on every call, even when no band matches.
        layout.pattern = false;


        //pick the color set for the angle band modDegree falls in
        if(Math.abs(modDegree)>23 && Math.abs(modDegree) < 66){

            if(isGradient()) {
                Utils.changeBarProgressGradient(progressBar, 30, colors[0]);
                layout.setGradientColors(colors[0]);
            }
            else{
                Utils.changeBarProgress(progressBar,flatArr[0][0],30);
                layout.setProgressbarFlat(flatArr[0][0],flatArr[0][1]);

            }
            Utils.changeBarBackground(progressBar,isGradient()?colors[0][3]:flatArr[0][1],30);
        }
        if(Math.abs(modDegree)>66 && Math.abs(modDegree) < 111){
            if(isGradient()){
                layout.setGradientColors(colors[1]);
                Utils.changeBarProgressGradient(progressBar,30,colors[1]);
            }
            else{
                Utils.changeBarProgress(progressBar,flatArr[1][0],30);
                layout.setProgressbarFlat(flatArr[1][0],flatArr[1][1]);
            }
            Utils.changeBarBackground(progressBar,isGradient()?colors[1][3]:flatArr[1][1],30);
        }
        if(Math.abs(modDegree)>111 && Math.abs(modDegree) < 156){
            if(isGradient()) {
                Utils.changeBarProgressGradient(progressBar, 30, colors[2]);
                layout.setGradientColors(colors[2]);
            }
            else{
                Utils.changeBarProgress(progressBar,flatArr[2][0],30);
                layout.setProgressbarFlat(flatArr[2][0],flatArr[2][1]);
            }
            Utils.changeBarBackground(progressBar,isGradient()?colors[2][3]:flatArr[2][1],30);
        }
        if(Math.abs(modDegree)>156 && Math.abs(modDegree) < 204){
            if(isGradient()) {
                Utils.changeBarProgressGradient(progressBar, 30, colors[3]);
                layout.setGradientColors(colors[3]);
            }
            else{
                Utils.changeBarProgress(progressBar,flatArr[3][0],30);
                layout.setProgressbarFlat(flatArr[3][0],flatArr[3][1]);
            }
            Utils.changeBarBackground(progressBar,isGradient()?colors[3][3]:flatArr[3][1],30);
        }
        if(Math.abs(modDegree)>204 && Math.abs(modDegree) < 251){
            if(isGradient()) {
                Utils.changeBarProgressGradient(progressBar, 30, colors[4]);
                layout.setGradientColors(colors[4]);
            }
            else{
                Utils.changeBarProgress(progressBar,flatArr[4][0],30);
                layout.setProgressbarFlat(flatArr[4][0],flatArr[4][1]);
            }
            Utils.changeBarBackground(progressBar,isGradient()?colors[4][3]:flatArr[4][1],30);
        }
        if(Math.abs(modDegree)>251 && Math.abs(modDegree) < 295){
            if(isGradient()) {
                Utils.changeBarProgressGradient(progressBar, 30, colors[5]);
                layout.setGradientColors(colors[5]);
            }
            else{
                Utils.changeBarProgress(progressBar,flatArr[5][0],30);
                layout.setProgressbarFlat(flatArr[5][0],flatArr[5][1]);
            }
            Utils.changeBarBackground(progressBar,isGradient()?colors[5][3]:flatArr[5][1],30);
        }
        if(Math.abs(modDegree)>295 && Math.abs(modDegree) < 335){
            if(isGradient()) {
                Utils.changeBarProgressGradient(progressBar, 30, colors[6]);
                layout.setGradientColors(colors[6]);
            }
            else{
                Utils.changeBarProgress(progressBar,flatArr[6][0],30);
                layout.setProgressbarFlat(flatArr[6][0],flatArr[6][1]);
            }
            Utils.changeBarBackground(progressBar,isGradient()?colors[6][3]:flatArr[6][1],30);
        }
        // The last band wraps around zero, joining 335 to 360 with 0 to 23.
        if(Math.abs(modDegree)>335 && Math.abs(modDegree)<360 || Math.abs(modDegree)>0 && Math.abs(modDegree) < 23){
            if(isGradient()) {
                Utils.changeBarProgressGradient(progressBar, 30, colors[7]);
                layout.setGradientColors(colors[7]);
            }
            else{
                Utils.changeBarProgress(progressBar,flatArr[7][0],30);
                layout.setProgressbarFlat(flatArr[7][0],flatArr[7][1]);
            }
            Utils.changeBarBackground(progressBar,isGradient()?colors[7][3]:flatArr[7][1],30);
        }
    }


    /**
     * Turns a fling into a spin that slows down. The combined X+Y velocity is negated for the
     * listed pairs of start and end quadrants, so the spin direction depends on where on the dial
     * the fling began and ended. quadrantTouched[3] makes the 2-to-4 and 4-to-2 cases depend on
     * whether quadrant 3 was touched during the gesture.
     */
    private class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                float velocityY) {
            // quadrants of the fling's start and end points
            int q1 = getQuadrant(e1.getX() - (dialerWidth / 2), dialerHeight - e1.getY() - (dialerHeight / 2));
            int q2 = getQuadrant(e2.getX() - (dialerWidth / 2), dialerHeight - e2.getY() - (dialerHeight / 2));

            // flings across these quadrant combinations spin the dialer the other way
            if ((q1 == 2 && q2 == 2 && Math.abs(velocityX) < Math.abs(velocityY))
                    || (q1 == 3 && q2 == 3)
                    || (q1 == 1 && q2 == 3)
                    || (q1 == 4 && q2 == 4 && Math.abs(velocityX) > Math.abs(velocityY))
                    || (q1 == 2 && q2 == 3)
                    || (q1 == 3 && q2 == 2)
                    || (q1 == 3 && q2 == 4)
                    || (q1 == 4 && q2 == 3)
                    || (q1 == 2 && q2 == 4 && quadrantTouched[3])
                    || (q1 == 4 && q2 == 2 && quadrantTouched[3])) {
                post(new FlingRunnable(-1 * (velocityX + velocityY), RotateImage.this));
            } else {
                post(new FlingRunnable(velocityX + velocityY, RotateImage.this));
            }

            return true;
        }
    }


    /**
     * Each frame rotates by velocity/75 degrees, divides velocity by 1.0666 and posts itself
     * again. It stops when |velocity| drops to 5 or below, when the view is gone, or when a new
     * touch clears allowRotating. Example: a velocity of 1500 gives a first step of 20 degrees,
     * then about 18.75, and stops after about 89 frames.
     */
    private static class FlingRunnable implements Runnable {

        private float velocity;
        /**
         * Weak so that a pending repost does not keep a detached view alive.
         */
        private WeakReference<RotateImage> rotateImage;

        public FlingRunnable(float velocity,
                RotateImage image) {
            rotateImage = new WeakReference<RotateImage>(image);
            this.velocity = velocity;
        }

        @Override
        public void run(){
            if (rotateImage.get() != null && Math.abs(velocity) > 5 && rotateImage.get().allowRotating) {
                rotateImage.get().rotateDialer(velocity / 75);
                velocity /= 1.0666F;
                rotateImage.get().post(this); // post recursively if we
                                          // should continue  spinning
            }
        }

    }

    public boolean isGradient(){
        return this.gradient;
    }

    public void setGradient(boolean gradient){
        this.gradient = gradient;
    }

    /**
     * Keeps the previous touch angle so that each move rotates only by the change since the last
     * event.
     */
    private class MyOnTouchListener implements OnTouchListener {
        private double startAngle;

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                for (int i = 0; i < quadrantTouched.length; i++)
                    quadrantTouched[i] = false;
                // Stops any fling that is still running.
                allowRotating = false;
                startAngle = getAngle(event.getX(), event.getY());
                break;

            case MotionEvent.ACTION_MOVE:
                double currentAngle = getAngle(event.getX(), event.getY());
                // A positive rotation turns the image clockwise on screen, so startAngle -
                // currentAngle turns it the same way the finger moved. For example, moving from 90
                // to 80 degrees rotates it by +10.
                rotateDialer((float) (startAngle - currentAngle));
                startAngle = currentAngle;
                break;

            case MotionEvent.ACTION_UP:
                // Turned back on at release so that the FlingRunnable that onFling posts for this
                // gesture is able to run.
                allowRotating = true;
                break;
            }

            // set the touched quadrant to true
            quadrantTouched[getQuadrant(event.getX() - (dialerWidth / 2), dialerHeight - event.getY()- (dialerHeight / 2))] = true;

            // Receives every event, including ACTION_DOWN, so GestureDetector can measure velocity
            // and report a fling on release.
            detector.onTouchEvent(event);

            return true;
        }
    }

}
