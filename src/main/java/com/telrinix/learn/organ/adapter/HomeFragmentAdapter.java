package com.telrinix.learn.organ.adapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页viewpager适配器
 */
public class HomeFragmentAdapter extends FragmentPagerAdapter {
    private FragmentManager fm;
    List<Fragment> fragments = new ArrayList<>();
    List<String> titles = new ArrayList<>();

    public HomeFragmentAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fm = fm;
        this.fragments = fragments;
        this.titles = titles;
    }

    // Pages already built are rebuilt on notifyDataSetChanged, so after setFragments the pager
    // shows the new list instead of the removed fragments.
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    /**
     * Old fragments are removed only when both fragments and fm are non-null.
     * executePendingTransactions runs the removal at once, before the new list is set and the
     * pager is notified.
     */
    public void setFragments(List newFragments) {
        if (fragments != null && fm != null) {
            FragmentTransaction ft = fm.beginTransaction();
            for (Fragment fragment : fragments) {
                ft.remove(fragment);
            }
            ft.commit();
            fm.executePendingTransactions();

        }
        fragments = newFragments;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The page count comes from the titles, so fragments needs at least as many entries as
        // titles.
        return titles.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }


}
