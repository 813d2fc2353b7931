/*
 * Holds app-wide mutable state as static fields that any class reads and writes directly, with no
 * synchronization. Values last for the life of the process and return to these defaults on
 * restart. The location fields start at one fixed city until code overwrites them.
 */
package com.jalvemex.pig.game.utils;

import android.content.SharedPreferences;

/**
 *         公用静态数据类
 *         用于存放公用静态数据
 */

public class PublicStaticData {

    /** 获取展台传来的详细坐标和城市的id和名称 */
    public static double lng = 114.51517144;
    public static double lat = 38.05085449;
    public static String cityId = "130101";
    public static String cityName = "石家庄市";
    public static String qu = "长安区";

    /**
     * This is null until some code assigns it.
     */
    public static SharedPreferences preferences;

    /** 判断是否有内存卡 true 为有*/
    public static boolean isSDCard=false;

    /** 文件存储的路径 */
    public static String sdDir = "";

    /** 视频路径 */
    public static String videoPath="";

    /** 视频图片路径 */
    public static String videoImagePath="";

    /** 窗口的宽 */
    public static int mWindowWidth;

    /** 窗口的高 */
    public static int mWindowHeight;

    /** 需要显示的城市 默认石家庄 保持上次传来正确的城市名*/
    public static String defaultCounty = "市区";
    public static String defaultCity = "石家庄市";

    public static boolean isVideo = false;

    /** 详情页 传递 */
    public static String id = "";

    public static int deletePos = 0;

    public static boolean isResh = false;
    /** 文章用的 证明是否要返回主页 */
    public static boolean isBackMain = false;

    /**
     * Copied from cityId once at class initialization, so assigning cityId later does not change
     * regionCode.
     */
    public static String regionCode = cityId;

}
