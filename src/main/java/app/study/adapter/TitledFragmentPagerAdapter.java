/*
 * Serves a caller-supplied list of fragments and an array of tab titles to a ViewPager, returning
 * the stored instances instead of creating new ones.
 */
package app.study.adapter;

import android.os.Parcelable;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

import app.ui.contacts.BaseFragment;

/**
 * 带标题的Fragment分页适配器
 *
 */

public class TitledFragmentPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {
    /**
     * Null until setFragments runs, and getCount reads it, so setFragments must come before a
     * pager uses the adapter.
     */
    private List<BaseFragment> fragments = null;
    /**
     * Needs an entry for every fragment position, since getPageTitle indexes it directly.
     */
    private String[] titles;

    public TitledFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    public void setFragments(List<BaseFragment> fragmentList) {
        this.fragments = fragmentList;
    }

    public void setTitles(String[] titles) {
        this.titles = titles;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * 此方法用来显示tab上的名字
     */
    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public Parcelable saveState() {
        return null;
    }
}
