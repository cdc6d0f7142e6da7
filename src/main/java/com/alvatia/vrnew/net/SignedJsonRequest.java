/*
 * Builds a Volley request whose response is parsed as a JSON object and whose parameters carry a
 * signature. Each constructor takes the current or a given timestamp, computes Md5Utils.md5 over
 * app_key, timestamp and a fixed unique value, and puts timestamp, app_key, unique and sign into
 * the map returned by getParams. For POST the caller's own map receives these entries; for other
 * methods a fresh map does. The first two constructors also append the caller's params to the URL
 * as a query. buildSignQuery produces the same signature as a query string for the page URLs in
 * ApiPaths.
 */
package com.alvatia.vrnew.net;

import android.text.TextUtils;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.alvatia.vrnew.ui.app.App;
import com.alvatia.vrnew.ui.utils.LogUtils;
import com.alvatia.vrnew.ui.utils.NetworkUtils;
import com.alvatia.vrnew.ui.utils.Md5Utils;
import com.alvatia.vrnew.ui.utils.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SignedJsonRequest extends Request {
    private Response.Listener<JSONObject> listener;
    private Map<String, String> params;
    /**
     * Filled by the constructors and returned by getHeaders, which resets Content-Type on every
     * call.
     */
    Map<String, String> headers = new HashMap<String, String>();

    @Override
    protected void deliverResponse(Object response) {
        // Volley passes the value from the success result of parseNetworkResponse, so the cast
        // receives a JSONObject.
        deliverJsonResponse((JSONObject) response);
    }

    public SignedJsonRequest(int method, String strUrl, String token,
                             Map<String, String> params, Map<String, String> customHeaders,  Response.Listener<JSONObject> listener,
                             Response.ErrorListener errorListener,  String baseURL){
        // appendParams runs inside the super call, before the signature entries are added, so the
        // URL query holds only the caller's fields; params must be non-null because appendParams
        // calls isEmpty on it.
        super(method, ServiceConfig.url(baseURL + appendParams(strUrl,params)), errorListener);

        // With no network, a toast is shown and the constructor returns at once, leaving listener
        // and params null and adding no headers or signature.
        if (!NetworkUtils.isNetworkAvailable(App.getAppContext())) {
            ToastUtils.show("当前网络异常");
            return;
        }
        this.listener = listener;
        if(customHeaders!=null){
            headers.putAll(customHeaders);
        }
        headers.put("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
        // Only a null token is skipped here, so an empty token still yields the header Bearer
        // followed by a space; the next constructor uses TextUtils.isEmpty instead.
        if(token!=null){
            headers.put("Authorization", "Bearer "+token);
        }
        // For POST the caller's map is kept, and the four signature entries below are written into
        // it, so the caller sees them after this call.
        if (method == Method.POST)
            this.params = params;
        else
            this.params = new HashMap<String, String>();
        String timestamp = String.valueOf(System.currentTimeMillis());
        String query = "app_key=Android&timestamp=" + timestamp + "&unique=YOUR_UNIQUE_SECRET";
        String sign = Md5Utils.md5(query);
        this.params.put("timestamp", timestamp);
        this.params.put("app_key", "Android");
        this.params.put("unique", "YOUR_UNIQUE_SECRET");
        this.params.put("sign", sign);
        Log.e("请求参数：", baseURL + strUrl + "  " + this.params.toString());
        // Each attempt starts with a 10 second timeout and one retry is allowed; with backoff 1.0
        // Volley doubles the timeout, so the retry waits up to 20 seconds.
        setRetryPolicy(new DefaultRetryPolicy(10 * 1000, 1, 1.0f));
    }

    /**
     * Same as above, except that the caller supplies the timestamp, which is used unchanged in
     * both the signed string and the timestamp entry.
     */
    public SignedJsonRequest(int method, String strUrl, String token,
                             Map<String, String> params, Map<String, String> customHeaders, String timestamp, Response.Listener<JSONObject> listener,
                             Response.ErrorListener errorListener, String baseURL){
        super(method, ServiceConfig.url(baseURL + appendParams(strUrl,params)), errorListener);

        if (!NetworkUtils.isNetworkAvailable(App.getAppContext())) {
            ToastUtils.show("当前网络异常");
            return;
        }
        this.listener = listener;
        if(customHeaders!=null){
            headers.putAll(customHeaders);
        }
        headers.put("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
        if(!TextUtils.isEmpty(token)){
            headers.put("Authorization", "Bearer "+token);
        }
        if (method == Method.POST)
            this.params = params;
        else
            this.params = new HashMap<String, String>();
        String query = "app_key=Android&timestamp=" + timestamp + "&unique=YOUR_UNIQUE_SECRET";
        String sign = Md5Utils.md5(query);
        this.params.put("timestamp", timestamp);
        this.params.put("app_key", "Android");
        this.params.put("unique", "YOUR_UNIQUE_SECRET");
        this.params.put("sign", sign);
        Log.e("请求参数：", baseURL + strUrl + "  " + this.params.toString());
        setRetryPolicy(new DefaultRetryPolicy(10 * 1000, 1, 1.0f));
    }

    public SignedJsonRequest(int method, String strUrl, Map<String, String> params, Response.Listener<JSONObject> listener,
                             Response.ErrorListener errorListener,  String baseURL){
        // No query is appended here; params is logged with toString before any null check, so it
        // must be non-null.
        super(method, ServiceConfig.url(baseURL + strUrl), errorListener);

        if (!NetworkUtils.isNetworkAvailable(App.getAppContext())) {
            ToastUtils.show("当前网络异常");
            return;
        }
        LogUtils.log(baseURL + strUrl);
        LogUtils.log(params.toString());
        Log.e("请求参数：", baseURL + strUrl + "  " + params.toString());
        this.listener = listener;

        // Non-POST requests get a fresh map, so the caller's params appear neither in the URL nor
        // in getParams.
        if (method == Request.Method.POST)
            this.params = params;
        else
            this.params = new HashMap<String, String>();
        String timestamp = String.valueOf(System.currentTimeMillis());
        String query = "app_key=Android&timestamp=" + timestamp + "&unique=YOUR_UNIQUE_SECRET";
        String sign = Md5Utils.md5(query);

        this.params.put("timestamp", timestamp);
        this.params.put("app_key", "Android");
        this.params.put("unique", "YOUR_UNIQUE_SECRET");
        this.params.put("sign", sign);
        setRetryPolicy(new DefaultRetryPolicy(10 * 1000, 1, 1.0f));
    }

    /**
     * Like the constructor above, but it adds customHeaders; it sets no Authorization or
     * Content-Type itself, leaving Content-Type to getHeaders.
     */
    public SignedJsonRequest(int method, String strUrl, Map<String, String> params,Map<String, String> customHeaders, Response.Listener<JSONObject> listener,
                             Response.ErrorListener errorListener,  String baseURL){
        super(method, ServiceConfig.url(baseURL + strUrl), errorListener);

        if (!NetworkUtils.isNetworkAvailable(App.getAppContext())) {
            ToastUtils.show("当前网络异常");
            return;
        }
        LogUtils.log(baseURL + strUrl);
        LogUtils.log(params.toString());
        Log.e("请求参数：", baseURL + strUrl + "  " + params.toString());
        this.listener = listener;

        if (method == Request.Method.POST)
            this.params = params;
        else
            this.params = new HashMap<String, String>();
        if(customHeaders!=null){
            headers.putAll(customHeaders);
        }
        String timestamp = String.valueOf(System.currentTimeMillis());
        String query = "app_key=Android&timestamp=" + timestamp + "&unique=YOUR_UNIQUE_SECRET";
        String sign = Md5Utils.md5(query);
        this.params.put("timestamp", timestamp);
        this.params.put("app_key", "Android");
        this.params.put("unique", "YOUR_UNIQUE_SECRET");
        this.params.put("sign", sign);
        setRetryPolicy(new DefaultRetryPolicy(10 * 1000, 1, 1.0f));
    }

    /**
     * For a path with no base URL of its own: the base is ApiUrl.buildUrl's.
     */
    public SignedJsonRequest(int method, String strUrl, Map<String, String> params, Response.Listener<JSONObject> listener,
                             Response.ErrorListener errorListener) {
        // ApiUrl.buildUrl("") yields the API host with its trailing slash, which the third
        // constructor joins with strUrl before passing the result to ServiceConfig.url.
        this(method, strUrl, params, listener, errorListener, ApiUrl.buildUrl(""));
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return params;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the Content-Type header of the response, with Volley's
            // default when none is named.
            String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            Log.e("TAG", jsonString);
            Log.e("返回参数：", jsonString);

            // Only a JSON object is accepted: an array or malformed text raises JSONException and
            // becomes a ParseError for the error listener. Cache headers are parsed so Volley can
            // cache the response.
            return Response.success(new JSONObject(jsonString), HttpHeaderParser
                    .parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException je) {
            return Response.error(new ParseError(je));
        }
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Volley calls this when sending; it overwrites the constructor's Content-Type each time,
        // so this spelling, with a space, is the one sent.
        headers.put("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        return headers;
    }

    protected void deliverJsonResponse(JSONObject response) {
        listener.onResponse(response);
    }

    // Returns strUrl with the params appended as a URL-encoded query string
    private static String appendParams(String strUrl,Map<String, String> params) {
        // For example, strUrl news with params {id=7, q=a b} gives news?id=7&q=a+b once the
        // trailing & is cut. HashMap order decides the order of the pairs, and a null key or value
        // throws from URLEncoder.encode.
        if (params.isEmpty()) {
            return strUrl;
        }
        if(params.size()<=0){
            return strUrl;
        }
        StringBuilder paramStr = new StringBuilder(strUrl);

        paramStr.append("?");
        try {
            for (Map.Entry<String, String> param : params.entrySet()) {
                paramStr.append(URLEncoder.encode(param.getKey(), "UTF-8"));
                paramStr.append('=');
                paramStr.append(URLEncoder.encode(param.getValue(), "UTF-8"));
                paramStr.append('&');
            }
            return paramStr.toString().substring(0,paramStr.toString().length()-1);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Encoding not supported: UTF-8", e);
        }
    }

    /**
     * Takes a fresh timestamp on each call; the result has the form
     * timestamp=<ms>&app_key=Android&unique=<fixed value>&sign=<md5>, ready to follow a ? in a
     * URL.
     */
    public static String buildSignQuery() {
        String timestamp = String.valueOf(System.currentTimeMillis());
        String query = "app_key=Android&timestamp=" + timestamp + "&unique=YOUR_UNIQUE_SECRET";
        String sign = Md5Utils.md5(query);
        // The field order here differs from the string passed to Md5Utils.md5.
        String signStr = "timestamp=" + timestamp + "&app_key=Android&unique=YOUR_UNIQUE_SECRET"
                + "&sign=" + sign;
        return signStr;
    }
}
