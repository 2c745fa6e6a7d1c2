/*
 * Holds the server endpoints as string constants. BASEURL is resolved once from a system property
 * with a default. Nearly every other field is a path relative to it that ApiCall appends directly,
 * as in Api.BASEURL + Api.empLogin. Values ending in a slash are path prefixes, and only
 * emotionalBanner is built from one of them here. Several fields share the same path under
 * different names, so changing one leaves its twins untouched.
 */
package com.dalrevex.sharemine.http;

/**
 * Contains only static string fields and no methods, so nothing here checks that a path exists on
 * the server or that a name matches its route.
 */
public class Api {
    /**
     * Read once when the class is first initialized, so setting the sharemine.baseurl system
     * property afterwards has no effect. ApiCall concatenates with no separator, so any override
     * must end with a slash, as the default does; otherwise the last base segment and the path run
     * together. Being computed at run time, this is not a compile-time constant and is not inlined
     * into callers.
     */
    public static final String BASEURL = System.getProperty("sharemine.baseurl", "http://api.example:8080/");

    /**
     * Values ending in a slash, like this one, are prefixes meant to be joined with a further
     * segment; the rest are complete relative paths.
     */
    public static final String emotional = "emotional/";//情感企业
    public static final String center = "center/";//情感企业个人中心
    /**
     * Java folds the concatenation of two constants at compile time, so the value is
     * emotional/banner and remains a compile-time constant.
     */
    public static final String emotionalBanner = emotional + "banner";//情感净化 banner 轮播
    /**
     * Compile-time string constants like these are copied into every class that reads them, so
     * after changing a value all users must be recompiled as well.
     */
    public static final String empGetProduct = "index/getProduct";//机构通过项目ids获取项目
    public static final String EmotionalPerson = "serve/EmotionalPerson";//情感专员列表
    public static final String empGetPackage = "index/getPackage";//机构通过套餐ids获取套餐信息
    public static final String messageCount = "index/messageCount";//获取标题栏未读条数
    public static final String messageCountByType = "index/messageCountByType ";//获取每一种信息消息未读数
    public static final String productDetailShare = "share/productDetail";//项目详情H5
    public static final String empGetCategory = "index/getCategory";//机构获取一级类别

    public static final String empMorePro = "index/morePro";//机构套餐/项目收藏
    /**
     * empProductDetail and empDetail hold the same path and reach the same server route.
     */
    public static final String empProductDetail = "product/detail";//项目详情
    public static final String empDetail = "product/detail";//项目详情
    public static final String empBanner = "index/banner";//首页广告轮播及通知
    public static final String employer = "emp/";//雇主
    public static final String empLogin = "emp/login";//雇主登录
    /**
     * A path with no directory, like this one, resolves directly under the base.
     */
    public static final String empSendReg = "sendReg";//注册发送验证码
    public static final String empFastLogin = "emp/fastLogin";//发送验证码
    public static final String empSendLog = "sendLog";//登陆发送验证码
    public static final String empCateAndPro = "next/CateAndPro";//查询雇主所有分类及分类下所有服务
    public static final String empPerfectData = "emp/empPerfectData";//完善个人资料
    /**
     * Same path as empCateAndPro under a second name; editing one does not change the other.
     */
    public static final String empWholeServer = "next/CateAndPro";//查询雇主所有分类及分类下所有服务


    /**
     * Names starting with emp are spread over center/emp/, emp/, index/, address/ and custom/, so
     * the route has to be read from each value, not inferred from the name.
     */
    public static final String empConfirmFinish = "center/emp/confirmFinish";//机构完结界面确定完成
    public static final String empCancelOrder = "center/emp/cancelOrder";//机构取消订单
    public static final String empCleanCar = "custom/cleanCar";//小车保养清洗
    public static final String empPackAndPro = "index/packAndPro";//询雇主所有分类及分类下所有套餐和项目
    public static final String empUploadPic = "emp/uploadPic";//维修信息提交图片
    public static final String empIntegalPercent = "emp/IntegalPercent";//查询积分兑换比例
    public static final String empSubmitOrder = "emp/submitOrder";//提交订单
    public static final String empGetCoupon = "center/emp/getCoupon";//机构优惠券列表（一次性返回所有）
    public static final String empEmotional = "emotional/proList";//机构情感一级项目
    /**
     * Same path as emotionalOrder further down; the two are separate fields with equal values.
     */
    public static final String empEmotionalOrder = "emp/emotionalOrder";//提交情感净化订单
    public static final String empIntegalBalance = "center/emp/getIntegral";//机构获取积分余额
    public static final String empSignMode = "center/emp/signModel";
    public static final String empSystemMessDetail = "getSystemMessDetail";

