/*
 * Binds a list of DetailItem records to rows of a billing list, inflating
 * activity_billing_info_item only when no recycled row is given. getView fills a title picked by
 * the item's kind code, two labels looked up in string resources by code, a date and time built
 * from digit strings, and a memo that is hidden when empty. getItem returns null and getItemId
 * returns 0 for every position, so row data is reachable only through the list passed to the
 * constructor.
 */
package com.my.bizcard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.my.bizcard.R;
import com.my.bizcard.item.DetailItem;

import java.util.List;

public class BillingInfoAdapter extends BaseAdapter {

	private Context context;
	private List<DetailItem> items;
	
	
	public BillingInfoAdapter(Context mContext, List<DetailItem> arrayList ) {
		context  		= mContext;	
		items 			= arrayList;
	}
	
	@Override
	public int getCount() {
 		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView ==null) {
			LayoutInflater  inflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView=inflater.inflate(R.layout.activity_billing_info_item, parent, false);
			
		}
		
		TextView tv_title 		= convertView.findViewById(R.id.tv_name);
		
		TextView tv_kind 		= convertView.findViewById(R.id.tv_apprline_kind);
		TextView tv_sts  		= convertView.findViewById(R.id.tv_apprline_sts);
		TextView tv_datetime 		= convertView.findViewById(R.id.tv_date_time);
	
		TextView tv_memo 		= convertView.findViewById(R.id.tv_appr_memo);
	

		final DetailItem item = items.get(position);

		// Kind "1" titles the row with the date and kind "2" with the number; for any other kind
		// the title is not set here.
		if( "1".equals(item.getKind()) ) {
			tv_title.setText(item.getDate());
		} else if( "2".equals(item.getKind()) ) {
			tv_title.setText(item.getNumber());
		}

		// The title value is passed as the kind code, the time value as the status code, and owner
		// and status as the date and time digits.
		tv_kind.setText(getKindLabel(item.getTitle()));
		tv_sts.setText(getStatusLabel(item.getTime()));
		tv_datetime.setText(formatDateTime(item.getOwner(), item.getStatus()));
		// Visibility is set in both branches because a recycled row may still carry the memo state
		// of another item.
		if( item.getNote() == null || "".equals(item.getNote()) ) {
			tv_memo.setVisibility(View.GONE);
		} else {
			tv_memo.setText(item.getNote());
			tv_memo.setVisibility(View.VISIBLE);
		}


		return convertView;
	}

	/**
	 * Codes "1" to "6" map to string resources; any other code gives an empty label, and a null
	 * code throws from the String switch.
	 */
	private String getKindLabel(String title) {
		String label = "";

		switch (title) {
			case "1":
				label = context.getString(R.string.POP_36);
				break;
			case "2":
				label = context.getString(R.string.POP_37);
				break;
			case "3":
				label = context.getString(R.string.POP_38);
				break;
			case "4":
				label = context.getString(R.string.POP_39);
				break;
			case "5":
				label = context.getString(R.string.POP_40);
				break;
			case "6":
				label = context.getString(R.string.POP_41);
				break;
		}


		return label;
	}

	/**
	 * Codes "1" to "4" map to string resources, with "2" sharing its resource with kind "2"; other
	 * codes give an empty string.
	 */
	private String getStatusLabel(String status) {
		String date = "";

		switch (status) {
			case "1":
				date = context.getString(R.string.POP_48);
				break;
			case "2":
				date = context.getString(R.string.POP_37);
				break;
			case "3":
				date = context.getString(R.string.POP_49);
				break;
			case "4":
				date = context.getString(R.string.POP_50);
				break;
		}

		return date;
	}

	/**
	 * Joins an eight-digit owner and a four-digit status, for example "12345678" and "5678" become
	 * "1234-56-78 56:78".
	 */
	private String formatDateTime(String owner, String status) {
		String date = "";

		try {
			// An owner of any other length gives "". A null owner is caught and also gives "". A
			// status shorter than 4 chars throws before the time is appended, so only the date
			// part is returned.
			if( owner.length() == 8 ) {
				date = owner.substring(0, 4) + "-" + owner.substring(4, 6) + "-" + owner.substring(6, 8);
				date += " " + status.substring(0, 2) + ":" + status.substring(2, 4);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return date;
	}

}
