/*
 * Builds the JSON envelope that NetWorkController sends. It holds the dispatch name, version "1",
 * a timestamp from TimeUtil, a params value and an empty extras object. The constructors differ
 * only in the shape of params. It can be a bare array of serialized list items, or one serialized
 * bean. It can also be an object holding a token and the item array keyed by the item class name,
 * with an explicit state in one variant.
 */
package cn.com.quamelio.manager.net;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import cn.com.quamelio.manager.utils.TimeUtil;
import cn.com.quamelio.manager.utils.sp.UserPreferences;

import com.alibaba.fastjson.JSON;

import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The class-name keys below are lowercased with Locale.US, whatever the device's locale.
 */
@SuppressLint("DefaultLocale")
public class RequestJsonObject extends JSONObject {

	/**
	 * NetWorkController reads this key back as the request name and as the cache key.
	 */
	public static final String DISPATCH = "dispatch";
	public static final String EXTRAS = "extras";
	public static final String PARAMS = "params";
	private final String VERSION_VALUE = "1";
	private  static final String VERSION = "version";
	private static final String TIMESTAMP = "timestamp";

	private UserPreferences mUserPreferences;

	public <T> RequestJsonObject(String dispatch, List<T> resultList ){

		try {
			put(DISPATCH, dispatch);
			put(VERSION,VERSION_VALUE);
			put(TIMESTAMP, TimeUtil.getPhpTimestamp());
			JSONArray arrays = new  JSONArray();
			// A null or empty list still gives params as an empty array, not a missing key.
			if(resultList!=null&&resultList.size()>0){
				int size = resultList.size() ;
				for(int i= 0 ; i<size;i++){
					JSONObject jsonObject = new JSONObject(JSON.toJSONString(resultList.get(i)));
					arrays.put(i,jsonObject );
				}
			}
			put(PARAMS, arrays);
			put(EXTRAS, new JSONObject());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public  <T> RequestJsonObject(String dispatch, T resultBean){
		try {
			put(DISPATCH, dispatch);
			put(VERSION,VERSION_VALUE);
			put(TIMESTAMP, TimeUtil.getPhpTimestamp());

			// A null bean serializes to the text null, which is not an object, so this throws. The
			// envelope then keeps only dispatch, version and timestamp.
			JSONObject jsonObject = new JSONObject(JSON.toJSONString(resultBean));
			put(PARAMS, jsonObject);

			put(EXTRAS, new JSONObject());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public <T> RequestJsonObject(String dispatch, List<T> resultList,Context context ){
		mUserPreferences = new UserPreferences(context);

		try {
			put(DISPATCH, dispatch);
			put(VERSION,VERSION_VALUE);
			put(TIMESTAMP, TimeUtil.getPhpTimestamp());
			JSONObject params = new JSONObject();

			String token = mUserPreferences.getToken();
			// The token is added only when one is stored, so a logged-out call has no token key.
			if(!TextUtils.isEmpty(token)){
				params.put("token",token);
			}

			JSONArray arrays = new  JSONArray();
			if(resultList!=null&&resultList.size()>0){
				int size = resultList.size() ;
				for(int i= 0 ; i<size;i++){
					JSONObject jsonObject = new JSONObject(JSON.toJSONString(resultList.get(i)));
					arrays.put(i, jsonObject);
				}
				// The key comes from the first element's full class name. For example, a list of
				// a.b.OrderItem gives the key a.b.orderitem. Every element goes under that key
				// whatever its own type, and an empty list adds no key.
				params.put(resultList.get(0).getClass().getName().toLowerCase(Locale.US),arrays);
			}

			put(PARAMS, params);
			put(EXTRAS, new JSONObject());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public <T> RequestJsonObject(String dispatch, List<T> resultList,String token ,int  state){
		try {
			put(DISPATCH, dispatch);
			put(VERSION,VERSION_VALUE);
			put(TIMESTAMP, TimeUtil.getPhpTimestamp());
			JSONObject params = new JSONObject();
			// Unlike the context variant, token and state are always put, whatever their values.
			params.put("token",token);
			params.put("state",state);
			JSONArray arrays = new  JSONArray();
			if(resultList!=null&&resultList.size()>0){
				int size = resultList.size() ;
				for(int i= 0 ; i<size;i++){
					JSONObject jsonObject = new JSONObject(JSON.toJSONString(resultList.get(i)));
					arrays.put(i, jsonObject);
				}
				params.put(resultList.get(0).getClass().getName().toLowerCase(Locale.US),arrays);
			}

			put(PARAMS, params);
			put(EXTRAS, new JSONObject());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}



}
