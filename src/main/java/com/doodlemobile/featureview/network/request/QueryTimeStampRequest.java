/*
 * Reports this app and device to the server's feature-view servlet and copies the user profile and
 * timestamps in the reply into UserInfo and Timestamps. createHttpPost fills the inherited
 * httpPost with an encrypted form body. handleResponse reads the ServerResponse and returns true
 * only when every required field was read. The timeouts and URL come from the overrides at the
 * end.
 */
package com.doodlemobile.featureview.network.request;

import android.content.Context;
import android.util.Log;

import com.doodlemobile.gamecenter.AppInfo;
import com.doodlemobile.gamecenter.DeviceInfo;
import com.doodlemobile.gamecenter.data.Timestamps;
import com.doodlemobile.gamecenter.data.UserInfo;
import com.doodlemobile.gamecenter.net.Encryptor;
import com.doodlemobile.gamecenter.net.ResultCode;
import com.doodlemobile.gamecenter.net.ServerRequest;
import com.doodlemobile.gamecenter.net.ServerResponse;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.json.simple.JSONObject;

public final class QueryTimeStampRequest extends ServerRequest
{
  private a.a.a.a_2 data = null;
  private Context context;

  public QueryTimeStampRequest(Context context)
  {
    this.context = context;
    setName("QueryTimeStamp");
  }

  @Override
  public final HttpPost createHttpPost()
  {
    // An exception in any put skips the fields after it, but the request is still built from those
    // already added.
    JSONObject json = new JSONObject();
    try {
      json.put("app-id", AppInfo.getAppId(this.context));
      json.put("mac-address", DeviceInfo.getInstance(this.context).getMacAddress());
      DeviceInfo.getInstance(this.context);
      json.put("device", DeviceInfo.getDevice());
      DeviceInfo.getInstance(this.context);
      json.put("version", DeviceInfo.getVersion());
      // When no Facebook id is stored, the facebook-id key is left out of the payload.
      if (UserInfo.getFacebookId() != null)
        json.put("facebook-id", UserInfo.getFacebookId());
    } catch (Exception e) {
      e.printStackTrace();
    }

    // Both the api name and the JSON payload go through Encryptor, while cipher carries the fixed
    // marker "ciphered". The form is URL-encoded as UTF-8.
    ArrayList params = new ArrayList(4);
    params.add(new BasicNameValuePair("api", Encryptor.encrypt("QueryTimeStamp")));
    params.add(new BasicNameValuePair("param", Encryptor.encrypt(json.toString())));
    params.add(new BasicNameValuePair("cipher", "ciphered"));
    try {
      // If the encoding were rejected, httpPost would be returned without a body.
      this.httpPost.setEntity(new UrlEncodedFormEntity(params, "utf-8"));
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }return this.httpPost;
  }

  @Override
  public final boolean handleResponse(ServerResponse response) {
    boolean success = false;
    try {
      // Only this non-SUCCESS path sets resultCode; a parse failure below returns false and leaves
      // resultCode as it was.
      if (response.getStatus() != ResultCode.SUCCESS)
      {
        resultCode = ResultCode.FAILURE;
        return success;
      }
      JSONObject json = response.getJson();
      try {
        // Only the user id is followed by UserInfo.commit in this method; the other setters below
        // have no commit here.
        Object value = json.get("user-id");
        if (value != null) {
          UserInfo.setUserId((String)value);
          UserInfo.commit();
        }
        String nickname = (String)json.get("user-nickname");
        if (nickname != null) {
          UserInfo.setNickname(nickname);
        }
        if (json.containsKey("user-headicon-timestamp")) {
          Timestamps.setHeadIconTimestamp((Long)json.get("user-headicon-timestamp"));
        }
        // A reply without facebook-id clears any stored id rather than keeping the old one.
        if (json.containsKey("facebook-id"))
          UserInfo.setFacebookId((String)json.get("facebook-id"));
        else {
          UserInfo.setFacebookId(null);
        }
        // feature-timestamp and all-timestamp are required: a missing key unboxes null, and the
        // NullPointerException is caught, leaving success false. Setters already run keep their
        // values. For example, a reply lacking all-timestamp still updates the user id, nickname
        // and feature timestamp but returns false.
        Timestamps.setFeatureTimestamp(((Long)json.get("feature-timestamp")).longValue());
        if (json.containsKey("feature-filename")) {
          value = (String)json.get("feature-filename");
          if (value != null) {
            UserInfo.setFeatureFilename((String)value);
          }
          // The log reads the key again, so a null filename logs as "null".
          Log.d("OnStartSession---------------", "------------+" + (String)json.get("feature-filename"));
        }
        Timestamps.setAllTimestamp(((Long)json.get("all-timestamp")).longValue());
        // Numbers are cast to Long, as json-simple parses integers. A value of any other type
        // throws ClassCastException and stops the remaining fields from being read.
        if (json.containsKey("query-user-level")) {
          UserInfo.setLevel(((Long)json.get("query-user-level")).longValue());
        }
        if (json.containsKey("query-user-xp")) {
          UserInfo.setXp(((Long)json.get("query-user-xp")).longValue());
        }
        if (json.containsKey("query-user-nextxp")) {
          UserInfo.setNextXp(((Long)json.get("query-user-nextxp")).longValue());
        }
        if (json.containsKey("query-user-totalxp")) {
          UserInfo.setTotalXp(((Long)json.get("query-user-totalxp")).longValue());
        }
        if (json.containsKey("game-name")) {
          UserInfo.setGameName((String)json.get("game-name"));
        }
        if (json.containsKey("company-name")) {
          UserInfo.setCompanyName((String)json.get("company-name"));
        }
        if (json.containsKey("imageuri")) {
          UserInfo.setImageUri((String)json.get("imageuri"));
        }
        if (json.containsKey("marketuri"))
          UserInfo.setMarketUri((String)json.get("marketuri"));
        // success is set only after every field has been processed without an exception.
        success = true;
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return success;
  }

  @Override
  public final int getConnectionTimeout() {
    // Both timeouts are 60000 ms, which is 60 seconds.
    return 60000;
  }

  @Override
  public final int getSocketTimeout() {
    return 60000;
  }

  @Override
  public final String getUrl() {
    // The servlet path is appended to the shared baseUrl.
    return ServerRequest.baseUrl + "dm/FeatureViewServlet";
  }
}
