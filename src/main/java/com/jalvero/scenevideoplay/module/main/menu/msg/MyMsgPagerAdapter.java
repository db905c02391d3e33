/*
 * Serves a fixed array of fragments to a ViewPager, one page per entry, with each tab title read
 * from a parallel list by the same index. Both are held by reference, so titles needs at least as
 * many entries as the array has fragments.
 */
package com.jalvero.scenevideoplay.module.main.menu.msg;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class MyMsgPagerAdapter extends FragmentPagerAdapter {

    private Fragment[] fragments;
    private List<String> titles;

    public MyMsgPagerAdapter(FragmentManager fm, Fragment[] fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when its manager has no fragment for the position
        // yet, then keeps reusing that fragment.
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    @Override
    public CharSequence getPageTitle(int i) {
        return titles.get(i);
    }

}
