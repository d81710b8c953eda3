/*
 * Builds the request parameters for the backend's tenant, house and device actions and sends GET
 * or POST requests through one shared AsyncHttpClient. Each builder starts from an "action"
 * parameter and adds its own fields, plus paging fields for list calls. Every request URL first
 * passes through getAbsoluteApiUrl, so setting api.host redirects all traffic without changing
 * call sites.
 */
package com.selbedex.app.api;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.selbedex.app.AppContext;

import java.net.URI;

/**
 * 后台接口请求
 */
public class ApiHttpClient {

    /**
     * Created lazily on first use and reused by every request, so the user agent is set only once.
     */
    private static AsyncHttpClient client;

    private static AsyncHttpClient getClient() {
        if (client == null) {
            client = new AsyncHttpClient();
            // AppContext.context() returns the application context, so this cast holds only when
            // the app's Application class is AppContext.
            client.setUserAgent(ApiClientHelper.getUserAgent((AppContext) AppContext.context()));
        }
        return client;
    }

    /**
     * 系统属性api.host（如http://127.0.0.1:8099）设置时，请求地址的协议、主机和端口换成它，路径保留
     */
    private static String getAbsoluteApiUrl(String url) {
        String apiHost = System.getProperty("api.host");
        if (apiHost == null || apiHost.isEmpty()) {
            return url;
        }
        // URI.create throws IllegalArgumentException for a malformed url, but only when api.host
        // is set.
        URI uri = URI.create(url);
        // The scheme, host, port and any fragment of url are dropped and raw parts keep their
        // percent-encoding; e.g. a url with path /api/list and query a=1 becomes api.host +
        // "/api/list?a=1".
        return apiHost + uri.getRawPath() + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery());
    }

    public static void get(String url, AsyncHttpResponseHandler handler) {
        getClient().get(getAbsoluteApiUrl(url), handler);
    }

    public static void postDirect(String url, RequestParams params, AsyncHttpResponseHandler handler) {
        getClient().post(getAbsoluteApiUrl(url), params, handler);
    }

    /**
     * Every builder starts here, so each request carries an "action" naming the backend operation.
     */
    private static RequestParams action(String action) {
        RequestParams params = new RequestParams();
        params.put("action", action);
        return params;
    }

    /**
     * Adds the paging pair shared by the list builders getAllHouse, selectTenantInHouse and
     * getAllDevice.
     */
    private static RequestParams page(RequestParams params, int startIndex, int count) {
        params.put("startIndex", startIndex);
        params.put("count", count);
        return params;
    }

    /** 用户名下的房源 */
    public static RequestParams getAllHouse(String url, int userID, int startIndex, int count) {
        RequestParams params = action("getAllHouse");
        // Parameter names are lower-case on the wire, e.g. userID is sent as "userid".
        params.put("userid", userID);
        return page(params, startIndex, count);
    }

    /** 房源内的租客 */
    public static RequestParams selectTenantInHouse(String url, int groupid, int startIndex, int count) {
        RequestParams params = action("selectTenantInHouse");
        params.put("groupid", groupid);
        return page(params, startIndex, count);
    }

    /** 注销租客 */
    public static RequestParams deleteTenant(String url, int groupid, int userid) {
        RequestParams params = action("deleteTenant");
        params.put("groupid", groupid);
        params.put("userid", userid);
        return params;
    }

    /** 续租，deadline为yyMMdd */
    public static RequestParams updateTenantTime(String url, int groupid, int userid, String room, String deadline) {
        RequestParams params = action("updateTenantTime");
        params.put("groupid", groupid);
        params.put("userid", userid);
        params.put("room", room);
        // deadline is sent as given; no date formatting or check happens here.
        params.put("deadline", deadline);
        return params;
    }

    /** 房源内的设备 */
    public static RequestParams getAllDevice(String url, int groupid, int startIndex, int count) {
        RequestParams params = action("getAllDevice");
        params.put("groupid", groupid);
        return page(params, startIndex, count);
    }

    /** 租客名下的钥匙 */
    public static RequestParams getTenantDevice(String url, int groupid, int userid) {
        RequestParams params = action("getTenantDevice");
        params.put("groupid", groupid);
        params.put("userid", userid);
        return params;
    }

    /** 给租客授权钥匙，deviceIds如"[1, 2]" */
    public static RequestParams authorTenantDevice(String url, int groupid, int userid, String deviceIds, String room) {
        RequestParams params = action("authorTenantDevice");
        params.put("groupid", groupid);
        params.put("userid", userid);
        // deviceIds is sent as one string under "deviceids", not as repeated parameters.
        params.put("deviceids", deviceIds);
        params.put("room", room);
        return params;
    }

    /** 录入租客 */
    public static RequestParams addTenant(String url, int groupid, String name, String idnumber, String mobilephone,
                                          String cardnumber, String room, String deadline, int role, String deviceIds) {
        RequestParams params = action("addTenant");
        params.put("groupid", groupid);
        // name is sent under the key "member"; deviceIds and deadline go as given strings, and
        // role as an int.
        params.put("member", name);
        params.put("idnumber", idnumber);
        params.put("mobilephone", mobilephone);
        params.put("cardnumber", cardnumber);
        params.put("room", room);
        params.put("deadline", deadline);
        params.put("role", role);
        params.put("deviceids", deviceIds);
        return params;
    }
}
