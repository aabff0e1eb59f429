/*
 * Gathers the app's ad, sharing, payment, feedback and crash-report settings as static fields of a
 * single class with no methods. A static final field with a primitive or String value and a
 * constant initializer is a compile-time constant, so javac copies its value into each class that
 * reads it, and changing one means rebuilding those classes too. Fields without final, such as
 * SplashAdCallback, isDobestJH, CPayGoods and the CMobile, CTelecom and CUnicom fields, can be
 * reassigned at run time, and every reader in the process then sees the same current value.
 */
package com.weltaria.ad;

/**
 * Because the boolean flags are constants, when an if tests one that is false, the compiler leaves
 * the guarded code out of the reading class entirely.
 */
public class AdsConstant {
	
	/**
	 * 是否使用OPPO广告SDK
	 */
	public static final boolean isOppoAdsSDK = false;

	/**运营接口*/
	//应用渠道位置
	public static final  int AppLocation = 0;
	/**是否检查应用更新*/
	public static final  boolean AppUpdate = false;
	/**更多跳转延迟*/
	public static final  int ShowMoreTabDelay = 0;
	/**分享模式*/
	public static final  int ShareMode = 0;
	/**是否显示用户反馈入口*/
	public static final boolean ShowFeedback = true;


	/**是否显示横幅广告*/
	public static final boolean ShowBannerAd = true;
	/**是否显示关闭广告按钮*/
	public static final boolean ShowBannerCloseButton = true;
	/** 是否显示插屏广告*/
	public static final boolean ShowInterstitialAd = true;
	/** 是否显示购买道具弹框*/
	public static final boolean ShowAdsBuyItems = false;
	/** 是否显示退出界面广告*/
	public static final boolean ShowExitInterstitialAd = false;
	/** 是否显示视频广告*/
	public static final boolean ShowVideoAd = true;
	/** 是否显示开屏广告*/
	public static final boolean ShowSplashAd = false;
	/** 是否显示推送插屏广告*/
	public static final boolean ShowPushAd = false;
	/**插屏广告间隔时间*/
	public final static int InterstititalIntervalTime = 1;

	/**用户反馈ID*/
	public final static String FeedbackID = "YOUR_FEEDBACK_APP_ID";
	/**是否启用老的计费方式*/
	public final static boolean openPay = false;
	
	//是否启用WIFI完美版本的计费方式
	public final static boolean isWifiReaderApp = false;
	
	/**
	 * Only the array reference is final; any class can still overwrite the three int elements, and
	 * every later reader sees that write.
	 */
	public static final int[] AdCuMediaId = new int[] { 84, 86, 85 };
	/**cu 移动接口需要的应用id*/
	public final static String AdCuId = "YOUR_ADCU_APP_ID";

	/** < WIFI Start ----------------------------------------------> */
	public static final String VIDEO_ID = "YOUR_WIFI_AD_APP_ID";// WIFI广告SDK AppID
	public static final String VIDEO_KEY = "YOUR_WIFI_AD_APP_SECRET";// WIFI广告SDK AppSecret
	/** < WIFI End ----------------------------------------------> */

	
	/** < 金立Start ----------------------------------------------> */
	public static boolean SplashAdCallback = false;		// 是否启用金立闪屏回调机制
	/** < 金立End ----------------------------------------------> */

	/** < 联想 360 Start ----------------------------------------------> */
	public static final String AdSpaceId_360Interstitial = "YOUR_360_INTERSTITIAL_AD_SPACE_ID";
	public static final String AdSpaceId_360Banner = "YOUR_360_BANNER_AD_SPACE_ID";
	
	
	/**
	 * Being static and non-final, this flag starts as false on each process start and any code may
	 * flip it; the change is not saved and lasts only until the process ends.
	 */
	public static boolean isDobestJH = false; 			// 备案不一致时判断

	
	/*****************
	 * 相关配置
	 *********************/
	// 广告配置
	public static final String Mogo_ID = "YOUR_MOGO_ID";
	// 分享配置
	public static final String SHARE_SDK_KEY = "YOUR_SHARE_SDK_KEY";					// 前台分享GK
	public static final String SHARE_SDK_SECRET = "YOUR_SHARE_SDK_SECRET";		// 前台分享SK
	/** 是否打开购买道具的时候是否限制30元 */
	public static final boolean isShowBuyPriceMoreThen30 = true;	


