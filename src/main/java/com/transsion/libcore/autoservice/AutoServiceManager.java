/*
 * Maps each service interface to an implementation class named by a fixed string, and hands out
 * one cached instance per interface from a process-wide singleton. The static block fills the name
 * table before INSTANCE is created. getApi checks the cache first, then the table, then loads the
 * class by reflection.
 */
package com.transsion.libcore.autoservice;

import java.util.HashMap;
import java.util.Map;

/**
 * Finds the app's implementation of a service interface. Each implementation is created once and
 * the same object is handed out after that; an interface without one gives null.
 */
public class AutoServiceManager {

    private static final Map<String, String> IMPLEMENTATIONS = new HashMap<>();

    static {
        IMPLEMENTATIONS.put(IAlarmInterfaceService.class.getName(),
                "com.transsion.deskclock.autoserviceimpl.AlarmAutoServiceImpl");
        IMPLEMENTATIONS.put(IStopWatchInterfaceService.class.getName(),
                "com.transsion.deskclock.autoserviceimpl.StopWatchAutoServiceImpl");
        IMPLEMENTATIONS.put(ITimerInterfaceService.class.getName(),
                "com.transsion.deskclock.autoserviceimpl.TimerAutoServiceImpl");
    }

    private static final AutoServiceManager INSTANCE = new AutoServiceManager();
    private final Map<Class<?>, Object> mServices = new HashMap<>();

    private AutoServiceManager() {
    }

    public static AutoServiceManager getInstance() {
        return INSTANCE;
    }

    /**
     * The method is synchronized, so two threads cannot build two instances for one interface. A
     * failed load is not cached, so the next call tries again. api.cast throws ClassCastException
     * if the loaded class does not implement api.
     */
    public synchronized <T> T getApi(Class<T> api) {
        Object service = mServices.get(api);
        if (service == null) {
            String className = IMPLEMENTATIONS.get(api.getName());
            if (className == null) {
                return null;
            }
            try {
                service = Class.forName(className).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                e.printStackTrace();
                return null;
            }
            mServices.put(api, service);
        }
        return api.cast(service);
    }
}