    public static final String empMyCar = "center/emp/myCar";//获取雇主自己的小车信息

    public static final String empMsgList = "center/emp/myMessage";//雇主消息列表
    public static final String empFeedBacl = "center/emp/feedback";//雇主提交意见反馈

    public static final String empInfo = "center/emp/info";//雇主获取个人信息
    public static final String empAddressDefault = "address/getDefaultAdd";//查询雇主默认地址
    public static final String myOrderAll = "center/emp/myOrderAll";//订单列表

    public static final String empDeleteCar = "center/emp/delCar";//雇主删除车信息
    public static final String empDeleteAddress = "center/emp/delAddress";//雇主删除地址

    public static final String serDeleteAddress = "center/serve/delAddress";//专员删除地址

    /**
     * Unlike serDeleteAddress just above, this path sits under center/order/ rather than
     * center/serve/.
     */
    public static final String serCancelOrder = "center/order/cancelOrder";//专员取消订单
    public static final String empOrServer = "empOrServe/";//情感 机构 专员 余额查询
    public static final String withdrawCash = "center/serve/withdrawCash";//提现
    /**
     * empOrServe/ and empAndServe/ are distinct prefixes differing by one word; register below
     * spells out empAndServe/register by hand rather than building it from this field.
     */
    public static final String empAndServe = "empAndServe/";//登录版本控制（b/s project）
    public static final String empAppVersion = "center/emp/appVersion";//登录版本控制
    public static final String getAfterSale = "getAfterSale/";// 数据库获取售后原因
    public static final String getCustomerServiceType = "order/getCustomerServiceType";//数据库获取客服咨询类型
    public static final String getEmtionalProductDetail = "getEmtionalProductDetail";//根据项目id查询单个详细数据
    public static final String custom = "custom/";//提交其它服务与咨询
    public static final String customServiceAndHelp = "center/emp/customServiceAndHelp";//机构自定义服务及需求提交
    public static final String order = "order/";
    public static final String refunding = "order/refunding";//机构获取退款比例
    public static final String getServiceIntro = "getServiceIntro";//根据服务介绍id查询服务介绍内容
    public static final String empSign = "center/emp/sign";//机构用户签到
    public static final String repairSign = "center/emp/repairSign";//机构/维修用户签到
    public static final String serRepairSign = "center/serve/repairSign";//专员维修签到
    public static final String empIsSign = "center/emp/isSign";//机构用户是否签到
    public static final String serIsSign = "center/serve/isSign";//专员用户是否签到
    public static final String empIntegralRecord = "center/emp/integralRecord";//机构积分记录
    public static final String empMyAddress = "center/emp/myAddress";//机构地址列表
    public static final String empSaveOrUpdateAdd = "center/emp/saveOrUpdateAddress";//保存或修改机构地址信息
    public static final String empSaveOrUpdateCar = "center/emp/saveOrUpdateCar";//保存或修改机构车辆信息
    public static final String empSettingPwd = "center/emp/settingPwd";//设置支付密码
    public static final String empSendMessageByPwd = "center/emp/sendMessageByPwd";//支付密码忘记，通过登录密码发送验证码

    /**
     * Unlike the others, this is a complete address rather than a relative path, so overriding
     * BASEURL or the sharemine.baseurl property leaves it unchanged.
     */
    public static final String empProductDetailIntro = "http://api.example:8080/getProductDetailIntro"; //订单中项目详情H5

    public static final String empTestServeInfo = "center/emp/testServeInfo";//雇主自定义服务
    public static final String serTestServeInfo = "center/serve/testServeInfo";//专员自定义服务

    public static final String textInfo = "textInfo";

