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

/**
 * Settings grid. Items and icons are read by the same position, so icons needs at least as many
 * entries as items.
 */
public class SettingGridAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<StringPair> items;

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
			final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Text and icon are bound only when a cell is first inflated. A recycled convertView
			// comes back as it was first bound.
			if (convertView == null) {
				View gridView = new View(context);
				gridView = inflater.inflate(R.layout.grid_item, null);

				final TextView textView = (TextView) gridView.findViewById(R.id.setting_tv);

				final ImageView imageView = (ImageView) gridView.findViewById(R.id.setting_icon);

				textView.setText(items.get(position).getSecond());

				imageView.setImageResource(icons.get(position));


				convertView = gridView;
			}

		} catch (Exception e) {
			e.printStackTrace();
			// Any failure hands null to the grid instead of a cell.
			return null;
		}

		return convertView;
	}

}
