// Stand-in for the game-center SDK: posts this device's score to one of the server's score calls
// (SubmitScore, QueryRank) and keeps the reply.
package com.doodlemobile.gamecenter.net;

import android.content.Context;

import com.doodlemobile.gamecenter.AppInfo;
import com.doodlemobile.gamecenter.DeviceInfo;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.json.simple.JSONObject;

public final class ScoreRequest extends ServerRequest {
    private final String api;
    private final Context context;
    private final int score;
    private JSONObject reply;

    public ScoreRequest(String api, Context context, int score) {
        this.api = api;
        this.context = context;
        this.score = score;
        setName(api);
    }

    public JSONObject getReply() {
        return reply;
    }

    @SuppressWarnings("unchecked")
    @Override
    public HttpPost createHttpPost() {
        JSONObject json = new JSONObject();
        json.put("app-id", AppInfo.getAppId(context));
        json.put("mac-address", DeviceInfo.getInstance(context).getMacAddress());
        json.put("score", Long.valueOf(score));
        ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("api", Encryptor.encrypt(api)));
        params.add(new BasicNameValuePair("param", Encryptor.encrypt(json.toString())));
        params.add(new BasicNameValuePair("cipher", "ciphered"));
        httpPost.setEntity(new UrlEncodedFormEntity(params, StandardCharsets.UTF_8));
        return httpPost;
    }

    @Override
    public boolean handleResponse(ServerResponse response) {
        if (response.getStatus() != ResultCode.SUCCESS) {
            return false;
        }
        reply = response.getJson();
        return true;
    }

    @Override
    public int getConnectionTimeout() {
        return 10000;
    }

    @Override
    public int getSocketTimeout() {
        return 10000;
    }

    @Override
    public String getUrl() {
        return baseUrl + "dm/ScoreServlet";
    }
}
