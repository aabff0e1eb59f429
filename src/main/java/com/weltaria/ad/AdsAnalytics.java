/*
 * Reports ad analytics events. Each of the three public entry points attaches a stage suffix and
 * hands a comma-separated identifier list to AllEventAdsAnalytics. That method expands the list
 * into one label per entry and sends each label through EventAdsAnalytics to
 * BaseActivityHelper.onEvent. The event ID is chosen by ad type, and a second copy goes out under
 * a version event ID whenever InstallVersion reports an install version. Everything is static and
 * no mutable state is shared.
 */
package com.weltaria.ad;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.weltaria.ad.AdsManagerTemplate.ADSTYPE;
import com.weltaria.common.BaseActivityHelper;
import com.weltaria.common.UserApp;

public class AdsAnalytics {
	private static final String TAG = "AdsAnalytics";
	
	/**
	 * 广告统计Banner事件ID
	 */
	private static final String BANNER_EVENT_ID = "Bannerads";
	
	/**
	 * 广告统计Insert事件ID
	 */
	private static final String INSERT_EVENT_ID = "Insertads";
	
	/**
	 * 广告统计-首次运行Banner事件ID
	 */
	private static final String BANNER_VERSION_EVENT_ID = "Bannerads_version";
	
	/**
	 * 广告统计-首次运行Insert事件ID
	 */
	private static final String INSERT_VERSION_EVENT_ID = "Insertads_version";
	
	/**
	 * 事件类型后缀
	 */
	private static final String EVENT_TYPE_ALL = "_all";	// 广告调用前
	private static final String EVENT_TYPE_SELECT = "_select";	// 广告调用后
	private static final String EVENT_TYPE_SHOW = "_show";	// 广告展示成功

	/**
	 * 广告统计
	 * @param type 广告类型
	 * @param game 广告统计标识
	 */
	public static void EventAdsAnalyticsAll(Context activity,ADSTYPE type, String game){
		if(TextUtils.isEmpty(game)){
			UserApp.LogD(TAG, "传入的游戏标识符为空");
		}else {
			AllEventAdsAnalytics(activity,type,EVENT_TYPE_ALL,game);
		}
	}
	
	/**
	 * 广告统计
	 * @param type 广告类型
	 * @param game 广告统计标识
	 */
	public static void EventAdsAnalyticsSelect(Context activity,ADSTYPE type, String game){
		// Only this stage is skipped while offline; the _all and _show stages are reported
		// whatever the network state.
		if(!isNetworkAvailable(activity)){
			UserApp.LogD(TAG, "网络不可用，不做统计");
		}else if(TextUtils.isEmpty(game)){
			UserApp.LogD(TAG, "传入的游戏标识符为空");
		}else {
			AllEventAdsAnalytics(activity,type,EVENT_TYPE_SELECT,game);
		}
	}
	
	/**
	 * 广告统计
	 * @param type 广告类型
	 * @param game 广告统计标识
	 */
	public static void EventAdsAnalyticsShow(Context activity,ADSTYPE type, String game){
		if(TextUtils.isEmpty(game)){
			UserApp.LogD(TAG, "传入的游戏标识符为空");
		}else {
			AllEventAdsAnalytics(activity,type,EVENT_TYPE_SHOW,game);
		}
	}
	
	/**
	 * 按逗号拆分统计标识，第一个之后的标识以"第一个标识-"为前缀分别上报
	 * @param type 广告类型
	 * @param eventType 事件类型
	 * @param game 逗号分隔的统计标识
	 */
	private static void AllEventAdsAnalytics(Context activity,ADSTYPE type, String eventType,String game){
		// Example: game "a,b" with SHOW on BANNER sends "a_show" and "a-b_show", both under
		// Bannerads. For a leading comma, as in ",b", the first entry is empty and is dropped
		// further down, while the second becomes "-b_show".
		String[] arrayGame = game.split(",");
		String firstGame = arrayGame[0];
		for(int i=0; i<arrayGame.length ; i++) {
			String gameType;
			if(i == 0) {
				gameType = arrayGame[i];
			} else {
				gameType = firstGame+"-"+arrayGame[i];
			}
			EventAdsAnalytics(activity,type,eventType,gameType);
		}
	}
	
	/**
	 * 上报广告统计
	 * @param type 广告类型
	 * @param game 统计标识
	 */
	private static void EventAdsAnalytics(Context activity,ADSTYPE type, String eventType,String game){
		// Empty entries, such as the one a leading comma produces, are logged and dropped here
		// rather than sent.
		if(TextUtils.isEmpty(game)){
			UserApp.LogD(TAG, String.format("%s, 传入的游戏标统计识符为空", type.toString()));
		}else {
			String eventID = getEventId(type);
			String eventIDVersion = getVersionEventId(type);
			String eventLabel = game+eventType;
			BaseActivityHelper.onEvent(activity, eventID, eventLabel);
			UserApp.LogD(TAG, String.format("广告统计(%s, %s)", eventID, eventLabel));
			// The version copy reuses the same label, so in that state each label is counted
			// twice, for example under Insertads and Insertads_version for INSERT.
			if(InstallVersion.getInstance().isInstallVersion()){
				BaseActivityHelper.onEvent(activity, eventIDVersion, eventLabel);
				UserApp.LogD(TAG, String.format("广告统计-首次运行(%s, %s)", eventIDVersion, eventLabel));
			}
		}
	}
	
	/**
	 * Only BANNER and INSERT have IDs; every other type gets an empty string.
	 */
	private static String getEventId(ADSTYPE type){
		if(type == ADSTYPE.BANNER){
			return BANNER_EVENT_ID;
		}else if(type == ADSTYPE.INSERT){
			return INSERT_EVENT_ID;
		}
		
		return "";
	}
	
	/**
	 * Mirrors getEventId but returns the first-run IDs, and likewise returns an empty string for
	 * any other type.
	 */
	private static String getVersionEventId(ADSTYPE type){
		if(type == ADSTYPE.BANNER){
			return BANNER_VERSION_EVENT_ID;
		}else if(type == ADSTYPE.INSERT){
			return INSERT_VERSION_EVENT_ID;
		}
		
		return "";
	}

	/**
	 * Returns true only when the connectivity service exists, an active network is present,
	 * isConnected() holds and its state is CONNECTED; any missing piece yields false.
	 */
	private static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {  
			NetworkInfo info = connectivity.getActiveNetworkInfo();  
			if (info != null && info.isConnected())   
			{     
				if (info.getState() == NetworkInfo.State.CONNECTED) {  
					return true;
				}     
			}     
		}
        return false;
    }
}
