/*
 * A FrameLayout that can be driven through RemoteViews. setViewStubClass swaps in a child view
 * built from a class name. invokeStubMethod calls a public method on that child, or on one of its
 * views, by reflection. Each TranRemoteInterface callback is forwarded to the child when the child
 * implements that interface. mStub is the single shared state, so until setViewStubClass succeeds,
 * invokeStubMethod logs and returns and forwarding does nothing.
 */
package com.transsion.secondaryhome.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.RemotableViewMethod;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViews;

import com.transsion.secondaryhome.TranParam;
import com.transsion.secondaryhome.TranRemoteView;
import com.transsion.secondaryhome.common.KolunKeep;

import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * 二级Widget库专属容器view，同时实现 TranRemoteInterface 接口
 * <com.transsion.secondaryhome.view.StandRemoteViews
 *         android:layout_width="match_parent"
 *         android:layout_height="wrap_content"
 *         tools:layout_height="196dp" >
 *          ...
 *    </com.transsion.secondaryhome.view.StandRemoteViews>
 */
@RemoteViews.RemoteView
@KolunKeep
public class StandRemoteViews extends FrameLayout implements TranRemoteInterface {
    public StandRemoteViews(Context context) {
        super(context);
    }

    /**
     * Current child stub; null until setViewStubClass succeeds.
     */
    private View mStub;

    /**
     * The class must have a public constructor taking a Context. The new view is built before the
     * old one is destroyed and removed, so a failed load or construction leaves the current stub
     * in place.
     */
    @RemotableViewMethod
    public void setViewStubClass(String className) {
        try {
            View stub = (View) getContext().getClassLoader().loadClass(className)
                    .getConstructor(Context.class).newInstance(getContext());
            if (mStub instanceof TranRemoteInterface) {
                ((TranRemoteInterface) mStub).onDestroy();
            }
            removeAllViews();
            mStub = stub;
            addView(stub, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } catch (ReflectiveOperationException e) {
            Log.e("kolun_secondaryHome_sdk", "StandRemoteViews.setViewStubClass() " + className + " failed", e);
        }
    }

    @RemotableViewMethod
    public void invokeStubMethod(Bundle bundle) {
        // The Bundle carries the method name under NAME and the arguments, which TranParam
        // decodes.
        String name = bundle.getString(TranRemoteView.NAME);
        ArrayList<Object> args = TranParam.create(bundle).getParams();
        Object target = mStub;
        // When a TARGET_ID is given, the stub must be a DefaultStubView. The id selects a child of
        // its content, or the stub itself for TYPE_ADD_CONTENT_VIEW.
        if (target != null && bundle.containsKey(TranRemoteView.TARGET_ID)) {
            target = ((DefaultStubView) mStub).getTargetView(bundle.getInt(TranRemoteView.TARGET_ID));
        }
        if (target == null) {
            Log.e("kolun_secondaryHome_sdk", "StandRemoteViews.invokeStubMethod() no target for " + name);
            return;
        }
        // getMethods lists public methods, including inherited ones. The first one whose name and
        // argument types match is called once, so among equally fitting overloads the list order
        // decides. Exceptions thrown inside the method arrive wrapped in InvocationTargetException
        // and are logged.
        for (Method method : target.getClass().getMethods()) {
            if (method.getName().equals(name) && accepts(method.getParameterTypes(), args)) {
                try {
                    method.invoke(target, args.toArray());
                } catch (ReflectiveOperationException e) {
                    Log.e("kolun_secondaryHome_sdk", "StandRemoteViews.invokeStubMethod() " + name + " failed", e);
                }
                return;
            }
        }
        Log.e("kolun_secondaryHome_sdk", "StandRemoteViews.invokeStubMethod() no method " + name + " for " + args);
    }

    /**
     * Requires exact arity plus an isInstance check per argument. For example, an int parameter
     * accepts an Integer but not a Long, and a null argument never matches.
     */
    private static boolean accepts(Class<?>[] types, ArrayList<Object> args) {
        if (types.length != args.size()) {
            return false;
        }
        for (int i = 0; i < types.length; i++) {
            Class<?> type = types[i].isPrimitive() ? boxed(types[i]) : types[i];
            if (!type.isInstance(args.get(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Maps a primitive to its wrapper; any type not listed, which among parameter types can only
     * be char, maps to Character.
     */
    private static Class<?> boxed(Class<?> type) {
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == boolean.class) return Boolean.class;
        if (type == float.class) return Float.class;
        if (type == double.class) return Double.class;
        if (type == short.class) return Short.class;
        if (type == byte.class) return Byte.class;
        return Character.class;
    }

    /**
     * Returns null when no stub is set or the stub does not implement the interface, which turns
     * each callback below into a no-op.
     */
    private TranRemoteInterface stub() {
        return mStub instanceof TranRemoteInterface ? (TranRemoteInterface) mStub : null;
    }

    @Override
    public void onPreShow() {
        if (stub() != null) stub().onPreShow();
    }

    @Override
    public void onDismiss() {
        if (stub() != null) stub().onDismiss();
    }

    @Override
    public void onDestroy() {
        if (stub() != null) stub().onDestroy();
    }

    @Override
    public void onShow() {
        if (stub() != null) stub().onShow();
    }

    @Override
    public void onActivityResume() {
        if (stub() != null) stub().onActivityResume();
    }

    @Override
    public void onActivityPause() {
        if (stub() != null) stub().onActivityPause();
    }

    @Override
    public void onRemoteReceive(Bundle bundle) {
        if (stub() != null) stub().onRemoteReceive(bundle);
    }

    @Override
    public boolean onActivityDispatchKeyEvent(KeyEvent event) {
        // Reports the key event as not consumed when there is no stub.
        return stub() != null && stub().onActivityDispatchKeyEvent(event);
    }

    public StandRemoteViews(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
