package com.braveto.sport.bean;

import androidx.fragment.app.Fragment;

/**
 * A fragment transaction waiting to be run: the fragment, its container id, its tag and the action.
 */
public class FragmentInfo {

    public Fragment fragment;
    public int id;
    public String tag;
    public int action;

    public FragmentInfo(Fragment fragment, int id, String tag, int action) {
        this.fragment = fragment;
        this.id = id;
        this.tag = tag;
        this.action = action;
    }
}
