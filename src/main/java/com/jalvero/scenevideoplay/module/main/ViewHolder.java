/*
 * Holds the views of one left menu row for LeftMenuAdapter, which sets the icons, badge text, line
 * and click handler on them. The constructor binds all six fields through ButterKnife, so they are
 * usable right after construction.
 */
package com.jalvero.scenevideoplay.module.main;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalvero.scenevideoplay.R;
import com.zhy.android.percent.support.PercentLinearLayout;

/**
 * 左边菜单List的Holder。
 */

class ViewHolder extends  RecyclerView.ViewHolder{

    @Bind(R.id.imgMenuMark)
    ImageView imgMenuMark;
    @Bind(R.id.tvMenuName)
    ImageView imgMenuName;
    @Bind(R.id.imgMenuRight)
    ImageView imgMenuRight;
    @Bind(R.id.btnMainMenu)
    PercentLinearLayout btnMainMenu;
    @Bind(R.id.tvMenuRight)
    TextView tvMenuRight;
    @Bind(R.id.line_recycler)
    TextView line;


    ViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }
}
