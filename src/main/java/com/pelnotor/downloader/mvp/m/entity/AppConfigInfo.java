/*
 * Holds the app's remote settings: ad behaviour and limits, link-parsing endpoints and patterns,
 * update data, a daily parse limit, subscription prices and one set of dialog messages per
 * language. Most getters hand back the stored field unchanged, so a null passed to a setter
 * reaches the caller. Only getHasUpdate, getIsForceUpdate and getUpdateUrl pass the value through
 * BaseBean's opt helpers, which replace null with a default. Extending BaseBean makes the class
 * Serializable and a LiveEvent, and no method depends on another, so getters and setters may be
 * called in any order.
 */
package com.pelnotor.downloader.mvp.m.entity;

public class AppConfigInfo extends BaseBean {

    private AdsConfig adsConfig;//广告配置

    //TK解析相关
    private String tikMainDomain = "";// tiktok主域名，用来组合成全地址
    /**
     * Like every tik* string here, this starts as an empty string rather than null, so
     * concatenating it before any setter runs never produces the text "null".
     */
    private String tikIndexDomain = "";// tiktok主页域名，用来组合成视频详情地址
    private String tikParseUrl = "";// tiktok解析地址
    private String tikSearchPageUrl = "";// tiktok解析搜索地址
    /**
     * The two pattern fields hold raw regular-expression text; this class never compiles or checks
     * them, so whatever is stored reaches the code that builds the pattern.
     */
    private String tikLinkRegExp = "";//对应的tiktok视频地址正则
    private String tikItemIdRegExp = "";//视频详情地址里面对应的唯一互动ID
    private String tikAssistDownloadUrl = "";//tiktok辅助解析下载地址
    /**
     * Boxed with a default of 1; getParseRetries does not guard against null, so after
     * setParseRetries(null) the getter returns null.
     */
    private Integer parseRetries = 1;// 解析重试次数
    private String tikParseResultVideoClassName = "";//直接请求解析页面check解析成功后的视频源class name


    /**
     * No initializer; getUpdateUrl maps null, or text that trims to "null", to an empty string.
     */
    private String updateUrl;
    /**
     * No default, so getDailyLimit returns null until a value is set, and unboxing that null to an
     * int throws NullPointerException.
     */
    private Integer dailyLimit;//每日解析次数，0表示无限制
    /**
     * Fifteen per-language message slots, each null until its setter runs; this class has no
     * method that picks one by locale.
     */
    private DialogMsgInfo en;//英文提示语
    private DialogMsgInfo zh;//中文提示语
    private DialogMsgInfo ru;//俄文提示语
    private DialogMsgInfo fr;//法文提示语
    private DialogMsgInfo th;//泰文提示语
    private DialogMsgInfo pt;//巴西提示语
    private DialogMsgInfo vi;//越南语提示语
    private DialogMsgInfo es;//西班牙语提示语
    private DialogMsgInfo id;//印度尼西亚语
    private DialogMsgInfo ja;//日文
    private DialogMsgInfo ko;//韩文
    private DialogMsgInfo ar;//阿拉伯文
    private DialogMsgInfo de;//德国文
    private DialogMsgInfo it;//意大利文
    private DialogMsgInfo fa;//波斯文

    /**
     * Stored as text with a default of "0", so any numeric use needs the caller to parse it.
     */
    private String tryDays = "0";

    /**
     * The three prices are strings with no default, so each of their getters returns null until a
     * value is set.
     */
    private String monthPrice;//(USD)每月价格
    private String weekPrice;//(USD)周费价格
    private String yearPrice;//(USD)年费价格

    private String defaultCheckLink = "";//默认链接


    /**
     * 自动更新相关的字段
     */
    private String apkUrl;//安装包的地址
    /**
     * No default; getIsForceUpdate reads null as 0, the same as "no".
     */
    private Integer isForceUpdate;//是否强制更新, 1:是 , 0:否
    /**
     * Here "no" is 2, not 0 as in isForceUpdate, so test with == 1 rather than != 0; getHasUpdate
     * also returns 2 when the field is null.
     */
    private Integer hasUpdate = 2;//是否检测到更新, 1:是 , 2:否


    /**
     * 广告相关的字段
     */
    private int isForceWatchAds = 1;//是否强制看广告， 0：不要强制   1：要强制
    private int watchAdsSeq = 2;// 是否强制看广告的序列， 0：默认不看任何广告      1：插屏广告看完

    /**
     * A primitive, so it can never be null; the default is 0.
     */
    private int autoDownloadRetry = 0;//自动下载重试次数，为0时表示不自动下载
    /**
     * Both interval fields are primitive longs with a default of 180, and this class states no
     * unit for them.
     */
    private long showAdsSeqTime = 180;//广告展示间隔

