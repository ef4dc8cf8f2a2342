/*
 * Describes a channel: its name, an optional package and class name, the list of API names it
 * serves, and an autoConnect flag. Factory methods fill the fields. The two createLocalChannel
 * variants leave package and class name empty. isInChannel tests membership in the service list.
 * getApiEntity combines that test with ApiRouterManager's router map, so a channel only yields
 * APIs it lists that are also registered.
 */
package com.transsion.apiinvoke.common.router;

import java.util.Arrays;
import java.util.Objects;

/**
 * API channel router entity
 */
public class ChannelEntity {
    public String channelName;
    public String packageName;
    public String className;
    /**
     * API names served by this channel
     */
    public String[] channelService;
    /**
     * Defaults to true; among the factories only the five-argument createChannel can set it to
     * false.
     */
    public boolean autoConnect = true;

    /**
     * Delegates with autoConnect set to true.
     */
    public static ChannelEntity createChannel(String channelName, String packageName,String className,String[] channelService) {
        return createChannel(channelName,packageName,className,channelService,true);
    }

    public static ChannelEntity createChannel(String channelName, String packageName,String className,String[] channelService,boolean autoConnect) {
        ChannelEntity entity = new ChannelEntity();
        entity.channelName = channelName;
        entity.packageName = packageName;
        entity.className = className;
        entity.channelService = channelService;
        entity.autoConnect = autoConnect;
        return entity;
    }

    /**
     * Stores the caller's services array directly, so later changes to that array change which
     * APIs the channel serves.
     */
    public static ChannelEntity createLocalChannel(String channelName, String[] services) {
        ChannelEntity entity = new ChannelEntity();
        entity.channelName = channelName;
        entity.packageName = "";
        entity.className = "";
        entity.channelService = services;
        entity.autoConnect = true;
        return entity;
    }

    /**
     * With an empty service array, isInChannel returns false for every name.
     */
    public static ChannelEntity createLocalChannel(String channelName) {
        ChannelEntity entity = new ChannelEntity();
        entity.channelName = channelName;
        entity.packageName = "";
        entity.className = "";
        entity.channelService = new String[0];
        entity.autoConnect = true;
        return entity;
    }

    /**
     * Returns null either when the API is not listed here or when no router entry exists under
     * that name.
     */
    public APIClassEntity getApiEntity(String api){
        if (!isInChannel(api)){
            return null;
        }
        return ApiRouterManager.getInstance().getApiEntity(api);
    }

    /**
     * Locks on the array object itself, which is the same array the caller passed to the factory.
     * An empty or null list answers false without locking.
     */
    public boolean isInChannel(String api){
        if (channelService == null || channelService.length == 0){
            return false;
        }
        synchronized (channelService){
            for (String service: channelService){
                if (service.equals(api)){
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * channelService is not compared: channels that differ only in their service lists are equal.
     * hashCode leaves it out as well, which keeps the two consistent.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ChannelEntity entity = (ChannelEntity) o;
        return autoConnect == entity.autoConnect &&
                Objects.equals(channelName, entity.channelName) &&
                Objects.equals(packageName, entity.packageName) &&
                Objects.equals(className, entity.className);
    }

    @Override
    public int hashCode() {
        return Objects.hash(channelName, packageName, className, autoConnect);
    }

    @Override
    public String toString() {
        return "ChannelEntity{" +
                "channelName='" + channelName + '\'' +
                ", packageName='" + packageName + '\'' +
                ", className='" + className + '\'' +
                ", channelService=" + Arrays.toString(channelService) +
                ", autoConnect=" + autoConnect +
                '}';
    }
}
