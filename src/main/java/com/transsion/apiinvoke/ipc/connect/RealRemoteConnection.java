/*
 * Receives connection events from a remote peer over IRemoteAPIConnection and turns them into a
 * usable RealApiInterface plus listener notifications. onConnected wraps the supplied service
 * binder, stores it in a process-wide pool keyed by channel name, and notifies every listener.
 * onDisconnected, reached from the peer or from a binder death, removes the pool entry and
 * notifies listeners again. getRealApiInterface reads from that pool rather than from the instance
 * field.
 */
package com.transsion.apiinvoke.ipc.connect;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.transsion.apiinvoke.ipc.ICommonServiceInterface;
import com.transsion.apiinvoke.ipc.IRemoteAPIConnection;

import java.lang.ref.SoftReference;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * api 调用代理类，发起连接等。
 */
public class RealRemoteConnection extends IRemoteAPIConnection.Stub {

    private static final String TAG = "RealRemoteConnection";

    private String mChannelName;

    /**
     * 持有当前连接的强引用，避免连接存活期间被回收
     */
    private volatile RealApiInterface mRealApiInterface;

    /**
     * 连接状态监听
     */
    private final List<OnConnectChangeListener> mConnectedStateChange;


    public RealRemoteConnection(Context ct, String channelName) {
        this.mConnectedStateChange = new CopyOnWriteArrayList<>();

        this.mChannelName = channelName;
    }


    /**
     * Returns null before the first onConnected, after onDisconnected for this channel, or once
     * the soft reference in the pool has been cleared.
     */
    public RealApiInterface getRealApiInterface() {
        return ConnectPoolManager.getChannelConnect(mChannelName);
    }


    public void listen(OnConnectChangeListener observer) {
        synchronized (mConnectedStateChange) {
            // The contains check means a listener added twice is still notified only once per
            // event.
            if (!mConnectedStateChange.contains(observer)) {
                mConnectedStateChange.add(observer);
            }
        }
    }

    @Override
    public void onConnected(Bundle data, ICommonServiceInterface iCommonServiceInterface) throws RemoteException {
        Log.i(TAG, "RealRemoteConnection onConnected " + mChannelName);
        DeathRecipient mDeathRecipient = () -> {
            Log.w(TAG, "DeathRecipient ");
            onDisconnected(mChannelName);
        };
        this.linkToDeath(mDeathRecipient, 0);

        // The proxy callback fires when the service binder dies, so a crashed server process takes
        // the same disconnect path as an explicit onDisconnected.
        mRealApiInterface = new RealApiInterface(iCommonServiceInterface, () -> {
            onDisconnected(mChannelName);
        });
        // A later onConnected with the same channel name replaces the previous pool entry.
        ConnectPoolManager.cacheConnect(mChannelName, mRealApiInterface);
        synchronized (mConnectedStateChange) {
            if (!mConnectedStateChange.isEmpty()) {
                OnConnectChangeListener[] array = mConnectedStateChange.toArray(new OnConnectChangeListener[mConnectedStateChange.size()]);
                int arrLen = array.length;
                for (int i = 0; i < arrLen; i++) {
                    array[i].onConnected(mChannelName);
                }
            }
        }
    }

    @Override
    public void onDisconnected(String unique) {
        // The pool entry removed is keyed by the argument, while listeners receive mChannelName;
        // both internal disconnect paths pass mChannelName, so the two match there.
        ConnectPoolManager.removeConnect(unique);
        mRealApiInterface = null;
        Log.i(TAG, "RealRemoteConnection onDisconnected " + unique);
        synchronized (mConnectedStateChange) {
            if (!mConnectedStateChange.isEmpty()) {
                OnConnectChangeListener[] array = mConnectedStateChange.toArray(new OnConnectChangeListener[mConnectedStateChange.size()]);
                int arrLen = array.length;
                for (int i = 0; i < arrLen; i++) {
                    array[i].onDisconnected(mChannelName);
                }
            }
        }
    }


    public void unListen(OnConnectChangeListener observer) {
        synchronized (mConnectedStateChange) {
            mConnectedStateChange.remove(observer);
        }
    }

    public interface OnConnectChangeListener {
        public void onConnected(String clientId);

        public void onDisconnected(String clientId);
    }

    private static class ConnectPoolManager {

        /**
         * Static, so every RealRemoteConnection in the process shares this pool. Soft references
         * let the garbage collector clear an entry once no strong reference to the interface
         * remains, for example after mRealApiInterface is reset.
         */
        private static Map<String, SoftReference<RealApiInterface>> apiConnect = new ConcurrentHashMap<>();

        private static void cacheConnect(String client, RealApiInterface realApiInterface) {
            synchronized (apiConnect) {
                apiConnect.put(client, new SoftReference<>(realApiInterface));
            }
        }

        private static RealApiInterface getChannelConnect(String client) {
            SoftReference<RealApiInterface> sr = apiConnect.get(client);
            return sr != null ? sr.get() : null;
        }

        private static void removeConnect(String client) {
            synchronized (apiConnect) {
                apiConnect.remove(client);
            }
        }
    }
}
