/*
 * Holds the server endpoint strings, each built by appending a path to BASE_API_ADDRESS, plus the
 * last known latitude and longitude. The image upload address is the only full address, and it is
 * on a separate host, so changing the base leaves it as it is; it fits UploadUtils.uploadFile,
 * which takes a complete URL. Paths are joined with no separator, so BASE_API_ADDRESS must end in
 * "/". Path text, including spellings such as Packgae and MeiLShi, must stay exactly as written.
 */
package com.example.cloudcat.cloudcat.utils;

import static com.example.cloudcat.cloudcat.base.BaseUrl.BASE_API_ADDRESS;

/**
 * 接口地址。带路径参数的接口 (如 GetMygwcList) 由调用处拼接 "/参数"。
 */
public class UrlContant {

    //当前定位的纬度、经度, 定位成功后写入
    public static double lat;
    /**
     * Both fields default to 0.0 and are ordinary mutable statics, so a read before the first
     * location fix sees 0.0, 0.0.
     */
    public static double lng;

    //图片上传
    public static final String fileUpLoad = "http://www.shop-host.example:8080/fileUpLoad/fileUpLoad";

    //登录注册
    public static final String LOGIN = BASE_API_ADDRESS + "user/Login";
    public static final String REGIST = BASE_API_ADDRESS + "user/Regist";
    public static final String GET_CODE = BASE_API_ADDRESS + "user/GetCode";
    public static final String UpdateUserPass = BASE_API_ADDRESS + "user/UpdateUserPass";
    public static final String UPLOAD_DEVICE_INFO = BASE_API_ADDRESS + "user/UploadDeviceInfo";

    //门店
    public static final String GET_STORELIST_NEW = BASE_API_ADDRESS + "user/GetStoreList_New";
    public static final String GET_STORELIST_SEARCH = BASE_API_ADDRESS + "user/GetStoreList_Search";
    public static final String GetStoreBanner = BASE_API_ADDRESS + "user/GetStoreBanner";
    /**
     * GetMLSList lives under MeiLShi/, not under user/ like the other store endpoints.
     */
    public static final String GetMLSList = BASE_API_ADDRESS + "MeiLShi/GetMLSList";

    //个人信息
    public static final String GetMy = BASE_API_ADDRESS + "user/GetMy";
    public static final String updateNickname = BASE_API_ADDRESS + "user/updateNickname";
    public static final String updateWxno = BASE_API_ADDRESS + "user/updateWxno";
    public static final String updateSex = BASE_API_ADDRESS + "user/updateSex";
    public static final String updateBirthday = BASE_API_ADDRESS + "user/updateBirthday";
    public static final String updateFaceimg = BASE_API_ADDRESS + "user/updateFaceimg";
    public static final String updateLHB = BASE_API_ADDRESS + "user/updateLHB";
    public static final String GetMyjinbi = BASE_API_ADDRESS + "user/GetMyjinbi";
    public static final String GetMytctongji = BASE_API_ADDRESS + "user/GetMytctongji";
    /**
     * Unlike GetMygwcList, this path already ends in "/", so callers append only the value. 12
     * gives .../user/GetMyaddresslist/12, while appending "/12" would produce a double slash.
     */
    public static final String GetMyaddresslist = BASE_API_ADDRESS + "user/GetMyaddresslist/";
    public static final String AddMyaddress = BASE_API_ADDRESS + "user/AddMyaddress";
    public static final String UpdateMyaddress = BASE_API_ADDRESS + "user/UpdateMyaddress";
    public static final String GetMysc = BASE_API_ADDRESS + "user/GetMysc";
    public static final String AddTousu = BASE_API_ADDRESS + "user/AddTousu";
    /**
     * The constant name is upper case but the path is GetRedDotCount, so search by the path when
     * tracing a call.
     */
    public static final String GET_RED_DOT_COUNT = BASE_API_ADDRESS + "user/GetRedDotCount";
    public static final String Gettzliebiaolist = BASE_API_ADDRESS + "user/Gettzliebiaolist";
    public static final String NOTICE_READ_STATE = BASE_API_ADDRESS + "user/NoticeReadState";

    //首页
    public static final String GetBannerList = BASE_API_ADDRESS + "user/GetBannerList";
    /**
     * GetCXHDList and GetYmmxList use the Packgae/ and MeiLShi/ prefixes even though they sit in
     * the home page group.
     */
    public static final String GetCXHDList = BASE_API_ADDRESS + "Packgae/GetCXHDList";
    public static final String GetYmmxList = BASE_API_ADDRESS + "MeiLShi/GetYmmxList";

