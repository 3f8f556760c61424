/*
 * Grid cell that shows one tag with a toggle, which attaches the tag to the adapter's goal or
 * detaches it and writes each change to the database. build is the entry point: it constructs the
 * view, inflates tags_grid_item into it, injects the child views, and only then runs layout setup,
 * which needs those views plus the bound tag and adapter. Dagger supplies easyTracker in the
 * constructor, and it is used for the analytics event sent on each attach.
 */
package com.pelvaro.xpbar.views;

import android.content.Context;
import android.view.View;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.analytics.tracking.android.MapBuilder;
import com.pelvaro.xpbar.R;
import com.pelvaro.xpbar.RaiseTheBarApplication;
import com.pelvaro.xpbar.adapters.TagsGridAdapter;
import com.pelvaro.xpbar.base.AFGLinearLayout;
import com.pelvaro.xpbar.models.GoalTag;
import com.pelvaro.xpbar.models.RTBTag;
import com.pelvaro.xpbar.modules.easytracker.AFGEasyTracker;
import com.pelvaro.xpbar.views.baseviews.AFGTextView;

import java.util.List;

import javax.inject.Inject;

public class TagGridView extends AFGLinearLayout {
    @InjectView(R.id.tag_name_grid) AFGTextView tagName;
    @InjectView(R.id.checkBox) ToggleButton checkBox;
    /**
     * Mirrors the toggle. The click handler reads it to decide whether to add or remove the goal
     * tag.
     */
    private boolean checkedFlag;
    private RTBTag tag;
    private TagsGridAdapter adapter;
    private List<RTBTag> checkedTags;
    @Inject AFGEasyTracker easyTracker;


    public TagGridView(Context context, RTBTag tag, TagsGridAdapter adapter)
    {
        super(context);
        bind(tag, adapter);
        RaiseTheBarApplication.getApplicationGraph().inject(this);
    }


    public static TagGridView build(Context context, TagsGridAdapter adapter, RTBTag tag) {

        TagGridView instance = new TagGridView(context, tag, adapter);

        inflate(context, R.layout.tags_grid_item, instance);
        ButterKnife.inject(instance, instance);
        // Inflating into an existing instance does not trigger onFinishInflate, so it is called
        // here. It depends on the views injected on the line above.
        instance.onFinishInflate();
        return instance;
    }

    public TagGridView bind(RTBTag tag, TagsGridAdapter adapter){
        this.tag = tag;
        this.adapter = adapter;

        return this;
    }

    public void initializeLayout(){
        tagName.setText(tag.getName());
        checkedTags = adapter.goal.getTags();

        // Shown as checked when the goal already lists the tag or the tag object is already
        // flagged, and in that case the tag's own flag is set as well.
        if(!checkedTags.contains(tag) && !tag.checked){
            checkedFlag = false;
            checkBox.setChecked(false);
        }
        else{
            checkBox.setChecked(true);
            tag.checked = true;
            checkedFlag = true;
        }
        checkBox.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                GoalTag gt;

                // Each branch sets the button, checkedFlag and tag.checked together, so the three
                // stay in agreement.
                if(!checkedFlag){
                    checkBox.setChecked(true);
                    checkedFlag = true;
                    tag.checked = true;
                    gt = new GoalTag(adapter.goal,tag);
                    getDb().addGoalTag(gt);
                    //track event
                    easyTracker.send(MapBuilder
                        .createEvent("Tags",     // Event category (required)
                                "Goal Tagging",  // Event action (required)
                                String.format("Goal %s tagged with %s",adapter.goal.getName(),tag.getName()),   // Event label
                                1L)            // Event value
                        .build()
                    );
                }

                else{
                    checkedFlag = false;
                    tag.checked = false;
                    checkBox.setChecked(false);
                    // The GoalTag to delete is looked up on the goal by the tag's id.
                    gt = adapter.goal.getGoalTagWithId(tag.getId());
                    getDb().deleteGoalTag(gt);
                }

            }
        });

    }

    @Override
    protected void onFinishInflate() {
        initializeLayout();
        super.onFinishInflate();
    }

}
