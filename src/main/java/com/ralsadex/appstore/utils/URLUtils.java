/*
 * Holds the server endpoint URLs as string constants. Each URL is built by appending an API path
 * to a prefix taken from Const. No separator is added, so each URL is the prefix text followed
 * directly by a path such as "game_api/doRank". The strings are computed once when the class
 * initialises, so later changes to Const fields do not alter them. For example,
 * TencentHallManager.requestHallData uses REQUEST_THIRD_HALL_URL and adds cpcode and chiep query
 * parameters.
 */
package com.ralsadex.appstore.utils;

/**
 * All members are static constants read directly from the class; the public constructor adds
 * nothing.
 */
public class URLUtils {
    
	/**
	 * URL_PRE and NEW_URL_PREF both equal Const.SERVER_IP_ADDRESS, so the game/ endpoints and the
	 * game_api/, order/, tmall/, user/ and payment/ endpoints share one prefix. Giving either
	 * prefix its own value would move only the constants built from it.
	 */
	private static final String URL_PRE =Const.SERVER_IP_ADDRESS;
	private static final String NEW_URL_PREF = Const.SERVER_IP_ADDRESS;

	/**
	 * Used only by USER_OAUTH_LOGIN, so the login request can use a different address from all
	 * other endpoints.
	 */
	private static final String HTTPS_PREF = Const.HTTPS_SERVER_IP_ADDRESS; //https的请求地址
	
	/**
	 * 获取所有商城应用类型
	 */
	public static final String APP_CATEGORY_URL = NEW_URL_PREF + "game_api/getAllStoreAppCategory";
	
	/**
	 * 根据分类获取应用列表
	 */
	public static final String CATEGORY_GAME_LIST_URL = NEW_URL_PREF + "game_api/getStoreAppBycategory";
	
	/**
	 * 根据id获取应用详情
	 */
	public static final String GET_APP_INFO_URL = NEW_URL_PREF + "game_api/getStoreAppById";
    
	/**
	 * 用包名获取应用详情
	 */
	public static final String GET_APP_INFO_BY_PACKAGENAME_URL = NEW_URL_PREF + "game_api/getStoreAppByPackageName";
	
	/**
	 * 获取专题
	 */
	public static final String GET_SUBJECT_INFO_URL = NEW_URL_PREF + "game_api/getStoreAppTopic";
    
	/**
	 * 获取升级计划
	 */
	public static final String UPGRAD_URL = NEW_URL_PREF + "upgradelanApi/getUpgradePlan";
	
	/**
     * 爱玩游戏检测升级
     */
    public static final String CHECK_APP_UPDATE_URL = NEW_URL_PREF + "game_api/getUpgradeInfo";
    
    /**
     * 上报安装数据
     */
    public static final String UPLOAD_INSTALL = NEW_URL_PREF + "game_api/reportInstalldata";
    
    /**
	 * 请求第三方游戏大厅
	 */
	public static final String REQUEST_THIRD_HALL_URL = NEW_URL_PREF + "game_api/getThirdGameInfo";
	
	/**
	 * 获取腾讯专区商品
	 */
	public static final String GET_TENCENT_APP_LIST_URL = NEW_URL_PREF + "game_api/getTencentStoreApp";
	
	/**
	 * 最新公告
	 */
	public static final String GET_NOTICES_URL = NEW_URL_PREF + "game_api/getGameAnnouncement";
	
	/**
	 * 与服务器同步公告列表
	 */
	public static final String GET_NOTICE_LIST_URL = NEW_URL_PREF + "game_api/getGameAnnouncementId";
	
	/**
	 * 用户提交游戏成绩
	 */
	public static final String SUBMIT_SCORE_URL = NEW_URL_PREF + "game_api/doRank";
	
	/**
	 * 获取游戏截图（开场动画）
	 */
	public static final String GET_CUTSCENES_URL = NEW_URL_PREF + "game_api/getCutscenes";
	
	/**
	 * 请求我的礼品
	 */
	public static final String REQUEST_MYGIFT_URL = URL_PRE + "game/getMyNewWinningResultList";
	/**
	 * 请求大转盘游戏信息
	 */
	public static final String LOTTERY_INFO_URL = URL_PRE + "game/getCurrentNewBigWheelGame";
	
