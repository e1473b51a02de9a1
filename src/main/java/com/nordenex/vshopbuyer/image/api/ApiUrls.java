package com.nordenex.vshopbuyer.image.api;

/**
 * The shop backend's addresses. Every one is built on the base address, which is the one place
 * that says where the backend listens.
 */
public class ApiUrls {
	/** The backend: the stand-in server on this machine, on port 18090 unless the vshop.port property says otherwise. */
	public static final String BASE_URL = "http://127.0.0.1:" + System.getProperty("vshop.port", "18090");

	/** Where files are uploaded (Qiniu's protocol), as host:port. */
	public static final String UPLOAD_HOST = BASE_URL.substring("http://".length());

	/**
	 * Returns the same string as BASE_URL; it adds no trailing slash and no path.
	 */
	public static String getBaseUrl() {
		return BASE_URL;
	}

	/**
	 * SYSTEM_CONFIG is declared below this method. That is fine here because the method runs only
	 * after all static fields are set, but a field initializer above that declaration could not
	 * read it this way.
	 */
	public static String getDefaultSystemConfigUrl() {
		return SYSTEM_CONFIG;
	}

	// system
	public static final String SYSTEM_CONFIG = BASE_URL + "/buyerSystem/config.json";
	/**
	 * This token address is separate from COVER_TOKEN and VIDEO_TOKEN under buyerVideo, so avatar
	 * uploads ask a different path.
	 */
	public static final String AVATAR_UPLOAD_TOKEN = BASE_URL + "/buyerSystem/avatarUploadToken.json";
	public static final String SUBMIT_FEEDBACK = BASE_URL + "/buyerSystem/feedback.json";
	public static final String SEND_VERIFY_CODE = BASE_URL + "/buyerSystem/sendVerifyCode.json";
	/**
	 * Sits under /buyerRecommend even though it is grouped with the system addresses.
	 */
	public static final String RECOMMEND_LIST = BASE_URL + "/buyerRecommend/list.json";

	// user
	public static final String LOGIN = BASE_URL + "/buyerUser/login.json";
	public static final String REGISTER = BASE_URL + "/buyerUser/register.json";
	public static final String RESET_PASSWORD = BASE_URL + "/buyerUser/resetPassword.json";
	public static final String MODIFY_INFO = BASE_URL + "/buyerUser/modifyInfo.json";
	public static final String MODIFY_AVATAR = BASE_URL + "/buyerUser/modifyAvatar.json";
	public static final String BIND_PHONE = BASE_URL + "/buyerUser/bindPhone.json";
	public static final String OAUTH_LOGIN = BASE_URL + "/buyerOauth/login.json";
	public static final String OAUTH_BIND = BASE_URL + "/buyerOauth/bind.json";
	public static final String OAUTH_UNBIND = BASE_URL + "/buyerOauth/unbind.json";
	public static final String OAUTH_DATA = BASE_URL + "/buyerOauth/data.json";
	public static final String USER_INFO = BASE_URL + "/buyerUser/userInfo.json";
	public static final String USER_LIST = BASE_URL + "/buyerUser/userList.json";

	// address
	public static final String ADDRESS_LIST = BASE_URL + "/buyerAddress/list.json";
	public static final String ADDRESS_ADD = BASE_URL + "/buyerAddress/add.json";
	public static final String ADDRESS_UPDATE = BASE_URL + "/buyerAddress/update.json";
	public static final String ADDRESS_DELETE = BASE_URL + "/buyerAddress/delete.json";
	public static final String ADDRESS_SET_DEFAULT = BASE_URL + "/buyerAddress/setDefault.json";

	// cart
	public static final String CART_LIST = BASE_URL + "/buyerCart/list.json";
	public static final String CART_SUMMARY = BASE_URL + "/buyerCart/summary.json";
	public static final String ADD_CART_GOODS = BASE_URL + "/buyerCart/addGoods.json";
	/**
	 * modifyGoods and the next constant's updateGoods are two distinct paths, so the two constants
	 * are not interchangeable.
	 */
	public static final String MODIFY_CART_GOODS = BASE_URL + "/buyerCart/modifyGoods.json";
	public static final String UPDATE_CART_GOODS = BASE_URL + "/buyerCart/updateGoods.json";

