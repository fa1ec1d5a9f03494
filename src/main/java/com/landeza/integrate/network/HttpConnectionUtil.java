/*
 * Performs one HTTP request with the Apache HttpClient and reports through a callback: a GET with
 * the URL as given, or a UTF-8 form-encoded POST built from a parameter map. Connection and read
 * timeouts are both 30 seconds. Only status 200 reaches onComplete, with the body and the caller's
 * custom object; other statuses and IOExceptions reach onFault. syncConnect blocks the calling
 * thread, while asyncConnect runs the same work on a new thread through AsyncConnectTask.
 */
package com.landeza.integrate.network;

import com.landeza.integrate.util.LogUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class HttpConnectionUtil {

    /**
     * Milliseconds, used as the connect timeout and the socket read timeout.
     */
    public static final int CONN_TIMEOUT = 30000;
    public static final int READ_TIMEOUT = 30000;

    /**
     * Starts a new thread for every call, with no pooling. The callback runs on that thread, not
     * the caller's.
     */
    public static void asyncConnect(String url, Map<String, Object> params, HttpMethod method, Object custom, HttpConnectionCallback callback) {
        AsyncConnectTask task = new AsyncConnectTask(url, params, method, custom, callback);
        new Thread(task).start();
    }

    /**
     * Blocks until the response is read or fails; on Android it must not run on the main thread.
     * Exactly one of onComplete or onFault is called, unless buildRequest throws.
     */
    public static void syncConnect(String url, Map<String, Object> params, HttpMethod method, Object custom, HttpConnectionCallback callback) {
        HttpClient client = null;
        try {
            HttpParams httpParans = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(httpParans, CONN_TIMEOUT);
            HttpConnectionParams.setSoTimeout(httpParans, READ_TIMEOUT);
            client = new DefaultHttpClient(httpParans);

            HttpUriRequest request = buildRequest(url, params, method);
            HttpResponse response = client.execute(request);

            BufferedReader reader = null;
            int statusCode = response.getStatusLine().getStatusCode();
            // Any status other than 200, such as 201 or 404, is treated as a fault, and its body
            // is not read.
            if (statusCode == HttpStatus.SC_OK) {
                reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));

                StringBuilder stringBuilder = new StringBuilder();
                // readLine drops line terminators, so a body of "a\nb" reaches the callback as
                // "ab".
                for (String line = null; (line = reader.readLine()) != null; ) {
                    stringBuilder.append(line);
                }

                // custom is passed back untouched as cachedParams, so a caller can match the
                // response to its request.
                callback.onComplete(stringBuilder.toString(), custom);
            } else {
                callback.onFault();
            }

            if (reader != null) {
                reader.close();
            }
        } catch (IOException e) {
            callback.onFault();
        } finally {
            // closes the connection and its stream, also when reading failed
            if (client != null) {
                client.getConnectionManager().shutdown();
            }
        }
    }

    /**
     * method must not be null, because equals is called on it. For GET the params are ignored and
     * the URL is sent as given.
     */
    private static HttpUriRequest buildRequest(String url, Map<String, Object> params, HttpMethod method) {
        if (method.equals(HttpMethod.POST)) {

            List<NameValuePair> list = new ArrayList<NameValuePair>();
            UrlEncodedFormEntity entity;
            try {
            	if (null != params) {
                    Set<String> keys = params.keySet();
                    for (String key : keys) {
                        // Each value goes through String.valueOf, so a null value is sent as
                        // "null". A null map gives an empty form body.
                        String value = String.valueOf(params.get(key));
                        list.add(new BasicNameValuePair(key, value));
                    }
                }
            	entity = new UrlEncodedFormEntity(list, "UTF-8");
                entity.setContentType("application/x-www-form-urlencoded");
                HttpPost post = new HttpPost(url);
                post.setEntity(entity);
                // Logs only the URL, at error level, before the request is sent.
                LogUtil.e("requestrequest url="+post.getURI().toString());
                return post;
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is a charset every Java runtime must support, so this wraps a checked
                // exception that should not occur in practice.
                throw new RuntimeException(e.getMessage(), e);
            }
        } else {
            return new HttpGet(url);
        }
    }

    public static enum HttpMethod {
        GET, POST
    }

    /**
     * Callback contract: onComplete gets the response text and the custom object given to connect;
     * onFault gets no detail about why the request failed.
     */
    public static interface HttpConnectionCallback {

        public void onComplete(String responseString, Object cachedParams);

        public void onFault();

    }

}
