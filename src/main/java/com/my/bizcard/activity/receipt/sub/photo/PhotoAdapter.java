/*
 * Feeds a grid of photo thumbnails and tracks selection in either multi-select or single-select
 * mode. Selection is kept in two places that must stay in step: the selected flag on each
 * PhotoItem2, which getView draws, and the selectedItems list handed to callers. Single mode also
 * keeps selectedIndex so the previous pick can be unflagged. setMultiSelect should come before
 * setItems and selectFirstItem, since both branch on the mode.
 */
package com.my.bizcard.activity.receipt.sub.photo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.my.bizcard.R;

import java.util.ArrayList;
import com.bumptech.glide.Glide;
import com.bumptech.glide.DrawableRequestBuilder;
import android.net.Uri;

public class PhotoAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    private ArrayList<PhotoItem2> items = new ArrayList<>();
    private ArrayList<PhotoItem2> selectedItems = new ArrayList<>();
    /**
     * -1 means none; used only in single-select mode.
     */
    private int selectedIndex = -1;
    private boolean multiSelect;


    public PhotoAdapter(Context c) {
        inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        context = c;
    }

    public void setItems(ArrayList<PhotoItem2> data) {
        try {
            // Items are shared, not copied; a null list makes addAll throw, which is printed,
            // leaving the grid empty before notifyDataSetChanged.
            items.clear();
            items.addAll(data);
            if (!multiSelect) {
                // Only the first flagged item is remembered: flags at 2 and 5 give selectedIndex
                // 2.
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).isSelected()) {
                        selectedIndex = i;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }

    public void toggleSelection(View v, int position) {
        // Flips the item's flag and mirrors it in selectedItems; removal matches by equals, which
        // PhotoItem2 leaves as identity.
        if (items.get(position).isSelected()) {
            items.get(position).setSelected(false);
            selectedItems.remove(items.get(position));
        } else {
            items.get(position).setSelected(true);
            selectedItems.add(items.get(position));
        }
        notifyDataSetChanged();
    }

    public void selectSingle(View v, int position) {
        // Tapping the current pick does nothing, so single mode cannot be cleared by a tap.
        if(items.get(position).isSelected()){
            return;
        }

        // Example: with item 3 picked, a tap on 7 unflags item 3, the list becomes [7] and
        // selectedIndex becomes 7.
        if (selectedItems.size() == 1) {
            if (selectedIndex != -1) {
                items.get(selectedIndex).setSelected(false);
            }
            selectedItems.clear();

        }
        selectedIndex = position;
        selectedItems.add(items.get(position));
        items.get(position).setSelected(true);
        notifyDataSetChanged();
    }

    @Override
    public PhotoItem2 getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns the live list, so changes made by the caller affect the adapter.
     */
    public ArrayList<PhotoItem2> getSelectedItems() {
        return selectedItems;
    }

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    /**
     * Single mode only: selects item 0 without repainting; on an empty list selectedItems ends
     * empty and selectedIndex is unchanged.
     */
    public void selectFirstItem() {
        if (!multiSelect) {
            selectedItems.clear();
            if (items.size() >0) {
                selectedIndex = 0;
                items.get(0).setSelected(true);
                selectedItems.add(items.get(0));
            }
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        GalleryViewHolder holder;

        // Recycles rows: the holder is stored in the view's tag on first inflate and reused after.
        if (view == null) {
            view = inflater.inflate(R.layout.gallery_item_new, null);

            holder = new GalleryViewHolder(view);

            view.setTag(holder);
        } else {
            holder = (GalleryViewHolder) view.getTag();
        }

        try {
            // Loads the item's Uri, shows in_pic_icon_off on failure and caches on disk with
            // DiskCacheStrategy.ALL.
            DrawableRequestBuilder<Uri> t = Glide.with(context).load(items.get(position).getUri());
            t.error(R.drawable.in_pic_icon_off);
            t.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL);
            t.into(holder.thumbnail);

            if (!multiSelect) {
                // Single mode hides the check circle; a pick shows only the mark and border.
                holder.selectedIcon.setVisibility(View.GONE);

                if (items.get(position).isSelected()) {
                    // 선택 시 이미지 테두리 표시
                    holder.multiSelectMark.setVisibility(View.VISIBLE);
                    holder.border.setVisibility(View.VISIBLE);
                    holder.border.setVisibility(View.VISIBLE);
                } else {
                    holder.multiSelectMark.setVisibility(View.GONE);
                    holder.border.setVisibility(View.GONE);
                }

            } else {
                // Multi mode always shows the circle, filled with a check when picked.
                holder.selectedIcon.setVisibility(View.VISIBLE);
                if (items.get(position).isSelected()) {

                    // 선택 시 이미지 테두리 표시
                    holder.multiSelectMark.setVisibility(View.VISIBLE);
                    holder.border.setVisibility(View.VISIBLE);
                    holder.selectedIcon.setImageResource(R.drawable.big_check_icon);

                } else {
                    holder.multiSelectMark.setVisibility(View.GONE);
                    holder.border.setVisibility(View.GONE);
                    holder.selectedIcon.setImageResource(R.drawable.circle_white_stroke_bg);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    public static class GalleryViewHolder {
        ImageView thumbnail;
        ImageView multiSelectMark;
        ImageView selectedIcon;
        View border;


        GalleryViewHolder(View v) {
            thumbnail = v.findViewById(R.id.imgQueue);
            multiSelectMark = v.findViewById(R.id.imgQueueMultiSelected);
            border = v.findViewById(R.id.layoutborder);
            selectedIcon = v.findViewById(R.id.iv_selected);
        }
    }
}
