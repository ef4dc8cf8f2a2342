/*
 * Forwards folding-screen and activity-embedding calls to a device-specific manager class, loaded
 * once by name into sClassName. Each public method first throws TranThubIncompatibleException when
 * that class is missing. It then gets the singleton from the class's static getInstance, looks up
 * the target method by name and parameter types, makes it accessible and invokes it through
 * TranDoorMan. Only the class is kept between calls; the instance and methods are looked up again
 * every time. The getters turn a null reflective result into 0 or false.
 */
package com.transsion.hubsdk.aosp.foldable;

import android.content.Context;

import com.transsion.hubsdk.common.exception.TranThubIncompatibleException;
import com.transsion.hubsdk.common.reflect.TranDoorMan;
import com.transsion.hubsdk.interfaces.foldable.ITranFoldingScreenAdapter;

import java.lang.reflect.Method;

public class TranAospFoldingScreenManager implements ITranFoldingScreenAdapter {

    private static final String EXCEPTION_TEXT = " dont has class of TranFoldingScreenManager";

    /**
     * Shared by all instances; null means the class is not present, and every public method checks
     * it before calling getInstance, which does not check it itself.
     */
    private static Class<?> sClassName = TranDoorMan.getClass("com.transsion.foldable.TranFoldingScreenManager");

    /**
     * 获取FoldingScreenManager 实例
     */
    private Object getInstance(){
        // The no-argument static getInstance is invoked with a null receiver, as reflection
        // requires for static methods.
        final String METHOD_NAME="getInstance";
        Method getInstance = TranDoorMan.getMethod(sClassName,METHOD_NAME);
        getInstance.setAccessible(true);
        return TranDoorMan.invokeMethod(getInstance,null);
    }

    /**
     * 插入Pkg包名到分屏管理中
     *
     * @param context 上下文对象
     * @param pkg  更新包名
     */
    @Override
    public void addActivityEmbeddingPkg(Context context, String pkg) throws TranThubIncompatibleException{
        // Throwing here keeps callers from reaching getInstance with a null class.
        if (sClassName == null) {
            throw new TranThubIncompatibleException(EXCEPTION_TEXT);
        }
        final String METHOD_NAME = "addActivityEmbeddingPkg";
        // The instance is resolved before the method lookup, so each call pays for both reflective
        // lookups.
        Object instance = this.getInstance();
        Method addActivityEmbeddingPkg = TranDoorMan.getMethod(sClassName, METHOD_NAME,Context.class,String.class);
        addActivityEmbeddingPkg.setAccessible(true);
        // Any return value of the target is discarded.
        TranDoorMan.invokeMethod(addActivityEmbeddingPkg,instance,context,pkg);
    }

    /**
     * 获取支持分屏应用的包名
     *
     * @param context 基础上下文对象
     */
    @Override
    public String getActivityEmbeddingPkgs(Context context) throws TranThubIncompatibleException {
        if (sClassName == null) {
            throw new TranThubIncompatibleException(EXCEPTION_TEXT);
        }
        final String METHOD_NAME = "getActivityEmbeddingPkgs";
        Object instance = this.getInstance();
        Method getActivityEmbeddingPkgs = TranDoorMan.getMethod(sClassName, METHOD_NAME,Context.class);
        getActivityEmbeddingPkgs.setAccessible(true);
        // A null result passes through the String cast as null; a result of another type would
        // throw ClassCastException.
        return (String) TranDoorMan.invokeMethod(getActivityEmbeddingPkgs,instance,context);
    }

    /**
     * 获取兼容模式
     *
     * @param context 基础上下文对象
     * @param pkg  包名
     */
    @Override
    public int getCompatibleMode(Context context, String pkg) throws TranThubIncompatibleException {
        if (sClassName == null) {
            throw new TranThubIncompatibleException(EXCEPTION_TEXT);
        }
        final String METHOD_NAME = "getCompatibleMode";
        Object instance = this.getInstance();
        Method getCompatibleMode = TranDoorMan.getMethod(sClassName, METHOD_NAME,Context.class,String.class);
        getCompatibleMode.setAccessible(true);
        // A null result returns the default mode 0.
        Object mode = TranDoorMan.invokeMethod(getCompatibleMode,instance,context,pkg);
        // The cast unboxes an Integer, so a non-null result of any other boxed type throws
        // ClassCastException instead of returning 0.
        return mode != null ? (int) mode : 0;
    }

