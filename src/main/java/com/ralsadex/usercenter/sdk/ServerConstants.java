/*
 * Holds the SDK's shared values as public static fields. These include separator characters used
 * to build and split request and reply strings, charset names, fixed request values and keys, and
 * login, bill and pay-channel codes. They also include table names, file paths, certificate names
 * and passwords, and broadcast actions. Only the four table-name fields are final; every other
 * field can be reassigned at runtime by any code in the process.
 */
package com.ralsadex.usercenter.sdk;

/**
 * 
 * 存放SDK相关的公共常量，统一放在一起方便修改。
 */
public class ServerConstants {

	// 所用到的字符定义,运算符等
	public static String SYMBOL_AND = "&";// 且
	public static String SYMBOL_QUESTION = "?";// ？
	/**
	 * Pay joins request pairs with SYMBOL_AND and this sign. It also splits each HYT reply segment
	 * at the first '=' to get the QR address.
	 */
	public static String SYMBOL_EQUAL = "=";// 等于
	/**
	 * Pay keeps the text after the first colon of each T-cloud reply segment, for the return code,
	 * pay time and message.
	 */
	public static String SYMBOL_COLON = ":";// 冒号
	public static String SYMBOL_SLASH = "/";
	public static String SYMBOL_DOT = ".";// 点
	public static String SYMBOL_LEFT_CURLY_BRACKET = "{";// {
	public static String SYMBOL_RIGHT_CURLY_BRACKET = "}";// }
	/**
	 * Pay splits T-cloud replies into segments on this before matching keys.
	 */
	public static String SYMBOL_COMMA = ",";// 逗号
	public static String SYMBOL_RMB = "￥";// 符号

	/**
	 * HYT requests are signed and posted in GBK, T-cloud requests in UTF-8. The names must be ones
	 * Java's charset lookup accepts, or encoding throws UnsupportedEncodingException.
	 */
	public static String CHARSET_GBK = "GBK";
	public static String CHARSET_UTF8 = "UTF-8";

	public static String CERT = "cert";
	public static String CERT_SUFFIX = ".p12";

	/**
	 * Pay reads the reply key from HytParamKeys.QR_CODE_URL, not from this field.
	 */
	public static String QR_CODE_URL = "qr_code_url";
	public static String TRADE_NO = "trade_no";

	public static String MERCHANT_CODE_HYT = "YOUR_MERCHANT_CODE";
	public static String CHARSET_GBK_TYPE = "00";
	public static String CHARSET_UTF8_TYPE = "02";
	public static String VERSION = "1.0";
	public static String APP_ID = "YOUR_APP_ID";
	public static String BUYER_ID = "100XXXXXX00";
	public static String RSA_SIGN_TYPE = "RSA";

	// 消息相关
	public static String USER_ON_LINE = "1";
	public static String USER_OFF_LINE = "0";
	public static String DEFAULT_LOG_IN = "1";// 系统默认是已登录状态
	public static String DEFAULT_NOT_LOG_IN = "0";// 系统默认是未登录状态
	public static int LAYOUT_VISIBLE = 0;
	// 通过什么方式登录
	public static int HUANID_LOGIN = 1;// 使用欢网登录
	public static int NAME_LOGIN = 2;// 使用用户名登录
	public static int MOBILE_LOGIN = 3;// 使用手机号登录
	public static int EMIAL_LOGIN = 4;// 使用邮箱登录
	// 是否记住密码
	public static int REMEMBER_PASSWORD = 1;
	public static int NOT_REMEMBER_PASSWORD = 0;

	// 保存是否支付或之前是哪种支付
	public static int BILL_TCLOUD = 1;// 走的是T 云支付
	public static int PAY_TCLOUD = 0;// 走的是账单查询

	public static String CNY = "CNY";// 货币单位
	// 账单类型
	public static String ALL_BILL = "all";// 所有种类账单
	public static String CREDIT_BILL = "credit";// 信用卡账单
	public static String TCLPAY_BILL = "tclpay";// TCL 支付账单
	public static String OTHER_BILL = "other";// 其他支付账单

	public static String SPEND_TYPE = "spend_type";
	public static String TOTAL_BALANCE = "total_balance";// 账户余额
	public static String TOTAL_COUNT = "total_count";// 总期数
	public static String CREDIT_STATUS = "status";
	public static String TOTAL_REPAYMENT = "repayment";// 应还款金额

