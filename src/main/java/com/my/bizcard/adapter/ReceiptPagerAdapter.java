/*
 * Supplies the fragments for the main tab pager: position 0 is the card tab, 1 the receipt tab, 2
 * the notification tab, and any higher position the more tab. The page count comes from the
 * constructor.
 */
package com.my.bizcard.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.my.bizcard.tab.MoreTabFragment;
import com.my.bizcard.tab.MyCardFragment;
import com.my.bizcard.tab.NotificationFragment;
import com.my.bizcard.tab.ReceiptFragmentExpandable;

public class ReceiptPagerAdapter extends FragmentPagerAdapter {

	int pageCount;

	/**
	 * Creates an adapter for the given number of main tab pages.
	 */
	public ReceiptPagerAdapter(androidx.fragment.app.FragmentManager fm, int pageCount) {
		super(fm);
        this.pageCount = pageCount;
	}

	@Override
    public Fragment getItem(int position)
    {
        // Each call builds a new fragment; FragmentPagerAdapter calls getItem only when no
        // fragment exists yet for that position.
        switch (position) {
            case 0: return new MyCardFragment();
			case 1:
				return new ReceiptFragmentExpandable();
			case 2: return new NotificationFragment();
			default:
                return new MoreTabFragment();
        }
    }

	@Override
	public int getCount()
	{
		return pageCount;
	}


}
