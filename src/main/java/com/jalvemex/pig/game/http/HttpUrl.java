package com.jalvemex.pig.game.http;

/**
 *         访问网络地址的url
 *
 */
public class HttpUrl{

    /** 视频分类 */
    public static String GET_VIDEO_TYPE= "https://video.example/api/arInsert/getCategory";
    /** 首页视频列表 */
    public static String HOME_FLASH = "https://video.example/api/ar/recommendListNew";
    /** 扫描次数 */
    public static String UP_SCAN_NUM = "https://video.example/api/scanCount/insert";


    /** 版本信息 */
    public static final String JAVA_VERSION="https://version.example/api/version/version";

    /** 分类 */
    public static final String GET_JALVEMEX_CATE = "https://news.example/api/category/telcates";
    /** 文章 */
    public static final String GET_JALVEMEX_LIST = "https://news.example/api/article/getList2";
    /** 轮番图 */
    public static final String GET_MAIN_BANNER = "https://news.example/api/banner/index";
    /** 文章分享地址 */
    public static final String JALVEMEX_ARTICLE_SHARE = "https://share.example/news/share.html?news_id=";

    /**文章列表*/
    public static final String PHP_MAIN_NEWS_LIST = "https://news.example/api/news/newslist";
    /**文章详情*/
    public static final String PHP_MAIN_NEWS_DETAILS = "https://news.example/api/news/detail";
    /**检索文章*/
    public static final String SEARCH_ARTICLE = "https://news.example/api/category/getarticle";


}
