/*
 * Reads the advertising ID from the Google Play services advertising-ID service over a Binder
 * connection. fetchAdInfo binds with a BinderWaiter and blocks until onServiceConnected hands over
 * the IBinder through a one-slot queue. It then wraps the binder in AdIdService, which sends raw
 * Parcel transactions, and unbinds once bound, whatever the outcome. The wait can last ten
 * seconds, so the call is refused on the main thread.
 */
package advertising;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * 广告ID获取的client帮助类,通过后台获取广告id、是否开启广告追踪
 */
public class AdvertisingIdClient {

  /**
   * Throws what getPackageInfo throws when the Play Store package is absent. Throws IOException
   * when binding is refused or no binder arrives in time, and passes on any RemoteException from
   * the two transactions.
   */
  public static AdInfo fetchAdInfo(Context context) throws Exception {
    if (Looper.myLooper() == Looper.getMainLooper()) {
      throw new IllegalStateException("Cannot be called from the main thread");
    }
    try {
      // 确认已安装Google Play商店，否则抛出异常
      context.getPackageManager().getPackageInfo("com.android.vending", 0);
    } catch (Exception e) {
      throw e;
    }
    BinderWaiter waiter = new BinderWaiter();
    Intent serviceIntent =
            new Intent("com.google.android.gms.ads.identifier.service.START");
    serviceIntent.setPackage("com.google.android.gms");
    boolean hasBound = context.bindService(serviceIntent, waiter,
            Context.BIND_AUTO_CREATE);
    if (hasBound) {
      try {
        IBinder adBinder = waiter.takeBinder();
        if (adBinder != null) {
          AdIdService adIdService = new AdIdService(adBinder);
          // The ID transaction runs before the tracking-limit one because Java evaluates arguments
          // left to right.
          AdInfo adInfo = new AdInfo(adIdService.getAdvertisingId(),
                  adIdService.isAdTrackingLimited(true));
          return adInfo;
        }
      } catch (Exception exception) {
        throw exception;
      } finally {
        context.unbindService(waiter);
      }
    }
    throw new IOException("Google Play connection failed");
  }

  public static final class AdInfo {
    public final String advertisingId;

    public AdInfo(String advertisingId, boolean isLimitAdTrackingEnabled) {
      this.advertisingId = advertisingId;
    }
  }

  public static final class BinderWaiter implements ServiceConnection {

    public boolean connected = false;
    public final LinkedBlockingQueue<IBinder> binderQueue;

    public BinderWaiter() {
      binderQueue = new LinkedBlockingQueue<>(1);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
      try {
        this.binderQueue.put(service);
      } catch (InterruptedException e) {
      }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }

    /**
     * Single use: a second call throws IllegalStateException. Returns null when no binder arrives
     * within 10 seconds.
     */
    public IBinder takeBinder() throws InterruptedException {
      if (this.connected) {
        throw new IllegalStateException();
      }
      this.connected = true;
      return this.binderQueue.poll(10, TimeUnit.SECONDS);
    }
  }

  public static final class AdIdService implements IInterface {


    public IBinder binder;

    public AdIdService(IBinder pBinder) {
      binder = pBinder;
    }

    @Override
    public IBinder asBinder() {
      return binder;
    }


    public String getAdvertisingId() throws RemoteException {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();
      try {
        data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
        binder.transact(1, data, reply, 0);
        // Rethrows any exception the service wrote into the reply, before the payload is read.
        reply.readException();
        String id = reply.readString();
        return id;
      } finally {
        // Both parcels return to the pool even when transact or a read throws.
        reply.recycle();
        data.recycle();
      }

    }

    public boolean isAdTrackingLimited(boolean flag) throws RemoteException {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();
      try {
        data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
        // The flag travels as int 1 or 0, and any nonzero reply int reads as true.
        data.writeInt(flag ? 1 : 0);
        binder.transact(2, data, reply, 0);
        reply.readException();
        int i = reply.readInt();
        return i != 0;
      } finally {
        reply.recycle();
        data.recycle();
      }
    }
  }
}
