/*
 * Wraps a shared CommonOkHttp client as a lazily created singleton and turns its Message callbacks
 * into ResDataListener results. request reports onStart and then picks a per-method helper. Each
 * helper hands CommonOkHttp an anonymous DisposeDataListener that forwards starts, errors and
 * failures, and on success parses the Message body as a JSON envelope with code, response and
 * detail fields. A zero code yields the response object as text, any other code yields the detail
 * text as an error, and parse exceptions surface through onError. The constructor is reached only
 * through getOkHttp, and it is what initialises CommonOkHttp with the cookie jar.
 */
package com.pelnotor.downloader.network.http;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSON;
import com.pelnotor.downloader.tools.Logger;
import com.ttvideodownload.jess.arms.utils.ObjectUtils;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import okhttp3.RequestBody;

/**
 * for OkHttp Request
 * 网络请求类
 */

public class NewOkHttp {

    private Handler mDeliveryHandler;

    //https认证
    private static SSLSocketFactory getSSLSocketFactory(InputStream... certificates) {
        // Builds a TLS socket factory that trusts the X.509 certificates read from the given
        // streams. Each certificate becomes an entry in a fresh in-memory KeyStore, a
        // TrustManagerFactory is initialised from that store, and an SSLContext uses its trust
        // managers. Any exception is printed and leaves the result null.
        SSLSocketFactory sSLSocketFactory = null;
        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // load(null) initialises an empty store; without it setCertificateEntry throws
            // KeyStoreException.
            keyStore.load(null);
            int index = 0;
            for (InputStream certificate : certificates) {
                // Aliases are the position in the argument list ("0", "1", ...), so entries never
                // overwrite each other. Each stream is closed right after it is parsed.
                String certificateAlias = Integer.toString(index++);
                Certificate cer = certificateFactory.generateCertificate(certificate);
                keyStore.setCertificateEntry(certificateAlias,
                        cer);
                try {
                    if (certificate != null) {
                        certificate.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            SSLContext sSLContext = SSLContext.getInstance("TLS");
            TrustManagerFactory tms = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tms.init(keyStore);
            // A null KeyManager array means no client certificate is offered; only the
            // server-trust side is customised.
            sSLContext.init(null, tms.getTrustManagers(), new SecureRandom());
            sSLSocketFactory = sSLContext.getSocketFactory();

        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Null when any step above threw, so callers must handle a missing factory.
        return sSLSocketFactory;
    }

    /**   ===========================start OKhttp单例===========================   */
    private NewOkHttp(Context context) {
        // Creates the cookie jar and initialises the shared CommonOkHttp with it. This runs once,
        // inside the first getOkHttp call.
        CookiesManager cookiesManager = new CookiesManager(context);
        CommonOkHttp.getOkHttp().init(context,cookiesManager);
    }

    private static NewOkHttp okHttp = null;
    /**单例实例化函数*/
    public synchronized static NewOkHttp getOkHttp(Context context) throws Throwable {
        // Synchronized lazy creation: only the first caller's Context is used, and later Contexts
        // are ignored.
        if (okHttp == null) {
            okHttp = new NewOkHttp(context);
        }
        return okHttp;
    }


    /**
     * Passes the token to CommonOkHttp, printing and swallowing any error, and returns this so
     * calls can chain.
     */
    public NewOkHttp setUserToken(String accessToken) {
        try {
            CommonOkHttp.getOkHttp().setUserToken(accessToken);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return this;
    }
    /**   ===========================end OKhttp单例===========================   */


    /**   ===========================start 网络请求===========================   */

    //统一链接调取
    public void request(@NonNull RequestType requestType, @NonNull String requestUrl,
                        @NonNull final ResDataListener Listener, RequestBody body,boolean ifCache, long qrsCode) {
        // onStart is reported before dispatch, even when the type matches no branch and no request
        // is sent. The branches compare requestType values with equals.
        if (ObjectUtils.isNotNull(Listener)) {
            Listener.onStart(qrsCode);
        }
        if (RequestType.GET.requestType.equals(requestType.requestType)) {
            // Only GET passes ifCache; POST, PUT and DELETE pass body instead.
            requestGet(requestUrl, Listener, body,ifCache, qrsCode);
        } else if (RequestType.POST.requestType.equals(requestType.requestType)) {
            requestPost(requestUrl, Listener, body, qrsCode);
        } else if (RequestType.PUT.requestType.equals(requestType.requestType)) {
            requestPut(requestUrl, Listener, body, qrsCode);
        } else if (RequestType.DELETE.requestType.equals(requestType.requestType)) {
            requestDelete(requestUrl, Listener, body, qrsCode);
        }
    }

    /**
     * get请求
     * @param RequestUrl
     */
    @SuppressWarnings("unchecked")
    protected void requestGet(String RequestUrl, final ResDataListener Listener, RequestBody body,boolean ifCache, final long qrsCode) {
        // With no listener there is nobody to deliver to, so no request is made.
        if (ObjectUtils.isNull(Listener)) {
            return;
        }
        // The anonymous listener adapts CommonOkHttp's Message-based callbacks to
        // ResDataListener's string-based ones.
        CommonOkHttp.getOkHttp().requestGet(RequestUrl, new DisposeDataListener() {
            @Override
            public void onError(Message data, long qrsCode) {
                //对外反馈值
                try {
                    // The Message payload is cast to String. If it is anything else, the
                    // ClassCastException is swallowed and the caller hears nothing.
                    Listener.onError((String) data.obj, qrsCode);
                } catch (Throwable throwable) {
                }
            }

            @Override
            public void onFailure(Message msg, long event) {
                // Forwards the Message and the event value it received unchanged.
                Listener.onFailure(msg, event);
            }

            @Override
            public void onStart(long qrsCode) {
                Listener.onStart(qrsCode);
            }

            // A non-zero arg1 goes to onFailure with the raw Message before any parsing; otherwise
            // data.obj is parsed as JSON. With no code field the whole object is the payload, code
            // 0 makes the response object the payload, and any other code sends detail to onError.
            // For example, {"code":0,"response":{"a":1}} delivers {"a":1}, and
            // {"code":3,"detail":"bad"} delivers the error bad.
            @Override
            public void onSuccess(Message data, long qrsCode) {
                //对外反馈值

                if (data.arg1 != 0) {
                    //第一层就有问题
                    if (ObjectUtils.isNotNull(Listener)) {
                        Listener.onFailure(data, qrsCode);
                    }
                    return;
                }

                try {
                    JSONObject data_detail = JSON.parseObject(data.obj.toString());

                    Integer code = data_detail.getInteger("code");
                    // GET alone accepts a body without a code field and treats the whole body as
                    // data.
                    if (ObjectUtils.isNull(code)) {
                        Logger.logDebug("requestGet 请求成功 返回正确数据");
                        if (ObjectUtils.isNotNull(Listener)) {
                            if (ObjectUtils.isNotNull(data_detail)) {
                                Listener.onSuccess(data_detail.toString(), qrsCode);
                            } else {
                                Listener.onError("999：", qrsCode);
                            }
                        }
                    } else {
                        if (code == 0) {
                            Logger.logDebug("requestGet 请求成功 返回正确数据");
                            if (ObjectUtils.isNotNull(Listener)) {
                                // A code 0 body without a response object reports the code itself,
                                // "0：", as the error text.
                                JSON response = data_detail.getJSONObject("response");
                                if (ObjectUtils.isNotNull(response)) {
                                    Listener.onSuccess(response.toString(), qrsCode);
                                } else {
                                    Listener.onError(code + "：", qrsCode);
                                }
                            }
                        } else {
                            //后台有问题
                            String detail = data_detail.getString("detail");
                            if (ObjectUtils.isNotNull(Listener)) {
                                // detail is null when the body has none and is passed on as is.
                                Listener.onError(detail, qrsCode);
                            }
                        }

                    }

                } catch (Throwable throwable) {
                    // Any exception here, including a body that is not JSON, is logged and becomes
                    // onError with the exception's message.
                    Logger.logDebug(throwable.toString());
                    if (ObjectUtils.isNotNull(Listener)) {
                        Listener.onError(throwable.getMessage(), qrsCode);
                    }
                    throwable.printStackTrace();
                }
            }
        }, ifCache,qrsCode);
    }

    /**
     * Post请求
     * @param RequestUrl
     */
    @SuppressWarnings("unchecked")
    protected void requestPost(String RequestUrl, final ResDataListener Listener, RequestBody body, final long qrsCode) {
        if (ObjectUtils.isNull(Listener)) {
            return;
        }
        // POST sends the body and has no cache flag.
        CommonOkHttp.getOkHttp().requestPost(RequestUrl, new DisposeDataListener() {
            @Override
            public void onError(Message data, long qrsCode) {
                //对外反馈值
                try {
                    Listener.onError((String) data.obj, qrsCode);
                } catch (Throwable throwable) {
                }
            }

            @Override
            public void onFailure(Message msg, long event) {
                // Unlike GET, this forwards the captured request qrsCode rather than the event
                // argument it received.
                Listener.onFailure(msg, qrsCode);
            }

            @Override
            public void onStart(long qrsCode) {
                Listener.onStart(qrsCode);
            }

            // Same envelope handling as GET, except that a body without a code field is not taken
            // as data. Unboxing the null code in code == 0 throws, and the catch reports that
            // through onError.
            @Override
            public void onSuccess(Message data,long qrsCode) {
                //对外反馈值

                if (data.arg1 != 0) {
                    //第一层就有问题
                    if (ObjectUtils.isNotNull(Listener)) {
                        Listener.onFailure(data, qrsCode);
                    }
                    return;
                }

                try {
                    JSONObject data_detail = JSON.parseObject(data.obj.toString());

                    Integer code = data_detail.getInteger("code");
                    if (code == 0) {
                        Logger.logDebug("requestPost 请求成功 返回正确数据");
                        if (ObjectUtils.isNotNull(Listener)) {
                            JSON response = data_detail.getJSONObject("response");
                            if (ObjectUtils.isNotNull(response)) {
                                // POST, PUT and DELETE deliver response.toJSONString(), while GET delivers
                                // response.toString().
                                Listener.onSuccess(response.toJSONString(), qrsCode);
                            } else {
                                Listener.onError(code + "：", qrsCode);
                            }
                        }
                    } else {
                        //后台有问题
                        String detail = data_detail.getString("detail");
                        if (ObjectUtils.isNotNull(Listener)) {
                            Listener.onError(detail, qrsCode);
                        }
                    }
                } catch (Throwable throwable) {
                    if (ObjectUtils.isNotNull(Listener)) {
                        Listener.onError(throwable.getMessage(), qrsCode);
                    }
                    throwable.printStackTrace();
                }
            }
        }, body, qrsCode);
    }

    /**
     * Put请求 全量覆盖
     * @param RequestUrl
     * @param Listener
     */
    @SuppressWarnings("unchecked")
    protected void requestPut(String RequestUrl, final ResDataListener Listener, RequestBody body,final long qrsCode) {
        if (ObjectUtils.isNull(Listener)) {
            return;
        }
        // PUT follows POST and differs only in the error text for a non-zero code.
        CommonOkHttp.getOkHttp().requestPut(RequestUrl, new DisposeDataListener() {
            @Override
            public void onError(Message data,long qrsCode) {
                //对外反馈值
                try {
                    Listener.onError((String) data.obj, qrsCode);
                } catch (Throwable throwable) {
                }
            }

            @Override
            public void onFailure(Message msg, long qrsCode) {
                Listener.onFailure(msg, qrsCode);
            }

            @Override
            public void onStart(long qrsCode) {
                Listener.onStart(qrsCode);
            }

            @Override
            public void onSuccess(Message data, long qrsCode) {
                //对外反馈值

                if (data.arg1 != 0) {
                    //第一层就有问题
                    if (ObjectUtils.isNotNull(Listener)) {
                        Listener.onFailure(data, qrsCode);
                    }
                    return;
                }

                try {
                    JSONObject data_detail = JSON.parseObject(data.obj.toString());
                    Integer code = data_detail.getInteger("code");

                    if (code == 0) {
                        if (ObjectUtils.isNotNull(Listener)) {
                            JSON response = data_detail.getJSONObject("response");
                            if (ObjectUtils.isNotNull(response)) {
                                Listener.onSuccess(response.toJSONString(), qrsCode);
                            } else {
                                Listener.onError(code + "：", qrsCode);
                            }
                        }
                    } else {
                        //后台有问题
                        String detail = data_detail.getString("detail");
                        if (ObjectUtils.isNotNull(Listener)) {
                            // The code and detail are joined with a full-width colon: code 5 with
                            // detail busy gives "5：busy". GET, POST and DELETE send detail alone.
                            Listener.onError(code + "：" + detail, qrsCode);
                        }
                    }
                } catch (Throwable throwable) {
                    if (ObjectUtils.isNotNull(Listener)) {
                        Listener.onError(throwable.getMessage(), qrsCode);
                    }
                    throwable.printStackTrace();
                }
            }
        }, body, qrsCode);
    }

    /**
     * Delete请求
     * @param RequestUrl
     * @param Listener
     */
    @SuppressWarnings("unchecked")
    protected void requestDelete(String RequestUrl, final ResDataListener Listener, RequestBody body, final long qrsCode) {
        if (ObjectUtils.isNull(Listener)) {
            return;
        }
        // DELETE handles the envelope exactly as POST does.
        CommonOkHttp.getOkHttp().requestDelete(RequestUrl, new DisposeDataListener() {
            @Override
            public void onError(Message data, long qrsCode) {
                //对外反馈值
                try {
                    Listener.onError((String) data.obj, qrsCode);
                } catch (Throwable throwable) {
                }
            }

            @Override
            public void onFailure(Message msg, long qrsCode) {
                Listener.onFailure(msg, qrsCode);
            }

            @Override
            public void onStart(long qrsCode) {
                Listener.onStart(qrsCode);
            }

            @Override
            public void onSuccess(Message data, long qrsCode) {
                if (data.arg1 != 0) {
                    //第一层就有问题
                    if (ObjectUtils.isNotNull(Listener)) {
                        Listener.onFailure(data, qrsCode);
                    }
                    return;
                }

                try {
                    JSONObject data_detail = JSON.parseObject(data.obj.toString());
                    Integer code = data_detail.getInteger("code");

                    if (code == 0) {
                        if (ObjectUtils.isNotNull(Listener)) {
                            JSON response = data_detail.getJSONObject("response");
                            if (ObjectUtils.isNotNull(response)) {
                                Listener.onSuccess(response.toJSONString(), qrsCode);
                            } else {
                                Listener.onError(code + "：", qrsCode);
                            }
                        }
                    } else {
                        //后台有问题
                        String detail = data_detail.getString("detail");
                        if (ObjectUtils.isNotNull(Listener)) {
                            Listener.onError(detail, qrsCode);
                        }
                    }
                } catch (Throwable throwable) {
                    if (ObjectUtils.isNotNull(Listener)) {
                        Listener.onError(throwable.getMessage(), qrsCode);
                    }
                    throwable.printStackTrace();
                }
            }
        }, body, qrsCode);
    }
    /**   ===========================end 网络请求===========================   */

}
