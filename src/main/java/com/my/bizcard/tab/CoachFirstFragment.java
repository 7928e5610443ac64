/*
 * First page of a three-step coach intro: it sets the "Coach1" preference to Y whenever its view
 * is created, and its next button swaps in the shared CoachSecondFragment instance in the
 * R.id.fragment container.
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

public class CoachFirstFragment extends Fragment {

    /**
     * Created lazily on the first getInstance call and then reused, so every later call returns
     * the same fragment object.
     */
    private static CoachFirstFragment instance;

    public static CoachFirstFragment getInstance() {

        if (instance == null)
            instance = new CoachFirstFragment();
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.caoch_intro_1, container, false);

        // This runs on every view creation, including when the page is shown again; the second and
        // third pages remove the key.
        PrefStore.getInstance().putString("Coach1", "Y");

        view.findViewById(R.id.btn_next_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentNavigator.getInstance().replace(getFragmentManager(), CoachSecondFragment.getInstance(), R.id.fragment);
            }
        });

        return view;
    }
}
