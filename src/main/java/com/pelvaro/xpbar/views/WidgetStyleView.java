/*
 * Previews one bar style with a toggle that selects it. build inflates view_widget_style into a
 * new instance and calls onFinishInflate, which runs initializeLayout. That method draws the given
 * LayerDrawable on the XpProgressBar at half progress and reads the toggle state from
 * listener.isChecked(position). Clicks go to the listener only. bind reuses the view for another
 * drawable and position, and uncheck clears the state locally.
 */
package com.pelvaro.xpbar.views;

import android.content.Context;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.pelvaro.xpbar.R;

public class WidgetStyleView extends RelativeLayout {

    private LayerDrawable barLayout;
    private XpProgressBar progressBar;
    private ToggleButton checkStyle;
    private int position;
    private boolean checked;
    /**
     * Set once in the constructor; bind changes only the drawable and position. It both answers
     * isChecked and receives the click reports.
     */
    private final WidgetStyleCheckListener listener;

    public interface WidgetStyleCheckListener {
        void checked(int position);

        void unCheck();

        boolean isChecked(int position);
    }

    public WidgetStyleView(Context context, LayerDrawable barLayout, int position, WidgetStyleCheckListener listener) {
        super(context);
        this.barLayout = barLayout;
        this.position = position;
        this.listener = listener;
    }

    /**
     * Children are looked up on each call, so this needs the inflated layout. Before inflation,
     * findViewById returns null and the next line fails.
     */
    public void initializeLayout() {
        progressBar = (XpProgressBar) this.findViewById(R.id.progressBar);
        progressBar.setProgressDrawable(barLayout);
        // A fixed value of 50 shows the progress layer and the background layer side by side.
        progressBar.setProgress(50);

        checkStyle = (ToggleButton) this.findViewById(R.id.toggle_style);

        if (listener.isChecked(position)) {
            checkStyle.setChecked(true);
            checked = true;
        } else {
            checkStyle.setChecked(false);
            checked = false;
        }

        checkStyle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the flag from the last initializeLayout or uncheck. If the style was checked
                // then, clicking reports position 0, not unCheck.
                if (checked) {
                    listener.checked(0);
                } else {
                    listener.checked(position);
                }
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        initializeLayout();
        super.onFinishInflate();
    }

    /**
     * inflate attaches the layout to the instance passed as the parent. onFinishInflate is then
     * called directly so initializeLayout runs once the children exist.
     */
    public static WidgetStyleView build(Context context, LayerDrawable barLayout, int position, WidgetStyleCheckListener listener) {
        WidgetStyleView instance = new WidgetStyleView(context, barLayout, position, listener);
        inflate(context, R.layout.view_widget_style, instance);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Returns this so the call can be chained. It also re-reads the listener's checked state for
     * the new position.
     */
    public WidgetStyleView bind(LayerDrawable barLayout, int position) {
        this.barLayout = barLayout;
        this.position = position;
        initializeLayout();
        return this;
    }

    /**
     * Changes the toggle and the cached checked flag. The listener is left as it was.
     */
    public void uncheck() {
        checkStyle.setChecked(false);
        checked = false;
    }
}
