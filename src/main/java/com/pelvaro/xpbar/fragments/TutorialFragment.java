/*
 * Shows a swipeable series of tutorial images in a ViewPager with a circle page indicator. If the
 * arguments carry an int array under "tutorial_image", only those images are shown as a single
 * tutorial; otherwise the fixed full list runs. The inner adapter builds one TutorialPageFragment
 * per image, passes it the image id and whether it is the final page of a full run, and registers
 * this fragment as its TutorialListener. The fragment removes itself either after finishTutorial's
 * slide-out animation or, when swipe-to-close is enabled, on a fling.
 */
package com.pelvaro.xpbar.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.pelvaro.xpbar.R;
import com.pelvaro.xpbar.activities.MainBaseActivity;
import com.pelvaro.xpbar.base.AFGActivity;
import com.pelvaro.xpbar.base.AFGFragment;
import com.viewpagerindicator.CirclePageIndicator;

import hugo.weaving.DebugLog;

public class TutorialFragment extends AFGFragment implements TutorialPageFragment.TutorialListener {
  /**
   * Drawable ids of the full run, fourteen in order; the adapter flags only the last one as the
   * final screen.
   */
  private static final int[] TUTORIAL_IMAGES =
      {
          R.drawable.tutorial_help_fragment,
          R.drawable.tutorial_choose_goal_style, R.drawable.tutorial_choose_goal_type,
          R.drawable.tutorial_reminder_fragment_1, R.drawable.tutorial_repeatable_fragment,
          R.drawable.tutorial_color_fragment, R.drawable.tutorial_bars_fragment_1,
          R.drawable.tutorial_bars_fragment_2, R.drawable.tutorial_tasks_fragment,
          R.drawable.tutorial_tags_fragment, R.drawable.tutorial_overall_stats,
          R.drawable.tutorial_stats_month_fragment,
          R.drawable.tutorial_daily_stats, R.drawable.tutorial_stats_week_fragment
      };
  @InjectView(R.id.tutorial_pager)
  ViewPager tutorialPager;
  @InjectView(R.id.circle_indicator)
  CirclePageIndicator circlePageIndicator;
  @InjectView(R.id.tutorial_page_container)
  RelativeLayout pageContainer;
  public TutorialFragment() {
  }

  /**
   * Either the caller's array or TUTORIAL_IMAGES, chosen in onActivityCreated and handed to the
   * adapter.
   */
  private  int[] images;

  /**
   * True only when the images came from the arguments. It clears the final-screen flag on every
   * page and leaves the skip menu uninflated.
   */
  private boolean singleTutorial;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.fragment_tutorial, container, false);
    ButterKnife.inject(this, v);
    return v;
  }

  @Override
  @DebugLog
  public void onDestroy() {
    System.gc();
    super.onDestroy();
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    //set tutorial mode to either full run through or single show
    if (getArguments() != null && getArguments().getIntArray("tutorial_image") != null) {
      images = getArguments().getIntArray("tutorial_image");
      singleTutorial = true;
      _setupSwipeClose();
    } else {
      images = TUTORIAL_IMAGES;
      // In the full run, swipe-to-close is only enabled once "tutorial_show" is true. That flag is
      // written by finishTutorial.
      if (getPrefs().getBoolean("tutorial_show", false) == true) {
        _setupSwipeClose();
      }
    }
    setHasOptionsMenu(true);
    tutorialPager.setAdapter(new TutorialPageAdapter(getChildFragmentManager(), images));
    // Keeps two pages on each side of the current one alive, so neighbouring pages are already
    // built before a swipe.
    tutorialPager.setOffscreenPageLimit(2);
    circlePageIndicator.setViewPager(tutorialPager);
    //in an individual mode dont show the circle indicator - there is only one image
    if (images.length == 1) {
      circlePageIndicator.setVisibility(View.GONE);
    }
  }

  /**
   * Routes touches on the page container through a gesture detector. Any fling, in any direction
   * or at any speed, removes this fragment at once, without the closing animation and without
   * writing "tutorial_show".
   */
  private void _setupSwipeClose() {
    final GestureDetectorCompat gestureDetector =
        new GestureDetectorCompat(getActivity(), new GestureDetector.SimpleOnGestureListener() {
          @Override
          public boolean onDown(MotionEvent e) {
            // Returning true for the down event makes onTouch return true, so the container keeps
            // getting the move and up events that onFling needs.
            return true;
          }

          @Override
          public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            getActivity().getSupportFragmentManager().beginTransaction().remove(TutorialFragment.this).commit();
            return true;
          }
        });
    pageContainer.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
      }
    });
  }

  //General exit from tutorial (last page, Back or skip); it is remembered so the first-run
  //tutorial does not show again
  @Override
  public void finishTutorial() {
    // commit() writes the flag synchronously before the animation starts, so the flag is stored
    // whether or not the slide-out completes.
    getPrefs().edit().putBoolean("tutorial_show", true).commit();
    Animation slide = AnimationUtils.loadAnimation(getActivity(), R.anim.tutorial_close);
    slide.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {

      }

      @Override
      public void onAnimationEnd(Animation animation) {
        // Removal waits for the slide-out to end. The activity is first asked to rebuild its
        // options menu, which this fragment altered.
        getActivity().supportInvalidateOptionsMenu();
        getActivity().getSupportFragmentManager().beginTransaction().remove(TutorialFragment.this).commit();
      }

      @Override
      public void onAnimationRepeat(Animation animation) {

      }
    });
    pageContainer.startAnimation(slide);
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    // Only a full run inflates R.menu.fragment_tutorial in place of menu_tutorial; single mode
    // just loses add_goal.
    if (!singleTutorial) {
      menu.removeItem(R.id.menu_tutorial);
      inflater.inflate(R.menu.fragment_tutorial, menu);
    }
    // The casts below need a host that is both an AFGActivity and a MainBaseActivity; any other
    // host throws ClassCastException.
    menu.removeItem(R.id.add_goal);
    ((AFGActivity) getActivity()).defaultHeader();
    ((MainBaseActivity) getActivity()).toggleSlideMenu(false);
    super.onCreateOptionsMenu(menu, inflater);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.skip_tutorial) {
      finishTutorial();
    }
    // Reports every item as handled, including items other than skip_tutorial.
    return true;
  }

  /**
   * Each call to getItem builds a fresh page. FragmentStatePagerAdapter keeps only the saved state
   * of pages outside the offscreen range, so a revisited page may be built again.
   */
  private class TutorialPageAdapter extends FragmentStatePagerAdapter {
    private int[] tutorialImages;

    public TutorialPageAdapter(FragmentManager fm, int[] tutorialImages) {
      super(fm);
      this.tutorialImages = tutorialImages;
    }

    @Override
    public Fragment getItem(int i) {
      Bundle b = new Bundle();
      b.putInt("tutorial_image", tutorialImages[i]);
      // Example: in the full run of 14 images only position 13 gets true. In single mode every
      // page gets false, even the last.
      b.putBoolean("final_tutorial_screen", i == getCount() - 1 && !singleTutorial);
      TutorialPageFragment frag = new TutorialPageFragment();
      frag.attachListener(TutorialFragment.this);
      frag.setArguments(b);
      return frag;
    }

    @Override
    public int getCount() {
      return tutorialImages.length;
    }
  }
}
