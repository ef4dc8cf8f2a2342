/*
 * Extends RemoteViews with actions that call a named method on a stub view when the views are
 * applied. Arguments go into a TranParam, and addInBundle folds them with the method name into one
 * Bundle. setBundle then queues a call to the view's invokeStubMethod with that Bundle.
 */
package com.transsion.secondaryhome;

import android.os.Bundle;
import android.widget.RemoteViews;

import com.transsion.secondaryhome.common.KolunKeep;
import com.transsion.secondaryhome.view.DefaultStubView;

@KolunKeep
public class TranRemoteView extends RemoteViews {

    public TranRemoteView(String packageName, int layoutId) {
        super(packageName, layoutId);
    }


    public static final String TARGET_ID = "target_id";
    public static final String PARAM = "param";
    public static final String NAME = "name";
    public static final String SET_VIEW_STUB_CLASS = "setViewStubClass";
    public static final String INVOKE_STUB_METHOD = "invokeStubMethod";
    public String mStubClassName = "";

    /**
     * Queues setViewStubClass on the view and also keeps the name on this object, so
     * invokeDefaultStubView can check it.
     */
    public void setViewStubClass(int viewId, String stubClassName) {
        setString(viewId, SET_VIEW_STUB_CLASS, stubClassName);
        mStubClassName = stubClassName;
    }


    public void addContentLayoutInDefaultStubView(int viewId, int layoutId) {
        invokeDefaultStubView(viewId, -100, "addContextView", layoutId);
    }

    public void invokeDefaultStubView(int viewId, int targetId, String methodName, Object... objects) {
        // Only allowed after setViewStubClass was called on this object with DefaultStubView's
        // class name; otherwise it throws.
        if (!DefaultStubView.class.getName().equals(mStubClassName)) {
            throw new IllegalArgumentException("invokeDefaultStubView method must set DefaultStubView");
        }
        TranParam tranParam = new TranParam();
        if (objects != null && objects.length > 0) {
            for (Object item : objects) {
                // addParam silently drops null and unsupported arguments, which shifts the
                // positions of later ones.
                tranParam.addParam(item);
            }
        }
        Bundle data = new Bundle();
        data.putString(NAME, methodName);
        data.putInt(TARGET_ID, targetId);
        tranParam.addInBundle(PARAM, data);
        setBundle(viewId, INVOKE_STUB_METHOD, data);
    }

    public void invokeStubView(int viewId, String methodName, Object... objects) {
        TranParam tranParam = new TranParam();
        if (objects != null && objects.length > 0) {
            for (Object item : objects) {
                tranParam.addParam(item);
            }
        }
        Bundle data = new Bundle();
        data.putString(NAME, methodName);
        tranParam.addInBundle(PARAM, data);
        setBundle(viewId, INVOKE_STUB_METHOD, data);
    }

    RemoteViews toRemoteViews(){
        // Copies through the RemoteViews copy constructor, giving a plain RemoteViews.
        return new RemoteViews(this);
    }

}
