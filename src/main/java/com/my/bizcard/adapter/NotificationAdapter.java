/*
 * Binds LanguageItem records to notification rows: up to two images loaded through Universal Image
 * Loader, a relative time, and a one- or two-line title. The flag and native name values carry
 * image URLs and the nation code a yyyyMMddHHmmss timestamp. Rows whose region is "1" show a
 * see-more button that opens ReceiptDetailActivity for a result; other rows make the whole row
 * open NotificationDetailActivity. The inflater is fetched lazily from the fragment's activity on
 * the first getView, and a static URI list makes each image fade in only the first time it loads.
 */
package com.my.bizcard.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.util.common.log.AppLog;

import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import app.extras.ExpenseExtras;
import com.my.bizcard.R;
import com.my.bizcard.activity.NotificationDetailActivity;
import com.my.bizcard.activity.receipt.ReceiptDetailActivity;
import com.my.bizcard.common.util.TextFormatter;
import com.my.bizcard.item.LanguageItem;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

public class NotificationAdapter extends BaseAdapter {
	
	
	/**
	 * Held by reference, so changes to the caller's list show on the next getCount and getView.
	 */
	private List<LanguageItem> notifications;
	/**
	 * Stays null until the first getView, which needs the fragment to be attached to an activity.
	 */
	private LayoutInflater inflater;
	private DisplayImageOptions 	options;
	private Fragment fragment;
	/**
	 * One listener instance serves every row and image.
	 */
	private ImageLoadingListener imageListener = new ImageLoadCompleteListener();

	public NotificationAdapter(Fragment fragment, List<LanguageItem> arrayList) {
		
		this.fragment = fragment;
		notifications = arrayList;
		
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.postProcessor( new BitmapProcessor() {
            @Override
            public Bitmap process(Bitmap bitmap) {
                return Bitmap.createScaledBitmap(bitmap, 41, 60, false);
            }
        });

		builder.cacheInMemory(true);
        builder.considerExifParams(true);
        builder.build();

		// These options are the ones passed to every displayImage call: memory caching on and EXIF
		// orientation applied.
		DisplayImageOptions.Builder dispBuild = new DisplayImageOptions.Builder();
		dispBuild.cacheInMemory(true);
		dispBuild.considerExifParams(true);
		options = dispBuild.build();

	}

	/**
	 * Fades an image in on its first completed load.
	 */
	public static class ImageLoadCompleteListener extends SimpleImageLoadingListener {

