/*
 * Keeps two process-wide registries: routerMap of API name to APIClassEntity, and channelMap of
 * channel name to ChannelEntity. register(Class) fills both by reflectively calling the static
 * methods loadApiRouters(Map) and loadApiChannels(Map) on the given class. Routers are loaded
 * first, then channels. registerApi adds a single entry from a RouterApi annotation. All state and
 * every method are static; the singleton from getInstance holds nothing of its own. Lookups read
 * the maps directly. The register paths, registerApi and findChannel synchronize on the map they
 * touch.
 */
package com.transsion.apiinvoke.common.router;

import com.transsion.apiinvoke.common.ApiInvokeLog;
import com.transsion.apiinvoke.common.annotation.RouterApi;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class ApiRouterManager {

    /**
     * Volatile so that the double-checked creation in getInstance publishes a fully built object
     * to other threads.
     */
    private static volatile ApiRouterManager instance;

    private static Map<String, APIClassEntity> routerMap = new HashMap<>();

    private static Map<String, ChannelEntity> channelMap = new HashMap<>();

    private static final String REGISTER_CHANNEL_METHOD = "loadApiChannels";

    private static final String REGISTER_MANAGER_METHOD = "loadApiRouters";

    /**
     * Names of classes whose loadApiRouters has already been invoked; only the router path
     * consults it.
     */
    private static List<String> registerList = new ArrayList<>();

    private ApiRouterManager() {
    }

    public static ApiRouterManager getInstance() {
        if (instance == null) {
            synchronized (ApiRouterManager.class) {
                if (instance == null) {
                    instance = new ApiRouterManager();
                }
            }
        }
        return instance;
    }

    /**
     * A channel with the same name replaces the earlier one. The services array is stored as
     * passed.
     */
    public static void addLocalChannel(String channelName, String[] services) {
        channelMap.put(channelName, ChannelEntity.createLocalChannel(channelName, services));
    }

    /**
     * Keyed by entity.channelName, so a null entity throws NullPointerException here.
     */
    public static void addNewChannel(ChannelEntity entity) {
        channelMap.put(entity.channelName, entity);
    }

    /**
     * Returns the first channel whose service list contains apiName, or null if none does. HashMap
     * order is unspecified, so if two channels list the same API, which one is returned is not
     * fixed.
     */
    public static ChannelEntity findChannel(String apiName) {
        synchronized (channelMap) {
            for (Map.Entry<String, ChannelEntity> entry : channelMap.entrySet()) {
                ChannelEntity entity = entry.getValue();
                if (entity == null){
                    continue;
                }
                String[] services = entity.channelService;
                if (services == null || services.length == 0){
                    continue;
                }
                for (String service: services){
                    if (service.equals(apiName)){
                        return entity;
                    }
                }
            }
            return null;
        }
    }

    /**
     * Keyed by API name as filled by loadApiRouters or registerApi; null when nothing is
     * registered under it.
     */
    public static APIClassEntity getApiEntity(String apiName) {
        return routerMap.get(apiName);
    }

    /**
     * Looks up channelMap, whose keys are channel names, so the argument must be a channel name
     * for this to find anything.
     */
    public static ChannelEntity getChannel(String apiName) {
        return channelMap.get(apiName);
    }

    /**
     * Returns the live map itself; changes made through it affect every later lookup.
     */
    public static Map<String, ChannelEntity> getChannelMap() {
        return channelMap;
    }

    public static Map<String, APIClassEntity> getRouterMap() {
        return routerMap;
    }

    public static boolean isInService(String apiName) {
        return routerMap.containsKey(apiName);
    }

    public static void listRegisterChannel() {
        Iterator iterator = channelMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry next = (Map.Entry) iterator.next();
            ApiInvokeLog.logInfo("ApiRouterManager", "channel " + " ==>> " + " channel " + next.getKey() + " entity : " + next);
        }
    }

    public static void listRegisterServer() {
        Iterator iterator = routerMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry next = (Map.Entry) iterator.next();
            ApiInvokeLog.logInfo("ApiRouterManager", "api " + " ==>> " + " key " + next.getKey() + " entity : " + next);
        }
    }

    /**
     * Class.forName also runs the class's static initializer. A missing class only prints a stack
     * trace and registers nothing.
     */
    public static void register(String className) {
        try {
            Class<?> aClass = Class.forName(className);
            register(aClass);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as register(String) but resolves the name through the given loader, with initialization
     * enabled.
     */
    public static void register(String className, ClassLoader loader) {
        try {
            Class<?> aClass = Class.forName(className, true, loader);
            register(aClass);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the first RouterApi annotation is used. A later call with the same apiName replaces the
     * earlier entry.
     */
    public static void registerApi(Class clazz) {
        RouterApi[] annotations = (RouterApi[]) clazz.getAnnotationsByType(RouterApi.class);
        if (annotations == null || annotations.length == 0) {
            return;
        }
        RouterApi indexApi = annotations[0];
        APIClassEntity classEntity = APIClassEntity.createLocalServer(indexApi.packageName(), indexApi.apiName(), clazz, indexApi.constructorType(),indexApi.livingTime());
        synchronized (routerMap) {
            routerMap.put(classEntity.apiName, classEntity);
        }
    }

    public static void register(Class clazz) {
        registerApiRouter(clazz);
        registerChannel(clazz);
    }

    /**
     * The name is recorded before the reflective call. A class whose loadApiRouters is missing or
     * throws is therefore never retried, and the exception is only printed. The method must be
     * public and static and take a Map, because it is found with getMethod and invoked with a null
     * receiver.
     */
    private static void registerApiRouter(Class clazz) {
        synchronized (routerMap) {
            if (clazz == null) {
                return;
            }
            try {
                if (registerList.contains(clazz.getName())) {
                    return;
                }
                registerList.add(clazz.getName());
                Method method = clazz.getMethod(REGISTER_MANAGER_METHOD, Map.class);
                method.invoke(null, routerMap);
            } catch (IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
                e.printStackTrace();
            }
            ApiInvokeLog.logInfo("ApiRouterManager", "init success ");
        }
    }

    /**
     * Unlike the router path this keeps no record of classes already seen, so registering the same
     * class again calls loadApiChannels again on the existing map.
     */
    private static void registerChannel(Class clazz) {
        synchronized (channelMap) {
            if (clazz == null) {
                return;
            }
            try {
                Method method = clazz.getMethod(REGISTER_CHANNEL_METHOD, Map.class);
                method.invoke(null, channelMap);
            } catch (IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
                e.printStackTrace();
            }
            ApiInvokeLog.logInfo("ApiRouterManager", "init success ");
        }
    }

}
