/*
 * Handles a location fix from the Baidu location SDK, and every callback is posted on RxBus. A
 * usable fix also stops further location updates, saves latitude and longitude to the "location"
 * SharedPreferences and forwards the coordinates to GrowingIO. LocationManager creates and
 * registers this listener and supplies the context through setContext before starting the request.
 */
package com.ralsario.jz.ayi.location;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.Poi;
import com.ralsario.jz.ayi.utils.RxBus;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.text.DecimalFormat;

@Instrumented
public class MyLocationListener extends BDAbstractLocationListener {
	
	private Context context;
	
	/**
	 * The stored context is read only on the success path, to open SharedPreferences; it must be
	 * set before the first fix arrives.
	 */
	public void setContext(Context ct)
	{
		context = ct;
	}
	
	@Override
	public void onReceiveLocation(BDLocation location) {
		VdsAgent.onReceiveLocation(this, location);
		// A null location or a server, network or criteria error skips this branch and goes to
		// the else, which still posts the location (possibly null), so subscribers must handle null.
		if (null != location && location.getLocType() != BDLocation.TypeServerError
				&& location.getLocType() != BDLocation.TypeNetWorkException
				&& location.getLocType() != BDLocation.TypeCriteriaException) {
			// Stops the service and unregisters this listener on the first usable fix, so a
			// startLocation call acts as a single request rather than continuous tracking.
			LocationManager.getInstance().stopLocation();
			StringBuffer sb = new StringBuffer(256);
			sb.append("time : ");
	        // Subscribers are notified before the preferences are written, so a subscriber that
	        // reads "lat" and "lng" straight away may still see the previous values.
	        RxBus.getInstance().post(location);
	        // Mode 0 is Context.MODE_PRIVATE. Code that reads the saved position must use the file
	        // name "location" and the keys "lat" and "lng".
	        SharedPreferences prefs = context.getSharedPreferences("location", 0);
			SharedPreferences.Editor edit = prefs.edit();
			// The pattern keeps six decimals with digit grouping, so 31.2304 becomes "31.230400"
			// and 121.47 becomes "121.470000". Separators follow the default locale, so anyone
			// parsing these strings must allow for that.
			DecimalFormat df = new DecimalFormat("#,##0.000000");
			edit.putString("lat", df.format(location.getLatitude()));
			edit.putString("lng", df.format(location.getLongitude()));
			// commit writes synchronously on this callback's thread before the method continues.
			edit.commit();
			sb.append(location.getTime());
			sb.append("\nlocType : ");// 定位类型
			sb.append(location.getLocType());
			sb.append("\nlocType description : ");// *****对应的定位类型说明*****
			sb.append(location.getLocTypeDescription());
			sb.append("\nlatitude : ");// 纬度
			sb.append(location.getLatitude());
			sb.append("\nlontitude : ");// 经度
			sb.append(location.getLongitude());
			sb.append("\nradius : ");// 半径
			sb.append(location.getRadius());
			sb.append("\nCountryCode : ");// 国家码
			sb.append(location.getCountryCode());
			sb.append("\nCountry : ");// 国家名称
			sb.append(location.getCountry());
			sb.append("\ncitycode : ");// 城市编码
			sb.append(location.getCityCode());
			sb.append("\ncity : ");// 城市
			sb.append(location.getCity());
			sb.append("\nDistrict : ");// 区
			sb.append(location.getDistrict());
			sb.append("\nStreet : ");// 街道
			sb.append(location.getStreet());
			sb.append("\naddr : ");// 地址信息
			sb.append(location.getAddrStr());
			sb.append("\nUserIndoorState: ");// *****返回用户室内外判断结果*****
			sb.append(location.getUserIndoorState());
			sb.append("\nDirection(not all devices have value): ");
			sb.append(location.getDirection());// 方向
			sb.append("\nlocationdescribe: ");// 位置语义化信息
			sb.append(location.getLocationDescribe());
			sb.append("\nPoi: ");// POI信息
			if (location.getPoiList() != null && !location.getPoiList().isEmpty()) {
				for (int i = 0; i < location.getPoiList().size(); i++) {
					Poi poi = location.getPoiList().get(i);
					sb.append(poi.getName() + ";");
				}
			}
			if (location.getLocType() == BDLocation.TypeGpsLocation) {// GPS定位结果
				sb.append("\nspeed : ");
				sb.append(location.getSpeed());// 速度 单位：km/h
				sb.append("\nsatellite : ");
				sb.append(location.getSatelliteNumber());// 卫星数目
				sb.append("\nheight : ");
				sb.append(location.getAltitude());// 海拔高度 单位：米
				sb.append("\ngps status : ");
				sb.append(location.getGpsAccuracyStatus());// *****gps质量判断*****
				sb.append("\ndescribe : ");
				sb.append("gps定位成功");
			} else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {// 网络定位结果
				if (location.hasAltitude()) {// *****如果有海拔高度*****
					sb.append("\nheight : ");
					sb.append(location.getAltitude());// 单位：米
				}
				sb.append("\noperationers : ");// 运营商信息
				sb.append(location.getOperators());
				sb.append("\ndescribe : ");
				sb.append("网络定位成功");
			} else if (location.getLocType() == BDLocation.TypeOffLineLocation) {// 离线定位结果
				sb.append("\ndescribe : ");
				sb.append("离线定位成功，离线定位结果也是有效的");
			} else if (location.getLocType() == BDLocation.TypeServerError) {
				sb.append("\ndescribe : ");
				sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
			} else if (location.getLocType() == BDLocation.TypeNetWorkException) {
				sb.append("\ndescribe : ");
				sb.append("网络不同导致定位失败，请检查网络是否通畅");
			} else if (location.getLocType() == BDLocation.TypeCriteriaException) {
				sb.append("\ndescribe : ");
				sb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
			}
			
			// An analytics failure is caught and printed, so it cannot abort the callback after
			// the fix has already been posted and saved.
			try {
				GrowingIO.getInstance().setGeoLocation(location.getLatitude(), location.getLongitude());
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {
			// Null or failed results are still posted so that subscribers waiting for a location
			// get an answer. No stop is issued on this path, so the request stays active and can
			// deliver a later usable fix.
			RxBus.getInstance().post(location);
		}

	}

	
}
