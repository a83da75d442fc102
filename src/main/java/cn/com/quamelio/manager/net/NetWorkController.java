/*
 * Sends a JSON envelope to one server URL through the application's Volley queue, as GET or POST.
 * The request name is read from the envelope's dispatch key. A response with code 0 has its data
 * field parsed with fastjson into the caller's class and is delivered to a single NetWorkCallBack
 * as one entity or as a list. Other codes, HTTP failures and parse failures reach the same
 * callback as errors, and HTTP statuses are also recorded through DBHelper. With caching on, each
 * response is saved under its dispatch name. When the device is offline, that saved response is
 * replayed instead of sending.
 */
package cn.com.quamelio.manager.net;

import android.content.Context;
import android.text.TextUtils;

import cn.com.quamelio.manager.DrManagerApplication;
import cn.com.quamelio.manager.ErrorDispatch;
import cn.com.quamelio.manager.constant.ErrorMessage;
import cn.com.quamelio.manager.utils.ACache;
import cn.com.quamelio.manager.utils.DBHelper;
import cn.com.quamelio.manager.utils.Logger;
import cn.com.quamelio.manager.utils.NetWorkUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 网络请求
 */
public class NetWorkController {

    /**
     * 45000 ms with zero retries means one attempt, which fails after 45 seconds.
     */
    private final int REQUEST_TIME_OUT = 45 * 1000;
    private final int DEFAULT_RETRIES = 0;//超时后不重试
    /**
     * 服务器地址，启动时读取一次系统属性 manager.server.url，没有时用正式地址
     */
    private static final String SERVER_URL = System.getProperty("manager.server.url", "https://api.example/rest");

    private Context mContext;
    private NetWorkCallBack mCallBack;
    private ACache mCache;
    /**
     * Fixed at construction. It controls both saving live responses and replaying them offline.
     */
    private boolean isCache = false;

    public NetWorkController(Context context, NetWorkCallBack callBack, boolean isCache) {
        this.mContext = context;
        this.mCallBack = callBack;
        this.isCache = isCache;
        // The cache handle is obtained once and shared by every get and post on this controller.
        mCache = ACache.get(mContext);
    }