    public static final String getBalance = "center/emp/getBalance";//机构查询个人余额
    public static final String refundPercent = "order/refundPercent";//机构退款比例查询
    public static final String quitAfterSale = "order/quitAfterSale";//机构退单提交
    public static final String empAssetRecord = "center/emp/assetRecord";//个人钱包余额记录
    public static final String index = "index/";
    public static final String emotionalOrder = "emp/emotionalOrder";//提交情感净化订单

    public static final String getOrderReward = "order/getOrderReward";//专员是否获得被雇主主动签到
    public static final String getMatchParam = "serve/getMatchParam";//智能匹配参数获取
    public static final String commentLabel = "commentLabel/";//评价标签
    public static final String register = "empAndServe/register";//注册

    public static final String payWay = "payWay/";
    public static final String payWayUrl = "payWay//getPayWay";//可用支付方式查询

    public static final String pay = "pay/";//获取服务资费详情
    public static final String forgetSendForget = "sendForget";//发送忘记密码的验证码
    public static final String updatePayPwd = "center/emp/updatePayPwd";   //忘记支付密码


    /**
     * 维修专员
     */
    public static final String serMyAddress = "center/serve/myAddress";//专员收货地址
    public static final String serSaveOrUpdateAdd = "center/serve/saveOrUpdateAddress";//专员保存或修改地址信息，（无id为保存，有id为修改）
    public static final String serGetSchedul = "index/getSchedule";//专员获取我的订单信息
    public static final String serComplaint = "center/serve/complaint";//专员投诉
    public static final String serGetComplaintType = "center/serve/getComplaintType";//专员获取投诉类型
    public static final String serMyCard = "center/serve/getMyCard";//专员获取我的证书信息
    public static final String serSaveCard = "center/serve/saveCard";//专员保存证书信息
    public static final String serInfo = "center/serve/info";//专员个人信息
    public static final String serPerfectData = "serve/serPerfectData";//专员完善身份信息
    public static final String serLogin = "serve/login";//专员登录
    /**
     * Like sendReg and sendForget, this path has no directory and resolves directly under the
     * base.
     */
    public static final String forgetPwd = "forgetPwd";//忘记密码
    public static final String sendUpatePassword = "sendUpatePassword";//发送更改密码成功短信
    public static final String getOrderByNo = "center/serve/getOrderByNo";   //根据订单号获取订单信息
    public static final String startServe = "center/serve/startServe";    //开始拆解
    public static final String serSign = "center/serve/sign"; //专员用户签到
    public static final String serSignMode = "center/serve/signModel";  //专员签到模式
    public static final String deleteSkillPic = "center/serve/deleteSkillPic";  //删除本地技能证书
    public static final String uploadSkill = "center/serve/uploadSkill";//上传技能证书
    public static final String getSkillPic = "center/serve/getSkillPic";//查询我的证书列表
    public static final String centerGetSkill = "center/serve/getSkill";//我的证书列表
    public static final String location = "center/serve/position";//上传定位信息
    public static final String serPersonPic = "center/serve/personPic";//专员查询自拍
    public static final String expressionPerson = "serve/expressionPerson";//机构选择情感专员
    public static final String judgeDeposit = "center/serve/judgeDeposit";//存在待支付押金
    public static final String getDeposit = "center/serve/getDeposit";//查询押金金额
    public static final String healthCardCertification = "center/serve/healthCard";//健康证认证
    public static final String getServeTypeList = "serve/getServeTypeList";   //专员获取可选类型
    public static final String settingServeType = "serve/settingServeType";    //专员设置类型
    public static final String getServeType = "serve/getServeType";//专员获取当前服务类型
    public static final String cancelServeType = "serve/cancelServeType";//专员取消类型
    public static final String getMatchList = "center/emp/getMatchList";//获取专员匹配列表


