/*
 * Shows the photos in SessionCache.photoItems in a ViewPager with a page label, a per-page rotate
 * button and a save-to-album button. Each page is a TouchImageView that takes the item's in-memory
 * bitmap directly, or else is filled by a Glide load through BitmapLoadTarget, which also makes
 * the save button visible and rebinds both buttons. Rotation angles live in an array indexed by
 * page position; a rotate calls notifyDataSetChanged, and because getItemPosition reports every
 * page as gone, pages are rebuilt and Glide reloads them with the stored angle. Saving captures
 * the shown page's drawing cache and position first, so that when storage permission must be
 * requested, the permission callback can finish the same save.
 */
package com.my.bizcard.activity.receipt.sub;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;

import app.extras.PhotoExtras;
import app.state.SessionCache;

import com.bumptech.glide.request.animation.GlideAnimation;
import app.util.common.log.AppLog;
import app.lib.base.util.CommonUtil;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.my.bizcard.R;
import com.my.bizcard.activity.SuperActivity;
import com.my.bizcard.common.ui.TouchImageView;
import com.my.bizcard.item.PhotoItem;
import com.my.bizcard.utils.RotationTransform;
import com.webcash.sws.ui.ErrorDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import com.bumptech.glide.Glide;
import androidx.viewpager.widget.PagerAdapter;

/**
 * Pages through SessionCache.photoItems with per-page rotation and saving to the album. The list
 * must be filled before this starts, and onDestroy clears it once the screen finishes.
 */
public class PictureViewActivity extends SuperActivity {

	private PhotoExtras pictureInfo;
	private TextView pageText;
	/**
	 * currentBitmap and currentPosition carry one save request across the permission prompt;
	 * rotations holds one angle in degrees per photo, starting at 0.
	 */
	ViewPager viewPager;
	Bitmap currentBitmap;
	int currentPosition;
	float rotations[];


	@Override
	public void finish() {
		super.finish();
		// A zero enter and exit animation makes the screen close without a transition.
		overridePendingTransition(0, 0);
	}

