/*
 * Lets the user pick a widget style from a list and confirm it. onCreateView binds the views, then
 * onActivityCreated adds a centred text header, sets a WidgetStyleAdapter and wires the buttons.
 * The buttons report to the host activity through WidgetCreationListener: changeGoal on phones
 * only, and finishGoal with the adapter's chosen pattern.
 */
package com.pelvaro.xpbar.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.pelvaro.xpbar.R;
import com.pelvaro.xpbar.adapters.WidgetStyleAdapter;
import com.pelvaro.xpbar.base.AFGFragment;

public class WidgetStyleFragment extends AFGFragment {
  private WidgetStyleAdapter adapter;

  /**
   * Contract the host activity must implement. The click handlers cast getActivity() to it, so a
   * host without it throws ClassCastException on click. chooseGoal is not called from this
   * fragment.
   */
  public interface WidgetCreationListener {
    public void chooseGoal(int goalId, int typeId);

    public void changeGoal();

    public void finishGoal(int layoutPattern);
  }

  @InjectView(R.id.widget_style)
  ListView styleList;
  @InjectView(R.id.finish_widget)
  Button finishWidget;
  @InjectView(R.id.change_goal)
  Button changeGoal;

  public WidgetStyleFragment() {

  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_widget_style, container, false);
    ButterKnife.inject(this, view);
    return view;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    _setupList();
    _setupClicks();
  }

  private void _setupClicks() {
    // On tablets the change-goal button is hidden and gets no listener.
    if (isTablet()) {
      changeGoal.setVisibility(View.GONE);
    } else {
      changeGoal.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          ((WidgetCreationListener) getActivity()).changeGoal();
        }
      });
    }
    finishWidget.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Without a chosen pattern the host is not called; a crouton asks the user to pick a style
        // first.
        if (adapter.hasPattern()) {
          ((WidgetCreationListener) getActivity()).finishGoal(adapter.getPattern());
        } else {
          crouton(R.string.select_goal_style);
        }
      }
    });
  }

  private void _setupList() {
    RelativeLayout header = new RelativeLayout(getActivity());
    // The height of 50 is in pixels, not dp.
    AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50);
    header.setLayoutParams(params);
    TextView headerText = new TextView(getActivity());
    headerText.setText(getString(R.string.choose_style_for_widget));
    RelativeLayout.LayoutParams tParams =
        new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    tParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
    headerText.setLayoutParams(tParams);
    header.addView(headerText);
    // Added before setAdapter, as older Android versions require. The header takes list position
    // 0, so adapter rows start at position 1.
    styleList.addHeaderView(header);
    adapter = new WidgetStyleAdapter(getActivity());
    styleList.setAdapter(adapter);
  }

}
