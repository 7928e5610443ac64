package com.my.bizcard.carouselview;

import android.os.Parcelable;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * An adapter for viewpagers that has a list of parcelable objects to initiate in the pager
 */
public class CarouselPagerAdapter<T extends Parcelable> extends FragmentStatePagerAdapter {

    /**
     * Fragment class to instantiate. It must be a PageFragment with a public no-argument
     * constructor.
     */
    private static final String TAG = "c";

    private Class fragmentClass;
    private int itemType;
    private List<T> items;
    private int count;

    /**
     * @param fm - FragmentManager
     * @param fragmentClass - Fragment class
     * @param itemType - Item type passed to each page fragment
     * @param items - Item data
     */
    public CarouselPagerAdapter(FragmentManager fm, Class fragmentClass, int itemType, List<T> items) {
        super(fm);
        this.fragmentClass = fragmentClass;
        this.itemType = itemType;
        if (items == null) {
            this.items = new ArrayList<T>(0);
        } else {
            this.items = items;
        }
        // Count is fixed here, so later changes to the list do not change the page count.
        this.count = this.items.size();
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public Fragment getItem(int position) {
        try {
            // A class that is not a PageFragment throws ClassCastException, which this catch does
            // not handle.
            PageFragment fragment = (PageFragment) fragmentClass.newInstance();
            fragment.setArguments(PageFragment.newArguments(itemType, items.get(position)));
            return fragment;
        } catch (IllegalAccessException | InstantiationException e) {
            Log.e(TAG, e.getMessage());
        }
        // Returned only when reflection fails.
        return null;
    }
}