	//************ WIFI黄页回传相关字段 **************//
	// WIFI黄页回传部分
	public static final String WIFI_APP_ID = "YOUR_WIFI_APP_ID";			// WIFI黄页回传ID
	/**
	 * Together with WIFI_APP_ID just above and the two AES fields below, this forms one set for
	 * the same callback, as the trailing comments say, so values from different accounts should
	 * not be mixed.
	 */
	public static final String WIFI_MD5_KEY = "YOUR_WIFI_MD5_KEY";		// WIFI黄页回传MD5_KEY
	public static final String WIFI_AES_KEY = "YOUR_WIFI_AES_KEY";		// WIFI黄页回传AES_KEY
	public static final String WIFI_AES_IV = "YOUR_WIFI_AES_IV";		// WIFI黄页回传AES_IV
	public static final  boolean ShowLockAd = false;//是否显示锁屏广告
	public static final boolean ShowShare = false;																	// 分享鼓励广告是否打开
	public static final String PrivacyPolicyUrl = "";
    public static final boolean ShowContactInformation = true;//是否显示联系方式
	public static final boolean ShowRealNameRegistration = true;//实名注册
	//是否为备案应用
	public static final boolean IsBeiAnApp = true;
	public static final boolean IsShowSplashBanhao = true;
	/** 是否显示支付退出 */
	public static final boolean ShowPayExit = false;
	//是否显示一级app入口，默认不显示
	public static final boolean isShowOneEntraceForMoreGame = false;
	

	// 飞我APPkey
	public static final String APPKEY_FEIWO = "YOUR_FEIWO_APP_KEY";
	
	// <---------------------------Cu SDK 支付  ---------------------------->
	/**计费点，不需要修改*/	
	public static Object[][] CPayGoods = {{1, 100}, {1, 300}, {1, 700}};
	
	// <---------------------------China Mobile SDK 支付  ---------------------------->
	/** 应用的appId */
	public static String CMobileAppId = "YOUR_CMOBILE_APP_ID";
	/** 应用的appKey */
	public static String CMobileAppKey = "YOUR_CMOBILE_APP_KEY";
	/**
	 * The three carrier paycode arrays and CPayGoods above each list three purchases, and
	 * CTelecomLeasePaycodeDesc names them as 100, 300 and 700 coins, the same as the second value
	 * of each CPayGoods row. Adding, removing or reordering an entry in one array leaves the
	 * others out of step. CPayGoods is Object[][], so its numbers are boxed Integers that readers
	 * must cast back.
	 */
	public static String[] CMobileLeasePaycode = { "30000865240001","30000865240002","30000865240003" };
	public static String[] CTelecomLeasePaycode = { "5087443","5087444","5087445" };
	/**
	 * The trailing comma after the last string is legal Java and adds no element, so this array
	 * still has three entries like its siblings.
	 */
	public static String[] CTelecomLeasePaycodeDesc = { "购买100金币","购买300金币","购买700金币",};
	public static String CUnicomPayKey = "";
	/**
	 * Kept as strings so the leading zeros survive; as int literals they would collapse to 1, 2
	 * and 3.
	 */
	public static String[] CUnicomPaycode = { "001","002","003" };
	
    public static final String ALIMAMA_INSTERTITAL_SLOTID="YOUR_ALIMAMA_INTERSTITIAL_SLOT_ID";
    public static final String ALIMAMA_BANNER_SLOTID="YOUR_ALIMAMA_BANNER_SLOT_ID";
    public static final String ALIMAMA_SPLASH_SLOTID="YOUR_ALIMAMA_SPLASH_SLOT_ID";

