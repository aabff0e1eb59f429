/*
 * Holds only the ADSTYPE enum, which the analytics calls take to choose an event id.
 */
package com.weltaria.ad;

/**
 * 广告管理基类
 */
public abstract class AdsManagerTemplate {

	/**
	 * 广告类型，统计事件ID只有BANNER和INSERT有
	 */
	public enum ADSTYPE {
		BANNER,	// 横幅广告
		INSERT,	// 插屏广告
		VIDEO,	// 视频广告
		SPLASH	// 开屏广告
	}
}
