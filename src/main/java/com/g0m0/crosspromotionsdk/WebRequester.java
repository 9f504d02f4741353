/*
 * Fetches cross-promotion campaign data from an ad server and hands it back through a listener.
 * One shared WebRequester, built from app resources, holds the product, key and ad-position
 * settings. load stores the caller's arguments in that instance, picks a base URL, encrypts a JSON
 * payload with DES, signs it with HMAC-SHA256 in a query parameter, and posts it asynchronously
 * with Retrofit. The reply is DES-decrypted and parsed: a nonzero "size" reaches onFinish, and
 * other outcomes reach onException(-2). After a network failure, a static listener registered with
 * NetWorkStateReceiver repeats the same load when a connection callback arrives, and it is removed
 * after the next successful reply.
 */
package com.g0m0.crosspromotionsdk;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.cs.bd.commerce.util.encrypt.Base64;
import com.cs.bd.commerce.util.encrypt.DesUtil;
import com.cs.bd.commerce.util.http.HttpHeadUtil;
import com.cs.bd.subscribe.abtest.signature.HmacUtil;
import com.cs.bd.subscribe.receiver.NetWorkStateReceiver;
import com.cs.bd.buychannel.buyChannel.utils.DomainHelper;
import com.cs.bd.subscribe.util.Logger;
import com.cs.bd.buychannel.buyChannel.utils.ResourcesFinder;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * <br> 类描述: WEB请求器：与广告服务器交互,请求和解析
 * 请求广告服务器，获取广告信息
 */
public class WebRequester {

    public static String TAG = "DWM";
    private Context mContext;
    private static volatile WebRequester mInstance;
    private AdRequestListener mAdRequestListener;
    /**
     * At most one retry listener exists at a time: onFailure sets it only when it is null, and
     * only a successful reply clears it, so repeated failures never register duplicates.
     */
    private static NetWorkStateReceiver.NetWorkConnectedListener connectedListener;
    boolean mIsNewUrl;
    boolean mIsTestServer = false;
    String mAdvPosId = "28";
    /**
     * This field and the two keys below come from string resources in the constructor and are sent
     * in every payload.
     */
    String mProductId;
    String mAdRequestProductKey;
    String mAdRequestAccessKey;
    /**
     * This default is sent as campaignIds until load replaces it with the caller's value.
     */
    String mIgnoreCampaignIds = "0";
    /**
     * The same key encrypts the request body in getCall and decrypts the reply in load, so it must
     * match the server's key.
     */
    private static String DES_KEY = "CHANGEME"; // 与服务器通信的DES加密key

    /**
     * These Base64-encoded base URLs are decoded in getUrl, which uses them only when no custom
     * domain with both a scheme and a host is available.
     */
    public static String INNERAPPAD_NEW_SERVER = "aHR0cDovL2NwYXBpLmNwY3Bob25lLmNvbS8=";
    public static String INNERAPPAD_SERVER_URL = "aHR0cDovL2NwYXBpLmdvZm9yYW5kcm9pZC5jb20v";
    public static String INNERAPPAD_TEST_SERVER_URL = "aHR0cDovL2Nyb3Byby1hcGkuM2cubmV0LmNuOjgwODgv";


    private WebRequester(Context context) {
        mContext = context;
        ResourcesFinder finder = new ResourcesFinder(mContext);
        mProductId = finder.getString("cfg_commerce_cid");
        mIsNewUrl = finder.getBoolean("cfg_commerce_is_new_url", false);
        mAdRequestProductKey = finder.getString("cfg_commerce_ad_request_product_key");
        mAdRequestAccessKey = finder.getString("cfg_commerce_ad_request_access_key");
    }

    /**
     * Double-checked locking on a volatile field creates a single instance; the context passed on
     * later calls is ignored, and the first caller's context is kept.
     */
    public static WebRequester getInstance(Context context) {
        if (mInstance == null) {
            synchronized (WebRequester.class) {
                if (mInstance == null) {
                    mInstance = new WebRequester(context);
                }
            }
        }
        return mInstance;
    }

    /**
     * Returns null until getInstance has created the instance, or when no load has yet stored a
     * listener.
     */
    public static AdRequestListener getAdRequestListener() {
        if (mInstance != null) {
            return mInstance.mAdRequestListener;
        }
        return null;
    }

