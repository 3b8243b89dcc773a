/*
 * Parameter-name constants for analytics events, covering sign-up, commerce, travel, search, page,
 * game and campaign details. Each value is its constant name in lowercase except VALUE, whose
 * string is value1. Several keys overlap in meaning, such as QUANTITY and COUNT or SEARCH_TERM and
 * TERM, yet are separate strings, so anyone reading the data must know which key a sender used.
 */
package com.pelvalor.tracker.constants;

/**
 * Constants only; a class implementing this interface can use them unqualified, and their values
 * are inlined at compile time.
 */
public interface TrackEventParamKey {

    /****************************************************************************
     ****************************** 公共的事件参数 *******************************
     ****************************************************************************/

    // 登录 & 注册方式
    String SIGN_UP_METHOD = "sign_up_method";

    // 数量
    String QUANTITY = "quantity";

    // 来源
    String SOURCE = "source";

    String CREATIVE_NAME = "creative_name";
    // 打点源
    String WHERE = "where";
    // 价格
    String PRICE = "price";
    // 数量
    String COUNT = "count";

    // 商店名称
    String AFFILIATION = "affiliation";

    //  折扣券code
    String COUPON = "coupon";

    String CP1 = "cp1";
    String CREATIVE_SLOT = "creative_slot";

    //  等级
    String LEVEL = "level";

    String FLIGHT_NUMBER = "flight_number";
    // 住宿天数
    String NUMBER_OF_NIGHTS = "number_of_nights";
    // 乘客数
    String NUMBER_OF_PASSENGERS = "number_of_passengers";
    // 房间数量
    String NUMBER_OF_ROOMS = "number_of_rooms";
    //目的地
    String DESTINATION = "destination";
    //开始日期
    String START_DATE = "start_date";
    //结束日期
    String END_DATE = "end_date";
    String CONTENT_TYPE = "content_type";

    /**
     * The seven item_ keys share a prefix but are independent flat names, not fields of one nested
     * value.
     */
    String ITEM_ID = "item_id";
    String ITEM_NAME = "item_name";
    String ITEM_LIST = "item_list";
    String ITEM_CATEGORY = "item_category";
    String ITEM_VARIANT = "item_variant";
    String ITEM_BRAND = "item_brand";
    String ITEM_LOCATION_ID = "item_location_id";

    // 搜索关键字
    String SEARCH_TERM = "search_term";
    String VALUE = "value1";
    // 运费
    String SHIPPING = "shipping";
    // 出发地
    String ORIGIN = "origin";
    // 差旅类别
    String TRAVEL_CLASS = "travel_class";
    // 币种
    String CURRENCY = "currency";
    // 交易 id
    String TRANSACTION_ID = "transaction_id";
    // 结账步骤
    String CHECKOUT_STEP = "checkout_step";
    String CHECKOUT_OPTION = "checkout_option";
    String REASON = "reason";
    // 结果
    String RESULT = "result";
    // 包名
    String PACKAGE_NAME = "package_name";
    String CONTENT = "content";
    // 税款
    String TAX = "tax";
    // 网络状态
    String NETWORK_STATE = "network_state";
    // 文件格式
    String FILE_TYPE = "file_type";
    // 存储类型
    String STORAGE_TYPE = "storage_type";
    String ACLID = "aclid";
    // 搜索关键字
    String TERM = "term";
    // 使用时间
    String USED_TIME = "used_time";

    // 页面简称
    String VIEW_SIMPLE_NAME = "view_simple_name";
    // 页面名称
    String VIEW_NAME = "view_name";

    // 角色名
    String CHARACTER = "character";
    // 分数
    String SCORE = "score";
    // 成就ID
    String ACHIEVEMENT_ID = "achievement_id";
    // 组队ID
    String GROUP_ID = "group_id";

    // 位置
    String LOCATION = "location";

    // 区域
    String REGION = "region";
    /**
     * MEDIUM, like SOURCE and CAMPAIGN, is a standalone key; nothing here links these keys
     * together.
     */
    String MEDIUM = "medium";

    // 索引
    String INDEX = "index";

    // 虚拟币名称
    String VIRTUAL_CURRENCY_NAME = "virtual_currency_name";

    String CAMPAIGN = "campaign";

}
