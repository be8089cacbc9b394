/*
 * Builds the device and app description sent with native-ad requests by filling a RequestParams in
 * fillParams. Plain app, OS, screen and network fields are always added first. Then, only when an
 * app setting exists for the SDK's current app id, a JSON object of identifiers and location is
 * built, encoded and added as "dvi". Each part of that JSON depends on its own per-app switch. Any
 * exception while building it is printed and only drops dvi, so the plain fields already added
 * stay.
 */
package com.mobvista.msdk.mvnative.request.device;

import android.content.Context;
import android.location.Location;
import android.os.Build;
import android.text.TextUtils;

import com.mobvista.msdk.base.controller.SdkController;
import com.mobvista.msdk.base.core.request.RequestParams;
import com.mobvista.msdk.base.utils.DeviceUtils;
import com.mobvista.msdk.base.utils.EncodeUtils;
import com.mobvista.msdk.setting.AppSetting;
import com.mobvista.msdk.setting.SettingManager;

import org.json.JSONObject;

public final class DeviceInfoParams extends com.mobvista.msdk.base.core.request.BaseParams 
{
	/**
	 * Passes 0 as the second argument to BaseParams, together with the context that fillParams
	 * reads.
	 */
	public DeviceInfoParams(Context context) {
		super(context, 0);
	}

	@Override
	protected final void fillParams(RequestParams params) 
	{
		params.add("platform", "1");
		params.add("os_version", Build.VERSION.RELEASE);
		params.add("package_name", DeviceUtils.getPackageName(context));
		params.add("app_version_name", DeviceUtils.getVersionName(context));
		// Numeric values are turned into strings with +"" because params.add is given strings
		// throughout.
		params.add("app_version_code", DeviceUtils.getVersionCode(context)+"");
		params.add("orientation", DeviceUtils.getOrientation(context)+"");
		params.add("model", DeviceUtils.getModel());
		params.add("brand", DeviceUtils.getBrand());
		params.add("gaid", DeviceUtils.getGaid());
		params.add("mnc", DeviceUtils.getMnc());
		params.add("mcc", DeviceUtils.getMcc());
		params.add("network_type", DeviceUtils.getNetworkType(context)+"");
		params.add("language", DeviceUtils.getLanguage(context));
		params.add("timezone", DeviceUtils.getTimeZone());
		params.add("useragent", DeviceUtils.getUserAgent());
		params.add("sdk_version", "MAL_7.6.15");
		params.add("gp_version", DeviceUtils.getGpVersion(this.context));
		// Width comes first, joined by "x" to the height, e.g. 1080 and 1920 give "1080x1920".
		params.add("screen_size", 
				(DeviceUtils.getScreenWidth(context) + "x" + DeviceUtils.getScreenHeight(context)));

		SettingManager.getInstance();
		// With no setting found for the app id, nothing below runs and no dvi field is added.
		AppSetting config= SettingManager.getAppSetting(SdkController.getInstance().getAppId());
		if(config != null)
		{
			JSONObject dviJSON=new JSONObject();
			// Any exception from JSON building or encoding lands in the catch below.
			try 
			{
				// Each switch must equal exactly 1; any other value leaves those keys out.
				if (config.getDeviceIdSwitch() == 1) 
				{
					dviJSON.put("imei", DeviceUtils.getImei(context));
					dviJSON.put("mac",DeviceUtils.getMacAddress(context));
				}
				if (config.getAndroidIdSwitch() == 1) {
					dviJSON.put("android_id", DeviceUtils.getAndroidId(context));
				}
				if (config.getLocationSwitch() == 1) {
					Location location = SdkController.getInstance().getLocation();
					// A null location adds no location keys even when the switch is on.
					if(location != null)
					{
						// Coordinates, fix time and accuracy are stored as decimal strings, e.g.
						// latitude 31.2 becomes "31.2".
						String lat = location.getLatitude() + "";
	                    String lng = location.getLongitude() + "";
	                    String gpst = location.getTime() + "";
	                    String accuracy = location.getAccuracy() + "";
	                    String gpsType = location.getProvider();
	                    dviJSON.put("lat", lat);
	                    dviJSON.put("lng", lng);
	                    dviJSON.put("gpst", gpst);
	                    dviJSON.put("gps_accuracy", accuracy);
	                    dviJSON.put("gps_type", gpsType);
					}
				}
				
				String jString = dviJSON.toString();
				// An empty JSONObject still serialises to "{}", so dvi is not skipped even when
				// every switch is off.
				if(!TextUtils.isEmpty(jString))
				{
					String encodeDvi = EncodeUtils.encode(dviJSON.toString());
					// The field is added only if EncodeUtils.encode returns non-empty text.
					if(!TextUtils.isEmpty(encodeDvi))
					{
						params.add("dvi",encodeDvi);
					}
				}

				
			} catch (Exception e) 
			{
				e.printStackTrace();
			}
		}
	}
	
}
