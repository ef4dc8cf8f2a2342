/*
 * Declares audio-system calls for setting and reading a forced-use config, allocating session ids,
 * and querying active sources and output device names.
 */
package com.transsion.hubsdk.interfaces.media;

public interface ITranAudioSystemAdapter {

    public int setForceUse(int usage,int config);

    public int getForceUse( int usage);

    public int newAudioSessionId();

    public boolean isSourceActive(int source);

    public String getOutputDeviceName(int deviceType);


}
