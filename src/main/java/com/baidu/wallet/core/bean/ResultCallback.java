package com.baidu.wallet.core.bean;

/**
 * bean请求结果
 */
public interface ResultCallback {
    /**
     * Bean请求结果，用于失败提示
     *
     * @param id          请求ID
     * @param resultCode  结果码
     * @param displayText 需要显示的提示文案
     */
    void onResult(int id, int resultCode, String displayText);

    /**
     * Bean请求结果，用于返回成功数据对象
     *
     * @param id          请求ID
     * @param result      成功返回处理
     * @param displayText 需要显示的提示文案
     */
    void onResult(int id, Object result, String displayText);
}