    public static final String saveComment = "emp/saveComment";//保存评论
    /**
     * Same path as EmotionalPerson near the top; the two names differ only by the ser prefix.
     */
    public static final String serEmotionalPerson = "serve/EmotionalPerson";//情感专员接单
    public static final String deleteServePic = "center/serve/deleteServePic";//删除维修专员面容照片
    public static final String invitationMoney = "serve/invitationMoney";//专员填写邀请人手机号码
    public static final String empPositionPerson = "serve/positionPerson";//签到后定位返回的专员列表
    public static final String cancelMatch = "center/emp/cancelMatch";//专员匹配完成后取消订单
    public static final String confirmTheDoor = "center/emp/confirmTheDoor";//专员上门后，雇主确认专员是否准时敲门
    public static final String confirmFinish = "center/serve/confirmFinish";//维修专员维修完成后点击完成
    public static final String expressionOrder = "emp/expressionOrder";
    public static final String list = "order/getAfterSale/list";// 通过售后原因Id 获取雇主售后原因
    public static final String empApply = "order/apply/afterSale"; // 雇主待付款取消订单、待结束退款
    public static final String serverPerson = "address/add/serverPerson"; // 添加地址
    public static final String serverPersonAddress = "address/get/serverPersonAddress"; // 获取地址
    public static final String getCity = "index/getCity"; // 当前城市
    public static final String getCouponType = "order/getCoupon/type"; // 推荐优惠券
    public static final String getInsurance = "order/getInsurance"; // 保险项目

    public static final String serGetSchedule = "index/getScheduleOrder"; //专员获取我的情感订单信息
    public static final String commentAllLabel = "commentLabel/all";   //获取所有标签
    public static final String isRegister = "login/isRegister"; // 是否注册
    public static final String address = "address/";


    public static final String myOrderType = "center/myOrderType";//获取个人订单列表
    public static final String rewardToServe = "emp/order/rewardToServe";//签到后，结束拆解后，专员完成后

    public static final String weixinPay = "order/weixinPay";//微信支付
    public static final String weixinPayYaJin = "order/weixinDepositPay";//微信支付
    public static final String weixinRewardPay = "order/weixinRewardPay";//微信打赏支付

    /**
     * Not final, so it is not a compile-time constant. Callers read its current value at run time,
     * and any code may reassign it, which would redirect every later request using it.
     */
    public static String getCommonLable = "emp/getCommonLable";//换一批查询

    public static final String rewardMoneyList = "order/rewardMoneyList";//打赏信息
    public static final String rewardOrder = "order/rewardOrder";//更改订单信息打赏
    public static final String rewardEmp = "serve/rewardEmp";//机构打赏情感净化按钮
    public static final String getAllCity = "index/getAllCity";//获取所有专员所在城市信息
    public static final String getServiceTime = "serve/getServiceTime";//根据订单号查询服务时长
    public static final String getHomeCouponList = "index/conponList";//首页优惠券
    public static final String getCouponList = "center/emp/couponList";//获取领取列表
    public static final String serSettingTime = "serve/settingTime";//服务时长输入框
    public static final String Identity = "Identity/";//身份选择
    public static final String switchAccount = "Identity/switch";//选择身份
    public static final String getServerTimeNodes = "serve/getServerTimeNodes";//维修专员结束时间显示

    /**
     * From here the fields run in alphabetical order by name, mixing slash-ended prefixes with
     * complete relative paths.
     */
    public static final String add = "add/";
    public static final String app = "app/";
    public static final String apply = "apply/";
    public static final String balance = "order/pay/balance";
    public static final String bannder = "app/bannder";
    public static final String comment = "empOrServe/comment";
    public static final String defaultCar = "address/getCarDefaultAdd";
    public static final String delCard = "center/serve/deleteCard";
    public static final String depositOrder = "serve/depositOrder";
    public static final String get = "get/";
    public static final String getCateAndPro = "serve/getCateAndPro";
    public static final String getServiceType = "serve/getServiceType";
    public static final String login = "login/";
    public static final String message = "message/";
    public static final String next = "next/";
    public static final String product = "product/";
    public static final String reading = "message/reading";
    public static final String saveCreditSore = "center/empOrServe/saveCreditSore";
    public static final String server = "serve/";
    public static final String serverFastLogin = "serve/fastLogin";
    /**
     * serverGetServiceIntro and serverInfo both repeat the value of getServiceIntro, so three
     * names point to one route.
     */
    public static final String serverGetServiceIntro = "getServiceIntro";
    public static final String serverInfo = "getServiceIntro";
    public static final String serverRetreatDeposit = "center/serve/retreatDeposit";
    public static final String serviceIntroShare = "share/serviceIntro";
    public static final String share = "share/";


    /**
     * 导航条是否可见
     */
    public static String commenIsVisiable = "emp/commenIsVisiable";
}
