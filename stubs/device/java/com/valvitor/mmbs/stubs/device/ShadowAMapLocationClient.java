// Stand-in for the phone's location (a device, not AMap's service): under Robolectric AMap's location client answers
// each start with a fix taken from the setting mmbs.location (system property, else env MMBS_LOCATION) "lng,lat";
// without the setting, with a failed fix.
package com.valvitor.mmbs.stubs.device;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(AMapLocationClient.class)
public class ShadowAMapLocationClient {
    private AMapLocationListener mListener;

    @Implementation
    protected void __constructor__(Context context) {
    }

    @Implementation
    protected void setLocationOption(AMapLocationClientOption option) {
    }

    @Implementation
    protected void setLocationListener(AMapLocationListener listener) {
        mListener = listener;
    }

    @Implementation
    protected void startLocation() {
        String setting = System.getProperty("mmbs.location", System.getenv("MMBS_LOCATION"));
        AMapLocation fix = new AMapLocation("stand-in");
        String[] lngLat = setting == null ? new String[0] : setting.split(",");
        if (lngLat.length == 2) {
            fix.setLongitude(Double.parseDouble(lngLat[0].trim()));
            fix.setLatitude(Double.parseDouble(lngLat[1].trim()));
        } else {
            fix.setErrorCode(12);
            fix.setErrorInfo("没有位置（设置 mmbs.location=经度,纬度）");
        }
        if (mListener != null) {
            AMapLocationListener listener = mListener;
            new Handler(Looper.getMainLooper()).post(() -> listener.onLocationChanged(fix));
        }
    }

    @Implementation
    protected void stopLocation() {
    }

    @Implementation
    protected void onDestroy() {
    }
}
