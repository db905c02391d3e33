/*
 * Feeds a fixed list of fragments and their tab titles to a ViewPager, returning the stored
 * fragment at each page index without creating new ones.
 */
package com.jalvero.scenevideoplay.module.main.attention;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.jalvero.scenevideoplay.base.BaseFragment;

import java.util.List;

/**
 * titles and fragments are read by the same index, so titles needs an entry for every fragment;
 * the page count comes from fragments alone.
 */
public class AttentionPagerAdapter extends FragmentPagerAdapter  {
    private List<String> titles;
    private List<BaseFragment> fragments;

    public AttentionPagerAdapter(FragmentManager fm, List<String> titles, List<BaseFragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    public BaseFragment getFragment(int index){
        return fragments.get(index);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    // 此方法用来显示tab上的名字
    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        return getFragment(position);
    }
}
