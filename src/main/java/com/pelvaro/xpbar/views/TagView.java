package com.pelvaro.xpbar.views;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.pelvaro.xpbar.R;
import com.pelvaro.xpbar.activities.MainBaseActivity;
import com.pelvaro.xpbar.adapters.TagsAdapter;
import com.pelvaro.xpbar.base.AFGLinearLayout;
import com.pelvaro.xpbar.models.RTBTag;

/**
 * Drawer row for one tag: its colour, its name and a toggle that enables or disables the tag.
 * A toggle saves the tag and refreshes the goal lists, which hide goals whose tags are all disabled.
 */
public class TagView extends AFGLinearLayout {
    private View tagColor;
    private TextView tagName;
    private CheckBox tagEnabled;
    private RTBTag tag;
    private TagsAdapter adapter;

    public TagView(Context context) {
        super(context);
    }

    public static TagView build(Context context, TagsAdapter adapter, RTBTag tag) {
        TagView instance = new TagView(context);
        instance.bind(tag, adapter);
        // Inflated into the instance by hand, so onFinishInflate is called here too.
        inflate(context, R.layout.view_tag, instance);
        instance.onFinishInflate();
        return instance;
    }

    public TagView bind(RTBTag tag, TagsAdapter adapter) {
        this.tag = tag;
        this.adapter = adapter;
        return this;
    }

    public void initializeLayout() {
        tagName.setText(tag.getName());
        tagColor.setBackgroundColor(tag.getColor());
        // Detached first so restoring a recycled row's state saves nothing.
        tagEnabled.setOnCheckedChangeListener(null);
        tagEnabled.setChecked(tag.isEnabled());
        tagEnabled.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                tag.setEnabled(isChecked);
                getDb().updateTag(tag);
                if (getContext() instanceof MainBaseActivity) {
                    ((MainBaseActivity) getContext()).updateGoalList();
                }
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tagColor = findViewById(R.id.tag_view_color);
        tagName = (TextView) findViewById(R.id.tag_view_name);
        tagEnabled = (CheckBox) findViewById(R.id.tag_view_enabled);
        initializeLayout();
    }
}
