/*
 * Supplies the picker's grid cells using a Universal Image Loader instance passed in by the caller
 * instead of Glide. Items, selection flags, toggleSelection and getSelectedItems work as in
 * GalleryAdapter: selection is stored on each GalleryImage and read back in list order. Each
 * thumbnail load passes this adapter's own display options, so the loader's default options are
 * not used for these cells.
 */
package com.my.bizcard.pick;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import com.my.bizcard.R;

import java.util.ArrayList;

public class ImageLoaderGalleryAdapter extends BaseAdapter {

    /**
     * Per-load options: RGB_565 uses half the memory of ARGB_8888, images are scaled exactly to
     * the view, kept in memory, and oriented by their EXIF data.
     */
    private DisplayImageOptions displayOptions;
    private LayoutInflater inflater;
    /**
     * Must already be initialised by the caller; displayImage is called on it for every cell.
     */
    private ImageLoader imageLoader;
    private boolean multiSelect;
    private ArrayList<GalleryImage> items = new ArrayList<GalleryImage>();

    public ImageLoaderGalleryAdapter(Context c, ImageLoader imgLoader) {
        inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = imgLoader;

        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.bitmapConfig(Bitmap.Config.RGB_565);
        builder.imageScaleType(ImageScaleType.EXACTLY);
        builder.cacheInMemory(true);
        builder.considerExifParams(true);
        displayOptions = builder.build();
    }

    /**
     * Copies into the adapter's own list, as GalleryAdapter does. A null argument leaves it empty.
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
     * Flips the item's flag and updates only the tapped cell; v must come from getView so that its
     * tag holds a ViewHolder.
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
     * Scans the whole list, so selections come back in grid order; nothing selected gives an empty
     * list.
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
     * The position serves as the ID, so IDs change when setItems replaces the list.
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
        // New cells are inflated once and their views cached in a holder tag; recycled cells reuse
        // that holder.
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

        viewHolder.thumbnail.setTag(position);

        try {
            // The stored path is turned into a file URI for the loader.
            imageLoader.displayImage("file://" + items.get(position).path, viewHolder.thumbnail, displayOptions, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    // Showing the noresult placeholder as loading starts keeps a recycled cell
                    // from showing its previous image while the new one loads.
                    viewHolder.thumbnail.setImageResource(R.drawable.noresult);
                    super.onLoadingStarted(imageUri, view);
                }
            });

            // Marks are set for both states so recycled cells lose stale ones; outside
            // multi-select they stay as the layout defines them.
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
            // An error for one cell is printed and the cell is still returned.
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
