/*
 * Declares an annotated class with no declared fields, constructors or methods.
 */
package com.transsion.secondaryhome.widgetlib;

import com.transsion.secondaryhome.common.KolunKeep;

@KolunKeep
public class RemoteOSWatchPageIndicator {

}
