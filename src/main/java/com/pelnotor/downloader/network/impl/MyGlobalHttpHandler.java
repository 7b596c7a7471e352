/*
 * Adds signing and client headers to each request passing through the framework's interceptor.
 * Parameters are collected from the URL for GET, or from form fields or a text body for POST.
 * SignUtils combines them with a nonce and a seconds timestamp to produce the sign header.
 * Alongside it go the stored auth token, a SignToken derived from it, the device id, the
 * certificate fingerprint, and app and device details. When signing is skipped or throws, the sign
 * header is sent empty instead of failing the request. onHttpResultResponse returns responses
 * unchanged.
 */
package com.pelnotor.downloader.network.impl;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelnotor.downloader.app.TtdApplication;
import com.pelnotor.downloader.constant.AppConstants;
import com.pelnotor.downloader.tools.AppUtils;
import com.pelnotor.downloader.tools.DeviceIdUtils;
import com.pelnotor.downloader.tools.DeviceUtils;
import com.pelnotor.downloader.tools.Logger;
import com.pelnotor.downloader.tools.PreferencesManager;
import com.pelnotor.downloader.tools.SignatureChecker;
import com.pelnotor.downloader.tools.SignUtils;
import com.ttvideodownload.jess.arms.http.GlobalHttpHandler;
import com.ttvideodownload.jess.arms.http.log.RequestInterceptor;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.Response;

import okio.Buffer;

public class MyGlobalHttpHandler implements GlobalHttpHandler {
    /**
     * Used only to build the SignatureChecker for the appSign header.
     */
    private Context context;
    /**
     * A POST whose URL contains this text is treated as an update check and sent with an empty
     * sign.
     */
    private String APP_check_version = "updateCheck";


    public MyGlobalHttpHandler(Context context) {
        this.context = context;
    }


