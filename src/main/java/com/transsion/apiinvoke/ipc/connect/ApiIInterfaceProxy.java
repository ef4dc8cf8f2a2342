/*
 * Wraps a binder-backed IInterface so callers can tell whether the remote side is still alive. The
 * constructor registers a death recipient that clears the held reference and then fires the
 * optional Callback. After a binder death or a call to remove, getInterface returns null and
 * isConnected reports false.
 */
package com.transsion.apiinvoke.ipc.connect;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * IInterface 的 代理对象
 * 主要持有 目标 IInterFace 对象的引用 避免意外的销毁
 * 注册一个 DeathReceiver 避免因调用方进程crash 而导致的 不规则操作
 *
 * @param <T> 目标 IInterface 对象
 */
public class ApiIInterfaceProxy<T extends IInterface> {


    private T hookInterFace;
    Callback mCallback;


    public ApiIInterfaceProxy(T target) {
        this.hookInterFace = target;

        IBinder tempBinder = hookInterFace.asBinder();
        try {
            tempBinder.linkToDeath(new MyDeathRecipient(), 0);
        } catch (RemoteException e) {
        }
    }


    public synchronized T getInterface() {
        return hookInterFace;
    }


    public boolean isConnected() {
        return hookInterFace != null;
    }


    public synchronized void remove() {
        hookInterFace = null;
    }

    /**
     * 添加一个断连回调接口
     *
     * @param callback IInterFace 对象死亡后的 回调
     */
    public ApiIInterfaceProxy(T target, Callback callback) {
        this(target);
        // mCallback is set after this(target) has already linked the death recipient; the
        // recipient reads the field only when a death notification arrives.
        this.mCallback = callback;
    }

    public interface Callback {
        void binderDied();
    }

    private class MyDeathRecipient implements IBinder.DeathRecipient {

        @Override
        public void binderDied() {
            // Clearing first means isConnected already reports false by the time mCallback runs.
            remove();
            if (mCallback != null) {
                mCallback.binderDied();
            }
        }
    }
}
