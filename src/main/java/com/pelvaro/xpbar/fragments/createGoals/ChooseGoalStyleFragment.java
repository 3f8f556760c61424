/*
 * First step of goal creation. The user picks one of three goal styles by tapping AFGImageView
 * tiles and types a name, and next() passes the name and style flags to createBarListener. The
 * tiles call back through activate and deactivate, which keep the three flags and the tiles'
 * active states in step so that at most one style is on. onSaveInstanceState saves the selection,
 * and onActivityCreated restores it with toggleActiveClick on the saved tile.
 */
package com.pelvaro.xpbar.fragments.createGoals;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bugsense.trace.BugSenseHandler;
import com.pelvaro.xpbar.R;
import com.pelvaro.xpbar.views.baseviews.AFGImageView;

import javax.inject.Inject;

public class ChooseGoalStyleFragment extends CreateBarSubFragments implements AFGImageView.AFGImageInterface {
  /**
   * Mirror which tile is active; activate keeps at most one of them true. next() and the Enter
   * handler read them.
   */
  private boolean isLevelGoal = false;
  private boolean isAchieveGoal = false;
  private boolean isTaskGoal = false;

  private static final String KEY_LEVEL = "key_level";
  private static final String KEY_ACHIEVE = "key_achieve";
  private static final String KEY_TASK = "key_task";

  @Inject
  InputMethodManager inputMethodManager;
  @InjectView(R.id.levelUp)
  AFGImageView levelUp;
  @InjectView(R.id.achieveBar)
  AFGImageView achieveBar;
  @InjectView(R.id.taskGoal)
  AFGImageView taskGoal;
  @InjectView(R.id.barName)
  EditText barName;

  public ChooseGoalStyleFragment() {

  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_choose_goal_style, container, false);
    ButterKnife.inject(this, view);
    _setupViews(view);
    return view;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // At most one tile is restored, checked in the order achieve, level, task. activate leaves at
    // most one saved flag true.
    if (savedInstanceState != null) {
      if (savedInstanceState.getBoolean(KEY_ACHIEVE)) {
        achieveBar.toggleActiveClick(true);
      } else if (savedInstanceState.getBoolean(KEY_LEVEL))
        levelUp.toggleActiveClick(true);
      else if (savedInstanceState.getBoolean(KEY_TASK)) {
        taskGoal.toggleActiveClick(true);
      }
    }

    // The Enter key code also serves as the IME action id, so the listener compares actionId with
    // KEYCODE_ENTER rather than an EditorInfo action.
    barName.setImeActionLabel("Next", KeyEvent.KEYCODE_ENTER);
    barName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // With no style chosen, Enter does nothing. Returning true still consumes the action, so
        // the keyboard stays open.
        if (actionId == KeyEvent.KEYCODE_ENTER && (isLevelGoal || isAchieveGoal || isTaskGoal)) {
          inputMethodManager.hideSoftInputFromWindow(barName.getWindowToken(), 0);
          next();
        }
        return true;
      }
    });
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    // If a view is null here, the exception is reported to BugSense and the bundle is saved
    // without the keys. A later restore then reads false for all three flags.
    try {
      outState.putBoolean(KEY_LEVEL, levelUp.isActive());
      outState.putBoolean(KEY_ACHIEVE, achieveBar.isActive());
      outState.putBoolean(KEY_TASK, taskGoal.isActive());
    } catch (NullPointerException e) {
      BugSenseHandler.sendException(e);
    }
    super.onSaveInstanceState(outState);
  }

  @OnClick(R.id.next)
  void next() {
    String bName = barName.getText().toString();
    // The style is checked before the name, so with neither set the user is asked for the style
    // first.
    if (!isLevelGoal && !isAchieveGoal && !isTaskGoal) {
      crouton(getResources().getString(R.string.select_goal_style));
    } else if (bName.isEmpty()) {
      crouton(getString(R.string.enter_goal_name));
    } else {
      createBarListener.createGoalStyle(bName, isLevelGoal, isAchieveGoal, isTaskGoal);
    }
  }

  private void _setupViews(View v) {
    levelUp.bindInterface(this);
    achieveBar.bindInterface(this);
    taskGoal.bindInterface(this);
  }

  @Override
  public void activate(int id) {
    if (id == levelUp.getId()) {
      isLevelGoal = true;
      isAchieveGoal = false;
      isTaskGoal = false;
      achieveBar.toggleActive(false);
      taskGoal.toggleActive(false);
    } else if (id == achieveBar.getId()) {
      isAchieveGoal = true;
      isLevelGoal = false;
      isTaskGoal = false;
      levelUp.toggleActive(false);
      taskGoal.toggleActive(false);
    } else if (id == taskGoal.getId()) {
      isTaskGoal = true;
      isAchieveGoal = false;
      isLevelGoal = false;
      levelUp.toggleActive(false);
      achieveBar.toggleActive(false);
    }
    // Each activation with an empty name moves focus to the name field and forces the soft
    // keyboard open.
    if (barName.getText().toString().equals("")) {
      barName.requestFocus();
      inputMethodManager.showSoftInput(barName, InputMethodManager.SHOW_FORCED);
    }
  }

  @Override
  public void deactivate(int id) {
    if (id == levelUp.getId()) {
      isLevelGoal = false;
      levelUp.toggleActive(false);
    } else if (id == achieveBar.getId()) {
      isAchieveGoal = false;
      achieveBar.toggleActive(false);
    } else if (id == taskGoal.getId()) {
      isTaskGoal = false;
      taskGoal.toggleActive(false);
    }
  }

  @Override
  public int[] getTutorialImages() {
    return new int[] { R.drawable.tutorial_choose_goal_style };
  }


}
