package com.my.bizcard.utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Puts the coach pages into their container.
 */
public class FragmentNavigator {

    private static final FragmentNavigator instance = new FragmentNavigator();

    public static FragmentNavigator getInstance() {
        return instance;
    }

    /** Shows the first page in the empty container. */
    public void showFragment(FragmentManager manager, Fragment fragment, int containerId) {
        manager.beginTransaction().add(containerId, fragment).commit();
    }

    /** Swaps the page in the container for the next one. */
    public void replace(FragmentManager manager, Fragment fragment, int containerId) {
        manager.beginTransaction().replace(containerId, fragment).commit();
    }
}
