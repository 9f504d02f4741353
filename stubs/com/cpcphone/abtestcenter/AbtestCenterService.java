// Stand-in for the AB-test config client: the builder's values go as query parameters to the AB
// server named by the system property abtest.server (default on localhost), and its answer or
// failure goes to the callback.
package com.cpcphone.abtestcenter;

import android.content.Context;
import android.util.Log;

import com.cpcphone.abtestcenter.exception.ParamException;
import com.cs.utils.net.request.THttpRequest;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class AbtestCenterService {
    private static final String TAG = "AbtestCenterService";
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static boolean sLogEnabled;

    private final Map<String, String> mParams;

    private AbtestCenterService(Map<String, String> params) {
        mParams = params;
    }

    public static void enableLog(boolean enable) {
        sLogEnabled = enable;
    }

    /**
     * Throws ParamException when no sids were given; otherwise asks the server and waits for its answer.
     */
    public void send(ResultCallback callback) throws ParamException {
        if (!mParams.containsKey("sid")) {
            throw new ParamException("sid is required");
        }
        HttpUrl.Builder url = HttpUrl.get(System.getProperty("abtest.server", "http://localhost:8080/")).newBuilder();
        for (Map.Entry<String, String> param : mParams.entrySet()) {
            url.addQueryParameter(param.getKey(), param.getValue());
        }
        THttpRequest request = new THttpRequest(url.build().toString());
        if (sLogEnabled) {
            Log.i(TAG, "send " + request.getUrl());
        }
        try (Response response = CLIENT.newCall(new Request.Builder().url(request.getUrl()).build()).execute()) {
            if (response.isSuccessful()) {
                callback.onResponse(response.body().string());
            } else {
                callback.onException(request, response.code());
            }
        } catch (IOException e) {
            callback.onException(request, e.toString(), -1);
        }
    }

    public interface ResultCallback {
        void onResponse(String response);

        void onException(THttpRequest request, String reason, int errorCode);

        void onException(THttpRequest request, int errorCode);
    }

    public static class Builder {
        private final Map<String, String> mParams = new LinkedHashMap<>();

        public enum Entrance {
            MAIN_PACKAGE
        }

        private Builder put(String name, Object value) {
            if (value != null) {
                mParams.put(name, String.valueOf(value));
            }
            return this;
        }

        public Builder sid(int[] sids) {
            if (sids == null || sids.length == 0) {
                return this;
            }
            StringBuilder joined = new StringBuilder();
            for (int sid : sids) {
                joined.append(joined.length() > 0 ? "," : "").append(sid);
            }
            return put("sid", joined);
        }

        public Builder cid(int cid) {
            return put("cid", cid);
        }

        public Builder cid2(int cid2) {
            return put("cid2", cid2);
        }

        public Builder cversion(int cversion) {
            return put("cversion", cversion);
        }

        public Builder local(String local) {
            return put("local", local);
        }

        public Builder entrance(Entrance entrance) {
            return put("entrance", entrance);
        }

        public Builder cdays(int cdays) {
            return put("cdays", cdays);
        }

        public Builder isupgrade(int isupgrade) {
            return put("isupgrade", isupgrade);
        }

        public Builder aid(String aid) {
            return put("aid", aid);
        }

        public Builder isSafe(boolean isSafe) {
            return put("is_safe", isSafe);
        }

        public Builder user_from(int userFrom) {
            return put("user_from", userFrom);
        }

        public Builder utm_source(String utmSource) {
            return put("utm_source", utmSource);
        }

        public AbtestCenterService build(Context context) {
            return new AbtestCenterService(new LinkedHashMap<>(mParams));
        }
    }
}
