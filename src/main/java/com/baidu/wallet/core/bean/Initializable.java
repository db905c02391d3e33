package com.baidu.wallet.core.bean;

import android.content.Context;

import com.baidu.wallet.core.KeepMarker;

/**
 * 初始化接口
 */
public interface Initializable extends KeepMarker {
    /**
     * 传入上下文进行初始化
     */
    void initialize(Context context);

    /**
     * 判断bean对象是否可用
     */
    boolean isInitialized();
}
