/*
 * Lets the user style a goal's progress bar with solid or gradient colours or with a pattern,
 * shows the result live in goalProgressBarView and records every choice in buildBarLayout. The
 * order of calls matters: onCreate takes the host activity as an EditGoalListener, onCreateView
 * inflates the layout and injects the views, and onActivityCreated then sets preset colours for a
 * new goal, wires up the two switches and loads the existing goal or the starting gradient. The
 * pattern and colour chooser panels are created only when first needed, added to colorModeWrapper
 * under ids 12 and 13, and found again by those ids to switch between them. Tapping the preview
 * bar opens one colour dialog at a time, for either the progress colour or the background.
 */
package com.pelvaro.xpbar.fragments.createGoals;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.pelvaro.xpbar.R;
import com.pelvaro.xpbar.interfaces.EditGoalListener;
import com.pelvaro.xpbar.models.BarLayout;
import com.pelvaro.xpbar.models.bars.Goal;
import com.pelvaro.xpbar.utils.Utils;
import com.pelvaro.xpbar.views.ChooseColorView;
import com.pelvaro.xpbar.views.ChoosePatternView;
import com.pelvaro.xpbar.views.GoalProgressBarView;
import com.pelvaro.xpbar.views.ImageSwitchView;

import java.lang.ref.WeakReference;

import yuku.ambilwarna.AmbilWarnaDialog;

public class CustomizeGoalFragment extends CreateBarSubFragments {

    /**
     * Collects every styling choice. The chooser panels are given this same object, so their edits
     * and this fragment's edits land in one layout.
     */
    protected BarLayout buildBarLayout = new BarLayout();

    @InjectView(R.id.progress_bar_container)
    protected GoalProgressBarView goalProgressBarView;

    @InjectView(R.id.bar_name)
    public EditText barName;

    @InjectView(R.id.color_mode_wrapper)
    RelativeLayout colorModeWrapper;

    @InjectView(R.id.flat_gradient_container)
    RelativeLayout spinnerStyle;

    @InjectView(R.id.update_button)
    protected Button updateButton;

    @InjectView(R.id.presetTypeChooseSwitch)
    ImageSwitchView presetTypeChooseSwitch;

    @InjectView(R.id.style_switch)
    ImageSwitchView styleSwitch;

    @InjectView(R.id.createBar)
    protected Button createBar;

