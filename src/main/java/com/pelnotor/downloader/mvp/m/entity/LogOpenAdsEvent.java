/*
 * Serializable record of one app-open ad event with the same fields as LogAdsEvent, except that
 * the id field is named requesIadtId. There are two constructors, one with the network name and
 * one without. Neither takes the time or the id, so those must be set through their setters
 * afterwards.
 */
package com.pelnotor.downloader.mvp.m.entity;

import java.io.Serializable;

public class LogOpenAdsEvent  implements Serializable {

    /**
     * 参数名	类型	说明
     * Action	int	用于记录事件的相关行为（例如：广告发起请求，广告拉取成功，显示失败等等）
     * Result	int	广告结果是成功或者失败
     * Format	int	广告格式
     * UnitName	string	广告位名称
     * requestId	int	广告返回结果的唯一标识符
     * timeConsume	int	事件的耗时，拉取耗时、展示耗时、点击耗时等
     * networkName	string	广告渠道名称
     */

    String UnitName;
    int Action;
    int Result;
    int Format;
    /**
     * Null when the four-argument constructor is used.
     */
    String networkName;
    /**
     * No constructor sets timeConsume or requesIadtId, so both stay 0 unless setTimeConsume or
     * setRequesIadtId is called.
     */
    long timeConsume;
    long requesIadtId;

    public String getUnitName() {
        return UnitName;
    }

    public void setUnitName(String unitName) {
        UnitName = unitName;
    }

    public int getAction() {
        return Action;
    }

    public void setAction(int action) {
        Action = action;
    }

    public int getResult() {
        return Result;
    }

    public void setResult(int result) {
        Result = result;
    }

    public int getFormat() {
        return Format;
    }

    public void setFormat(int format) {
        Format = format;
    }

    public String getNetworkName() {
        return networkName;
    }

    public void setNetworkName(String networkName) {
        this.networkName = networkName;
    }

    public long getTimeConsume() {
        return timeConsume;
    }

    public void setTimeConsume(long timeConsume) {
        this.timeConsume = timeConsume;
    }

    public long getRequesIadtId() {
        return requesIadtId;
    }

    public void setRequesIadtId(long requesIadtId) {
        this.requesIadtId = requesIadtId;
    }

    public LogOpenAdsEvent(String unitName, int action, int result, int format, String networkName) {
        UnitName = unitName;
        Action = action;
        Result = result;
        Format = format;
        this.networkName = networkName;
    }

    /**
     * Leaves networkName null, so getNetworkName returns null for events built this way.
     */
    public LogOpenAdsEvent(String unitName, int action, int result, int format) {
        UnitName = unitName;
        Action = action;
        Result = result;
        Format = format;
    }
}
