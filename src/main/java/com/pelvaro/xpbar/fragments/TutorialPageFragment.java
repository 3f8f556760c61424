package com.pelvaro.xpbar.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelvaro.xpbar.R;

/**
 * One tutorial page: shows the drawable given as "tutorial_image". When "final_tutorial_screen" is
 * set it also shows a button that ends the tutorial through the listener.
 */
public class TutorialPageFragment extends Fragment {

  public interface TutorialListener {
    void finishTutorial();
  }

  private TutorialListener listener;

  public TutorialPageFragment() {
  }

  public void attachListener(TutorialListener listener) {
    this.listener = listener;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.fragment_tutorial_page, container, false);
    ((ImageView) v.findViewById(R.id.tutorial_page_image)).setImageResource(getArguments().getInt("tutorial_image"));

    if (getArguments().getBoolean("final_tutorial_screen", false)) {
      View finish = v.findViewById(R.id.tutorial_finish);
      finish.setVisibility(View.VISIBLE);
      finish.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          listener.finishTutorial();
        }
      });
    }
    return v;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // A page the pager restored after recreation was never handed a listener; its host pager is it.
    if (listener == null && getParentFragment() instanceof TutorialListener) {
      listener = (TutorialListener) getParentFragment();
    }
  }
}
