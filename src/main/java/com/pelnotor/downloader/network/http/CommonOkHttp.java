/*
 * Keeps one shared OkHttpClient and sends GET, POST, PUT and DELETE calls from it, each on a new
 * background thread. Each call reports its outcome as an android.os.Message: arg1 is 0 for HTTP
 * 200, the status code for any other response, and 9999 when a Throwable is caught. One of the
 * init overloads or setOkHttpClient must run first, because every request method returns silently
 * while the client is null. The listener-based GET and POST sign their parameters and add token,
 * device, app and OS headers. The other request methods send plain requests and pass the Message
 * to a Handler.
 */
package com.pelnotor.downloader.network.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.pelnotor.downloader.app.TtdApplication;
import com.pelnotor.downloader.constant.AppConstants;
import com.pelnotor.downloader.tools.AppUtils;
import com.pelnotor.downloader.tools.DeviceIdUtils;
import com.pelnotor.downloader.tools.DeviceUtils;
import com.pelnotor.downloader.tools.Logger;
import com.pelnotor.downloader.tools.PreferencesManager;
import com.pelnotor.downloader.tools.SignUtils;
import com.pelnotor.downloader.tools.SignatureChecker;
import com.ttvideodownload.jess.arms.utils.ObjectUtils;

import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.CookieJar;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class CommonOkHttp {

    private String APP_check_version = "updateCheck";

    /**
     * The shared client that every request method uses. It stays null until init or
     * setOkHttpClient supplies one, and each request method checks it before doing anything.
     */
    private OkHttpClient okHttpClient;
    /**
     * Set only by the CookieJar overload of init, and only the first time. The signed GET and POST
     * read it for the signature check, the device id and the package name header.
     */
    private Context mContext;

    private static CommonOkHttp okHttp;
    /**
     * Creates the single instance on first use. The second null check inside the lock stops two
     * threads that both saw null from each building an instance.
     */
    public static CommonOkHttp getOkHttp() {
        if (null == okHttp) {
            synchronized (CommonOkHttp.class) {
                if (null==okHttp) {
                    okHttp = new CommonOkHttp();
                }
            }
        }
        return okHttp;
    }


    /**
     * Private, so instances come only from getOkHttp.
     */
    private CommonOkHttp() {
        super();
    }


    /**
     * Builds a TLS socket factory that trusts exactly the given certificates. Each stream is
     * parsed as X.509, stored in an empty in-memory keystore and then closed, and the keystore
     * drives a TrustManagerFactory. Any Throwable is printed and null is returned instead of being
     * thrown.
     */
    private static SSLSocketFactory getSSLSocketFactory(InputStream... certificates) {
        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with null creates an empty keystore; certificate entries cannot be added to
            // a keystore that was never loaded.
            keyStore.load(null);
            int index = 0;
            //OkHttp 进行 https 访问，需要提供证书，不然运行时会抛出异常
            for (InputStream certificate : certificates) {
                // Aliases follow the order of the streams, so three certificates are stored as
                // "0", "1" and "2" and none overwrites another.
                String certificateAlias = Integer.toString(index++);
                keyStore.setCertificateEntry(certificateAlias, certificateFactory.generateCertificate(certificate));
                // The stream is closed only after its certificate has been parsed. A failure to
                // close is printed and the loop goes on to the next stream.
                try {
                    if (certificate != null)
                        certificate.close();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            SSLContext sslContext = SSLContext.getInstance("TLS");
            //信任了证书
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);
            // Passing null key managers means no client certificate is offered; only the trust
            // side comes from the keystore.
            sslContext.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());
            SSLSocketFactory socketFactory = sslContext.getSocketFactory();
            return socketFactory;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * Builds the base client that init extends. Initialising the factory with a null KeyStore
     * loads the platform's default trusted certificates. OkHttp's sslSocketFactory needs both the
     * factory and its X509TrustManager. Any failure is rethrown as a RuntimeException, so init
     * either gets a client or fails with an exception.
     */
    private OkHttpClient getUnsafeOkHttpClient() {
        try {
            // 使用系统默认的证书校验
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            // Takes the first trust manager from the default factory and casts it; a different
            // type would throw here and reach the RuntimeException below.
            final X509TrustManager trustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];

            final SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{trustManager}, new java.security.SecureRandom());

            // 创建 SSLSocketFactory
            final javax.net.ssl.SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

            // 构建 OkHttpClient
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.sslSocketFactory(sslSocketFactory, trustManager);

            OkHttpClient okHttpClient = builder.build();
            return okHttpClient;
        } catch (Throwable e) {
            throw new RuntimeException(e);
        }
    }




    /**
     * Returns null until a client has been set.
     */
    public OkHttpClient getOkHttpClient() {
            return okHttpClient;
        }

    public void init(Context applicationContext, @NonNull CookieJar cookieJar){
        if (ObjectUtils.isNull(mContext)){
            this.mContext = applicationContext;
        }

        if (ObjectUtils.isNull(okHttpClient)){
            if (ObjectUtils.isNotNull(cookieJar)){
                // newBuilder keeps the socket factory and trust manager of the base client while
                // adding the cookie jar and the other settings.
                okHttpClient = getUnsafeOkHttpClient()
                        .newBuilder()
                        .cookieJar(cookieJar)
                        .followRedirects(false)
                        .addInterceptor(new RedirectInterceptor())
                        .connectTimeout(10, TimeUnit.SECONDS)//连接超时
                        .readTimeout(10, TimeUnit.SECONDS)//读取超时
                        .writeTimeout(10, TimeUnit.SECONDS)//写入超时
                        .build();
            }else {
                okHttpClient = getUnsafeOkHttpClient()
                        .newBuilder()
                        .followRedirects(false)
                        .addInterceptor(new RedirectInterceptor())
                        .connectTimeout(10, TimeUnit.SECONDS)//连接超时
                        .readTimeout(10, TimeUnit.SECONDS)//读取超时
                        .writeTimeout(10, TimeUnit.SECONDS)//写入超时
                        .build();
            }


        }
    }


  /**
   * Sends an unsigned DELETE and returns the result to the listener on the main thread. The worker
   * thread always posts exactly one Message from its finally block. The handler calls onSuccess
   * only when arg1 is 0; 401, any other status and 9999 all go to onFailure. qrsCode is passed
   * back unchanged so the caller can tell which request answered.
   */
  public void requestDelete(final String url, final DisposeDataListener Listener, final RequestBody requestBody, long qrsCode) {
      if (okHttpClient == null) return;

      // A new Handler is made for each call. It is bound to the main looper, so the callbacks run
      // on the main thread whatever thread called requestDelete.
      final Handler deliveryHandler = new Handler(Looper.getMainLooper()) {
          @Override
          public void handleMessage(Message msg) {
              if (msg.arg1 != 0){
                  if (ObjectUtils.isNotNull(Listener)){
                      Listener.onFailure(msg, qrsCode);
                  }
              }else if (ObjectUtils.isNotNull(Listener)){
                  Listener.onSuccess(msg, qrsCode);
              }
          }
      };
      new Thread() {
          @Override
          public void run() {
              Message msg = Message.obtain();
              try {
                  Request mRequest = new Request.Builder()
                          .url(url)
                          .addHeader("Connection", "close")//解决 java.io.IOException: unexpected end of stream on Connection异常
                          .header("User-Agent", "OkHttp Headers.java")
                          .addHeader("Accept", "application/json; q=0.5")
                          .addHeader("Accept", "application/vnd.github.v3+json")
                          .delete(requestBody)
                          .build();

                  //同步请求
                  final Response response = okHttpClient.newCall(mRequest).execute();
                  Logger.logDebug("Delete请求地址：" + url);
                  // Only 200 counts as success: a 204 reply falls to the else branch with arg1 =
                  // 204 and ends in onFailure.
                  if (response.code() == 200) {
                      // string() reads the whole body into memory and closes the response.
                      msg.obj = response.body().string();
                      msg.arg1 = 0;
                      Logger.logDebug("Delete返回数据：" + url + "\n " + msg.obj.toString());

                  }else if (response.code() == 401){
                      // 401 gets its own branch; it differs from the else branch only in not
                      // writing the error log.
                      msg.arg1 = 401;
                      msg.obj = "error_code："+ response.code();

                  } else {
                      msg.arg1 = response.code();
                      msg.obj = "error_code："+ response.code();
                      Logger.logError(url+" error_code："+ response.code());
                  }
              } catch (Throwable e) {
                  e.printStackTrace();
                  // 9999 is not an HTTP status, so it separates thrown failures (building the
                  // request, network errors, timeouts, reading the body) from server replies.
                  msg.arg1 = 9999;
                  msg.obj = "9999";
              } finally {
                  // Sending from finally guarantees the listener hears back even when an exception
                  // was thrown.
                  deliveryHandler.sendMessage(msg);
              }
          }
      }.start();
  }


    /**
     * Sends a signed GET and calls the listener directly on the worker thread, not on the main
     * thread. onSuccess is called for 200, onError for any other status and onFailure for a caught
     * Throwable. Listeners that touch UI must switch threads themselves.
     */
    public void requestGet(final String url, final DisposeDataListener Listener, final boolean isAuth, long qrsCode) {
        if (okHttpClient == null) return;
        //异步请求方式
        new Thread() {
            @Override
            public void run() {
                Message msg = Message.obtain();
                try {

                    //异步请求Get方式
                    Request request = null;
                    Response response = null;
                    String signStr = "";
                    String sign = "";

                    // Seconds, not milliseconds: 12345678 ms becomes 12345. The same value goes
                    // into the signature and the timestamp header, so both always match.
                    long timestamp = System.currentTimeMillis() / 1000;
                    String nonceStr = null;
                    // If nonce generation throws, nonceStr stays null and that null is used for
                    // both the signature and the Nonce-Str header.
                    try {
                        nonceStr = SignUtils.generateNonce();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }

                    // Signing errors are swallowed, which leaves sign as an empty string; the
                    // request is still sent. When the URL has no query, or urlToMap returns null
                    // or an empty map, the empty map is signed, so the signature still covers the
                    // nonce and the timestamp.
                    try {
                        Map<String, Object> map = new HashMap<>();
                        if (!TextUtils.isEmpty(url.toString())){
                            Map<String, Object> m = SignUtils.urlToMap(url.toString());
                            if (m != null && m.size() > 0) {
                                map = m;
                            }
                        }

                        Logger.logDebug("wddd   ============GET请求========== url = " + url + ",  参数转化map = " +map.size());

                        signStr = SignUtils.buildSignString(map, nonceStr, timestamp);
                        Logger.logDebug("wdddd  ============签名字符串 signStr ====  " + signStr);
                        // The final signature is the HMAC of the built string, not the string
                        // itself.
                        sign = SignUtils.hmacSha256Primary(signStr);

                    } catch (Throwable e) {
                    }

                    // The token comes from preferences on every call, so setUserToken takes effect
                    // on the next request. SignToken is computed only for a non-empty token.
                    String token = PreferencesManager.getInstance().getString(AppConstants.USER_TOKEN_KEY, "");
                    String signToken = "";
                    if (!TextUtils.isEmpty(token)) {
                        try {
                            signToken = SignUtils.hmacSha256Secondary(token);
                        } catch (Throwable e) {
                        }
                    }else {
                        // TextUtils.isEmpty is true for null as well, so a null stored token is
                        // turned into an empty string before it is used as a header value.
                        token = "";
                    }

                    // If computeSignature throws, the appSign header is sent empty.
                    String certificateSHA1Fingerprint = "";
                    SignatureChecker signatureChecker = new SignatureChecker(mContext);
                    try {
                        certificateSHA1Fingerprint = signatureChecker.computeSignature();
                        Logger.logDebug("wdd==certificateSHA1Fingerprint " + certificateSHA1Fingerprint);
                    } catch (Throwable e) {
                    }

                    // On failure the device id falls back to an empty string, so the header is
                    // still present.
                    String deviceId = "";
                    try {
                        deviceId = DeviceIdUtils.getDeviceId(mContext);
                    } catch (Throwable e) {
                        e.printStackTrace();
                        deviceId = "";
                    }
                    // Defaults to "en" when the lookup throws.
                    String language = "en";
                    try {
                        language =  AppUtils.getLanguage3();
                    } catch (Throwable e) {
                    }


                    // addHeader appends, while header replaces any earlier value of the same name.
                    // Authorization carries the raw token, and SignToken carries its HMAC.
                    request = new Request.Builder()
                            .addHeader("Connection", "close")
                            .addHeader("sign", sign)//签名
                            .addHeader("language", language)//当前语言
                            .addHeader("SignToken", signToken)//二次签名
                            .addHeader("Authorization", token)
                            .addHeader("timestamp", timestamp + "")//时间戳
                            .addHeader("Nonce-Str", nonceStr)//随机串
                            .addHeader("deviceId", deviceId)//设备ID
                            .header("isFeeUser", TtdApplication.getApplication().isFeeUser()+"")
                            .addHeader("packageName", AppUtils.getPackageName2(mContext))
                            .addHeader("version", AppUtils.getVersionName())
                            .addHeader("clientType", "android")
                            .addHeader("osVersion", DeviceUtils.getOsVersion())
                            .addHeader("osDeviceBrand", DeviceUtils.getBrand())
                            .addHeader("osModel", DeviceUtils.getModel())
                            .addHeader("appSign", certificateSHA1Fingerprint)//应用签名
                            .url(url)
                            .build();
                    // execute blocks, which is why the whole request runs on its own thread.
                    response = okHttpClient.newCall(request).execute();
                    Logger.logDebug("Get请求地址：" + url);
                    // As in requestDelete, only 200 is a success; a 201 goes to onError with arg1
                    // = 201.
                    if (response.code() == 200) {
                        msg.obj = response.body().string();
                        msg.arg1 = 0;
                        Logger.logDebug("Get返回数据：" + url + "\n " + msg.obj.toString());

                        if (ObjectUtils.isNotNull(Listener))
                            Listener.onSuccess(msg, qrsCode);

                    }else if (response.code() == 401){
                        msg.arg1 = 401;
                        msg.obj = "error_code："+ response.code();
                        // The error branches close the response here because they never read the
                        // body; string() has already closed it in the 200 branch.
                        response.close();
                        if (ObjectUtils.isNotNull(Listener))
                            Listener.onError(msg, qrsCode);

                    } else {
                        msg.arg1 = response.code();
                        msg.obj = "error_code："+ response.code();
                        Logger.logError(url+" error_code："+ response.code());
                        response.close();
                        if (ObjectUtils.isNotNull(Listener))
                            Listener.onError(msg, qrsCode);
                    }
                } catch (Throwable e) {
                    // Anything thrown above, including an exception from a listener callback,
                    // leads to onFailure with 9999.
                    e.printStackTrace();
                    msg.arg1 = 9999;
                    msg.obj = "9999";
                    if (ObjectUtils.isNotNull(Listener))
                        Listener.onFailure(msg, qrsCode);
                }
            }

        }.start();

    }


    /**
     * Sends a signed POST and calls the listener on the worker thread, with the same callback
     * mapping as the signed GET. What gets signed depends on the body type. A MultipartBody gives
     * no parameters and an empty sign header. A FormBody gives its encoded names and values. Any
     * other body with a content type that is not multipart/form-data is read out and parsed as
     * JSON. A body with a null content type leaves the map empty.
     */
    public void requestPost(String url, DisposeDataListener Listener, RequestBody requestBody, long qrsCode) {
        if (okHttpClient == null) return;
        new Thread() {
            @Override
            public void run() {
                Message msg = Message.obtain();
                Request mRequest = null;
                String signStr = "";
                String sign = "";
                String nonceStr = null;
                long time = System.currentTimeMillis() / 1000;
                try {
                    nonceStr = SignUtils.generateNonce();
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                // False only for MultipartBody; it blanks the signature after signing.
                boolean isParmas = true;

                try {
                    Map<String, Object> map = new HashMap<>();
                    // 把键值对添加到 Map 中
                    if (requestBody instanceof MultipartBody) {
                        Logger.logDebug("wddd   =================POST请求===============   origin.body() instanceof MultipartBody    ==");
                        isParmas = false;
                    } else if (requestBody instanceof FormBody) {
                        Logger.logDebug("wddd   =================POST请求===============   origin.body() instanceof FormBody    ==");

                        FormBody formBody = (FormBody) requestBody;
                        // The map gets the encoded forms, not the decoded values, so the signature
                        // covers the text as it goes out. With a HashMap, a repeated field name
                        // keeps only its last value.
                        for (int i = 0; i < formBody.size(); i++) {
                            map.put(formBody.encodedName(i), formBody.encodedValue(i));
                            Logger.logDebug("wdddd  POST表单提交  name== " + formBody.encodedName(i) + ",  value = " + formBody.encodedValue(i));
                        }

                    }else {
                        Logger.logDebug("wddd   =================POST请求 RequestBody=================");

                        MediaType contentType = requestBody.contentType();
                        // This string check also excludes multipart content that is not a
                        // MultipartBody instance.
                        if (contentType != null && !contentType.toString().contains("multipart/form-data") ){

                            okio.Buffer buffer = new okio.Buffer();
                            // The body is copied into a separate buffer just to read it for
                            // signing. A failure while writing is ignored, which can leave the
                            // buffer empty so that nothing is parsed.
                            try {
                                requestBody.writeTo(buffer);
                            } catch (Throwable e) {
                            }

                            Charset UTF8 = Charset.forName("UTF-8");
                            // Uses the charset named in the content type, or UTF-8 when it names
                            // none, as with a plain "application/json".
                            Charset charset1 = contentType.charset(UTF8);
                            String s2 = buffer.readString(charset1);
                            Logger.logDebug("wdddd  ============RequestBody String = " + s2);
                            // Empty or non-JSON bodies keep the empty map; jsonToMap's result
                            // replaces it only when it has entries.
                            if (!TextUtils.isEmpty(s2)){
                                Map<String, Object> m = SignUtils.jsonToMap(s2);
                                if (m != null && m.size() > 0) {
                                    map =m;
                                    Logger.logDebug("wdddd  ============RequestBody Stringz转化为map==== " + map.size());
                                }
                            }


                        }
                    }


                    Logger.logDebug("wddd   ============Post请求========== url = " + url + ",  参数转化map = " +map.size());

                    // The map is signed together with the nonce and the seconds timestamp, in the
                    // same way as in the signed GET.
                    signStr = SignUtils.buildSignString(map, nonceStr, time);
                    Logger.logDebug("wdddd  ============签名字符串 signStr ====  " + signStr);
                    sign = SignUtils.hmacSha256Primary(signStr);

                } catch (Throwable e) {
                }

                // 分段上传的请求不带签名
                if (!isParmas) {
                    // The signature was still computed over an empty map; it is only discarded
                    // here, so multipart uploads go out with an empty sign header.
                    sign = "";
                }

                // Same token handling as the signed GET: both headers are empty when no token is
                // stored.
                String token = PreferencesManager.getInstance().getString(AppConstants.USER_TOKEN_KEY, "");
                String signToken = "";
                if (!TextUtils.isEmpty(token)) {
                    try {
                        signToken = SignUtils.hmacSha256Secondary(token);
                    } catch (Throwable e) {
                    }
                } else {
                    token = "";
                }


                String certificateSHA1Fingerprint = "";
                SignatureChecker signatureChecker = new SignatureChecker(mContext);
                try {
                    certificateSHA1Fingerprint = signatureChecker.computeSignature();
                    Logger.logDebug("wdd==certificateSHA1Fingerprint " + certificateSHA1Fingerprint);
                } catch (Throwable e) {
                }

                String deviceId = "";
                try {
                    deviceId = com.pelnotor.downloader.tools.DeviceIdUtils.getDeviceId(mContext);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                String language = "en";
                try {
                    language =  AppUtils.getLanguage3();
                } catch (Throwable e) {
                }


                try {
                // Unlike the signed GET, this request also sends the raw token under "token", and
                // it adds two Accept values.
                mRequest = new Request.Builder()
                        .url(url)
                        .header("User-Agent", "OkHttp Headers.java")
                        .addHeader("Connection", "close")//解决 java.io.IOException: unexpected end of stream on Connection异常
                        .addHeader("sign", sign)//签名
                        .addHeader("language", language)//当前语言
                        .addHeader("SignToken", signToken)//二次签名
                        .addHeader("token", token)
                        .addHeader("Authorization", token)
                        .addHeader("timestamp", time + "")//时间戳
                        .addHeader("Nonce-Str", nonceStr)//随机串
                        .addHeader("deviceId", deviceId)//设备ID
                        .header("isFeeUser", TtdApplication.getApplication().isFeeUser()+"")
                        .addHeader("packageName", AppUtils.getPackageName2(mContext))
                        .addHeader("version", com.pelnotor.downloader.tools.AppUtils.getVersionName())
                        .addHeader("clientType", "android")
                        .addHeader("osVersion", DeviceUtils.getOsVersion())
                        .addHeader("osDeviceBrand", DeviceUtils.getBrand())
                        .addHeader("osModel", DeviceUtils.getModel())
                        .addHeader("appSign", certificateSHA1Fingerprint)//应用签名
                        .addHeader("Accept", "application/json; q=0.5")
                        .addHeader("Accept", "application/vnd.github.v3+json")
                        .post(requestBody)//参数
                        .build();

                    // Runs synchronously on this worker thread.
                    okhttp3.Response response = okHttpClient.newCall(mRequest).execute();

                    Logger.logDebug("Post请求地址：" + url);
                    // 200 leads to onSuccess; 401 and every other status lead to onError with arg1
                    // set to that status.
                    if (response.code() == 200) {
                        msg.obj = response.body().string();
                        msg.arg1 = 0;
                        Logger.logDebug(signStr +"\n Post返回数据：" + url + "\n " + msg.obj.toString());
                        if (ObjectUtils.isNotNull(Listener))
                            Listener.onSuccess(msg, qrsCode);

                    }else if (response.code() == 401){
                        msg.arg1 = 401;
                        msg.obj = "error_code："+ response.code();
                        if (ObjectUtils.isNotNull(Listener))
                            Listener.onError(msg, qrsCode);

                    }else {
                        msg.arg1 = response.code();
                        msg.obj = "error_code："+ response.code();
                        Logger.logError(url+" error_code："+ response.code());
                        if (ObjectUtils.isNotNull(Listener))
                            Listener.onError(msg, qrsCode);
                    }

                } catch (Throwable e) {
                    // Every Throwable, from building, executing or reading, ends in onFailure with
                    // 9999.
                    e.printStackTrace();
                    msg.arg1 = 9999;
                    msg.obj = "9999";
                    if (ObjectUtils.isNotNull(Listener))
                        Listener.onFailure(msg, qrsCode);
                }
            }

        }.start();
    }


  /**
   * PUT version of the listener-based requestDelete: unsigned, with the result posted to the main
   * thread. arg1 0 leads to onSuccess, and every other value, including 401, leads to onFailure. A
   * 201 reply therefore becomes onFailure with arg1 = 201.
   */
  public void requestPut(String url, DisposeDataListener Listener, RequestBody requestBody, long qrsCode) {
      if (okHttpClient == null) return;

      final Handler deliveryHandler = new Handler(Looper.getMainLooper()) {
          @Override
          public void handleMessage(Message msg) {
              if (msg.arg1 != 0){
                  if (ObjectUtils.isNotNull(Listener)){
                      Listener.onFailure(msg, qrsCode);
                  }
              }else if (ObjectUtils.isNotNull(Listener)){
                  Listener.onSuccess(msg, qrsCode);
              }
          }
      };
      new Thread() {
          @Override
          public void run() {
              Message msg = Message.obtain();
              try {
                  Request mRequest = new Request.Builder()
                          .url(url)
                          .addHeader("Connection", "close")
                          .header("User-Agent", "OkHttp Headers.java")
                          .addHeader("Accept", "application/json; q=0.5")
                          .addHeader("Accept", "application/vnd.github.v3+json")
                          .put(requestBody)
                          .build();

                  //同步请求
                  final Response response = okHttpClient.newCall(mRequest).execute();
                  Logger.logDebug("Put请求地址：" + url);
                  if (response.code() == 200) {
                      // Unlike the other success paths, the body is not logged here.
                      msg.obj = response.body().string();
                      msg.arg1 = 0;

                  }else if (response.code() == 401){
                      msg.arg1 = 401;
                      msg.obj = "error_code："+ response.code();

                  } else {
                      msg.arg1 = response.code();
                      msg.obj = "error_code："+ response.code();
                      Logger.logError(url+" error_code："+ response.code());
                  }
              } catch (Throwable e) {
                  e.printStackTrace();
                  msg.arg1 = 9999;
                  msg.obj = "9999";
              } finally {
                  // Always delivers exactly one Message, even after an exception.
                  deliveryHandler.sendMessage(msg);
              }
          }
      }.start();
  }


    /**
     * Replaces the client unconditionally, unlike init, which fills it only when it is null.
     * Requests started afterwards use the new client.
     */
    public void setOkHttpClient(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
    }


    /**
     * Stores the token that the signed GET and POST read on each call.
     */
    public void setUserToken(String token)  throws Throwable {
        PreferencesManager.getInstance().putString(AppConstants.USER_TOKEN_KEY, token);
    }


    /**
     * Sends an unsigned GET and posts the Message to the caller's Handler, so the reply runs on
     * that Handler's looper. When isAuth is true no network call is made: the request is built,
     * but a 401 with a fixed message is sent straight away.
     */
    public void requestGet(final String url, final Handler handler, final boolean isAuth) {
        if (okHttpClient == null) return;
        new Thread() {
            @Override
            public void run() {
                Message msg = Message.obtain();
                try {
                    Request request = new Request.Builder()
                            .addHeader("Connection", "close")
                            .url(url).build();
                    // With isAuth = true, the handler always receives arg1 = 401, whatever the
                    // server would have answered.
                    if (isAuth) {
                        msg.arg1 = 401;
                        msg.obj = "会话失效，请重新登录";
                    } else {
                        Response response = okHttpClient.newCall(request).execute();
                        Logger.logDebug("Get请求地址：" + url);
                        // Same mapping as elsewhere: 0 for 200, the status for any other reply.
                        if (response.code() == 200) {
                            msg.obj = response.body().string();
                            msg.arg1 = 0;
                            Logger.logDebug("Get返回数据：" + url + "\n " + msg.obj.toString());

                        }else if (response.code() == 401){
                            msg.arg1 = 401;
                            msg.obj = "error_code："+ response.code();

                        } else {
                            msg.arg1 = response.code();
                            msg.obj = "error_code："+ response.code();
                            Logger.logError(url+" error_code："+ response.code());
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    msg.arg1 = 9999;
                    msg.obj = "9999";
                } finally {
                    // The handler gets exactly one Message per call, including after an exception.
                    handler.sendMessage(msg);
                }
            }
        }.start();
    }


    /**
     * Unsigned POST whose result goes to the caller's Handler. The Message uses the same arg1 and
     * obj mapping as the other handler-based methods.
     */
    public void requestPost(final String url, final Handler handler, final RequestBody requestBody) {
        if (okHttpClient == null) return;
        new Thread() {
            @Override
            public void run() {
                Message msg = Message.obtain();
                // This request is built inside the try, so a failure while building it is
                // turned into a 9999 message.
                try {
                Request mRequest = new Request.Builder()
                        .url(url)
                        .header("User-Agent", "OkHttp Headers.java")
                        .addHeader("Connection", "close")
                        .addHeader("Accept", "application/json; q=0.5")
                        .addHeader("Accept", "application/vnd.github.v3+json")
                        .post(requestBody)
                        .build();
                    Response response = okHttpClient.newCall(mRequest).execute();
                    // Concatenating requestBody logs its toString form, which is not necessarily
                    // the body's content.
                    Logger.logDebug("Post请求地址：" + url + String.valueOf(requestBody));
                    if (response.code() == 200) {
                        msg.obj = response.body().string();
                        msg.arg1 = 0;
                        Logger.logDebug("Post返回数据：" + url + "\n " + msg.obj.toString());

                    }else if (response.code() == 401){
                        msg.arg1 = 401;
                        msg.obj = "error_code："+ response.code();

                    } else {
                        msg.arg1 = response.code();
                        msg.obj = "error_code："+ response.code();
                        Logger.logError(url+" error_code："+ response.code());
                    }
                } catch (Throwable e) {
                    // Unlike the listener variants, the exception is not printed; the only trace
                    // of it is the 9999 Message.
                    msg.arg1 = 9999;
                    msg.obj = "9999";
                } finally {
                    handler.sendMessage(msg);
                }
            }
        }.start();
    }


    /**
     * Unsigned DELETE that posts the same arg1 and obj mapping to the caller's Handler.
     */
    public void requestDelete(final String url, final Handler handler, final RequestBody requestBody) {
        if (okHttpClient == null) return;
        new Thread() {
            @Override
            public void run() {
                Message msg = Message.obtain();
                try {
                    Request mRequest = new Request.Builder()
                            .url(url)
                            .header("User-Agent", "OkHttp Headers.java")
                            .addHeader("Connection", "close")
                            .addHeader("Accept", "application/json; q=0.5")
                            .addHeader("Accept", "application/vnd.github.v3+json")
                            .delete(requestBody)
                            .build();
                    Response response = okHttpClient.newCall(mRequest).execute();
                    Logger.logDebug("Delete请求地址：" + url);
                    if (response.code() == 200) {
                        msg.obj = response.body().string();
                        msg.arg1 = 0;
                        Logger.logDebug("Delete返回数据：" + url + "\n " + msg.obj.toString());

                    }else if (response.code() == 401){
                        msg.arg1 = 401;
                        msg.obj = "error_code："+ response.code();

                    } else {
                        msg.arg1 = response.code();
                        msg.obj = "error_code："+ response.code();
                        Logger.logError(url+" error_code："+ response.code());
                    }
                } catch (Throwable e) {
                    // Thrown failures become 9999 without being printed.
                    msg.arg1 = 9999;
                    msg.obj = "9999";
                } finally {
                    handler.sendMessage(msg);
                }
            }
        }.start();
    }


    /**
     * Unsigned PUT that posts the same mapping to the caller's Handler. Like the listener-based
     * PUT, it does not log the body on success.
     */
    public void requestPut(final String url, final Handler handler, final RequestBody requestBody) {
        if (okHttpClient == null) return;
        new Thread() {
            @Override
            public void run() {
                Message msg = Message.obtain();
                try {
                    Request mRequest = new Request.Builder()
                            .url(url)
                            .header("User-Agent", "OkHttp Headers.java")
                            .addHeader("Connection", "close")
                            .addHeader("Accept", "application/json; q=0.5")
                            .addHeader("Accept", "application/vnd.github.v3+json")
                            .put(requestBody)
                            .build();
                    Response response = okHttpClient.newCall(mRequest).execute();
                    Logger.logDebug("Put请求地址：" + url);
                    if (response.code() == 200) {
                        msg.obj = response.body().string();
                        msg.arg1 = 0;

                    }else if (response.code() == 401){
                        msg.arg1 = 401;
                        msg.obj = "error_code："+ response.code();

                    } else {
                        msg.arg1 = response.code();
                        msg.obj = "error_code："+ response.code();
                        Logger.logError(url+" error_code："+ response.code());
                    }
                } catch (Throwable e) {
                    // Thrown failures become 9999 without being printed.
                    msg.arg1 = 9999;
                    msg.obj = "9999";
                } finally {
                    handler.sendMessage(msg);
                }
            }
        }.start();
    }


    /**
     * Replaces the client unconditionally and leaves mContext as it was. mContext is set only by
     * the CookieJar overload, and the signed GET and POST still read it.
     */
    public void init(Context appContext, OkHttpClient okHttpClie) {
        okHttpClient = okHttpClie;

    }


}
