// Stand-in for the wallet SDK's page statistics (plain stand-in: logs the page-back event).
package com.baidu.wallet.core.utils;

public class PageUtils {
    public static void onPageBack(Object pageData) {
        LogUtil.d("PageUtils", "page back: " + pageData);
    }
}
