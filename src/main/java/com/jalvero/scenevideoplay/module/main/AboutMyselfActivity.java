/*
 * Screen that gives BaseActivity a layout resource and the about_our title icon through its
 * overridden hooks; its service, info, data and view callbacks are empty, so it adds no behaviour
 * beyond that layout.
 */
package com.jalvero.scenevideoplay.module.main;

import com.jalvero.scenevideoplay.R;
import com.jalvero.scenevideoplay.base.BaseActivity;
import com.jalvero.scenevideoplay.info.BaseInfo;

public class AboutMyselfActivity extends BaseActivity {



    @Override
    public void onServiceReady() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about_myself;
    }

    @Override
    public void onInfoReceived(BaseInfo info) {

    }


    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
    }

    @Override
    public String getTitleText() {
        return null;
    }

    @Override
    public int getTitleIconRes() {
        return R.mipmap.about_our;
    }

}
