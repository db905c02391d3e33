/*
 * On click, reports a page-back event with the activity's page data, then runs the activity's own
 * back handling.
 */
package com.baidu.wallet.core.bean;

import android.view.View;

import com.baidu.wallet.core.utils.PageUtils;

class BackClickListener implements View.OnClickListener {
    final BaseActivity activity;

    BackClickListener(BaseActivity baseActivity) {
        activity = baseActivity;
    }

    @Override
    public void onClick(View view) {
        PageUtils.onPageBack(activity.getPageData());
        activity.onBackPressed();
    }
}
