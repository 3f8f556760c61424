/*
 * Lays out tags in a grid with one TagGridView per cell, all tied to one goal. Each cell receives
 * the adapter itself, through which the public goal field can be reached. updateList reloads every
 * tag from DatabaseManager and asks the grid to redraw; recycled cells are rebound and their
 * layout initialised again.
 */
package com.pelvaro.xpbar.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pelvaro.xpbar.database.DatabaseManager;
import com.pelvaro.xpbar.models.RTBTag;
import com.pelvaro.xpbar.models.bars.Goal;
import com.pelvaro.xpbar.views.TagGridView;

import java.util.ArrayList;
import java.util.List;

public class TagsGridAdapter extends BaseAdapter  {


    /**
     * Set only in the constructor; public so cells holding this adapter can read it.
     */
    public Goal goal;
    private List<RTBTag> tags = new ArrayList<RTBTag>();
    private final Context mContext;

    public TagsGridAdapter(Context mContext, List<RTBTag> rtbTags, Goal goal) {
        this.mContext = mContext;
        this.tags = rtbTags;
        this.goal = goal;
    }

    @Override
    public int getCount() {
        return tags.size();
    }

    @Override
    public Object getItem(int position) {
        return tags.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TagGridView result;
        if (convertView == null) {
            result = TagGridView.build(mContext, this, tags.get(position));
            TagsGridAdapter.ViewHolder holder = new TagsGridAdapter.ViewHolder();
            holder.view = result;
            result.setTag(holder);
        } else {
            TagsGridAdapter.ViewHolder holder = (TagsGridAdapter.ViewHolder) convertView.getTag();
            result = holder.view;
            // bind returns the cell, on which initializeLayout runs so a reused cell matches its
            // new tag.
            result.bind(tags.get(position),this).initializeLayout();
        }

        return result;
    }




    public void updateList() {
        // Replaces the constructor's list with the full tag set from the database.
        tags = DatabaseManager.getInstance().getAllTags();
        notifyDataSetChanged();
    }
    static class ViewHolder{
        TagGridView view;

    }
}
