/*
 * Event-name constants for analytics tracking, grouped into app and page lifecycle, user, ad,
 * sharing, game and commerce events; each value is its constant name in lowercase. Some pairs
 * share a label, such as TRACK_REGISTER and SIGN_UP, yet stay distinct strings and so count as
 * different events.
 */
package com.pelvalor.tracker.constants;

/**
 * Interface fields are implicitly public static final compile-time constants, so their values are
 * inlined into the code that uses them; changing one requires every dependent class to be rebuilt.
 */
public interface TrackEventId {
    // 打开应用
    String APP_OPEN = "app_open";
    // 页面创建
    String PAGE_VIEW_CREATE = "page_view_create";
    // 页面查看
    String PAGE_VIEW = "page_view";

    // 活跃事件
    String USER_ENGAGEMENT = "user_engagement";
    // 进入主页面
    String ENTER_MAIN_PAGE = "enter_main_page";
    // 首次打开
    String TRACK_FIRST_OPEN = "track_first_open";
    // 首次打开UI
    String TRACK_FIRST_UI_OPEN = "track_first_ui_open";

    // 用户登陆
    String LOGIN = "login";
    // 活动详情
    String CAMPAIGN_DETAILS = "campaign_details";
    // 广告显示
    String TRACK_AD_SHOW = "track_ad_show";
    // 广告点击
    String TRACK_AD_CLICK = "track_ad_click";

    // 用户注册
    String TRACK_REGISTER = "track_register";
    // 用户注册
    String SIGN_UP = "sign_up";

    // 分享
    String SHARE = "share";
    // 添加支付信息
    String ADD_PAYMENT_INFO = "add_payment_info";
    // 加入购物车
    String ADD_TO_CART = "add_to_cart";
    // 加入愿望清单
    String ADD_TO_WISHLIST = "add_to_wishlist";
    // 用户开始提交订单
    String BEGIN_CHECKOUT = "begin_checkout";
    // 结账进度
    String CHECKOUT_PROGRESS = "checkout_progress";
    //搜索
    String SEARCH = "search";
    // app指定的选取事件
    String SELECT_CONTENT = "select_content";
    // 选择支付方式
    String SET_CHECKOUT_OPTION = "set_checkout_option";
    // 查看项目列表
    String VIEW_ITEM_LIST = "view_item_list";
    // 查看指定项目
    String VIEW_ITEM = "view_item";
    // 查看搜索结果
    String VIEW_SEARCH_RESULTS = "view_search_results";
    // 游戏教程开始事件
    String TUTORIAL_BEGIN = "tutorial_begin";
    // 游戏教程完成事件
    String TUTORIAL_COMPLETE = "tutorial_complete";
    //奖励获取事件
    String EARN_VIRTUAL_CURRENCY = "earn_virtual_currency";
    //加入群组
    String JOIN_GROUP = "join_group";
    //升级
    String LEVEL_UP = "level_up";
    //提交分数
    String POST_SCORE = "post_score";
    //优惠券投放事件
    String PRESENT_OFFER = "present_offer";
    // 游戏虚拟道具购买事件
    String SPEND_VIRTUAL_CURRENCY = "spend_virtual_currency";
    // 解锁成就
    String UNLOCK_ACHIEVEMENT = "unlock_achievement";

    /* 电商相关 */
    // 电商购买
    String ECOMMERCE_PURCHASE = "ecommerce_purchase";
    // 产生购买
    String TRACK_PURCHASE = "track_purchase";
    // 退款
    String PURCHASE_REFUND = "purchase_refund";
    // 从购物车中移除项目
    String REMOVE_FROM_CART = "remove_from_cart";
    // 生成潜在客户
    String GENERATE_LEAD = "generate_lead";

    String UI_CLICK = "ui_click";
}
