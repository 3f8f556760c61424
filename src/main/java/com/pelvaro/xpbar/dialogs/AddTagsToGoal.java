/*
 * Dialog that lists every stored tag against one goal and closes on a button press. onCreateView
 * inflates the layout, binds views through ButterKnife and reads the goal from the arguments.
 * onActivityCreated then injects the font and database from the activity's graph, loads all tags
 * and hands them, with the goal, to a TagsGridAdapter. The activity must be an AFGActivity for
 * that injection to work.
 */
package com.pelvaro.xpbar.dialogs;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.pelvaro.xpbar.R;
import com.pelvaro.xpbar.adapters.TagsGridAdapter;
import com.pelvaro.xpbar.base.AFGActivity;
import com.pelvaro.xpbar.database.DatabaseManager;
import com.pelvaro.xpbar.models.RTBTag;
import com.pelvaro.xpbar.models.bars.Goal;
import com.pelvaro.xpbar.utils.Utils;
import com.pelvaro.xpbar.views.baseviews.AFGTextView;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

public class AddTagsToGoal extends DialogFragment {

    @InjectView(R.id.tags_list) ListView tagsList;
    @InjectView(R.id.close_tags_dialog) Button addTags;
    @InjectView(R.id.noTagsLabel) AFGTextView noTagsLabel;
    /**
     * Filled by the activity graph in onActivityCreated, not at construction.
     */
    @Inject @Named("cibreo") Typeface cibreoFont;

    private Bundle bundle;
    private Goal goal;
    @Inject DatabaseManager db;

    private TagsGridAdapter adapter;

    public AddTagsToGoal(){}


	  @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        // Inflates with the activity's inflater instead of the one passed in.
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_add_tags_to_goals, container);
        // Binds the annotated views now, because onActivityCreated uses them right away.
        ButterKnife.inject(this,view);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().getDecorView().setBackgroundColor(getResources().getColor(android.R.color.transparent));
        this.bundle = getArguments();
        // The goal is read here, so it is ready before onActivityCreated builds the adapter.
        this.goal = Utils.getGoalFromBundle(this.bundle);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);
        ((AFGActivity)getActivity()).getActivityGraph().inject(this);

        // cibreoFont and db are null until the graph injection just above has run, so this line
        // and the database call must stay after it.
        addTags.setTypeface(cibreoFont);
        List<RTBTag> tags = db.getAllTags();
        // The adapter gets the whole tag list plus the goal, so each row can be shown relative to
        // that goal.
        adapter = new TagsGridAdapter(getActivity(),tags,this.goal);
        tagsList.setAdapter(adapter);
        // The empty-state label is only ever turned on here; nothing hides it again.
        if(tags.isEmpty()){
            noTagsLabel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Closing only dismisses the dialog; nothing is saved here.
     */
    @OnClick(R.id.close_tags_dialog)
    void closeDialog(){
        this.dismiss();
    }
}
