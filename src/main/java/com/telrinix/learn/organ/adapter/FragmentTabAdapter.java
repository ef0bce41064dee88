package com.telrinix.learn.organ.adapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves fragments and tab titles by the same index.
 */
public class FragmentTabAdapter extends FragmentPagerAdapter {

    private FragmentManager fragmentManager;
    List<Fragment> fragments = new ArrayList<>();
    List<String> titles = new ArrayList<>();

    public FragmentTabAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragmentManager = fm;
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The count comes from titles, so fragments needs at least as many entries, or lookups
        // past its end throw.
        return titles.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    // Pages already built are rebuilt on notifyDataSetChanged, so after setFragments the pager
    // shows the new list instead of the removed fragments.
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    // Removes the previous fragments from the manager before swapping in the new list
    public void setFragments(List fragments){
        if (this.fragments != null && this.fragmentManager != null){
            FragmentTransaction ft = fragmentManager.beginTransaction();
            for (Fragment f:this.fragments ) {
                ft.remove(f);
            }
            ft.commit();
            fragmentManager.executePendingTransactions();
        }
        // The new list is used from the next lookup on. The count still follows titles, so the two
        // lists must stay the same length.
        this.fragments= fragments;
        notifyDataSetChanged();
    }
}
