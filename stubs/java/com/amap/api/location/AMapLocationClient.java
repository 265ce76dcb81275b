/*
 * Stand-in for AMap's location SDK (com.amap.api.location). The served com.amap.api:location never
 * calls its listener here (its fix comes from the device and AMap's servers), so this client
 * builds its fix from Android's LocationManager: the newer of the GPS and network providers' last
 * known locations (Robolectric lets tests set them). startLocation delivers it to the listener on
 * the main thread, then again every interval unless the option says once, until stopLocation.
 * No permission -> error code 12, no position -> error code 13 (AMap's codes), never a made-up
 * place. City and district come from the DistrictResolver the app sets
 * (setDistrictResolver); without one, or when it does not know the point, they stay null.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    /** Names the city and district a point lies in. Called on the main thread. */
    public interface DistrictResolver {
        /** {city, district}, or null when the point is in no known district. */
        String[] resolve(double latitude, double longitude);
    }

    private static volatile DistrictResolver districtResolver;

    public static void setDistrictResolver(DistrictResolver resolver) {
        districtResolver = resolver;
    }

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    private final Runnable locate = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            AMapLocation fix = locate();
            if (option.isOnceLocation()) {
                started = false;
            } else {
                handler.postDelayed(this, option.getInterval());
            }
            if (listener != null) {
                listener.onLocationChanged(fix);
            }
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        handler.removeCallbacks(locate);
        started = true;
        handler.post(locate);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(locate);
    }

    private AMapLocation locate() {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        try {
            if (lm != null) {
                for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                    Location l = lm.getLastKnownLocation(provider);
                    if (l != null && (best == null || l.getTime() > best.getTime())) {
                        best = l;
                    }
                }
            }
        } catch (SecurityException e) {
            return error(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "缺少定位权限");
        }
        if (best == null) {
            return error(AMapLocation.ERROR_CODE_FAILURE_NOENOUGHSATELLITES, "定位失败，GPS与网络均未给出位置");
        }
        AMapLocation fix = new AMapLocation(best);
        DistrictResolver resolver = districtResolver;
        if (resolver != null) {
            String[] names = resolver.resolve(fix.getLatitude(), fix.getLongitude());
            if (names != null && names.length >= 2) {
                fix.setCity(names[0]);
                fix.setDistrict(names[1]);
            }
        }
        return fix;
    }

    private static AMapLocation error(int code, String info) {
        AMapLocation fix = new AMapLocation("");
        fix.setErrorCode(code);
        fix.setErrorInfo(info);
        return fix;
    }
}