	// 返回的订单参数
	public static String PRODUCT_NAME = "product_name";
	public static String PAY_AMOUNT = "pay_amount";
	public static String PRODUCT_PRICE = "product_price";
	public static String OUT_TRADE_NO = "out_trade_no";
	public static String APP_PKGNAME = "third_app_mark";
	public static String PAY_CHANNEL = "pay_channel";
	public static String PAY_STATUS = "pay_status";
	/**
	 * Pay reads and writes pay time through HytParamKeys.PAY_TIME, not this field.
	 */
	public static String PAY_TIME = "pay_time";
	public static String ORDER_TIME = "order_time";
	public static String BILL_LIST = "bill_list";
	// http返回状态
	public static String RETURN_CODE_SUCCESS = "1000";
	// 所用到的字符串定义
	// 恒宇通
	public static String HYT_ORDER_SEARCH_SERVICE = "OrderSearch";// 订单查询
	public static String HYT_PAYMENT_SERVICE = "ScanCodePayment";// 恒宇通支付
																	// 包括支付宝支付和微信支付
	public static String TCLOUD_PAYMENT_SERVICE = "Repayment";// 信用卡支付
	public static String TCLOUD_QUERY_ORDER_SERVICE = "NotificationStatus";// 信用卡
	// 支付渠道名称
	public static String HYT_WXPAY_CHANNEL = "WXPAY";
	public static String HYT_ALIPAY_CHANNEL = "ALIPAY";
	// 商品名称和描述
	public static String TCL_PRODUCT_NAME = "TCLTV信用还款";
	public static String TCL_PRODUCT_DEST = "TCLTVVVV";
	// 支付结果相关/
	public static String PAY_STATUS_SUCCESS = "1";
	/**
	 * PAY_STATUS_FAIL and PAY_STATUS_UNKNOW hold the same string, so a stored status cannot tell
	 * them apart. Pay uploads every new QR bill with PAY_STATUS_UNKNOW.
	 */
	public static String PAY_STATUS_FAIL = "-1";
	public static String PAY_STATUS_UNKNOW = "-1";
	public static String SPBILL_CREATE_IP = "127.0.0.1";
	public static String ATTACH = "1010";
	public static String TIME_EXPIRE = "8";
	public static String XML_OUT_MSG_TYPE = "XML";
	// 信用卡
	public static String CREDIT_PAYMENT_SERVICE_TYPE = "CreditPayment";

	// 保存关于帐号登录相关信息
	public static String INITIAL_FLAG = "000";
	public static String TCL_USER_NOT_LOGIN_FLAG = "1";
	public static String TCL_USER_LOGIN_FLAG = "0";
	public static int KEEP_LOGIN_STATE = 1;
	public static int NOT_KEEP_LOGIN_STATE = 0;
	public static int NOT_KEEP_LOGIN_STATE_AND_AUTO_LOGIN_DEFAULT = 2;
	public static int ASSOCIATED_WITH_DEVICE = 1;
	public static int NOT_ASSOCIATED_WITH_DEVICE = 0;

	// 支付渠道
	public static String ALIPAY_PAY_CHANNEL = "3";
	public static String WECHAT_PAY_CHANNEL = "4";
	public static String OTHER_PAY_CHANNEL = "7";

	// 历史记录显示相关变量
	public static int FIRST_DIAPLAY_RECORD_NUM = 10;
	public static int MAX_DIAPLAY_RECORD_NUM = 50;
	public static String RECORD_PAGE_SIZE = "16";

	// 数据库表名
	public static final String USER_TABLE_NAME = "weibinderuser";// 绑定用户表名
	public static final String RECORD_TABLE_NAME = "weiuserrecord";// 查询记录表名
	public static final String QR_TABLE_NAME = "qrinfo";// 保存二维码的表
	public static final String QR_KEY = "url";

	// 用户及设备标识字段
	public static String huanid = "huanid";
	public static String token = "token";
	public static String dnum = "dnum";
	public static String didtoken = "didtoken";

	// 证书文件相关
	public static String P12FILE1 = "YOUR_MERCHANT_CODE" + ServerConstants.CERT_SUFFIX;
	public static String P12FILE2 = "YOUR_APP_ID" + ServerConstants.CERT_SUFFIX;
	/**
	 * Fixed 32-character hex strings paired by name with P12FILE1 and P12FILE2.
	 */
	public static String P12_MD5_FILE1 = "6c395bad1f00d3fb4c7bd00edd7bebf1";
	public static String P12_MD5_FILE2 = "0fa75bda7191e53dd0f27e17d55c89ad";
	/**
	 * Absolute path inside the app's data directory; it holds only if the package name stays as
	 * written here.
	 */
	public static String PACK_PATH = "/data/data/com.ralsadex.usercenter/";
	public static String TEST_TXT_FILE = "/data/UpdatePlatformType.txt";
	public static String APP_NAME = "userCenter";

	// 证书密码
	public static String MERCHANT_CERT_PWD_HYT = "YOUR_HYT_CERT_PASSWORD";
	public static String MERCHANT_CERT_PWD_TCLOUD = "YOUR_TCLOUD_CERT_PASSWORD";

	// 二维码生成相关
	public static String QRCodeUrlTitle = "http://tvuser.example/uc/bin/qrcode?";

	public static String deviceInfoFile = "/data/devinfo.txt";// 真实设备信息保存的位置
	public static String devmodel = "devmodel";
	public static String systemVersion = "sv";

	// 广播
	public static String LONG_CONNECT_ACTION = "tv.huan.jar.receiveMessageAction";
	public static String LONG_CONNECT_CLOSE_ACTION = "huan.xmpp.ConnectClose";

	// 用户中心启动相关
	public static String logInQRCode = "tcl_userlogin";// 登录
	public static String updateUserInfoQRCode = "tcl_updateuserinfo";// 编辑用户信息
	public static String addressQRCode = "tcl_address";// 地址
	public static String qqLogInQRCode = "tcl_qqlogin";// 使用QQ账户登录
}