    /**
     * <br>功能简述:用回调的方法返回json数据
     * <br>功能描述:用回调的方法返回json数据
     */
    public void load(AdRequestListener adRequestListener, boolean isTestServer, String advPosId, String ignoreCampaignIds) {
        // These assignments must come before getUrl and getCall, which read the fields; they also
        // overwrite the shared state, so the retry listener replays whatever the latest load
        // stored.
        mAdRequestListener = adRequestListener;
        mIsTestServer = isTestServer;
        mAdvPosId = advPosId;
        mIgnoreCampaignIds = ignoreCampaignIds;
        // A new Retrofit and OkHttp client is built on every load, so the base URL reflects the
        // current custom domain and test-server flag.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getUrl())
                .client(getSSLUnCheckClient())
                .build();

        RequestInterface request = retrofit.create(RequestInterface.class);
        final Call<ResponseBody> call = getCall(request);
        Logger.i(TAG, "start to request.");
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Logger.i(TAG, "onResponse." + response.code());
                try {
                    final ResponseBody responseBody = response.body();
                    // A missing body gives null content, which takes the same error path as text
                    // that does not decrypt.
                    String content = responseBody == null ? null : responseBody.string();
                    Log.d(TAG, "Response BodyString=" + content);

                    String decrypt = DesUtil.decryptDesSafe(DES_KEY, content);
                    if (!TextUtils.isEmpty(decrypt)) {
                        JSONObject json = new JSONObject(decrypt);
                        // A missing or zero "size" counts as failure; for example {"size":3,...}
                        // calls onFinish, while {"size":0} calls onException(-2).
                        boolean success = json.optInt("size",0) != 0;
                        Log.d(TAG, "onResponse: success=" + success + " json=" + decrypt);
                        if (success) {
                            if (mAdRequestListener != null) {
                                mAdRequestListener.onFinish(json, decrypt);
                            }
                            // Removing the pending retry listener after success keeps a later
                            // connection change from starting another request.
                            if (connectedListener != null) {
                                NetWorkStateReceiver.getInstance(mContext).removeListener(connectedListener);
                                connectedListener = null;
                            }
                        } else { //未成功返回数据
                            if (mAdRequestListener != null) {
                                mAdRequestListener.onException(-2);
                            }
                        }
                    } else if (mAdRequestListener != null) { // no answer, or one that does not decrypt
                        mAdRequestListener.onException(-2);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.i(TAG, "Response Exception" + e.getMessage());
                    Log.i(TAG, "Response Exception" + e.getMessage());
                    if (mAdRequestListener != null) {
                        mAdRequestListener.onException(-2);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                Logger.i(TAG, "onFailure." + t.toString());
                if (connectedListener == null) {

                    connectedListener = new NetWorkStateReceiver.NetWorkConnectedListener() {
                        @Override
                        public void onConnected(boolean connected) {
                            // The listener reads the instance fields when it fires, not when it
                            // was created, so it repeats the most recent load arguments.
                            WebRequester.getInstance(mContext).load(mAdRequestListener, mIsTestServer, mAdvPosId, mIgnoreCampaignIds);
                        }
                    };
                    NetWorkStateReceiver.getInstance(mContext).addListener(connectedListener);
                }
            }
        });
    }

