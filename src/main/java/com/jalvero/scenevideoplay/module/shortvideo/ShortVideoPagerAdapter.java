/*
 * Feeds a `ViewPager` the caller's prebuilt `ShortVideosFrag` list and tab titles, matched by
 * index. The page count is the fragment count, so `titles` needs at least that many entries.
 * `getItem` returns the existing instance rather than creating one; `FragmentPagerAdapter` only
 * calls it for positions the manager doesn't already hold.
 */
package com.jalvero.scenevideoplay.module.shortvideo;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 描述：viewpager的数据
 */
public class ShortVideoPagerAdapter  extends FragmentPagerAdapter {
    private List<String> titles;

    private List<ShortVideosFrag> fragments;

    @Override
    public Fragment getItem(int position) {
        return getFragment(position);
    }


    public ShortVideoPagerAdapter(FragmentManager fm, List<String> titleList, List<ShortVideosFrag> fragments) {
        super(fm);
        this.titles = titleList;
        this.fragments = fragments;

    }



    public ShortVideosFrag getFragment(int index) {


        return fragments.get(index);
    }




    @Override
    public int getCount() {
        return fragments.size();
    }




    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

}