	/**
	 * 请求抽奖
	 */
	public static final String REQUEST_LOTTERY_URL = URL_PRE + "game/newBigWhellGameLottery";
	
	/**
	 * 请求积分明细
	 */
	public static final String POINT_RECORDS_URL = URL_PRE + "game/getMyUserCollectionPoinEventList";
	
	/**
	 * 请求用户信息
	 */
	public static final String GET_USER_INFO_URL = URL_PRE + "game/getGameCenterUserInfoWithLuckyTimes";
	
	
	/**
	 * 请求积分商城栏目
	 */
	public static final String REQUEST_COLUMN_URL = NEW_URL_PREF + "store_column/v3/storeColumns";
	
	/**
	 * 请求积分商城商品分类
	 */
	public static final String REQUEST_COMMODITY_CATEGORY_URL = NEW_URL_PREF + "tmall/v3/mallCategorys";
	
	/**
	 * 请求分类中商品列表
	 */
	public static final String REQUEST_COMMODITY_LIST_URL = NEW_URL_PREF + "tmall/v3/categoryGoods";
	
	/**
	 * 用户oauth登陆
	 */
	public static final String USER_OAUTH_LOGIN = HTTPS_PREF + "user/v3/oauthLogin";
	
	/**
     * 用户积分查询
     */
    public static final String USER_GET_USERSCORE = NEW_URL_PREF + "user/v3/getUserScore";
    
    /**
     * 商品详情
     */
    public static final String MALL_GOODS_DETAIL = NEW_URL_PREF + "tmall/v3/mallGoods";

    /**
     * 商品规则关联
     */
    public static final String MALL_GOODS_RELU = NEW_URL_PREF + "tmall/v3/mallProductRuleRel";
    /**
     * 创建订单
     */
    public static final String CREATE_ORDER = NEW_URL_PREF + "order/v1/create";

    /**
     * 订单详情查询
     */
    public static final String REQUEST_ORDER_DETAIL_URL = NEW_URL_PREF + "order/v1/order/details";
    
    /**
     * 订单列表查询
     */
    public static final String REQUEST_ORDER_LIST_URL = NEW_URL_PREF + "order/v1/member/orders";
    
    /**
     * 物流与订单状态
     */
    public static final String REQUST_LOGISTICS_URL = NEW_URL_PREF + "order/v1/query/logistics";
    
    
    /**
     * 确认订单 已收货
     */
    public static final String REQUST_CONFIRM_ORDER_URL = NEW_URL_PREF + "order/v1/confrim";
    
    /**
     * 请求退款接口
     */
    public static final String REQUEST_REFOUND_ORDER_URL = NEW_URL_PREF + "order/v1/refund";
    
    /**
     * 用户查询订单接口
     */
    public static final String REQUST_FIND_ORDER_URL = NEW_URL_PREF + "order/v1/find/orders";
    
    /**
     * 上报启动游戏次数
     */
    public static final String REPORT_START_GAME_URL = NEW_URL_PREF + "game_api/openStoreApp";
    
    /**
     * 关闭订单接口
     */
    public static final String CLOSE_ORDER_URL = NEW_URL_PREF + "order/v1/close";
    
    /**
     * 支付通知接口
     */
    public static final String PAYMENT_NOTIFY_URL = NEW_URL_PREF + "payment/v1/gamestore/notice";
    
    /**
     * 获取成交价格
     */
    public static final String MALL_DEAL_PRICE = NEW_URL_PREF + "tmall/v3/dealPrice";
    
    /**
     * 获取退货物流接口
     */
    public static final String REQUEST_REFUND_LOGISTICS = NEW_URL_PREF + "order/v1/refund/logistics";
    
    
    /**
     * 获取供应商详情
     */
    public static final String REQUEST_GET_SUPPLIERDETAIL = NEW_URL_PREF + "tmall/v3/supplierDetail";

    /**
     * The path ends in order/v1/refundurl, which is a different endpoint from
     * REQUEST_REFOUND_ORDER_URL at order/v1/refund.
     */
    public static final String REQUEST_REFUND_URL = NEW_URL_PREF + "order/v1/refundurl";
}
