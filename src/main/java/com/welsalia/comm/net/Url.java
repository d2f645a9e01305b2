/*
 * Holds server endpoint strings: the base address comes from the jalbevo.server.url system
 * property with a local default, and the API endpoints are that base plus fixed paths. Agreement
 * and privacy page links come in per-store pairs that do not depend on the base.
 */
package com.welsalia.comm.net;

public class Url {
    /**
     * Read once at class initialization, so the property must be set before Url is first used;
     * later changes to the property do not reach the derived fields.
     */
    public static final String headUrl = System.getProperty("jalbevo.server.url", "http://127.0.0.1:8866");
    /**
     * Ends with a query parameter name and an equals sign, so callers append its value.
     */
    public static String updateUrl = headUrl + "/api/app/ad_op/update?packetSha=";
    public static String huaweiUserUlr = "http://base.example:8080/#/news/user_agreement/huawei/171";
    public static String huaweiPrivacyUrl  ="http://base.example:8080/#/news/privacy_policy/huawei/170";
    public static String xiaomiUserUlr = "http://base.example:8080/#/news/user_agreement/xiaomi/211";
    public static String xiaomiPrivacyUrl  ="http://base.example:8080/#/news/privacy_policy/xiaomi/209";
    public static String oppoUserUlr = "http://base.example:8080/#/news/user_agreement/oppo/210";
    public static String oppoPrivacyUrl  ="http://base.example:8080/#/news/privacy_policy/oppo/208";
    public static String vivoUserUlr = "http://base.example:8080/#/news/user_agreement/vivo/173";
    public static String vivoPrivacyUrl  ="http://base.example:8080/#/news/privacy_policy/vivo/172";
    public static String qqUserUlr = "http://base.example:8080/#/news/user_agreement/qq/213";
    public static String qqPrivacyUrl  ="http://base.example:8080/#/news/privacy_policy/qq/212";
    public static String baiduUserUlr = "http://base.example:8080/#/news/user_agreement/baidu/1064";
    public static String baiduPrivacyUrl  ="http://base.example:8080/#/news/privacy_policy/baidu/1063";
    /**
     * The test pair repeats the first store pair's links.
     */
    public static String testUserUlr = "http://base.example:8080/#/news/user_agreement/huawei/171";
    public static String testPrivacyUrl  ="http://base.example:8080/#/news/privacy_policy/huawei/170";
    public static String watermark_num=headUrl+"/app-centre/app/watermark_num";
    //解析视频接口
    public static String analysisVideoUrl=headUrl+"/app-centre/app/watermark_num/get_url";
    //增加免费次数接口
    public static String add_watermark_num=headUrl+"/app-centre/app/watermark_num/add";
    //反馈接口
    public static String feedbackUrl=headUrl+"/product-config/app/app_opinion_feedback/app";
}