    //商品、套餐
    public static final String GetPtypeList = BASE_API_ADDRESS + "Packgae/GetPtypeList";
    /**
     * The _New and _new suffixes name endpoints separate from any unsuffixed ones, and the letter
     * case of each suffix is part of the path.
     */
    public static final String GetPeoductListByPtype_NEW = BASE_API_ADDRESS + "Packgae/GetPeoductListByPtype_New";
    public static final String GetPeoductDetailInfo = BASE_API_ADDRESS + "Packgae/GetPeoductDetailInfo";
    public static final String GetIsgoumai = BASE_API_ADDRESS + "Packgae/GetIsgoumai";
    public static final String GetPackageListByMdid = BASE_API_ADDRESS + "Packgae/GetPackageListByMdid";
    public static final String GetPackageDataByuserid_new = BASE_API_ADDRESS + "Packgae/GetPackageDataByuserid_new";
    public static final String GetPackageDetail = BASE_API_ADDRESS + "Packgae/GetPackageDetail";
    public static final String GETPACKAGELIST_NEW_GROUP_PARIID = BASE_API_ADDRESS + "Packgae/GetPackageList_New_Group_Parid";
    public static final String AddSCMySp = BASE_API_ADDRESS + "Packgae/AddSCMySp";
    public static final String CancelSCMySP = BASE_API_ADDRESS + "Packgae/CancelSCMySP";

    //购物车
    public static final String AddGouwuche = BASE_API_ADDRESS + "user/AddGouwuche";
    public static final String GetMygwcList = BASE_API_ADDRESS + "user/GetMygwcList";
    public static final String GetMygwcjiajian = BASE_API_ADDRESS + "user/GetMygwcjiajian";
    public static final String DeleteALLgwcforuserid = BASE_API_ADDRESS + "user/DeleteALLgwcforuserid";
    public static final String JieSuangwcforuserid = BASE_API_ADDRESS + "user/JieSuangwcforuserid";
    public static final String lijigmcforuserid = BASE_API_ADDRESS + "user/lijigmcforuserid";
    /**
     * A separate path from lijigmcforuserid, not a flag on it.
     */
    public static final String lijigmcforuserid_duihuan = BASE_API_ADDRESS + "user/lijigmcforuserid_duihuan";
    public static final String UpdatedikouorderState = BASE_API_ADDRESS + "user/UpdatedikouorderState";

    //订单
    public static final String GetMyorderList = BASE_API_ADDRESS + "user/GetMyorderList";
    public static final String GetMyorderxh = BASE_API_ADDRESS + "user/GetMyorderxh";
    public static final String GetMyorderSPInfo = BASE_API_ADDRESS + "user/GetMyorderSPInfo";
    /**
     * A different endpoint from GetMyorderSPInfo, so switching between them changes which server
     * method is called.
     */
    public static final String GetMyorderSPInfo_New = BASE_API_ADDRESS + "user/GetMyorderSPInfo_New";
    /**
     * This group mixes prefixes: GetCashorderModel_user and SendXjPush go to MeiLShi/,
     * CancelKxXhKD goes to KaXiang/, and the rest go to user/.
     */
    public static final String GetCashorderModel_user = BASE_API_ADDRESS + "MeiLShi/GetCashorderModel_user";
    public static final String CancelOrder = BASE_API_ADDRESS + "user/CancelOrder";
    public static final String UpdateOrderState = BASE_API_ADDRESS + "user/UpdateOrderState";
    public static final String SendXjPush = BASE_API_ADDRESS + "MeiLShi/SendXjPush";
    public static final String UpdateHXorderState_forandroid = BASE_API_ADDRESS + "user/UpdateHXorderState_forandroid";
    public static final String CancelHXKD = BASE_API_ADDRESS + "user/CancelHXKD";
    public static final String CancelKxXhKD = BASE_API_ADDRESS + "KaXiang/CancelKxXhKD";

    //评价
    public static final String pjservices = BASE_API_ADDRESS + "user/pjservices";
    public static final String AddSpPingjia_android = BASE_API_ADDRESS + "user/AddSpPingjia_android";
    /**
     * MyPJURL maps to user/GetMyPJ, so the constant name and the path differ.
     */
    public static final String MyPJURL = BASE_API_ADDRESS + "user/GetMyPJ";
}
