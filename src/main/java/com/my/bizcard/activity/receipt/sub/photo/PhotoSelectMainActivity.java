/*
 * Hosts a two-page pager, with the gallery picker at index 0 and the camera at index 1, and calls
 * setPagingEnabled(false) on it. The PICKTYPE and COUNT extras configure the picker; START_TAB 1
 * opens the camera page once the camera fragment registers through setCameraPage. Selecting or
 * resuming on page 1 calls onPhotoChecked(true) so the camera starts.
 */
package com.my.bizcard.activity.receipt.sub.photo;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.Window;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.my.bizcard.R;
import com.my.bizcard.activity.SuperActivity;
import com.my.bizcard.common.ui.CustomViewPager;

public class PhotoSelectMainActivity extends SuperActivity implements ViewPager.OnPageChangeListener {
    private CustomViewPager viewPager;
    private PhotoSelectionListener cameraPage;
    private int count;
    private boolean multiPick = false;


    public void setCameraPage(PhotoSelectionListener p) {
        cameraPage = p;
        if (getIntent() != null && getIntent().hasExtra("START_TAB")
                && getIntent().getIntExtra("START_TAB", 0)
                == 1) {
            // Switching here, after cameraPage is set, keeps onPageSelected from reaching a null
            // cameraPage.
            viewPager.setCurrentItem(1);
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // On every touch, the ctl_big_photo group in the pager's first child asks its ancestors
        // not to intercept the gesture, before normal dispatch.
        ViewGroup ctl = viewPager.getChildAt(0).findViewById(R.id.ctl_big_photo);

        ctl.requestDisallowInterceptTouchEvent(true);

        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onPageSelected(final int state) {
        // The argument is the new page index; only index 1, the camera, acts.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (state == 1) {
                    cameraPage.onPhotoChecked(true);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_photo_select_main);
        viewPager = (CustomViewPager) findViewById(R.id.view_pager);
        PhotoPagerAdapter adapter = new PhotoPagerAdapter(getSupportFragmentManager());

        //photo pick
        if (getIntent() != null) {
            // Multi-pick is on only when PICKTYPE equals that exact string; COUNT defaults to 0.
            if (getIntent().hasExtra("PICKTYPE") && getIntent().getStringExtra("PICKTYPE").equals("SERP.ACTION_MULTIPLE_PICK")) {
                multiPick = true;
            }
            if (getIntent().hasExtra("COUNT")) {
                count = getIntent().getIntExtra("COUNT", 0);
            }
        }

        Bundle b = new Bundle();
        // The picker gets these settings both as arguments and through setMultiSelect.
        b.putInt("COUNT", count);
        b.putBoolean("SERP.ACTION_MULTIPLE_PICK", multiPick);
        PhotoPickerFragment fragment = new PhotoPickerFragment();
        fragment.setArguments(b);
        fragment.setMultiSelect(multiPick);
        adapter.addFragment(fragment, "Gallery");
        adapter.addFragment(new CameraFragment(), "Camera");
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(this);
        viewPager.setPagingEnabled(false);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        tabLayout.setupWithViewPager(viewPager);

        tabLayout.getTabAt(0).setText(getString(R.string.PIC_07));
        tabLayout.getTabAt(1).setText(getString(R.string.A013_REG_3));
    }

    @Override
    public void onResume() {
        super.onResume();
        // cameraPage stays null until the camera fragment's view is created, hence the check.
        if (cameraPage != null && viewPager.getCurrentItem() == 1) {
            cameraPage.onPhotoChecked(true);
        }
    }
}
