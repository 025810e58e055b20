/*
 * Holds the server base addresses and share-link prefixes as string constants for the rest of the
 * app. Most share links end in "?" or "uid=", so callers append their query values directly.
 * KANJIA_URL_SHARE instead carries a {0} placeholder that callers fill with the tuanid value.
 */
package com.example.cloudcat.cloudcat.base;

public interface BaseUrl {

    /**
     * 基本url
     */
    public static final String BASE_API_ADDRESS = "http://www.shop-host.example/ymmyapi/";
    /**
     * Prefix for image addresses; it points at port 8080 of the same host, unlike the API base
     * addresses.
     */
    public static final String PIC_BASE_IP = "http://www.shop-host.example:8080/Upload/"; //获得图片地址
    /**
     * 基本url
     */
    public static final String BASE_API_ADDRESS_THREE = "http://www.shop-host.example/ymmyAPIThree/";
    /**
     * 微信url
     */
    public static final String BASE_WX_URL = "https://api.weixin.qq.com/sns/";

    /**
     * 砍价分享url
     */
    public static final String KANJIA_URL_SHARE = "http://www.shop-host.example/byrp/CutPrice/CutPrice?tuanid={0}";

    /**
     * 邀请码
     */
    public static final String QR_CODE_SHARE = "http://www.shop-host.example/h5/invite2.html?uid=";

    /**
     * 发布信息分享
     */
    public static final String CLOUD_CAR_BEAUTIFUL_SHARE = "http://www.shop-host.example/ymmyh5/releaseInfo.html?";

    /**
     * 营销活动url
     */
    public static final String SALES_PROMOTION_DETIAL_SHARE = "http://www.shop-host.example/ymmyh5/classDetail.html?";
    /**
     * 商品详情
     */
    public static final String GOODS_DETAIL_SHARE = "http://www.shop-host.example/ymmyh5/goodsDetail12.html?";
}
