/*
 * Middle page of the coach intro: it removes the "Coach1" preference set by the first page when
 * its view is created, and its next button moves on to the shared CoachThirdFragment instance in
 * R.id.fragment.
 */
package com.my.bizcard.tab;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.my.bizcard.R;
import com.my.bizcard.utils.FragmentNavigator;
import com.webcash.sws.pref.PrefStore;

public class CoachSecondFragment extends Fragment {

    /**
     * Created lazily on the first getInstance call and reused, so every later call returns the
     * same fragment object.
     */
    private static CoachSecondFragment instance;

    public static CoachSecondFragment getInstance() {

        if (instance == null)
            instance = new CoachSecondFragment();
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.caoch_intro_2, container, false);

        // Because the key is removed here, "Coach1" stays Y only between the first page's view
        // creation and this page's.
        PrefStore.getInstance().remove("Coach1");
        view.findViewById(R.id.btn_next_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentNavigator.getInstance().replace(getFragmentManager(), CoachThirdFragment.getInstance(), R.id.fragment);
            }
        });

        return view;
    }
}
