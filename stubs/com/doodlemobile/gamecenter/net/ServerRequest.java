// Stand-in for the game-center SDK: a request to the game center's server. The server is not
// here; baseUrl comes from the system property gamecenter.baseUrl and points at this machine.
package com.doodlemobile.gamecenter.net;

import android.util.Log;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.BasicHttpClientConnectionManager;
import org.apache.http.util.EntityUtils;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

public abstract class ServerRequest {
    public static String baseUrl = System.getProperty("gamecenter.baseUrl", "http://localhost:8080/");

    protected HttpPost httpPost;
    protected int resultCode = ResultCode.SUCCESS;
    private String name;

    public abstract HttpPost createHttpPost();

    public abstract boolean handleResponse(ServerResponse response);

    public abstract int getConnectionTimeout();

    public abstract int getSocketTimeout();

    public abstract String getUrl();

    public final void setName(String name) {
        this.name = name;
    }

    public final int getResultCode() {
        return resultCode;
    }

    /**
     * Posts the request and hands the reply to handleResponse: an HTTP 200 with a JSON object is
     * SUCCESS, another HTTP status FAILURE, and no answer NO_NETWORK.
     */
    public final boolean send() {
        httpPost = new HttpPost(getUrl());
        httpPost.setConfig(RequestConfig.custom().setConnectTimeout(getConnectionTimeout())
                .setSocketTimeout(getSocketTimeout()).build());
        int status;
        JSONObject json = new JSONObject();
        // Plain http only: Android's own org.apache.http.conn.ssl classes shadow httpclient's.
        BasicHttpClientConnectionManager connections = new BasicHttpClientConnectionManager(
                RegistryBuilder.<ConnectionSocketFactory>create()
                        .register("http", PlainConnectionSocketFactory.getSocketFactory()).build());
        try (CloseableHttpClient client = HttpClients.custom().setConnectionManager(connections).build()) {
            HttpResponse response = client.execute(createHttpPost());
            String body = EntityUtils.toString(response.getEntity(), "utf-8");
            if (response.getStatusLine().getStatusCode() == 200) {
                json.putAll((JSONObject) new JSONParser().parse(body));
                status = ResultCode.SUCCESS;
            } else {
                status = ResultCode.FAILURE;
            }
        } catch (IOException e) {
            Log.d(name, "no answer: " + e);
            status = ResultCode.NO_NETWORK;
        } catch (Exception e) {
            Log.d(name, "bad reply: " + e);
            status = ResultCode.FAILURE;
        }
        resultCode = status;
        return handleResponse(new ServerResponse(status, json));
    }
}