    /******************************************************访问接口前设置通用参数*************************************************************************************/
    @Override
    @NonNull
    public Request onHttpRequestBefore(@NonNull Interceptor.Chain chain, @NonNull Request request) {
        // Headers are built on top of chain.request(), not on the request parameter.
        Request origin = chain.request();

        // Whole seconds, e.g. 12,345 ms becomes 12; the same value is signed and sent in the
        // timestamp header.
        long mNowTime = System.currentTimeMillis() / 1000;

        // Stays empty when no parameters are found; the sign is then computed from the empty map,
        // the nonce and the timestamp.
        Map<String, Object> originMap = new HashMap<>();
        String mNonce = null;
        try {
            // The same nonce feeds both the signed string and the Nonce-Str header.
            mNonce = SignUtils.generateNonce();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        // Cleared for update-check and multipart POSTs and when any signing step throws; the sign
        // header is then empty.
        boolean needGenerateSign = true;
        String sign = "";
        try {
            // Method names are compared exactly. Other methods such as PUT skip parameter
            // collection but are still signed, using the empty map.
            if ("GET".equals(origin.method())) {
                if (!TextUtils.isEmpty(origin.url().toString())) {
                    // Parses the full URL string; only a non-empty result replaces the empty map.
                    Map<String, Object> stringMap = SignUtils.urlToMap(origin.url().toString());
                    if (stringMap != null && stringMap.size() > 0)
                        originMap = stringMap;
                }
                Logger.logDebug("wddd   ============GET请求========== url = " + origin.url() + ",  参数转化map = " + originMap.size());

            } else if ("POST".equals(origin.method())) {
                HttpUrl httpUrl = origin.url();
                // Matches anywhere in the URL, including the query string.
                if (httpUrl != null && httpUrl.toString().contains(APP_check_version)) {
                        Logger.logDebug("wddd   =================POST请求===============  app check update ====== ");
                    needGenerateSign = false;
                } else if (origin.body() instanceof MultipartBody) {
                        Logger.logDebug("wddd   =================POST请求===============   origin.body() instanceof MultipartBody    ==");
                    needGenerateSign = false;
                } else if (origin.body() instanceof FormBody) {
                        Logger.logDebug("wddd   =================POST请求===============   origin.body() instanceof FormBody    ==");
                    FormBody formBody = (FormBody) origin.body();
                    for (int i = 0; i < formBody.size(); i++) {
                        // Uses the encoded form of names and values, so the signed text matches
                        // what is sent. A repeated field name keeps only its last value.
                        originMap.put(formBody.encodedName(i), formBody.encodedValue(i));
                        Logger.logDebug("wdddd  POST表单提交  name== " + formBody.encodedName(i) + ",  value = " + formBody.encodedValue(i));
                    }
                } else {
                    Logger.logDebug("wddd   =================POST请求 RequestBody=================");
                    // A null body throws here, and the outer catch sends the request unsigned. A
                    // body without a content type adds nothing, so it is signed with the empty
                    // map.
                    MediaType mediaType = origin.body().contentType();
                    if (mediaType != null) {
                        // Any other body is read as text; this check only excludes
                        // non-MultipartBody bodies that still declare multipart/form-data.
                        if (!mediaType.toString().contains("multipart/form-data")) {
                            Buffer buffer = new Buffer();
                            try {
                                // Copies the body bytes into a separate buffer for signing. If
                                // writing fails, whatever reached the buffer, possibly nothing, is
                                // what gets parsed.
                                origin.body().writeTo(buffer);
                            } catch (Throwable throwable) {
                            }
                            Charset utf8 = Charset.forName("UTF-8");
                            // Decodes with the charset from the content type, or UTF-8 when none
                            // is declared.
                            String requestPayloadStr = buffer.readString(mediaType.charset(utf8));
                            Logger.logDebug("wdddd  ============RequestBody String = " + requestPayloadStr);
                            if (!TextUtils.isEmpty(requestPayloadStr)) {
                                // Only a non-empty map parsed from the text replaces originMap.
                                Map<String, Object> stringMap = SignUtils.jsonToMap(requestPayloadStr);
                                if (stringMap != null && stringMap.size() > 0) {
                                    Logger.logDebug("wdddd  ============RequestBody Stringz转化为map==== " + stringMap.size());
                                    originMap = stringMap;
                                }
                            }
                        }
                    }
                }
            }
            //生成签名字符串
            String signString = SignUtils.buildSignString(originMap, mNonce, mNowTime);
            Logger.logDebug("wdddd  ============签名字符串 signStr ====  " + signString);

            //计算签名
            sign = SignUtils.hmacSha256Primary(signString);
        } catch (Throwable throwable) {
            // Any failure while collecting or signing leaves the request unsigned rather than
            // failing it.
            needGenerateSign = false;
        }
        // Update-check and multipart requests still pass through the signing step above, so their
        // computed sign is dropped here.
        if (!needGenerateSign) {
            sign = "";
        }
        // An empty stored token sends both Authorization and SignToken empty.
        String authToken = PreferencesManager.getInstance().getString(AppConstants.AUTH_TOKEN_KEY, "");
        String signToken = "";
        if (!TextUtils.isEmpty(authToken)) {
            try {
                // If this throws, SignToken stays empty while Authorization still carries the
                // token.
                signToken = SignUtils.hmacSha256Secondary(authToken);
            } catch (Throwable throwable) {
            }
        } else {
            authToken = "";
        }
        SignatureChecker mSignatureChecker = new SignatureChecker(context);
        String certificateSHA1Fingerprint = "";

        try {
            // A failure leaves the appSign header empty.
            certificateSHA1Fingerprint = mSignatureChecker.computeSignature();

            Logger.logDebug("wdd==certificateSHA1Fingerprint " + certificateSHA1Fingerprint);
        } catch (Throwable e) {
        }

        String deviceId = "";
        try {
            // Uses the application object rather than the stored context; a failure leaves
            // deviceId empty.
            deviceId = DeviceIdUtils.getDeviceId(TtdApplication.getApplication());
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        // header() replaces any same-named header already on the request, so these values override
        // ones set by the caller. All values are recomputed for every request.
        request = origin.newBuilder()
                .header("sign", sign)                                                               //请求参数签名值
                .header("SignToken", signToken)                                                     //SignToken = authToken签名
                .header("Authorization", authToken)                                                 //请求凭证
                .header("timestamp", "" + mNowTime)                                                 //当前时间戳
                .header("Nonce-Str", mNonce)                                                    //请求随机字符串
                .header("deviceId", deviceId)             //设备id
                .header("isFeeUser", TtdApplication.getApplication().isFeeUser() + "")//是否付费用户
                .header("packageName", AppUtils.getPackageName2(TtdApplication.getApplication()))    //应用包名
                .header("version", AppUtils.getVersionName())                                //应用版本
                .header("clientType", "android")                                                    //客户端类型
                .header("osVersion", DeviceUtils.getOsVersion())                                       //系统版本
                .header("osDeviceBrand", DeviceUtils.getBrand())                                       //设备品牌
                .header("osModel", DeviceUtils.getModel())                                             //设备型号
                .header("appSign", certificateSHA1Fingerprint)                                              //APP签名证书
                .build();
        return request;
    }

    /*******************************************************响应后处理响应体********************************************************************************/
    @NonNull
    @Override
    public Response onHttpResultResponse(@Nullable String httpResult, @NonNull Interceptor.Chain chain, @NonNull Response response) {

        // The isJson result is not used; the response is returned as received either way.
        if (!TextUtils.isEmpty(httpResult)) {
            RequestInterceptor.isJson(response.body().contentType());
        }
        return response;
    }


}