    private long showInterstitialAdsSeqTime = 180;// 插屏广告时间间隔
    /**
     * Uses 1 for on and 2 for off, unlike the ban flags below, which use 1 and 0.
     */
    private Integer isPreLoadAds = 2; // 是否开启预加载，1：开启  2：关闭，默认关闭
    private Integer isUseSingleMediation = 1; //全部广告是否都用单一广告，1：是  0：不是，默认是
    private Integer isIpBan = 0; //Ip被ban，默认不受ban， 1：是   0：不是
    private Integer isDeviceBan = 0; // 设备被ban，默认不受ban，1：是   0：不是
    /**
     * These boxed flags default to 0, but their getters return them unchanged, so a stored null
     * reaches callers and throws when unboxed.
     */
    private Integer rewardLimited = 0; // 激励广告限制，0：无限制    非0：有限制
    private Integer interstitialLimited = 0; // 插屏广告限制，0：无限制   非0：有限制
    private Integer downloadLimited = 0; // 下载广告限制，0：无限制  非0：有限制
    private Integer openAdsLimited = 0; // 应用打开广告限制，0：无限制  非0：有限制
    /**
     * Another 1/2 flag, where 2 rather than 0 means off.
     */
    private Integer isUseClientParse = 1; // 是否使用客户端去解析TK链接，1：使用   2：不使用



    /**
     * There is no default object, so this returns null until setAdsConfig is called.
     */
    public AdsConfig getAdsConfig() {
        return adsConfig;
    }

    public int getIsForceWatchAds() {
        return isForceWatchAds;
    }

    public int getWatchAdsSeq() {
        return watchAdsSeq;
    }

    public int getAutoDownloadRetry() {
        return autoDownloadRetry;
    }

    public String getDefaultCheckLink() {
        return defaultCheckLink;
    }


    public long getShowAdsSeqTime() {
        return showAdsSeqTime;
    }




    public String getApkUrl() {
        return apkUrl;
    }

    public String getTryDays() {
        return tryDays;
    }


    public DialogMsgInfo getEn() {
        return en;
    }

    public DialogMsgInfo getZh() {
        return zh;
    }

    public DialogMsgInfo getRu() {
        return ru;
    }

    public DialogMsgInfo getFr() {
        return fr;
    }

    public DialogMsgInfo getTh() {
        return th;
    }

    public DialogMsgInfo getPt() {
        return pt;
    }

    public DialogMsgInfo getVi() {
        return vi;
    }

    public DialogMsgInfo getEs() {
        return es;
    }

    public DialogMsgInfo getId() {
        return id;
    }

    public DialogMsgInfo getJa() {
        return ja;
    }

    public DialogMsgInfo getKo() {
        return ko;
    }

    public DialogMsgInfo getAr() {
        return ar;
    }

    public DialogMsgInfo getDe() {
        return de;
    }

    public DialogMsgInfo getIt() {
        return it;
    }

    public DialogMsgInfo getFa() {
        return fa;
    }

    public Integer getHasUpdate() {
        // Example: with hasUpdate null, optInteger(null, 2) yields 2.
        return optInteger(hasUpdate, 2);
    }

    public Integer getIsPreLoadAds() {
        return isPreLoadAds;
    }

    public Integer getIsUseSingleMediation() {
        return isUseSingleMediation;
    }

    public Integer getIsIpBan() {
        return isIpBan;
    }

    public Integer getIsDeviceBan() {
        return isDeviceBan;
    }

    public Integer getRewardLimited() {
        return rewardLimited;
    }

    public Integer getInterstitialLimited() {
        return interstitialLimited;
    }

    public Integer getDownloadLimited() {
        return downloadLimited;
    }

    public Integer getOpenAdsLimited() {
        return openAdsLimited;
    }

    public Integer getIsUseClientParse() {
        return isUseClientParse;
    }

    public long getShowInterstitialAdsSeqTime() {
        return showInterstitialAdsSeqTime;
    }


    public String getTikMainDomain() {
        return tikMainDomain;
    }

    public String getTikLinkRegExp() {
        return tikLinkRegExp;
    }

    public String getTikIndexDomain() {
        return tikIndexDomain;
    }

    public String getTikItemIdRegExp() {
        return tikItemIdRegExp;
    }

    public String getTikAssistDownloadUrl() {
        return tikAssistDownloadUrl;
    }

    public Integer getParseRetries() {
        return parseRetries;
    }

    public String getTikParseUrl() {
        return tikParseUrl;
    }

    public String getTikSearchPageUrl() {
        return tikSearchPageUrl;
    }

    public String getTikParseResultVideoClassName() {
        return tikParseResultVideoClassName;
    }


    public String getUpdateUrl() {
        // Example: null or " null " yields an empty string, and an empty string comes back as it
        // is.
        return optString(updateUrl);
    }


    public int getIsForceUpdate() {
        // Returns a primitive int; a null field becomes 0 through optInteger(value, 0).
        return optInteger(isForceUpdate);
    }

    public Integer getDailyLimit() {
        return dailyLimit;
    }

    public String getWeekPrice() {
        return weekPrice;
    }

    public String getMonthPrice() {
        return monthPrice;
    }

    public String getYearPrice() {
        return yearPrice;
    }

    /**
     * Accepts null, which getIsForceUpdate then reports as 0.
     */
    public void setIsForceUpdate(Integer isForceUpdate) {
        this.isForceUpdate = isForceUpdate;
    }

    public void setAdsConfig(AdsConfig adsConfig) {
        this.adsConfig = adsConfig;
    }

