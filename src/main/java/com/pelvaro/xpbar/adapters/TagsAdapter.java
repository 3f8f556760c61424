/*
 * Lists tags, one TagView per row, starting from the list passed to the constructor. updateList
 * replaces that list with every tag in DatabaseManager and asks the view to redraw. New rows are
 * built already bound; recycled rows are rebound and their layout initialised again.
 */
package com.pelvaro.xpbar.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pelvaro.xpbar.database.DatabaseManager;
import com.pelvaro.xpbar.models.RTBTag;
import com.pelvaro.xpbar.views.TagView;

import java.util.ArrayList;
import java.util.List;

public class TagsAdapter extends BaseAdapter {


    /**
     * The empty initial list is replaced by the constructor argument, so a null argument leaves
     * tags null.
     */
    private List<RTBTag> tags = new ArrayList<RTBTag>();
    private final Context mContext;

    public TagsAdapter(Context mContext, List<RTBTag> tags) {
        this.mContext = mContext;
        this.tags = tags;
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
        TagView result;
        if (convertView == null) {
            result = TagView.build(mContext, this, tags.get(position));
            TagsAdapter.ViewHolder holder = new TagsAdapter.ViewHolder();
            holder.view = result;
            result.setTag(holder);
        } else {
            TagsAdapter.ViewHolder holder = (TagsAdapter.ViewHolder) convertView.getTag();
            result = holder.view;
            // bind returns a TagView, and initializeLayout then runs on it so the recycled row
            // takes the new tag's layout.
            result.bind(tags.get(position),this).initializeLayout();
        }

        return result;
    }




    public void updateList() {
        // Loads all tags, whatever subset the constructor was given.
        tags = DatabaseManager.getInstance().getAllTags();
        notifyDataSetChanged();

    }

    static class ViewHolder{
          TagView view;

    }
}
