package com.pelnotor.downloader.mvp.m.entity;

import com.orm.SugarRecord;

/**
 * An event log whose upload failed, kept (table LOG_MSG_INFO) until a retry succeeds.
 */
public class LogMsgInfo extends SugarRecord {

    String code;     // 日志编号
    String msg;      // 上传的 JSON 内容
    String qrsCode;  // 请求编号

    public LogMsgInfo() {
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getQrsCode() {
        return qrsCode;
    }

    public void setQrsCode(String qrsCode) {
        this.qrsCode = qrsCode;
    }
}