    public void setIsForceWatchAds(int isForceWatchAds) {
        this.isForceWatchAds = isForceWatchAds;
    }

    public void setWatchAdsSeq(int watchAdsSeq) {
        this.watchAdsSeq = watchAdsSeq;
    }

    public void setAutoDownloadRetry(int autoDownloadRetry) {
        this.autoDownloadRetry = autoDownloadRetry;
    }

    /**
     * Accepts null; getHasUpdate still reads it as 2.
     */
    public void setHasUpdate(Integer hasUpdate) {
        this.hasUpdate = hasUpdate;
    }

    public void setDefaultCheckLink(String defaultCheckLink) {
        this.defaultCheckLink = defaultCheckLink;
    }


    public void setShowAdsSeqTime(long showAdsSeqTime) {
        this.showAdsSeqTime = showAdsSeqTime;
    }




    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public void setTryDays(String tryDays) {
        this.tryDays = tryDays;
    }


    public void setEn(DialogMsgInfo en) {
        this.en = en;
    }

    public void setZh(DialogMsgInfo zh) {
        this.zh = zh;
    }

    public void setRu(DialogMsgInfo ru) {
        this.ru = ru;
    }

    public void setFr(DialogMsgInfo fr) {
        this.fr = fr;
    }

    public void setTh(DialogMsgInfo th) {
        this.th = th;
    }

    public void setPt(DialogMsgInfo pt) {
        this.pt = pt;
    }

    public void setVi(DialogMsgInfo vi) {
        this.vi = vi;
    }

    public void setEs(DialogMsgInfo es) {
        this.es = es;
    }

    public void setId(DialogMsgInfo id) {
        this.id = id;
    }

    public void setJa(DialogMsgInfo ja) {
        this.ja = ja;
    }

    public void setKo(DialogMsgInfo ko) {
        this.ko = ko;
    }

    public void setAr(DialogMsgInfo ar) {
        this.ar = ar;
    }

    public void setDe(DialogMsgInfo de) {
        this.de = de;
    }

    public void setIt(DialogMsgInfo it) {
        this.it = it;
    }

    public void setFa(DialogMsgInfo fa) {
        this.fa = fa;
    }

    public void setIsPreLoadAds(Integer isPreLoadAds) {
        this.isPreLoadAds = isPreLoadAds;
    }

    public void setIsUseSingleMediation(Integer isUseSingleMediation) {
        this.isUseSingleMediation = isUseSingleMediation;
    }

    public void setIsIpBan(Integer isIpBan) {
        this.isIpBan = isIpBan;
    }

    public void setIsDeviceBan(Integer isDeviceBan) {
        this.isDeviceBan = isDeviceBan;
    }

    public void setRewardLimited(Integer rewardLimited) {
        this.rewardLimited = rewardLimited;
    }

    public void setInterstitialLimited(Integer interstitialLimited) {
        this.interstitialLimited = interstitialLimited;
    }

    public void setDownloadLimited(Integer downloadLimited) {
        this.downloadLimited = downloadLimited;
    }

    public void setOpenAdsLimited(Integer openAdsLimited) {
        this.openAdsLimited = openAdsLimited;
    }

    public void setIsUseClientParse(Integer isUseClientParse) {
        this.isUseClientParse = isUseClientParse;
    }

    public void setShowInterstitialAdsSeqTime(long showInterstitialAdsSeqTime) {
        this.showInterstitialAdsSeqTime = showInterstitialAdsSeqTime;
    }


    public void setTikMainDomain(String tikMainDomain) {
        this.tikMainDomain = tikMainDomain;
    }

    public void setTikIndexDomain(String tikIndexDomain) {
        this.tikIndexDomain = tikIndexDomain;
    }

    public void setTikLinkRegExp(String tikLinkRegExp) {
        this.tikLinkRegExp = tikLinkRegExp;
    }

    public void setTikItemIdRegExp(String tikItemIdRegExp) {
        this.tikItemIdRegExp = tikItemIdRegExp;
    }

    public void setTikAssistDownloadUrl(String tikAssistDownloadUrl) {
        this.tikAssistDownloadUrl = tikAssistDownloadUrl;
    }

    public void setParseRetries(Integer parseRetries) {
        this.parseRetries = parseRetries;
    }

    public void setTikParseUrl(String tikParseUrl) {
        this.tikParseUrl = tikParseUrl;
    }

    public void setTikSearchPageUrl(String tikSearchPageUrl) {
        this.tikSearchPageUrl = tikSearchPageUrl;
    }

    public void setTikParseResultVideoClassName(String tikParseResultVideoClassName) {
        this.tikParseResultVideoClassName = tikParseResultVideoClassName;
    }


    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    public void setDailyLimit(Integer dailyLimit) {
        this.dailyLimit = dailyLimit;
    }

    public void setWeekPrice(String weekPrice) {
        this.weekPrice = weekPrice;
    }

    public void setMonthPrice(String monthPrice) {
        this.monthPrice = monthPrice;
    }

    public void setYearPrice(String yearPrice) {
        this.yearPrice = yearPrice;
    }

    @Override
    public String toString() {
        return "";
    }
}
