/*
 * Gets one device location from the platform LocationManager, trying the network provider, then
 * passive, then GPS. start arms an overall timeout, loads the provider list and calls
 * requestProvider. requestProvider registers the shared listener and posts a delayed switch to the
 * next provider, or switches at once when a provider is missing or disabled. The first accepted
 * update (a fix or a null) or a timeout goes to the callback. After that, stop removes updates,
 * cancels pending Handler tasks and clears the singleton.
 */
package location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 通过Android系统本身Location API获取经纬度信息
 */
public class AndroidLocator implements Locator {

  /**
   * stop() clears this, so the next getInstance builds a fresh locator whose started flag is
   * false.
   */
  private static Locator instance;

  private String provider = LocationManager.NETWORK_PROVIDER;

  // 超时检查持续时间。单位：毫秒
  private static final int TIME_OUT = 5000;
  // GPS 持续时间
  private static final int GPS_DURATION = 4000;

  /**
   * The no-argument Handler binds to the creating thread's Looper; releaseHandler nulls it and
   * start or requestProvider create a new one.
   */
  private Handler handler = new Handler();

  private LocationCallback callback;

  private LocationManager locationManager; // 位置管理
  private List<String> providers; // (提供商)=provider

  private boolean started; // 开始标识

  private AndroidLocator() {}

  public static Locator getInstance() {
    if (instance == null) {
      instance = new AndroidLocator();
    }
    return instance;
  }

  /**
   * 超时任务(GPS)
   */
  private Runnable timeoutTask = new Runnable() {
    @Override
    public void run() {
      if (callback != null) {
        callback.onLocationFailed(getProvider());
      }
      stop();
    }
  };

  private LocationListener locationListener = new LocationListener() {
    @Override
    public void onLocationChanged(Location loc) {
      if (loc != null) {
        double ulongitude = loc.getLongitude();
        double ulatitude = loc.getLatitude();
        // A fix at exactly 0,0 is ignored without stopping, so listening continues.
        if (ulongitude == 0 && ulatitude == 0) {
          return;
        }
        if (callback != null) {
          callback.onLocationReceived(loc, provider);
        }
      } else {
        Log.d("AndroidCityLocation", "onLocationChanged loc = null");
        if (callback != null) {
          callback.onLocationFailed(provider);
        }
      }
      stop();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) { }

    @Override
    public void onProviderEnabled(String provider) {
      Log.d("AndroidCityLocation", "onProviderEnabled = " + provider);
    }

    @Override
    public void onProviderDisabled(String provider) {
      Log.d("AndroidCityLocation", "onProviderDisabled = " + provider);
    }
  };

  private Runnable passiveFallback = new Runnable() {
    @Override
    public void run() {
      provider = LocationManager.PASSIVE_PROVIDER;
      requestProvider(provider);
    }
  };

  private Runnable gpsFallback = new Runnable() {
    @Override
    public void run() {
      provider = LocationManager.GPS_PROVIDER;
      requestProvider(provider);
    }
  };

  /**
   * 按 network → passive → gps 的顺序请求定位，不可用或超时后切换到下一个
   */
  private synchronized void requestProvider(String provider) {
    // 如果当前的handler为空则创建
    if (handler == null) {
      handler = new Handler();
    }
    if (locationManager != null) {
      try {
        // 移除待执行的切换任务
        handler.removeCallbacks(passiveFallback);
        handler.removeCallbacks(gpsFallback);
        // 如果providers包含该provider且该provider可用，则请求定位并延迟切换
        if (providers.contains(provider) && locationManager.isProviderEnabled(provider)) {
          locationManager.requestLocationUpdates(provider, 0, 0, locationListener);
          if (LocationManager.NETWORK_PROVIDER.equals(provider)) {
            if (handler != null) {
              // TIME_OUT - 2000 gives network, and likewise passive, 3000 ms before the switch to
              // the next provider.
              handler.postDelayed(passiveFallback, TIME_OUT - 2000);
            }
          } else if (LocationManager.PASSIVE_PROVIDER.equals(provider)) {
            if (handler != null) {
              handler.postDelayed(gpsFallback, TIME_OUT - 2000);
            }
          }
        } else {
          // Unavailable network moves straight to passive and queues the GPS switch after 3000 ms.
          // Unavailable passive moves to GPS and arms timeoutTask after GPS_DURATION, 4000 ms.
          // Unavailable GPS fails at once.
          if (LocationManager.NETWORK_PROVIDER.equals(provider)) {
            passiveFallback.run();
            if (handler != null) {
              handler.postDelayed(gpsFallback, TIME_OUT - 2000);
            }
          } else if (LocationManager.PASSIVE_PROVIDER.equals(provider)) {
            gpsFallback.run();
            if (handler != null) {
              handler.postDelayed(timeoutTask, GPS_DURATION);
            }
          } else if (LocationManager.GPS_PROVIDER.equals(provider)) {
            timeoutTask.run();
          }
        }
      } catch (SecurityException se) {
      }
    }
  }

  /**
   * A repeat call finds locationManager and handler null and only clears instance and callback
   * again.
   */
  @Override
  public synchronized void stop() {
    if (locationManager != null) {
      locationManager.removeUpdates(locationListener);
      locationManager = null;
      Log.d("AndroidCityLocation", "stopLocation");
    }
    releaseHandler();
    instance = null;
    callback = null;
  }

  private void releaseHandler() {
    if (handler != null) {
      handler.removeCallbacks(timeoutTask);
      handler.removeCallbacks(passiveFallback);
      handler.removeCallbacks(gpsFallback);
      handler = null;
    }
  }

  @Override
  public synchronized void start(final Context context, LocationCallback callback, int timeout) {
    if (started) {
      return;
    }

    if (handler == null) {
      handler = new Handler();
    }
    started = true;
    initLocationManager(context);
    this.callback = callback;
    handler.postDelayed(timeoutTask, timeout);
    requestProvider(LocationManager.NETWORK_PROVIDER);
    Log.d("AndroidCityLocation", "startLocation = network");
  }

  public String getProvider() {
    return provider;
  }

  /**
   * Without a location service, requestProvider does nothing, so only the timeout can end the
   * session.
   */
  public void initLocationManager(Context context) {
    locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    providers = locationManager != null ? locationManager.getAllProviders() : new ArrayList<String>();
  }


}
