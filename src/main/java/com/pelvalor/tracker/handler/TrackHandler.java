package com.pelvalor.tracker.handler;

import android.app.Application;

import java.util.List;
import java.util.Map;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 第三方统计 SDK 接口
 */
public interface TrackHandler {

    /**
     * 初始化统计SDK
     *
     * @param application 应用
     */
    void init(@NotNull Application application);

    /**
     * UMP 就绪后调用
     */
    void onUmpReady();

    /**
     * 记录屏幕浏览事件
     *
     * @param screenName  屏幕名称
     * @param screenClass 屏幕类名
     */
    void sendView(@NotNull String screenName, @NotNull String screenClass);

    /**
     * 记录自定义事件
     *
     * @param eventName       事件名
     * @param eventParameters 事件参数
     */
    void sendEvent(@NotNull String eventName, @Nullable Map<String, ? extends Object> eventParameters);

    /**
     * 埋点广告收入
     *
     * @param data 广告收入数据
     */
    void trackAdRevenue(@NotNull AdRevenueData data);

    /**
     * 设置用户属性
     *
     * @param properties 用户属性
     */
    void setUserProperties(@Nullable List<Pair<String, String>> properties);

}