    /**
     * 获取屏幕翻转模式
     *
     * @param context 基础上下文对象
     */
    @Override
    public int getScreenRelayMode(Context context) throws TranThubIncompatibleException {
        if (sClassName == null) {
            throw new TranThubIncompatibleException(EXCEPTION_TEXT);
        }
        final String METHOD_NAME = "getScreenRelayMode";
        Object instance = this.getInstance();
        Method getScreenRelayMode = TranDoorMan.getMethod(sClassName, METHOD_NAME,Context.class);
        getScreenRelayMode.setAccessible(true);
        // As in getCompatibleMode, a null reflective result returns 0.
        Object mode = TranDoorMan.invokeMethod(getScreenRelayMode,instance,context);
        // Same unboxing rule: for example, a returned Integer 2 yields 2, and null yields 0.
        return mode != null ? (int) mode : 0;
    }

    /**
     * 检索该包是否在分屏包名中
     *
     * @param context 基础上下文对象
     * @param pkg  包名
     */
    @Override
    public boolean isPkgInActivityEmbedding(Context context, String pkg) throws TranThubIncompatibleException {
        if (sClassName == null) {
            throw new TranThubIncompatibleException(EXCEPTION_TEXT);
        }
        final String METHOD_NAME = "isPkgInActivityEmbedding";
        Object instance = this.getInstance();
        Method isPkgInActivityEmbedding = TranDoorMan.getMethod(sClassName, METHOD_NAME,Context.class,String.class);
        isPkgInActivityEmbedding.setAccessible(true);
        // A null result returns false.
        Object embedded = TranDoorMan.invokeMethod(isPkgInActivityEmbedding,instance,context,pkg);
        // The short-circuit keeps a null result from being unboxed, so only a returned true yields
        // true.
        return embedded != null && (boolean) embedded;
    }

    /**
     * 移除分屏管理中的包名
     *
     * @param context 上下文对象
     * @param pkg  包名
     */
    @Override
    public void removeActivityEmbeddingPkg(Context context, String pkg) throws TranThubIncompatibleException {
        if (sClassName == null) {
            throw new TranThubIncompatibleException(EXCEPTION_TEXT);
        }
        final String METHOD_NAME = "removeActivityEmbeddingPkg";
        Object instance = this.getInstance();
        Method removeActivityEmbeddingPkg = TranDoorMan.getMethod(sClassName, METHOD_NAME, Context.class, String.class);
        removeActivityEmbeddingPkg.setAccessible(true);
        // Mirrors addActivityEmbeddingPkg with the same parameter types; the result is ignored.
        TranDoorMan.invokeMethod(removeActivityEmbeddingPkg, instance, context, pkg);
    }

    /**
     * 配置该应用使用的兼容模式
     *
     * @param context 基础上下文对象
     * @param pkg  需要使用的包名
     * @param mode 兼容模式值
     */
    @Override
    public void setCompatibleMode(Context context, String pkg, int mode) throws TranThubIncompatibleException {
        if (sClassName == null) {
            throw new TranThubIncompatibleException(EXCEPTION_TEXT);
        }
        final String METHOD_NAME = "setCompatibleMode";
        Object instance = this.getInstance();
        // The int.class parameter type must match the target signature exactly; Integer.class
        // would not find a method declared with a primitive int.
        Method setCompatibleMode = TranDoorMan.getMethod(sClassName, METHOD_NAME, Context.class, String.class,int.class);
        setCompatibleMode.setAccessible(true);
        // mode is autoboxed into the varargs array and unboxed by reflection to match the int
        // parameter.
        TranDoorMan.invokeMethod(setCompatibleMode, instance, context, pkg,mode);
    }

    /**
     * 设置屏幕翻转模式
     *
     * @param context 基础上下文对象
     * @param relayModeValue 需要配置的翻转模式
     */
    @Override
    public void setScreenRelayMode(Context context, int relayModeValue) throws TranThubIncompatibleException {
        if (sClassName == null) {
            throw new TranThubIncompatibleException(EXCEPTION_TEXT);
        }
        final String METHOD_NAME = "setScreenRelayMode";
        Object instance = this.getInstance();
        // As in setCompatibleMode, the primitive int.class type is needed for the lookup to match.
        Method setScreenRelayMode = TranDoorMan.getMethod(sClassName, METHOD_NAME, Context.class, int.class);
        setScreenRelayMode.setAccessible(true);
        // relayModeValue is passed through unchecked; any range rules are left to the target
        // class.
        TranDoorMan.invokeMethod(setScreenRelayMode, instance, context, relayModeValue);
    }
}
