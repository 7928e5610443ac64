package com.my.bizcard.activity.receipt;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import app.upload.ApiClient;
import app.upload.ImageUploader;
import app.extras.ExpenseExtras;
import app.state.SessionCache;
import lib.image.ImageUtil;
import lib.log.AppLog;
import com.my.bizcard.R;
import com.my.bizcard.activity.SuperActivity;
import com.my.bizcard.activity.receipt.sub.CameraActivity;
import com.my.bizcard.common.util.TextFormatter;
import com.my.bizcard.item.ParticipantItem;
import com.my.bizcard.item.PhotoItem;
import com.my.bizcard.item.TranKindItem;
import java.util.ArrayList;
import java.util.Map;

public class ReceiptDetailActivity extends SuperActivity implements ApiClient.ResponseListener {

	private ImageUploader eventHandler = new ImageUploader(this);

	private TextView dateView;

	private ImageView editButton;
	private LinearLayout layoutSection;

	private FrameLayout frameImage;

	private ExpenseExtras dataSource;
	private String bizScope;
	private String cardRegNo;
	private String approverName;
	private String detailText;
	private boolean detailsExpanded;
	private boolean insuranceFlag;

	private ArrayList<PhotoItem> photos;
	private ArrayList<ParticipantItem> participants;
	Map<String, String> amountMap;
	TranKindItem tranKind;

	private String initialKindCode;
    private String initialKindName;

	private boolean isKindChanged;
	private boolean hasChanges;

	Activity self;

	private String category06Value = "";
	private String approvalFlag = "Y";

	@Override
	public void finish() {
		super.finish();

		// Shared related-item lists are dropped once this screen closes, so the next screen never
		// starts with stale entries.
		if (SessionCache.relatedItems != null) {
			SessionCache.relatedItems = null;
		}
		if (SessionCache.pendingRelatedItems != null) {
			SessionCache.pendingRelatedItems = null;
		}
	}

	public void refreshParticipantRows(boolean isInsurance) {

		// Clearing first keeps repeated refreshes from stacking duplicate rows; an empty list
		// leaves the section blank.
		layoutSection.removeAllViews();

		for (int i = 0; i < participants.size(); i++) {

			View participantRow = View.inflate(this, R.layout.participant_row, null);

			TextView tv_rcpt_user_nm = participantRow.findViewById(R.id.tv_rcpt_user_nm);

			ParticipantItem participantItem = participants.get(i);

			tv_rcpt_user_nm.setText(participantItem.getName() + "(" + TextFormatter.formatPhoneNumber(participantItem.getPhone()) + ")");

			layoutSection.addView(participantRow);

			// collapsed view shows only the first three participants
			if (!isInsurance && i == 2)
				break;

		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
			case 104:
				if (resultCode == RESULT_OK) {
					finish();
				}
				break;
			case 102:
				if (resultCode == RESULT_OK) {
					pickPhotos();
				}
				break;
			case 103:
				if (resultCode == RESULT_OK) {
					// A positive result here starts the camera, whose result arrives under 9997.
					this.startActivityForResult(new Intent(this, CameraActivity.class), 9997);
				}
				break;
			case 9997:
				if (resultCode == RESULT_OK) {
					PhotoItem photoItem = new PhotoItem();

					photoItem.setFileName(SessionCache.currentImagePath);
					photoItem.setBitmap(SessionCache.thumbnail);
					photos.add(photoItem);
					showPhotoThumbnails(true);
					// The photo item keeps the bitmap, so the shared slot is cleared to be ready
					// for the next capture.
					SessionCache.thumbnail = null;
				}
				break;
			case 9998:
				if (resultCode == RESULT_OK) {
					String[] imageUris = data.getStringArrayExtra("all_path");

					if (imageUris != null && imageUris.length > 0) {
						for (String uriStr : imageUris) {
							AppLog.d("xxxxxxxxxxxxx", "aa : " + uriStr);
							Uri Uri = null;

							try {
								Uri = ImageUtil.toUri(self, uriStr);
							} catch (Exception e2) {
								e2.printStackTrace();
							}
							Bitmap photo = ImageUtil.loadScaledBitmap(this, Uri, 1024);
							// Keeps the part of the last path segment before its first dot and
							// adds ".png", e.g. "/dcim/IMG_01.jpg" gives "IMG_01.png" and
							// "a.b.jpg" gives "a.png".
							String tmpStr = uriStr.substring(uriStr.lastIndexOf("/") + 1);
							String fileName = tmpStr.split("\\.")[0]+".png";

							PhotoItem photoItem = new PhotoItem();
							photoItem.setBitmap(photo);
							photoItem.setFileName(fileName);
							photos.add(photoItem);
							showPhotoThumbnails(true);
						}
					}
				}

				break;
			case 101:
				if (resultCode == RESULT_OK) {
					tranKind = data.getParcelableExtra("ITEM");
					if (tranKind != null) {
						dateView.setText(tranKind.getSubGroup());

						if (!dataSource.fields.getTypeCode().equals("0")) {
							isKindChanged = true;
						}

						// When expanded, the change is applied locally; otherwise the data is
						// requested again.
						if (detailsExpanded) {
							approvalFlag = tranKind.getLabel();

							amountMap.put("00", tranKind.getSubGroup());
							renderTranItems(true);
						}
						else {
							sendRequest("MYCD_MBL_R027");
						}
					}

					// For type code "0" the image frame stays visible only while the chosen kind
					// matches both the initial code and name.
					if (tranKind != null && "0".equals(dataSource.fields.getTypeCode())) {
						if (tranKind.getGroup().equals(initialKindCode) && tranKind.getSubGroup().equals(initialKindName)) {
							frameImage.setVisibility(View.VISIBLE);
						}
						else {
							frameImage.setVisibility(View.GONE);
						}
					}
				}
				break;
			case 105:
				if (resultCode == RESULT_OK) {
					participants = data.getParcelableArrayListExtra("RCPT_USER_LIST");

					// The edit button only matters when the collapsed list (three rows) hides
					// someone.
					if (participants.size() > 3) {
						editButton.setVisibility(View.VISIBLE);
					}
					else {
						editButton.setVisibility(View.GONE);
					}

					refreshParticipantRows(insuranceFlag);
				}
				break;

		}
	}

}