    /**
     * Null means a new goal is being created; the code then uses fallback progress amounts of 30
     * or 35 for the preview.
     */
    protected Goal currentGoal;
    /**
     * When true, the name field is hidden in _setupEditGoalViews.
     */
    protected boolean editTaskHeaderLayout;
    private EditGoalListener editGoalListener;
    /**
     * Non-null while a colour dialog is open; it is shared by the progress and background pickers,
     * so only one of them can be open at a time.
     */
    private AmbilWarnaDialog colorDialog;
    /**
     * Holds a 1-based pattern style, one more than the list position.
     */
    private int currentPatternStyle;
    /**
     * Root view kept so the switch callbacks can find the panels with ids 12 and 13.
     */
    private View view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws ClassCastException if the host activity does not implement EditGoalListener.
        editGoalListener = (EditGoalListener) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_customize_goal, container, false);
        // Must run before onActivityCreated, because every later step uses the injected fields.
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // For a new goal, the preset colours are set first; _setupEditGoalViews then adds gradient
        // colours based on the goal name.
        _alterViews();
        _setupChangeTypeButton();
        _setupEditGoalViews();
    }

    /**
     * Builds the pattern chooser around buildBarLayout. Each callback updates both the preview and
     * the layout, so they stay in step.
     */
    protected void createPatternView() {
        ChoosePatternView choosePatternView = new ChoosePatternView(getActivity(), buildBarLayout,
                new ChoosePatternView.PatternChooserListener() {
                    @Override
                    public void patternSelected(int pattern) {
                        _selectPattern(pattern);
                    }

                    @Override
                    public void backgroundChanged(int bgColor) {
                        // The background is repainted at the goal's progress, or at 30 when there
                        // is no goal.
                        Utils.changeBarBackground(goalProgressBarView.getProgressBar(), bgColor, currentGoal != null ? currentGoal.getProgressAmount().intValue() : 30);
                        buildBarLayout.setBackground(bgColor);
                    }

                    @Override
                    public void patternColorChanged(int pColor) {
                        buildBarLayout.setProgressbar(pColor);
                        // Redraws the pattern with the stored style and background plus the new
                        // colour, then _setProgress puts the progress amount back.
                        goalProgressBarView.getProgressBar().setPattern(buildBarLayout.getPatternStyle(), buildBarLayout.getBackgroundColor(), pColor);
                        _setProgress();
                    }
                }
        );
        // Id 12 is how the switch callbacks find this panel, so it must stay different from the
        // colour panel's 13.
        choosePatternView.setId(12);
        // Hides the solid/gradient switch container, which applies only to colour mode.
        spinnerStyle.setVisibility(View.INVISIBLE);
        colorModeWrapper.addView(choosePatternView);
    }

    /**
     * An existing goal's progress amount is truncated to an int, for example 42.7 becomes 42; a
     * new goal shows 35.
     */
    private void _setProgress() {
        if (currentGoal != null) {
            goalProgressBarView.getProgressBar().setProgress(currentGoal.getProgressAmount().intValue());
        } else {
            goalProgressBarView.getProgressBar().setProgress(35);
        }

    }

    protected void createColorView() {
        ChooseColorView chooseColorView = new ChooseColorView(getActivity());
        chooseColorView.setupSpinner(goalProgressBarView.getProgressBar(), buildBarLayout);
        colorModeWrapper.addView(chooseColorView);
        // MODE_SOLID matches the preset switch's off position, which is its starting state when
        // the layout is not gradient.
        if (!buildBarLayout.isGradient()) {
            chooseColorView.setColorMode(ChooseColorView.MODE_SOLID);
        }
        // Id 13 is the key the switch callbacks use to find this panel.
        chooseColorView.setId(13);
    }

    private void _setupEditGoalViews() {
        if (editTaskHeaderLayout) {
            barName.setVisibility(View.GONE);
        }

        if (currentGoal != null) {
            BarLayout currentBarLayout = currentGoal.getProgressBarLayout();
            if (currentBarLayout.isPatterned()) {
                // The stored style is 1-based and _selectPattern adds one, so the code subtracts
                // one first: style 3 becomes position 2, which becomes style 3 again.
                _selectPattern(currentBarLayout.getPatternStyle() - 1);
            }
            goalProgressBarView.setupProgressBar(currentGoal);
        } else {
            // A new goal's preview is seeded from its name, and the colours this returns are kept
            // as the layout's gradient.
            int[] hexes = goalProgressBarView.setupGoalCreation(goalCreationListener.getGoalName());
            buildBarLayout.setGradientColors(hexes);
        }
        // The listener holds only a weak reference, so the preview's click handler does not keep
        // this fragment alive.
        goalProgressBarView.setupClick(new MyTouchProgressListener(this));
    }

    private void _selectPattern(int position) {
        buildBarLayout.pattern = true;
        // Example: position 0 in the list becomes style 1.
        currentPatternStyle = position + 1; //Pattern styles start at 1, list adapter is 0 index
        buildBarLayout.setPatternStyle(currentPatternStyle);
        goalProgressBarView.setPattern(currentPatternStyle, buildBarLayout.getBackgroundColor(), buildBarLayout.getPatternColor());
        _setProgress();
    }

    private void _alterViews() {
        if (currentGoal == null) {
            choosePresetForBar();
        }
    }

    /**
     * styleSwitch switches between the pattern panel and the colour panel. presetTypeChooseSwitch
     * switches between solid and gradient inside the colour panel. Both start from the current
     * goal's layout, or from off for a new goal.
     */
    private void _setupChangeTypeButton() {
        boolean isPatterned;
        if (currentGoal == null) {
            isPatterned = false;
        } else {
            isPatterned = currentGoal.getProgressBarLayout().isPatterned();
        }
        styleSwitch.setupSwitch(isPatterned, new ImageSwitchView.OnSwitchListener() {
            @Override
            public void switchOn() {
                ChoosePatternView choosePatternView = (ChoosePatternView) view.findViewById(12);
                ChooseColorView chooseColorView = (ChooseColorView) view.findViewById(13);
                if (chooseColorView != null) {
                    chooseColorView.setVisibility(View.INVISIBLE);
                }
                if (choosePatternView == null) {
                    // Created only on first use and then fetched again by id, so later toggles
                    // reuse the same panel.
                    createPatternView();
                    choosePatternView = (ChoosePatternView) view.findViewById(12);
                } else {
                    // Refreshes an existing panel with the background colour, which may have
                    // changed while the colour panel or a dialog was in use.
                    choosePatternView.updateBackgroundColor(buildBarLayout.getBackgroundColor());
                }
                choosePatternView.setVisibility(View.VISIBLE);
                spinnerStyle.setVisibility(View.INVISIBLE);
            }

            @Override
            public void switchOff() {
                ChoosePatternView choosePatternView = (ChoosePatternView) view.findViewById(12);
                ChooseColorView chooseColorView = (ChooseColorView) view.findViewById(13);
                if (choosePatternView != null) {
                    choosePatternView.setVisibility(View.INVISIBLE);
                }
                if (chooseColorView == null) {
                    // As with the pattern panel, this is created once and reused on later toggles.
                    createColorView();
                    chooseColorView = (ChooseColorView) view.findViewById(13);
                }
                chooseColorView.setVisibility(View.VISIBLE);
                spinnerStyle.setVisibility(View.VISIBLE);
            }
        });

        boolean isGradient;
        if (currentGoal == null) {
            isGradient = false;
        } else {
            isGradient = currentGoal.getProgressBarLayout().isGradient();
        }
        presetTypeChooseSwitch.setupSwitch(isGradient, new ImageSwitchView.OnSwitchListener() {
            @Override
            public void switchOn() {
                // The colour panel with id 13 must already exist here; there is no null check, so
                // a missing panel throws NullPointerException.
                ChooseColorView chooseColorView = (ChooseColorView) view.findViewById(13);
                presetTypeChooseSwitch.setImageResource(R.drawable.slider_right);
                chooseColorView.setColorMode(ChooseColorView.MODE_GRADIENT);
            }

            @Override
            public void switchOff() {
                ChooseColorView chooseColorView = (ChooseColorView) view.findViewById(13);
                chooseColorView.setColorMode(ChooseColorView.MODE_SOLID);
                presetTypeChooseSwitch.setImageResource(R.drawable.slider_left);
            }
        });
    }

    /**
     * Does nothing while a dialog is already open. OK and cancel both clear colorDialog, so the
     * next tap can open a new dialog.
     */
    void changeProgressColor() {
        if (colorDialog == null) {
            colorDialog = new AmbilWarnaDialog(getActivity(), buildBarLayout.getProgressBarColor(), new AmbilWarnaDialog.OnAmbilWarnaListener() {
                @Override
                public void onOk(AmbilWarnaDialog dialog, int color) {
                    Utils.changeBarProgress(goalProgressBarView.getProgressBar(), color, currentGoal != null ? currentGoal.getProgressAmount().intValue() : 30);
                    buildBarLayout.setProgressbar(color);
                    // Clears the gradient flag so the chosen solid colour wins.
                    buildBarLayout.setGradient(false);
                    colorDialog = null;
                }

                @Override
                public void onCancel(AmbilWarnaDialog dialog) {
                    colorDialog = null;
                }
            });
            colorDialog.show();
        }
    }

    /**
     * Works like changeProgressColor but leaves the gradient flag unchanged.
     */
    private void changeBackground() {
        if (colorDialog == null) {
            colorDialog = new AmbilWarnaDialog(getActivity(), buildBarLayout.getBackgroundColor(), new AmbilWarnaDialog.OnAmbilWarnaListener() {
                @Override
                public void onOk(AmbilWarnaDialog dialog, int color) {
                    Utils.changeBarBackground(goalProgressBarView.getProgressBar(), color, currentGoal != null ? currentGoal.getProgressAmount().intValue() : 30);
                    buildBarLayout.setBackground(color);
                    colorDialog = null;
                }

                @Override
                public void onCancel(AmbilWarnaDialog dialog) {
                    colorDialog = null;
                }
            });
            colorDialog.show();
        }
    }

    /**
     * Applies the same two default colours to the preview, at progress 30, and to buildBarLayout,
     * so what is saved matches what is shown.
     */
    private void choosePresetForBar() {
        goalProgressBarView.getProgressBar().changeBarProgress(Color.parseColor("#63c3b2"), 30);
        goalProgressBarView.getProgressBar().changeBarBackground(Color.parseColor("#316f9f"));
        buildBarLayout.setProgressbar(Color.parseColor("#63c3b2"));
        buildBarLayout.setBackground(Color.parseColor("#316f9f"));
    }

    @Override
    public int[] getTutorialImages() {
        return new int[]{R.drawable.tutorial_color_fragment};
    }


    /**
     * Static class to avoid memory leak.
     */
    private static class MyTouchProgressListener implements GoalProgressBarView.TouchProgressListener {

        /**
         * A weak reference, so this listener does not keep the fragment from being collected.
         */
        private WeakReference<CustomizeGoalFragment> fragment;

        private MyTouchProgressListener(CustomizeGoalFragment customizeGoalFragment) {
            fragment = new WeakReference<CustomizeGoalFragment>(customizeGoalFragment);
        }

        @Override
        public void touchProgress() {
            // A touch on the progress part of the bar opens the progress colour dialog.
            fragment.get().changeProgressColor();
        }

        @Override
        public void touchBackground() {
            // A touch on the background opens the background dialog; a nested class may call the
            // private method.
            fragment.get().changeBackground();
        }
    }
}
