/*
 * Holds the news service's endpoint paths as static strings, plus two complete web page URLs for
 * news detail and video playback. The relative paths have no host and no leading slash, so they
 * fit after the base from ApiUrl.buildUrl, which ends in a slash. Nothing here normalizes them, so
 * their mixed spelling and case are sent exactly as written. The two full URLs embed the output of
 * SignedJsonRequest.buildSignQuery and end in an open id parameter for the caller to append.
 */
package com.alvatia.vrnew.net;

/**
 * Every path except the two full URLs is a non-final static field, so assigning a new value
 * changes every request built from that field afterwards in the same process.
 */
public class ApiPaths {

    /**
     * Evaluated once during class initialization, so the timestamp and sign in this string, and in
     * videoUrl below, belong to the moment ApiPaths was first used and do not change per request;
     * for example, a news id of 42 is appended as ...&id=42.
     */
    public static final String newsDetailUrl = "https://h5.newsportal.example/home/index/newsDetail?" + SignedJsonRequest.buildSignQuery() + "&id=";
    /*视频播放*/
    public static final String videoUrl = "https://h5.newsportal.example/Home/Video/video?" + SignedJsonRequest.buildSignQuery() + "&news_id=";

    /*新闻栏目类型*/
    public static String columnTypePath = "news-column/column-type";

    /*新闻栏目自定义*/
    public static String columnAreaPath = "news-column/get-area";

    /*轮播图*/
    public static String bannerPath = "news-column/get-banner";

    /*新闻列表*/
    public static String infoListPath = "information/info-list-new";

    /*评论列表*/
    public static String commentListPath = "Newscomment/commentList";

    /**
     * Differs from commentListPath above in prefix, case and separators; each value is sent
     * verbatim, so neither can stand in for the other.
     */
    public static String publicCommentListPath = "public-newscomment/comment-list";

    /**
     * Underscore and camel-case form, distinct from the hyphenated string in columnAreaPath.
     */
    public static String newsColumnAreaPath = "news_column/getArea";

    public static String newsRecommendPath = "live/news-recommend";

    /*打赏列表*/
    public static String rewardListPath = "l_u_reward/getList";

    /*收藏新闻*/
    public static String collectAddPath = "newsusercollect/collect-add";

    /*取消收藏新闻*/
    public static String collectDelPath = "newsusercollect/collect-del";

    /*新闻收藏状态*/
    public static String collectStatusPath = "information/user-news-collect-status";

    /*收藏列表*/
    public static String collectListPath = "newsusercollect/collect-list";

    public static String liveListPath = "live/live-list";

    /*新闻源订阅列表*/
    public static String subscribeListPath = "usersubscribesource/subscribe-list";

    /*新闻源列表*/
    public static String sourceListPath = "usersubscribesource/source-list";

    /*新闻源订阅*/
    public static String subscribeAddPath = "usersubscribesource/subscribe-add";

    /*新闻源取消订阅*/
    public static String subscribeDelPath = "usersubscribesource/subscribe-del";

    /*新闻源直播*/
    public static String subscribeLivePath = "live/subscribe-live";

    /*评论删除*/
    public static String commentDelPath = "newscomment/comment-del";

    /*评论点赞*/
    public static String commentLikePath = "newscommentlike/comment-zan";

    /*直播链接*/
    public static String liveLinkPath = "newslink/getlivelink";

    /*新闻源详细信息*/
    public static String sourceDetailPath = "newssource/source-detail";

    /*获省列表*/
    public static String provinceListPath = "User/getProvinceList";

    /*根据省份ID获取城市列表*/
    public static String cityListPath = "User/getCityList";

    /*编辑地区信息*/
    public static String userAreaPath = "user/user-area";

    /*忘记密码*/
    public static String forgetPwdPath = "third-party/forget-pwd";

    /*更换绑定手机号码*/
    public static String changeMobilePath = "user/change-mobile";

    /*bindPhone*/
    public static String bindPhoneUpperPath = "User/BindPhone";

    /*绑定手机号码*/
    public static String bindPhonePath = "user/bind-phone";

    /*金币打赏*/
    public static String addAmountPath = "user-amount/add-amount";

    /*获取游客token*/
    public static String visitorTokenPath = "third-party/get-visitor-rcloud-token";

    /*获取竞猜问题*/
    public static String newsQuizPath = "quiz/get-news-quize";

    /*提交竞猜答案*/
    public static String bettingPath = "newsquiz/betting";

    /*创建免登录地址*/
    public static String autoLoginPath = "third-party/create-auto-login-request";

    /*我的竞猜金币数*/
    public static String myGoldPath = "user/get-my-gold";

    /*获取道具列表*/
    public static String propListPath = "prop/getproplist";

    /*送礼*/
    public static String giftsPath = "gifts/gifts";

    /*获取选手列表*/
    public static String competitorListPath = "competitor/competitorlist";

    /*支付*/
    public static String payIndexPath = "pay/index";

    /**
     * With ApiUrl.buildUrl this becomes the base followed directly by entrance/index, with nothing
     * inserted between host and path.
     */
    public static String entrancePath = "entrance/index";

    public static String newsLinkPath = "newslink/getnewslink";

    /*登录*/
    public static String loginPath = "user/login";
    /*登出*/
    public static String logoutPath = "user/out-login";

    public static String myBetPath = "l_u_bet/getMyBet";

    /*直播互动在线人数*/
    public static String onlistByUserPath = "live-panel/onlist-by-user";

    /*直播 聊天内容*/
    public static String messageListPath = "live-panel/message-list";

    /**
     * The live-panel fields from onlistByUserPath down to chatNewMessagePath share one prefix;
     * changing it means editing each field, as nothing here composes them.
     */
    public static String topAndOnListPath = "live-panel/top-and-on-list";

    public static String newMessagePath = "live-panel/new-message";

    public static String userSendMsgPath = "live-panel/user-send-msg";

    public static String praisePath = "news-extend/praise";

    /*直播 聊天室消息（用户发的）和直播点赞数*/
    public static String chatListPath = "live-panel/chat-list";

    public static String chatNewMessagePath = "live-panel/chat-new-message";

    public static String livePraisePath = "live/live-praise";

    public static String rewardPath = "news-extend/reward";

    /*评论*/
    public static String commentAddPath = "newscomment/comment-add";
    /*视频列表*/
    public static String videoListPath = "video/video-list";
    /*收货地址*/
    public static String addressListPath = "address/address-list";
    public static String saveAddressPath = "address/save-address";
    public static String deleteAddressPath = "address/delete-address";
    /*商品*/
    public static String goodsListPath = "goods/goods-list";
    public static String goodsDetailsPath = "goods/goods-details";
    public static String freightPath = "goods/freight";
    /*交易记录*/
    public static String dealRecordPath = "user-amount/deal-record";
    /*栏目直播*/
    public static String liveAdvanceListPath = "live-section/advance-list";
    /**
     * These section paths share the live-section/ prefix and differ only in their last segment.
     */
    public static String liveColumnListPath = "live-section/column-list";
    public static String liveSeriesListPath = "live-section/series-list";
    public static String sectionStatusPath = "live-section/section-status";
    /*直播排行*/
    public static String liveRankPath = "live/live-rank";
    /*视频分类*/
    public static String videoTabsPath = "video/video-tabs";
    /**
     * The video paths mix hyphenated segments with type-list; keep each as written.
     */
    public static String videoTabListPath = "video/video-tab-list";
    public static String videoTypeListPath = "video/type-list";
    public static String videoListDetailPath = "video/video-list-detail";

}
