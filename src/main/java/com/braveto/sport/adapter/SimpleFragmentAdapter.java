/*
 * Pager adapter that serves a fixed list of fragments and their tab titles; the page count comes
 * from the fragment list alone.
 */
package com.braveto.sport.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.braveto.sport.bean.ITitle;

import java.util.List;

public class SimpleFragmentAdapter extends FragmentPagerAdapter {


    protected List<?> mTitles;
    protected List<Fragment> mFragmentList;

    public SimpleFragmentAdapter(FragmentManager fm, List<Fragment> fragmentsList, List<?> titleList) {
        super(fm);
        mTitles = titleList;
        mFragmentList = fragmentsList;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are checked as CharSequence, then as ITitle, then fall back to toString. A null
        // list gives empty titles; otherwise the list must be at least as long as the fragment
        // list and hold no nulls.
        if (mTitles == null) return "";
        Object o = mTitles.get(position);
        if (o instanceof CharSequence) return (CharSequence) o;
        if (o instanceof ITitle) return ((ITitle) o).getTitle();
        return o.toString();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }
}