	@Override
	public void onCreate( Bundle savedInstanceState ){
		super.onCreate( savedInstanceState );
		// 전달 파라미터 수신

		try {
			pictureInfo = new PhotoExtras(this, getIntent());
			setContentView(R.layout.picture_view_activity);
			overridePendingTransition(0, 0);
			pageText = findViewById(R.id.tv_Page);
			viewPager = findViewById(R.id.view_pager);
			ViewCompat.setTransitionName(viewPager, "detail:header:image");
			// The adapter works on the shared list itself, so the list must be non-null here; any
			// exception in this setup shows the error dialog instead.
			ImagePagerAdapter adapter = new ImagePagerAdapter(SessionCache.photoItems);
			// Keeps up to three pages on each side of the current one alive before they are
			// destroyed.
			viewPager.setOffscreenPageLimit(3);
			viewPager.setAdapter(adapter);

			rotations = new float[SessionCache.photoItems.size()];

			// Only an index from 1 to size-1 moves the pager; 0 or an out-of-range value leaves
			// the first page and label "1/N". For example, index 2 of 5 photos shows "3/5".
			if (pictureInfo.fields.getPhotoCurrentItem() > 0 && pictureInfo.fields.getPhotoCurrentItem() < SessionCache.photoItems.size()){
				viewPager.setCurrentItem(pictureInfo.fields.getPhotoCurrentItem());
				pageText.setText(String.valueOf(pictureInfo.fields.getPhotoCurrentItem() + 1).concat("/"+SessionCache.photoItems.size()));
			} else {
				pageText.setText(String.valueOf(1).concat("/"+SessionCache.photoItems.size()));
			}

			viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageScrolled(int i, float v, int i1) {

				}

				@Override
				public void onPageSelected(int i) {
					try {
						pageText.setText(String.valueOf(i + 1).concat("/"+SessionCache.photoItems.size()));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				@Override
				public void onPageScrollStateChanged(int i) {}
			});

			findViewById(R.id.btn_Close).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					onBackPressed();
				}
			});

			// Hidden until a Glide load completes in BitmapLoadTarget; pages filled from an
			// in-memory bitmap do not reveal it.
			findViewById(R.id.btn_SaveToAlbum).setVisibility(View.INVISIBLE);


		} catch (Exception e) {
			ErrorDialog.show(this, getString(R.string.exp_default_err), e);

		}

	}

	class ImagePagerAdapter extends PagerAdapter {
		TouchImageView currentView;
		private ArrayList<PhotoItem> photos;

		private ImagePagerAdapter(ArrayList<PhotoItem> photos) {
			this.photos = photos;
		}

		@Override
		public int getCount() {
			return photos.size();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((TouchImageView)object);
		}

		/**
		 * Handles the loaded bitmap for one page and rebinds the shared save and rotate buttons.
		 * Whichever page finishes loading last binds them; save acts on the page shown.
		 */
		class BitmapLoadTarget extends SimpleTarget<Bitmap> {

			final ImagePagerAdapter adapter;
			final int position;
			final TouchImageView imageView;

			BitmapLoadTarget(ImagePagerAdapter adapter, int position, TouchImageView imageView) {
				this.adapter = adapter;
				this.position = position;
				this.imageView = imageView;
			}

			@Override
			public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
				AppLog.d("xxxxxxxxxxxxxxxx", "load position  : " + position );
				imageView.setImageBitmap(resource);
				// Builds the drawing cache that the save and rotate handlers read back through
				// getDrawingCache.
				imageView.buildDrawingCache();
				findViewById(R.id.btn_SaveToAlbum).setVisibility(View.VISIBLE);
				View.OnClickListener saveListener = new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The position and bitmap are taken from the page the pager reports as
						// primary (currentView), not from the page whose load bound this listener.
						currentPosition = viewPager.getCurrentItem();
						currentBitmap = currentView.getDrawingCache();
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
							String[] PERMISSIONS_STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
							if (!hasStoragePermissions(PictureViewActivity.this, PERMISSIONS_STORAGE)) {
								// Request code 1111 ties this request to
								// onRequestPermissionsResult, which repeats the save with the
								// values stored above.
								ActivityCompat.requestPermissions(PictureViewActivity.this, PERMISSIONS_STORAGE, 1111);
								return;
							}
						}
						saveBitmapToAlbum(currentBitmap, currentPosition);
					}
				};
				findViewById(R.id.btn_SaveToAlbum).setOnClickListener(saveListener);

				findViewById(R.id.btn_rotate).setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						int position = viewPager.getCurrentItem();

						AppLog.d("OnClick", "Rotate position " + position);
						currentBitmap = imageView.getDrawingCache();
						// Each tap adds 90 degrees; values past 360 wrap to 90, so the sequence
						// runs 0, 90, 180, 270, 360, then 90.
						rotations[position] += 90;
						if (rotations[position] > 360) {
							rotations[position] = 90;
						}
						currentView.setRotation(rotations[position]);
						currentView.setScaleType(ImageView.ScaleType.FIT_CENTER);
						currentView.invalidate();
						// Since getItemPosition reports every page as changed, this rebuilds the
						// pages, and instantiateItem passes the new angle to RotationTransform on
						// reload.
						adapter.notifyDataSetChanged();
						AppLog.d("RotateDegree", "Degree " + rotations[position] + "");
					}
				});

			}
		}

		@Override
		public View instantiateItem(ViewGroup container, int position) {
			TouchImageView view = new TouchImageView(PictureViewActivity.this);
			view.setScaleType(ImageView.ScaleType.FIT_CENTER);
			// A page with a bitmap already in memory skips Glide, and with it BitmapLoadTarget.
			if (photos.get(position).getBitmap() != null) {
				view.setImageBitmap(photos.get(position).getBitmap());
			} else {

				 Glide.with(PictureViewActivity.this)
						.load(photos.get(position).getImagePath())
						.asBitmap()
						 .diskCacheStrategy(DiskCacheStrategy.ALL)
						 .transform(new RotationTransform(PictureViewActivity.this, rotations[position]))
						 .into(new BitmapLoadTarget(this, position, view));

			}

			// Index 0 inserts the page at the front of the container's children; the view itself
			// is the key that isViewFromObject compares.
			container.addView(view,0);
			return view;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return object == view;
		}

		// Always report the item as changed so pages are rebuilt on notify
		@Override
		public int getItemPosition(Object object) {
			// -2 is PagerAdapter.POSITION_NONE.
			return -2;
		}

		@Override
		public void setPrimaryItem(ViewGroup container, int position, Object object) {
			// Tracks the page the pager currently shows, for the save and rotate handlers.
			currentView = (TouchImageView) object;
		}


	}

	/**
	 * Returns true below Android M or when context or the permission list is null; otherwise false
	 * at the first permission not granted.
	 */
	static boolean hasStoragePermissions(Context context, String ... pers) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {              //권한 확인

			if(context != null && pers != null) {                          //권한 확인할 context와 권한 변수
				for (String str : pers) {
					if (ContextCompat.checkSelfPermission(context, str) != PackageManager.PERMISSION_GRANTED) {    //해당 권한이 허용되었는지 확인
						return false;
					}
				}
			}
		}
		return true;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// If request is cancelled, the result arrays are empty.
		if (requestCode == 1111 ) {
			// Only the first result is checked, matching the single permission requested.
			if(grantResults.length > 0 &&
					grantResults[0] == PackageManager.PERMISSION_GRANTED){
				saveBitmapToAlbum(currentBitmap, currentPosition);
			}
		}



	}

	final void saveBitmapToAlbum(Bitmap bitmap, int position) {
		String sdCard = Environment.getExternalStorageDirectory().toString();
		File dir = new File(sdCard + "/DCIM/Sample Album");  // to this path
		if (!dir.exists()) {
			dir.mkdirs();
		}
		String imgPath = SessionCache.photoItems.get(position).getImagePath();
		// The new file keeps the extension of the source path, taken after its last dot; the name
		// itself comes from CommonUtil.IdGenerator.newId().
		String ext = imgPath.substring(imgPath.lastIndexOf(".") + 1, imgPath.length());
		String strFilePath = sdCard + "/DCIM/Sample Album/" + String.valueOf(CommonUtil.IdGenerator.newId()) + "." + ext;
		final File file = new File(strFilePath);

		if (bitmap != null) {
			try {
				OutputStream fOut = new FileOutputStream(file);

				// Writes JPEG at quality 100; the media scan broadcast afterwards lets gallery
				// apps find the new file.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
				fOut.close();
				Toast.makeText(PictureViewActivity.this, getString(R.string.img_download), Toast.LENGTH_SHORT).show();
				sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
			} catch (Exception e) {
				e.printStackTrace();

			}

		} else {
			// With no captured bitmap, the photo is loaded again from its path and written to the
			// same target file once Glide delivers it.
			Glide.with(this)
					.load(imgPath)
					.asBitmap()
					.into(new SimpleTarget<Bitmap>() {

						@Override
						public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
							try {

								OutputStream fOut = new FileOutputStream(file);
								resource.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
								fOut.close();
								Toast.makeText(PictureViewActivity.this, getString(R.string.img_download), Toast.LENGTH_SHORT).show();
								sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
							} catch (Exception e) {
								e.printStackTrace();
							}

						}

					});
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Later screens must refill the shared list before opening this one again. A screen
		// recreated for a configuration change reads it again, so it keeps the list.
		if (isFinishing()) {
			SessionCache.photoItems = null;
		}
	}

	 
}