		/** URIs of images that have already been faded in */
		public static final List<String> loadedUris = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			// A null bitmap is ignored; a view that is not an ImageView fails the cast and is
			// caught.
			if (loadedImage != null) {
				try {
						
					ImageView imageView = (ImageView) view;
					// A URI fades in for 500 ms only the first time it completes; later loads,
					// such as a recycled row rebinding, appear at once. The static list only
					// grows.
					boolean firstDisplay = !loadedUris.contains(imageUri);
					if (firstDisplay) {
						
						FadeInBitmapDisplayer.animate(imageView, 500);
						loadedUris.add(imageUri);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Returns the char index at which str can be cut so that the part before it fits in maxBytes
	 * of charset without splitting a character.
	 */
	private static int charCutByBytes(String str, int maxBytes, String charset) throws UnsupportedEncodingException {
		// Steps forward one code point at a time and stops before the first one that would push
		// the encoded prefix past maxBytes. For "ab€" with 4 bytes in UTF-8 it gives 2, as adding
		// the 3-byte € makes 5. If the whole string fits it returns str.length(), and with
		// maxBytes 0 it returns 0.
		int cut = 0;
		while (cut < str.length()) {
			// Stepping by code points keeps a surrogate pair together, so a supplementary
			// character is never split.
			int next = str.offsetByCodePoints(cut, 1);
			if (str.substring(0, next).getBytes(charset).length > maxBytes) {
				break;
			}
			cut = next;
		}
		return cut;
	}

	@Override
	public int getCount() {
		return notifications.size();
	}

	@Override
	public Object getItem(int location) {
		return notifications.get(location);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id.
		return position;
	}



	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		try {
			// If the fragment is detached getActivity() is null, the NullPointerException is
			// caught below, and convertView is returned as given.
			if (inflater == null)
				inflater = (LayoutInflater)this.fragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflating with a null parent drops the root layout parameters from the XML.
			if (convertView == null)
				convertView = inflater.inflate(R.layout.notification_item, null);
			
			
			final TextView item_name1 = (TextView) convertView.findViewById(R.id.item_name1);
			final TextView item_name2 = (TextView) convertView.findViewById(R.id.item_name2);
			final TextView item_date = (TextView) convertView.findViewById(R.id.item_date);
			
			final ImageView img_detail = (ImageView) convertView.findViewById(R.id.img_detail);
			final ImageView img_icon = (ImageView) convertView.findViewById(R.id.img_icon);
			
			final TextView 		btn_seemore 	= (TextView) convertView.findViewById(R.id.btn_see_more);
			final FrameLayout 														ll_parent 		= (FrameLayout) convertView.findViewById(R.id.ll_parent);
			final LinearLayout 														ll_sub_parent 	= (LinearLayout) convertView.findViewById(R.id.ll_subparent);
			
			final LanguageItem notification = notifications.get(position);
			
			// An empty URL clears the image so a recycled row does not show the previous one. A
			// null URL throws and the row comes back only partly bound.
			if(!notification.getFlag().equals("")) {
				ImageLoader.getInstance().displayImage(notification.getFlag(), img_icon, options, imageListener);
			} else {
				img_icon.setImageDrawable(null);
			}
			
			
			// The detail image follows the same rule as the icon: an empty URL clears it.
			if(!notification.getNativeName().equals("")) {
				ImageLoader.getInstance().displayImage(notification.getNativeName(), img_detail, options, imageListener);
			} else {
				img_detail.setImageDrawable(null);
			}
			
			AppLog.debug("Test Date Value>>> ", "value: " + notification.getNationCode());

			// The date must match yyyyMMddHHmmss. A parse failure reaches the outer catch and the
			// row comes back only partly bound.
			if(!notification.getNationCode().equals("")) {

				// Locale.US fixes the parsing locale regardless of the device setting.
				SimpleDateFormat simpleDateFormat3 = new SimpleDateFormat ("yyyyMMddHHmmss", Locale.US);
				Date crtDate = simpleDateFormat3.parse(notification.getNationCode());
				String relativeTime = TextFormatter.describeRelativeTime(this.fragment.getActivity(), crtDate);
				item_date.setText(relativeTime);

			} else {
				item_date.setText("");
			}
			
			// A null region throws here and is caught by the outer handler.
			if(notification.getRegion().equals("1")) {
				img_detail.setVisibility(View.GONE);
				btn_seemore.setVisibility(View.VISIBLE);

				// long titles are split over two lines by byte length
				if (notification.getLabel().getBytes().length > 50) {
					item_name2.setVisibility(View.VISIBLE);

				 	// The first line holds the whole characters that fit in the first 50 bytes.
				 	// The second holds everything after them.
				 	int cut = charCutByBytes(notification.getLabel(), 50, "UTF-8");
				 	// For 20 three-byte characters (60 bytes) the cut is 16 characters, as the
				 	// 17th would reach 51 bytes; both parts are trimmed.
				 	item_name1.setText(notification.getLabel().substring(0, cut).trim());
				 	item_name2.setText(notification.getLabel().substring(cut).trim());

				} else {
					// Hidden and cleared so a recycled two-line row does not keep its old second
					// line.
					item_name2.setVisibility(View.GONE);
					item_name2.setText("");
					item_name1.setText(notification.getLabel());
				}
				
				// The listener captures this row's notification, and each bind replaces the
				// previous listener.
				btn_seemore.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						// see more
						try {
		                	// The code, nation code and display name go in as user number, send
		                	// time and sequence, and the activity tag names this adapter.
		                	ExpenseExtras extras = new ExpenseExtras(fragment.getActivity());
		                	extras.fields.setCdUserNo(notification.getCode());
		                	extras.fields.setSendDtm(notification.getNationCode());
		                	extras.fields.setNotiSeq(notification.getDisplayName());
		                	extras.fields.setActivity(NotificationAdapter.class.getSimpleName());

		         			
		         			Intent detailView = new Intent(fragment.getActivity(), ReceiptDetailActivity.class);
		         			detailView.putExtras(extras.getBundle());
		         			// Request code 127 returns the result to the fragment's
		         			// onActivityResult.
		         			fragment.startActivityForResult(detailView, 127);
		                	
						} catch (Exception e) {
							e.printStackTrace();
						}
						
					}
				});
				
				// Cleared so a row recycled from the other branch does not keep opening the
				// notification detail.
				ll_parent.setOnClickListener(null);
			} else {
				
				img_detail.setVisibility(View.VISIBLE);
				btn_seemore.setVisibility(View.GONE);

				item_name2.setVisibility(View.GONE);
				item_name1.setText(notification.getLabel());
				item_name2.setText("");

				// Cleared so a recycled region "1" row loses its see-more handler.
				btn_seemore.setOnClickListener(null);
				
				ll_parent.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						try {
		                	// Same fields as the see-more path but without the activity tag,
		                	// started without waiting for a result.
		                	ExpenseExtras extras = new ExpenseExtras(fragment.getActivity());
		                	
		                	extras.fields.setCdUserNo(notification.getCode());
		                	extras.fields.setSendDtm(notification.getNationCode());
		                	extras.fields.setNotiSeq(notification.getDisplayName());
		         			
		         			Intent detailView = new Intent(fragment.getActivity(), NotificationDetailActivity.class);
		         			detailView.putExtras(extras.getBundle());
		                	fragment.startActivity(detailView);
		                	
						} catch (Exception e) {
							e.printStackTrace();
						}
						
					}
				});
				
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure returns the row as bound so far.
			return convertView;
		}
		return convertView;
	}

}
