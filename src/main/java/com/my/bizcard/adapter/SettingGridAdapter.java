/*
 * Binds pairs of strings and icon resource IDs to grid cells by position, showing the second value
 * of each pair beside its icon. getItem returns the pair and getItemId the position. Any failure
 * while building a cell makes getView return null instead of a view.
 */
package com.my.bizcard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.my.bizcard.R;
import com.my.bizcard.item.StringPair;

import java.util.ArrayList;

public class SettingGridAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<StringPair> items;

	/**
	 * Indexed by the same position as items, so it must be at least as long; a shorter list throws
	 * in getView, and that cell comes back null.
	 */
	private final ArrayList<Integer> icons;

	public SettingGridAdapter(final Context context, ArrayList<StringPair> items, ArrayList<Integer> iconObjects) {
		this.context = context;
		this.items = items;
		this.icons = iconObjects;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(final int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(final int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {

		try {
			// The inflater is fetched from the context on every call, even when a recycled view
			// means it is not used.
			final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// A cell is inflated only when no recycled convertView is given. Text and icon are
			// bound for the current position on every call.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.grid_item, null);
			}

			final TextView textView = (TextView) convertView.findViewById(R.id.setting_tv);

			final ImageView imageView = (ImageView) convertView.findViewById(R.id.setting_icon);

			// Only the second value of the pair is shown; the first is not read here.
			textView.setText(items.get(position).getSecond());

			// Each entry is a drawable resource ID passed straight to setImageResource.
			imageView.setImageResource(icons.get(position));

		} catch (Exception e) {
			e.printStackTrace();
			// A null return here reaches the grid, which expects a view for each position.
			return null;
		}

		return convertView;
	}

}