    /**
     * The plain payload string is signed through getParams, while its DES-encrypted form is sent
     * as the body; if encryption throws, the body stays empty and the request is still built.
     */
    protected Call<ResponseBody> getCall(RequestInterface request) {
        String payload = getPayload().toString();
        String body = "";
        try {
            body = DesUtil.encryptDesSafe(DES_KEY, payload);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d(TAG, "payload=" + payload + "\nbody=" + body);
        final RequestBody requestBody
                = RequestBody.create(MediaType.parse("multipart/form-data"),
                body);

        // Both interface methods post to the same path; the choice follows the same custom-domain
        // check that getUrl uses.
        if (DomainHelper.getInstance(mContext).getCustomDomain() != null) {
            return request.getAbCustom(getParams(payload), requestBody);
        }

        return request.getAbNew(getParams(payload), requestBody);
    }

    protected String getUrl() {
        Uri uri = DomainHelper.getInstance(mContext).getCustomDomain();
        String scheme = null;
        if (uri != null) {
            scheme = uri.getScheme();
        }
        String host = null;
        if (uri != null) {
            host = uri.getHost();
        }

        String url = "";
        //获取不到自定义域名用【老URL】兜底
        try {
            if (!TextUtils.isEmpty(scheme) && !TextUtils.isEmpty(host)) {
                url = scheme + "://cpapi." + host + "/";
            } else {
                if (mIsNewUrl) {
                    url = Base64.decodeToString(INNERAPPAD_NEW_SERVER, "UTF-8");
                } else if (mIsTestServer) {
                    url = Base64.decodeToString(INNERAPPAD_TEST_SERVER_URL, "UTF-8");
                } else {
                    url = Base64.decodeToString(INNERAPPAD_SERVER_URL, "UTF-8");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.i(TAG, "InnerAppAd request baseUrl：" + url);
        return url;
    }

    /**
     * The only query parameter is X-Signature, computed over the unencrypted payload.
     */
    protected Map<String, String> getParams(String payload) {
        Map<String, String> params = new HashMap<>();
        String sign = getSignature(payload);
        params.put("X-Signature", sign);
        Log.d(TAG, "request params：" + params.toString());
        return params;
    }

    /**
     * The payload holds the product and access keys, the campaign ids from load, and a nested
     * "phead" object with device and app details; a put failure is only printed and leaves the
     * object partly filled.
     */
    protected JSONObject getPayload() {
        JSONObject json = new JSONObject();
        try {
            json.put("prodKey", mAdRequestProductKey);
            json.put("accessKey", mAdRequestAccessKey);
            json.put("campaignIds", mIgnoreCampaignIds);
            json.put("phead", getPreHeadJSON());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    protected JSONObject getPreHeadJSON() {
        JSONObject json = new JSONObject();
        try {
            json.put("advposid", mAdvPosId);
            json.put("cid", mProductId);
            // Concatenating with an empty string sends the version code as a JSON string rather
            // than a number.
            json.put("cversion", "" + HttpHeadUtil.getVersionCode(mContext));
            json.put("country", HttpHeadUtil.getLocal(mContext));
            json.put("lang", HttpHeadUtil.getLanguage(mContext));
            // The request time is the current epoch milliseconds as a string, so each payload, and
            // its signature, differs from call to call.
            json.put("requesttime", String.valueOf(System.currentTimeMillis()));
            json.put("aid", HttpHeadUtil.getAndroidId(mContext));
            json.put("pkgname", mContext.getPackageName());
            json.put("platform", "ANDROID");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * In this code onFinish receives both the parsed object and its decrypted text, and every
     * error path in load passes -2.
     */
    public interface AdRequestListener {
        void onFinish(JSONObject response, String json);
        void onException(int errorCode);
    }

    private String getSignature(String body) {
        String path = "/api/v1/crossPromotion/campaigns/obtain";
        String queryPo = "";
        String sk = "YOUR_SIGNATURE_SECRET_KEY";
        return postSign(path, queryPo, body, sk);
    }

    /**
     * The signed string is "POST\n" + path + "\n" + query + "\n" + body, so an empty query yields
     * two newlines in a row; the HMAC-SHA256 bytes are returned as URL-safe Base64.
     */
    private static String postSign(String httpPath, String httpQuery, String bodyStr, String signatureSecretKey) {
        String SIGNATURE_PREFIX = "POST\n";
        String partialSignatureString = SIGNATURE_PREFIX + httpPath + "\n" + httpQuery + "\n" + bodyStr;
        byte[] hmacSha256Bytes = HmacUtil.hmacSha256(signatureSecretKey, partialSignatureString);
        return com.cs.bd.subscribe.abtest.signature.Base64.encodeBase64URLSafeString(hmacSha256Bytes);
    }
    /**
     * The two methods have the same path, headers and parameters and differ only in name.
     */
    public interface RequestInterface {

        @POST("api/v1/crossPromotion/campaigns/obtain")
        @Headers("Content-Type: application/json;charset=UTF-8")
        Call<ResponseBody> getAbCustom
                (
                        @QueryMap Map<String, String> params,
                        @Body RequestBody body
                );

        @POST("api/v1/crossPromotion/campaigns/obtain")
        @Headers("Content-Type: application/json;charset=UTF-8")
        Call<ResponseBody> getAbNew
                (
                        @QueryMap Map<String, String> params,
                        @Body RequestBody body
                );
    }

    /**
     * The client gets 60-second connect, read and write timeouts and retries on connection
     * failure; each call returns a new client.
     */
    public static OkHttpClient getSSLUnCheckClient() {

        return new OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();
    }
}
