/*
 * Holds the routing record for one API: its package, API name, the class that serves it, a
 * constructor mode and a living time. Instances come only from createLocalServer.
 * ApiRouterManager.registerApi builds them from a RouterApi annotation and stores them by apiName.
 */
package com.transsion.apiinvoke.common.router;

/**
 * API class router entity
 */
public class APIClassEntity {
    /**
     * API package name
     */
    public String packageName;
    /**
     * API name
     */
    public String apiName;
    /**
     * The server class
     */
    public Class serviceClass;

    /**
     * Copied unchanged from the factory argument; this class gives the value no meaning of its
     * own.
     */
    public int constructorType;

    /**
     * The object keep living time
     */
    public long livingTime;


    /**
     * Assigns every argument to the matching field without checks, so null names or a null class
     * are kept as given.
     */
    public static APIClassEntity createLocalServer(String packageName,String apiName,Class serviceClass,int constructorType,long livingTime) {
        APIClassEntity entity = new APIClassEntity();
        entity.packageName = packageName;
        entity.apiName = apiName;
        entity.serviceClass = serviceClass;
        entity.constructorType = constructorType;
        entity.livingTime = livingTime;
        return entity;
    }

    /**
     * Private so that createLocalServer is the only way to build an entity.
     */
    private APIClassEntity() {
    }

    @Override
    public String toString() {
        return "APIClassEntity{" +
                "apiName='" + apiName + '\'' +
                ", serviceClass='" + serviceClass + '\'' +
                ", packageName='" + packageName + '\'' +
                ", constructorType=" + constructorType +
                ", livingTime=" + livingTime +
                '}';
    }
}
