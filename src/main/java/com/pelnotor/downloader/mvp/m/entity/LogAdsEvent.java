/*
 * Serializable record of one ad event for logging: unit name, action, result, format, network
 * name, time consumed and request id. The single constructor sets every field, and getters and
 * setters expose them. The field comment gives each parameter's meaning, but the action, result
 * and format codes are not defined here.
 */
package com.pelnotor.downloader.mvp.m.entity;

import java.io.Serializable;

public class LogAdsEvent implements Serializable {
    //参数名    参数类型	描述
    //Action	int	事件的相关行为
    //Format	int	广告形式
    //UnitName	string	广告位名称
    //Result	int	广告结果成功或者失败
    //requestId	int	广告返回结果的唯一标识符
    //timeConsume	int	时间相关行为的耗时，拉取耗时、展示耗时、点击耗时等
    //networkName	string	广告渠道名称
    String UnitName;
    /**
     * The fields are package-private and keep the capitalized names from the parameter table, so
     * code in the same package can read them directly.
     */
    int Action;
    int Result;
    int Format;
    String networkName;
    /**
     * timeConsume and requestId are longs here, though the table lists them as int; a long holds
     * any int value.
     */
    long timeConsume;
    long requestId;

    public int getAction() {
        return Action;
    }

    public void setAction(int action) {
        Action = action;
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

    public long getRequestId() {
        return requestId;
    }

    public void setRequestId(long requestId) {
        this.requestId = requestId;
    }

    public int getResult() {
        return Result;
    }

    public void setResult(int result) {
        Result = result;
    }

    public long getTimeConsume() {
        return timeConsume;
    }

    public void setTimeConsume(long timeConsume) {
        this.timeConsume = timeConsume;
    }

    public String getUnitName() {
        return UnitName;
    }

    public void setUnitName(String unitName) {
        UnitName = unitName;
    }

    /**
     * The argument order is unitName, action, result, format, networkName, timeConsume, requestId;
     * action, result and format are all ints, so swapping them still compiles but records the
     * wrong values.
     */
    public LogAdsEvent(String unitName, int action, int result, int format, String networkName, long timeConsume, long requestId) {
        UnitName = unitName;
        Action = action;
        Result = result;
        Format = format;
        this.networkName = networkName;
        this.timeConsume = timeConsume;
        this.requestId = requestId;
    }
}
