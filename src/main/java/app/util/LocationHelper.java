/*
 * Wraps one AMapLocationClient, set up for a single high-accuracy fix per start, behind a lazily
 * built singleton. It keeps the last good fix in a static field that all callers share.
 * requestLocationCached answers at once from that cache unless forced; otherwise it starts a fix
 * and reports it through LocationCallback.
 */
package app.util;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * 定位辅助类,通过传入context获取
 *
 */
public class LocationHelper {
	private AMapLocationClient client=null;
	private AMapLocationClientOption clientOption=null;
	/**
	 * The context from the first getInstance call builds the client; contexts passed in later
	 * calls are ignored.
	 */
	private LocationHelper(Context context){
		client = new AMapLocationClient(context);
		clientOption = new AMapLocationClientOption();
		clientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		clientOption.setOnceLocation(true);
		client.setLocationOption(clientOption);
	}
	
	private static AMapLocation lastLocation;
	
	public static AMapLocation setLastLocation(AMapLocation lastLocation) {
		LocationHelper.lastLocation = lastLocation;
		return lastLocation;
	}

	/**
	 * volatile lets the double-checked locking in getInstance publish a fully built instance to
	 * other threads.
	 */
	private static volatile LocationHelper instance = null;

	public static LocationHelper getInstance(Context context) {
		if (instance == null) {
			synchronized (LocationHelper.class) {
				if (instance == null) {
					instance = new LocationHelper(context);
				}
			}
		}
		return instance;
	}
	
	
	public void requestLocation(final LocationCallback callback){
			requestLocationCached(callback,false);
	}
	
	
	/**
	 * 请求定位
	 * @param callback
	 * @param force 强制重新定位,true:不使用已定位的数据
	 */
	public void requestLocationCached(final LocationCallback callback,boolean force){
		if(callback==null)return;
		// A cached fix is delivered synchronously, on the caller's thread, without starting the
		// client.
		if(force==false && LocationHelper.lastLocation!=null){
			callback.onLocationChanged(LocationHelper.lastLocation);
			return;
		}
		// A successful fix is stored as lastLocation before the callback runs, so later non-forced requests
		// reuse it.
		client.setLocationListener(new AMapLocationListener() {

			@Override
			public void onLocationChanged(AMapLocation location) {
				// Null or failed results still reach the callback but are never cached.
				if (location != null && location.getErrorCode() == 0) {
					LocationHelper.setLastLocation(location);
				}
				callback.onLocationChanged(location);
			}

		});
		client.startLocation();
	}
	
	
	public static interface LocationCallback{
		public void onLocationChanged(AMapLocation location);
	}
}
