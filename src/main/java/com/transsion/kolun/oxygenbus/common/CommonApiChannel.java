package com.transsion.kolun.oxygenbus.common;

import com.transsion.apiinvoke.common.router.ChannelEntity;
import com.transsion.apiinvoke.ipc.connect.CommonRouterApiService;

/**
 * The default server channel of a process: the bus binds CommonRouterApiService of the package to
 * reach the listed APIs. Without a given name the channel is named after package and pid.
 */
public class CommonApiChannel {

    private final String mChannelName;
    private final String mPackageName;
    private final String[] mApis;

    public CommonApiChannel(String packageName, int pid, String[] apis) {
        // Default name, e.g. package com.example with pid 1234 gives "com.example_1234", so each
        // process gets its own channel.
        this(packageName + "_" + pid, packageName, pid, apis);
    }

    public CommonApiChannel(String channelName, String packageName, int pid, String[] apis) {
        mChannelName = channelName;
        mPackageName = packageName;
        // The array is stored as given, so later changes to it show up in toChannelEntity.
        mApis = apis;
    }

    public String channelName() {
        return mChannelName;
    }

    public ChannelEntity toChannelEntity() {
        // The bus is pointed at CommonRouterApiService by class name, so renaming or moving that
        // class breaks the channel.
        return ChannelEntity.createChannel(mChannelName, mPackageName,
                CommonRouterApiService.class.getName(), mApis);
    }
}
