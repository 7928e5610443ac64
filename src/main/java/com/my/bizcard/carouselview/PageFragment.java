/*
 * Base class for carousel pages. newArguments packs a layout id and an item into a Bundle.
 * onCreateView inflates that layout and hands the item to the subclass's bindPage, so the
 * arguments must be set before the fragment is shown.
 */
package com.my.bizcard.carouselview;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public abstract class PageFragment<T extends Parcelable> extends Fragment {
    public static Bundle newArguments(int page, Parcelable item) {
        Bundle result = new Bundle();
        result.putInt("page_layout_id", page);
        result.putParcelable("item", item);
        return result;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (container == null) return null;

        // The keys read here must match the ones newArguments writes. With no container, the line
        // above returns null and bindPage is never called.
        View page = inflater.inflate(getArguments().getInt("page_layout_id"), container, false);
        if (page == null) {
            throw new IllegalStateException("PageFragment root layout must have id R.id.page.");
        }

        bindPage(page, (T)getArguments().getParcelable("item"));
        return page;
    }

    public abstract View bindPage(View page, T item);
}
