/*
 * Onboarding screen that pages through six intro fragments in a ViewPager, with a row of dot
 * indicators. setupPages builds the fragment list and adapter, and each page selection rebuilds
 * the dots through updateIndicators so that the current page's dot is white. The start button
 * opens LoginActivity and closes this screen, while pressing back resets the PrefStore singleton
 * and finishes.
 */
package com.my.bizcard.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.tutorial.IntroFragment;
import app.tutorial.IntroPagerAdapter;

import com.my.bizcard.R;
import com.my.bizcard.activity.user.LoginActivity;
import com.webcash.sws.pref.PrefStore;

import java.util.ArrayList;
import java.util.List;

public class TutorialActivity extends SuperActivity {

    private ViewPager viewPager;
    /**
     * Built in setupPages; updateIndicators reads its size, so setupPages must run first.
     */
    private List<Fragment> fragments;
    private LinearLayout indicatorLayout;


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the default back handling. The stored preferences are cleared when the user
        // leaves the tutorial with back, but not when leaving through the start button.
        PrefStore.getInstance().reset();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial);

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        indicatorLayout = (LinearLayout) findViewById(R.id.indicator);

        setupPages();
        // Page 0 is marked by hand because ViewPager does not call onPageSelected for the initial
        // page when an adapter is set.
        updateIndicators(0);
        Button startBtn = (Button) findViewById(R.id.btn_start);

        startBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(TutorialActivity.this, LoginActivity.class));
                finish();
            }
        });

    }

    /**
     * Rebuilds the whole indicator row on each call. For example, with six fragments and position
     * 2, it adds six blank dots and then turns the third one white.
     */
    private void updateIndicators(int position) {

        ImageView[] mImageViews;

        int size = fragments.size();
        mImageViews = new ImageView[size];

        indicatorLayout.removeAllViews();
        for (int i = 0; i < size; i++) {
            mImageViews[i] = new ImageView(this);

            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Each dot except the last gets a right margin of indicator_space pixels, which makes
            // the gaps between dots.
            llp.setMargins(0, 0, getResources().getDimensionPixelSize(R.dimen.indicator_space), 0);

            // 마지막 점에는 오른쪽 여백을 주지 않는다
            if (i != size - 1) {
                mImageViews[i].setLayoutParams(llp);
            }
            mImageViews[i].setBackgroundResource(R.drawable.dot_blank);
            indicatorLayout.addView(mImageViews[i]);
        }

        // Guards an empty fragment list, where there is no dot to highlight; position must lie
        // between 0 and size minus 1.
        if (size > 0) {
            mImageViews[position].setBackgroundResource(R.drawable.dot_white);
        }

    }

    private void setupPages() {
        fragments = new ArrayList<Fragment>();
        fragments.add(IntroFragment.newInstance("bg_01","phone_01",getString(R.string.A001_1_1),getString(R.string.A001_1_2)));
        fragments.add(IntroFragment.newInstance("bg_02","phone_02",getString(R.string.A001_2_1),getString(R.string.A001_2_2)));
        fragments.add(IntroFragment.newInstance("bg_03","phone_03",getString(R.string.A001_3_1),getString(R.string.A001_3_2)));
        fragments.add(IntroFragment.newInstance("bg_04","phone_04",getString(R.string.A001_4_1),getString(R.string.A001_4_2)));
        fragments.add(IntroFragment.newInstance("bg_05","phone_05",getString(R.string.A001_5_1),getString(R.string.A001_5_2)));
        fragments.add(IntroFragment.newInstance("bg_06","phone_06",getString(R.string.A001_6_1),getString(R.string.A001_6_2)));
        IntroPagerAdapter adapter = new IntroPagerAdapter(getSupportFragmentManager(),fragments);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(pageChangeListener);
    }


    /**
     * The field initialiser runs when the activity is constructed, so the listener already exists
     * when onCreate calls setupPages.
     */
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int arg0) {
            // arg0 is the index of the newly selected page.
            updateIndicators(arg0);
        }

    };

}