	// goods and shops
	public static final String COLLECT_LIST = BASE_URL + "/buyerCollect/list.json";
	public static final String SHOP_INFO = BASE_URL + "/buyerShop/info.json";
	/**
	 * The path is buyerShop/goods.json, without "list" in it.
	 */
	public static final String GOODS_LIST = BASE_URL + "/buyerShop/goods.json";

	// orders and payment
	public static final String CREATE_ORDER = BASE_URL + "/buyerOrder/create.json";
	public static final String ORDER_LIST = BASE_URL + "/buyerOrder/list.json";
	public static final String ORDER_INFO = BASE_URL + "/buyerOrder/info.json";
	public static final String ORDER_STATUS_NUM = BASE_URL + "/buyerOrder/statusNum.json";
	public static final String CANCEL_ORDER = BASE_URL + "/buyerOrder/cancel.json";
	public static final String DELETE_ORDER = BASE_URL + "/buyerOrder/delete.json";
	public static final String CONFIRM_ORDER = BASE_URL + "/buyerOrder/confirm.json";
	public static final String ORDER_COMMENT = BASE_URL + "/buyerOrder/comment.json";
	/**
	 * Refund paths sit under /buyerRefund, not /buyerOrder like the order calls around them.
	 */
	public static final String REFUND_REASONS = BASE_URL + "/buyerRefund/reasons.json";
	public static final String REFUND_SUBMIT = BASE_URL + "/buyerRefund/submit.json";
	public static final String ALIPAY_CREATE_ORDER = BASE_URL + "/buyerPay/alipayCreate.json";
	public static final String ALIPAY_ORDER = BASE_URL + "/buyerPay/alipayOrder.json";
	public static final String ALIPAY_RESULT = BASE_URL + "/buyerPay/alipayResult.json";
	public static final String WECHAT_CREATE_ORDER = BASE_URL + "/buyerPay/wechatCreate.json";
	public static final String WECHAT_ORDER = BASE_URL + "/buyerPay/wechatOrder.json";
	/**
	 * One status path serves both payment providers; the Alipay and WeChat addresses above are
	 * separate per provider.
	 */
	public static final String PAY_STATUS = BASE_URL + "/buyerPay/status.json";

	// videos, comments and likes
	public static final String VIDEO_INFO = BASE_URL + "/buyerVideo/info.json";
	public static final String VIDEO_GOODS_LIST = BASE_URL + "/buyerVideo/goodsList.json";
	/**
	 * myList.json is the signed-in user's own list; USER_VIDEO_LIST on the next line uses
	 * userList.json.
	 */
	public static final String VIDEO_LIST = BASE_URL + "/buyerVideo/myList.json";
	public static final String USER_VIDEO_LIST = BASE_URL + "/buyerVideo/userList.json";
	public static final String DELETE_VIDEO = BASE_URL + "/buyerVideo/delete.json";
	public static final String PUBLISH_VIDEO = BASE_URL + "/buyerVideo/publish.json";
	public static final String UPDATE_VIDEO = BASE_URL + "/buyerVideo/update.json";
	public static final String COVER_TOKEN = BASE_URL + "/buyerVideo/coverToken.json";
	public static final String VIDEO_TOKEN = BASE_URL + "/buyerVideo/videoToken.json";
	/**
	 * Both this and COMMENT_LIST are under buyerVideoComment, but at showList.json and list.json
	 * respectively.
	 */
	public static final String COMMENTS_BY_VIDEO = BASE_URL + "/buyerVideoComment/showList.json";
	public static final String COMMENT_LIST = BASE_URL + "/buyerVideoComment/list.json";
	public static final String COMMENT_PUSH = BASE_URL + "/buyerVideoComment/push.json";
	public static final String ADD_LIKE = BASE_URL + "/buyerLike/add.json";
	public static final String REMOVE_LIKE = BASE_URL + "/buyerLike/remove.json";
	public static final String MY_LIKES = BASE_URL + "/buyerLike/list.json";

	// chat
	public static final String RY_TOKEN = BASE_URL + "/buyerMessage/ryToken.json";
	public static final String SEND_MESSAGE = BASE_URL + "/buyerMessage/send.json";
	public static final String SPECIAL_UIDS_CONFIG = BASE_URL + "/buyerMessage/specialUids.json";
}
