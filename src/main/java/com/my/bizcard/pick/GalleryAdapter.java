/*
 * Supplies the picker's grid cells and loads each thumbnail from its file path with Glide. The
 * adapter keeps its own copy of the GalleryImage list. Selection lives in each item's selected
 * flag: getSelectedItems reads it back from the items, and toggleSelection updates both the flag
 * and the tapped cell. setMultiSelect must be turned on for getView to draw selection marks.
 */
package com.my.bizcard.pick;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.DrawableRequestBuilder;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.my.bizcard.R;

import java.util.ArrayList;

public class GalleryAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private boolean multiSelect;
    /**
     * Refilled by setItems; the GalleryImage objects are shared with the caller, so selection
     * flags set here are visible to anyone holding them.
     */
    private ArrayList<GalleryImage> items = new ArrayList<GalleryImage>();
    private Context context;

    public GalleryAdapter(Context c) {
        inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        context = c;
    }

    /**
     * Clears before copying, so a failing addAll, for example on null, leaves the grid empty;
     * notifyDataSetChanged runs either way.
     */
    public void setItems(ArrayList<GalleryImage> items) {
        try {
            this.items.clear();
            this.items.addAll(items);
        } catch (Exception e) {
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }

    /**
     * Flips the flag and redraws only the tapped cell's marks without notifying the whole adapter.
     * v must be a cell made by getView, since its tag has to hold a ViewHolder.
     */
    public void toggleSelection(View v, int position) {
        if (items.get(position).selected) {
            items.get(position).selected = false;
        } else {
            items.get(position).selected = true;
        }

        if(items.get(position).selected){
            ((ViewHolder) v.getTag()).selectedMark.setVisibility(View.VISIBLE);
            ((ViewHolder) v.getTag()).border.setVisibility(View.VISIBLE);
        } else {
            ((ViewHolder) v.getTag()).selectedMark.setVisibility(View.GONE);
            ((ViewHolder) v.getTag()).border.setVisibility(View.GONE);
        }
    }

    public GalleryImage getItem(int position) {
        return items.get(position);
    }

    public int getCount() {
        return items.size();
    }

    /**
     * Walks the whole list on each call, so results follow grid order; nothing selected gives an
     * empty list.
     */
    public ArrayList<GalleryImage> getSelectedItems() {
        ArrayList<GalleryImage> selected = new ArrayList<GalleryImage>();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).selected) {
                selected.add(items.get(i));
            }
        }
        return selected;
    }

    /**
     * Positions double as IDs, so IDs change when setItems replaces the list.
     */
    public long getItemId(int position) {
        return position;
    }

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // A recycled cell reuses the holder stored in its tag instead of looking its views up
        // again.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.gallery_item, null);
            viewHolder = new ViewHolder();
            viewHolder.thumbnail = (ImageView) convertView.findViewById(R.id.imgQueue);
            viewHolder.selectedMark = (ImageView) convertView.findViewById(R.id.imgQueueMultiSelected);
            viewHolder.border = (View) convertView.findViewById(R.id.layoutborder);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        try {
            // Media-store paths become file URIs; unreadable files show the noresult drawable, and
            // Glide's disk cache keeps both source and resized images.
            DrawableRequestBuilder<String> requestBuilder = Glide.with(context).load("file://" + items.get(position).path);
            requestBuilder.error(R.drawable.noresult);
            requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
            requestBuilder.into(viewHolder.thumbnail);

            // Both states are set every time because a recycled cell may carry marks from another
            // position; in single mode the marks stay as the layout defines them.
            if (multiSelect) {
                if(items.get(position).selected){
                    viewHolder.selectedMark.setVisibility(View.VISIBLE);
                    viewHolder.border.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.selectedMark.setVisibility(View.GONE);
                    viewHolder.border.setVisibility(View.GONE);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    public class ViewHolder {
        ImageView thumbnail;
        ImageView selectedMark;
        View border;
    }
}
