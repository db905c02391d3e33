/*
 * Stores and reads cached network response strings in one private SharedPreferences file, always
 * through the application context; the keys are the constants below.
 */
package com.jalvero.scenevideoplay.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 网络数据缓存工具类
 */
public class NetCache {

	public final static String banner = "banner";
	public final static String adWelcome = "ad_welcome";
	public final static String petList = "pet_list";

	private static final String prefsName = "net_cache";

	private static SharedPreferences getPrefs(Context context) {
		return context.getApplicationContext().getSharedPreferences(prefsName,
				Context.MODE_PRIVATE);
	}

	private static SharedPreferences.Editor getEditor(Context context) {
		return getPrefs(context).edit();
	}
	
	/**
	 * 缓存数据
	 * @param context
	 * @param key 参考本类常量
	 */
	public static void putCache(Context context, String value, String key){
		// apply writes to disk asynchronously, but getCache sees the new value at once.
		getEditor(context).putString(key, value).apply();
	}
	
	/**
	 * 获取缓存数据
	 * @param context
	 * @param key 参考本类常量
	 * @return
	 */
	public static String getCache(Context context, String key){
		// Returns null when nothing is cached for the key.
		return getPrefs(context).getString(key, null);
	}
}