    /**
     * Results reach mCallBack as successEntity when "data" is a JSON object, or as successList
     * when it is an array. A transport failure, an HTTP error status or a data field that does
     * not parse reaches error. No callback fires if dispatch is missing or empty, if data is
     * neither, if cls is null, or when offline with caching off or nothing cached.
     */
    public <T> void get(RequestJsonObject requestJsonObject, final Class<T> cls) {
        // The null check on cls keeps this log line from throwing, so a null cls still reaches the
        // request.
        Logger.d((cls == null ? null : cls.getName()) + "请求Json结构" + requestJsonObject.toString());

        try {
            // A missing dispatch key throws here and lands in the outer catch, which only prints
            // the trace.
            final String dispatch = requestJsonObject.getString(RequestJsonObject.DISPATCH);
            if (!TextUtils.isEmpty(dispatch)) {
                Logger.d("接口名:" + dispatch);
                JsonRequest<JSONObject> request = new JsonObjectRequest(Request.Method.GET, SERVER_URL, requestJsonObject, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        // The response is saved before its code is checked. A non-zero response
                        // therefore replaces the saved one, and an offline call then replays that
                        // error.
                        if (isCache) {
                            mCache.put(dispatch, response);
                        }

                        // optInt returns 0 when code is absent or not numeric, so a response
                        // without a code is treated as success.
                        int code = response.optInt("code");
                        try {
                            if (code == 0) {
                                if (cls != null) {
                                    // data is read as text and re-tokenized so that one field can
                                    // hold either an object or an array. A missing "data" throws
                                    // and reaches error.
                                    Object obj = new JSONTokener(response.getString("data")).nextValue();
                                    // A data value that is a string, number or null matches
                                    // neither branch, so no callback fires.
                                    if (obj instanceof JSONObject) {
                                        JSONObject jsonObject = (JSONObject) obj;
                                        // The org.json value is turned back into text so that
                                        // fastjson can bind it to cls.
                                        T t = JSON.parseObject(jsonObject.toString(), cls);
                                        mCallBack.successEntity(dispatch, t);
                                    } else if (obj instanceof JSONArray) {
                                        JSONArray jsonArray = (JSONArray) obj;
                                        List<T> list = JSON.parseArray(jsonArray.toString(), cls);
                                        mCallBack.successList(dispatch, list);
                                    }

                                }
                            } else {
                                // For example, code 3 reaches error(3, ...), with the message
                                // ErrorMessage gives for 3.
                                mCallBack.error(code, ErrorMessage.errorMessage(code, mContext));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // -1 marks a malformed response. The error listener uses the same code
                            // for failures without an HTTP status.
                            mCallBack.error(-1, ErrorMessage.errorMessage(-1, mContext));
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Only failures that carry an HTTP status are recorded in the
                        // error-dispatch table. Timeouts and connection errors have no
                        // networkResponse and reach mCallBack with code -1, an HTTP error
                        // with its status.
                        int code = -1;
                        if (error.networkResponse != null) {
                            code = error.networkResponse.statusCode;
                            // The stored row pairs the HTTP status with the dispatch name, for
                            // example 500 with that request.
                            ErrorDispatch errorDispatch = new ErrorDispatch(code, dispatch);
                            DBHelper.getInstance(mContext).addToErrorDispatchTable(errorDispatch);
                        }
                        mCallBack.error(code, ErrorMessage.errorMessage(code, mContext));

                    }
                });
                // The policy must be set before the request is queued, since the queue may start
                // it at once.
                request.setRetryPolicy(
                        new DefaultRetryPolicy(REQUEST_TIME_OUT,
                                DEFAULT_RETRIES,
                                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

                // Connectivity is checked only now, when the call is made. Offline, the built
                // request is simply dropped.
                if (NetWorkUtils.isNetworkConnected(mContext)) {//网络连接正常
                    // Live results arrive later through Volley's delivery. The offline branch
                    // below calls the callback synchronously, before get returns.
                    DrManagerApplication.getInstance().getQueue().add(request);
                } else {//断开网络
                    if (isCache) {
                        // This is the last response saved for this dispatch, and it is parsed the
                        // same way as a live one. With none saved, nothing is delivered.
                        JSONObject jsonObject = mCache.getAsJSONObject(dispatch);
                        if (jsonObject == null)
                            return;
                        int code = jsonObject.optInt("code");
                        try {
                            if (code == 0) {
                                if (cls == null)
                                    return;

                                Object obj = new JSONTokener(jsonObject.getString("data")).nextValue();
                                if (obj instanceof JSONObject) {
                                    JSONObject data = (JSONObject) obj;
                                    T t = JSON.parseObject(data.toString(), cls);
                                    mCallBack.successEntity(dispatch, t);
                                } else if (obj instanceof JSONArray) {
                                    JSONArray array = (JSONArray) obj;
                                    List<T> dataList = JSON.parseArray(array.toString(), cls);
                                    mCallBack.successList(dispatch, dataList);
                                }
                            } else {
                                mCallBack.error(code, ErrorMessage.errorMessage(code, mContext));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            mCallBack.error(-1, ErrorMessage.errorMessage(-1, mContext));
                        }


                    }
                }


            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Same flow as get, but sent as POST. One difference: a live success with a null cls calls
     * successEntity(dispatch, null), so callers learn that the request worked without parsing a
     * body.
     */
    public <T> void post(RequestJsonObject requestJsonObject, final Class<T> cls) {

        try {
            final String dispatch = requestJsonObject.getString(RequestJsonObject.DISPATCH);
            if (!TextUtils.isEmpty(dispatch)) {
                Logger.d(dispatch + "请求Json结构" + requestJsonObject.toString());

                JsonRequest<JSONObject> request = new JsonObjectRequest(Request.Method.POST, SERVER_URL, requestJsonObject, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        if (isCache) {
                            // Saved before the code is checked, exactly as in get.
                            mCache.put(dispatch, response);
                        }

                        int code = response.optInt("code");
                        try {
                            if (code == 0) {
                                // The full response is logged only on success. Failures log just
                                // the dispatch name.
                                Logger.d(dispatch + " request success----->" + response.toString());
                                if (cls != null) {
                                    Object obj = new JSONTokener(response.getString("data")).nextValue();
                                    if (obj instanceof JSONObject) {
                                        JSONObject jsonObject = (JSONObject) obj;
                                        T t = JSON.parseObject(jsonObject.toString(), cls);
                                        mCallBack.successEntity(dispatch, t);
                                    } else if (obj instanceof JSONArray) {
                                        JSONArray jsonArray = (JSONArray) obj;
                                        List<T> list = JSON.parseArray(jsonArray.toString(), cls);
                                        mCallBack.successList(dispatch, list);
                                    }
                                } else {
                                    // Only the live path reports success without a class. The
                                    // offline replay below returns silently when cls is null.
                                    mCallBack.successEntity(dispatch, null);
                                }
                            } else {
                                Logger.d(" request failed----->" + dispatch);
                                mCallBack.error(code, ErrorMessage.errorMessage(code, mContext));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            mCallBack.error(-1, ErrorMessage.errorMessage(-1, mContext));
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        int code = -1;
                        if (error.networkResponse != null) {
                            code = error.networkResponse.statusCode;
                            ErrorDispatch errorDispatch = new ErrorDispatch(code, dispatch);
                            DBHelper.getInstance(mContext).addToErrorDispatchTable(errorDispatch);
                        }
                        mCallBack.error(code, ErrorMessage.errorMessage(code, mContext));
                    }
                });
                // One attempt with a 45-second timeout, the same as get.
                request.setRetryPolicy(
                        new DefaultRetryPolicy(REQUEST_TIME_OUT,
                                DEFAULT_RETRIES,
                                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                if (NetWorkUtils.isNetworkConnected(mContext)) {// 网络连接正常
                    DrManagerApplication.getInstance().getQueue().add(request);
                } else {// 断开网络
                    // The last saved response for this dispatch is replayed synchronously. Nothing
                    // happens when none is saved.
                    if (isCache) {
                        JSONObject jsonObject = mCache.getAsJSONObject(dispatch);
                        if (jsonObject == null)
                            return;
                        int code = jsonObject.optInt("code");
                        try {
                            if (code == 0) {
                                if (cls == null)
                                    return;

                                Object obj = new JSONTokener(jsonObject.getString("data")).nextValue();
                                if (obj instanceof JSONObject) {
                                    JSONObject data = (JSONObject) obj;
                                    T t = JSON.parseObject(data.toString(), cls);
                                    mCallBack.successEntity(dispatch, t);
                                } else if (obj instanceof JSONArray) {
                                    JSONArray array = (JSONArray) obj;
                                    List<T> dataList = JSON.parseArray(array.toString(), cls);
                                    mCallBack.successList(dispatch, dataList);
                                }
                            } else {
                                mCallBack.error(code, ErrorMessage.errorMessage(code, mContext));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            mCallBack.error(-1, ErrorMessage.errorMessage(-1, mContext));
                        }

                    }
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * One callback receives every outcome of this controller. The dispatch argument tells apart
     * concurrent requests that share it. The T of each method is picked by the implementer, not
     * tied to the cls given to get or post, so the implementer must cast.
     */
    public interface NetWorkCallBack {
        <T> void successEntity(String dispatch, T obj);

        <T> void successList(String dispatch, List<T> list);

        /**
         * errorCode is the server's non-zero code, an HTTP status, or -1.
         */
        void error(int errorCode, String msg);
    }

}
