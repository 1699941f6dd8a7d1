/*
 * Pages a caller-supplied list of fragments, with matching titles, through a fragment state pager.
 * setFragments must be called before the pager asks for the count, and titles needs an entry for
 * every page whose title is requested.
 */
package com.beltenor.xzccparent.adapter;

import android.os.Parcelable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.beltenor.xzccparent.ui.base.BaseFragment;

import java.util.List;

public class FrgPagerAdapter extends FragmentStatePagerAdapter {
    private List<BaseFragment> fragments = null;
    private String[] titles;

    public void setFragments(List<BaseFragment> fragments) {
        this.fragments = fragments;
    }

    public void setTitles(String[] titles) {
        this.titles = titles;
    }

    public FrgPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    /**
     * Returning null gives the pager no saved bundle, so fragment states are not carried across a
     * save and restore.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }
}
