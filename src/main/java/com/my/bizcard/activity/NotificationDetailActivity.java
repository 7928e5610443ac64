/*
 * Loads one notification's detail from the server and shows its title, relative send time,
 * message, sender icon and attached image. onCreate binds the views, wraps the launching intent's
 * extras in NotiExtras and requests "MYCD_MBL_R004" with that notification's send time and
 * sequence. onResponse parses the returned JSON array into a NotificationMessage kept in
 * detailParser, and onClick later reads its target page URL to open it with a view intent.
 * onDestroy empties a static collection of loaded image URIs held by NotificationAdapter.
 */
package com.my.bizcard.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.card.approval.NotificationMessage;
import app.card.approval.NotificationRequest;
import app.extras.NotiExtras;
import app.upload.ApiClient;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import com.my.bizcard.R;
import com.my.bizcard.adapter.NotificationAdapter;
import com.my.bizcard.common.ui.ProportionalImageView;
import com.my.bizcard.common.util.TextFormatter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class NotificationDetailActivity extends SuperActivity implements View.OnClickListener, ApiClient.ResponseListener {

	/**
	 * Built from the intent in onCreate; its send time feeds both the request and the date shown
	 * in onResponse.
	 */
	private NotiExtras requestParams;

	private ApiClient requester;

	/**
	 * Null until the detail response arrives; onClick reads it, but the image's click listener is
	 * only set after it exists.
	 */
	private NotificationMessage detailParser;


	private ImageView iconView;
	private ProportionalImageView attachImageView;
	private TextView itemNameView;
	private TextView itemDateView;
	private TextView alarmDescView;
	
	private void requestDetail(String s) {
		try {
			// Only the detail code builds a request; any other code does nothing.
			if (s.equals("MYCD_MBL_R004")) {
				NotificationRequest requestData = new NotificationRequest();
				requestData.setSendDtm(this.requestParams.fields.getSendDtm());
				requestData.setNotiSeq(this.requestParams.fields.getNotiSeq());
				this.requester.request(s, requestData.toMap(), true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public void finish() {
		try {
			super.finish();
			// Reverses the slide used in onCreate, so the screen leaves the way it came in.
			this.overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_top);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View view) {
		try {
			super.onClick(view);

			// Only the attached image is handled; clicks on other views build the intent and
			// discard it.
			Intent i = new Intent(Intent.ACTION_VIEW);
			switch (view.getId()) {
			case R.id.img_attach_detail1:
				i.setData(Uri.parse(this.detailParser.getTargetPageUrl() ));
				this.startActivity(i);
				break;
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			this.setContentView(R.layout.notification_detail);
			this.overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_bottom);
			initToolbar("5", getResources().getString(R.string.A008_2_1));

			this.requester = new ApiClient(this, this);
			this.iconView = (ImageView)this.findViewById(R.id.img_icon);
			this.attachImageView = (ProportionalImageView)this.findViewById(R.id.img_attach_detail1);
			this.itemNameView = (TextView)this.findViewById(R.id.item_name);
			this.itemDateView = (TextView)this.findViewById(R.id.item_date);
			this.alarmDescView = (TextView)this.findViewById(R.id.alarm_desc);

			// Without extras, no request is sent and the views keep their layout defaults.
			if (this.getIntent().getExtras() == null)
				return;

			this.requestParams = new NotiExtras(this, this.getIntent());
			this.requestDetail("MYCD_MBL_R004");
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		try {
			super.onDestroy();
			// The collection is static, so it outlives this screen; clearing it here stops entries
			// from accumulating across detail views.
			NotificationAdapter.ImageLoadCompleteListener.loadedUris.clear();
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResponse(String s, Object o) {
		try {
			if (s.equals("MYCD_MBL_R004")) {
				String notiOrgImg = "";
				String titleNm = "";
				String notiMsg = "";
				String imgUrl = "";
				String targetPageUrl = "";

				this.detailParser = new NotificationMessage(o);

				// The raw first element is read only to test which keys are null; values come from
				// the parser, and fields whose keys are null stay as empty strings.
				final JSONArray arr = (JSONArray) o;
				JSONObject obj0 = arr.getJSONObject(0);
				if (!obj0.isNull("NOTI_ORG_NM")) {
					this.detailParser.getNotiOrgNm();
				}
				if (!obj0.isNull("NOTI_ORG_IMG")) {
					notiOrgImg = this.detailParser.getNotiOrgImg();
				}
				if (!obj0.isNull("TITLE_NM")) {
					titleNm = this.detailParser.getTitleNm();
				}
				if (!obj0.isNull("INQ_DTM")) {
					this.detailParser.getInqDtm();
				}
				if (!obj0.isNull("NOTI_MSG")) {
					notiMsg = this.detailParser.getNotiMsg().trim();
				}
				if (!obj0.isNull("IMG_URL")) {
					imgUrl = this.detailParser.getImgUrl();
				}
				if (!obj0.isNull("TARGET_PAGE_URL")) {
					targetPageUrl = this.detailParser.getTargetPageUrl();
				}

				// An empty title leaves whatever text the layout already holds.
				if (!titleNm.equals("")) {
					this.itemNameView.setText(titleNm);
				}
				SimpleDateFormat pureFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
				// The send time must be 14 digits, year through second. A parse failure throws to
				// the outer catch, which skips the message and both images.
				Date d = pureFormat.parse(this.requestParams.fields.getSendDtm());
				this.itemDateView.setText(TextFormatter.describeRelativeTime(this, d));

				// a message holding only a full-width space counts as empty
				if (notiMsg.equals("") || notiMsg.equals("\u3000")) {
					// Hiding instead of blanking removes the message's space from the layout.
					this.alarmDescView.setVisibility(View.GONE);
				}else {
					this.alarmDescView.setText(notiMsg);
				}

				DisplayImageOptions displayOption;
				// Images are cached in memory and on disc, scaled exactly to the view, rotated per
				// EXIF data and faded in over 300 ms.
				DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
				builder.cacheInMemory(true);
				builder.cacheOnDisc(true);
				builder.imageScaleType(ImageScaleType.EXACTLY);
				builder.considerExifParams(true);
				builder.displayer(new FadeInBitmapDisplayer(300));
				displayOption = builder.build();

				// The loader takes the newest request first (LIFO), keeps one size per image in a
				// weak memory cache, and names disc files by MD5. The disc cache is capped at 100
				// × 1024 × 1024 = 104,857,600 bytes.
				ImageLoaderConfiguration.Builder configBuilder = new ImageLoaderConfiguration.Builder(this);
				configBuilder.threadPriority(3);
				configBuilder.denyCacheImageMultipleSizesInMemory();
				configBuilder.discCacheFileNameGenerator(new Md5FileNameGenerator());
				configBuilder.tasksProcessingOrder(QueueProcessingType.LIFO);
				configBuilder.defaultDisplayImageOptions(displayOption);
				configBuilder.memoryCache(new WeakMemoryCache());
				configBuilder.discCacheSize(100 * 1024 * 1024);


				ImageLoaderConfiguration loaderConfig = configBuilder.build();
				// The loader is a process-wide singleton, so this configuration is shared with
				// every other caller of getInstance.
				ImageLoader.getInstance().init(loaderConfig);

				if (!notiOrgImg.equals("")) {
					ImageLoader.getInstance().displayImage(notiOrgImg, this.iconView, displayOption);
				}
				if (!imgUrl.equals("")) {
					ImageLoader.getInstance().displayImage(imgUrl, this.attachImageView, displayOption);
					// Tapping the image does something only when both an image URL and a target
					// URL are present.
					if (!targetPageUrl.equals("")) {
						this.attachImageView.setOnClickListener(this);
					}
				}else {
					// With no image URL, the attached image is removed from the layout entirely.
					this.attachImageView.setVisibility(View.GONE);
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Errors are ignored, so a failed request leaves the views at their layout defaults.
	 */
	@Override
	public void onError(String s, Object o) {

	}
}