    //WIFI
    public static final String ALIMAMA_INSTERTITAL_SLOTID_WIFI="";
    public static final String ALIMAMA_BANNER_SLOTID_WIFI="";
    public static final String ALIMAMA_SPLASH_SLOTID_WIFI="";
    /**
     * The native slots come in four groups: a plain one plus _PUSH, _FEED and _ORTHER. Each group
     * has a base, a 2 and a _BIG variant, twelve constants in all, and the same PUSH, FEED, ORTHER
     * split recurs below for interstitial, banner and splash.
     */
    public final static String ALIMAMA_NATIVE_SLOTID_WIFI="";
    //WIFI原生广告

    public static final String ALIMAMA_NATIVE_SLOTID_WIFI_PUSH="";
    public static final String ALIMAMA_NATIVE_SLOTID_WIFI_FEED="";
    public static final String ALIMAMA_NATIVE_SLOTID_WIFI_ORTHER="";
    public static final String ALIMAMA_NATIVE_SLOTID_WIFI2="";
    public final static String ALIMAMA_NATIVE_SLOTID_WIFI_PUSH2="";
    public static final String ALIMAMA_NATIVE_SLOTID_WIFI_FEED2="";
    public static final String ALIMAMA_NATIVE_SLOTID_WIFI_ORTHER2="";
    public static final String ALIMAMA_NATIVE_SLOTID_WIFI_BIG="";
    public static final String ALIMAMA_NATIVE_SLOTID_WIFI_PUSH_BIG="";
    public static final String ALIMAMA_NATIVE_SLOTID_WIFI_FEED_BIG="";
    public static final String ALIMAMA_NATIVE_SLOTID_WIFI_ORTHER_BIG="";
    //WIFI推送插屏
    public static final String ALIMAMA_INSTERTITAL_SLOTID_WIFI_PUSH="YOUR_ALIMAMA_WIFI_PUSH_INTERSTITIAL_SLOT_ID";
    public static final String ALIMAMA_INSTERTITAL_SLOTID_WIFI_FEED="";
    public static final String ALIMAMA_INSTERTITAL_SLOTID_WIFI_ORTHER="";
    //WIFI推送橫幅
    public static final String ALIMAMA_BANNER_SLOTID_WIFI_PUSH="YOUR_ALIMAMA_WIFI_PUSH_BANNER_SLOT_ID";
    public static final String ALIMAMA_BANNER_SLOTID_WIFI_FEED="";
    public static final String ALIMAMA_BANNER_SLOTID_WIFI_ORTHER="";
    //WIFI推送开屏
    public static final String ALIMAMA_SPLASH_SLOTID_WIFI_PUSH="YOUR_ALIMAMA_WIFI_PUSH_SPLASH_SLOT_ID";
    public static final String ALIMAMA_SPLASH_SLOTID_WIFI_FEED="";
    public static final String ALIMAMA_SPLASH_SLOTID_WIFI_ORTHER="";

	//华为
	public static final String ALIMAMA_BANNER_SLOTID_HUAWEI ="YOUR_ALIMAMA_HUAWEI_BANNER_SLOT_ID";
	public static final String ALIMAMA_SPLASH_SLOTID_HUAWEI ="YOUR_ALIMAMA_HUAWEI_SPLASH_SLOT_ID";
	//ks
	public static final String KSC_APPID = "";
	public static final String KSC_VIDEOID = "";
	//bugly
	public static final String BUGLY_ID = "YOUR_BUGLY_APP_ID";
	public static final String BUGLY_KEY = "YOUR_BUGLY_APP_KEY";
	//sm
	public static final String SM_APPID = "";
	/**
	 * Like KSC_APPID and KSC_VIDEOID above, the SM_ fields keep an app ID apart from a video ID,
	 * with a further location ID on the next line.
	 */
	public static final String SM_VIDEOID = "";
	public static final String SM_LOCATIONID = "";

}
