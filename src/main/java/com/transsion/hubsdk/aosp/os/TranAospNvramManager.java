/*
 * Reads and writes named NVRAM files through a vendor hardware interface class that is resolved by
 * name through reflection. Each operation fetches a service object by calling that class's
 * getService, then invokes the matching method on the object by name and parameter types. When the
 * service or the expected result type is missing, a fixed default is returned instead.
 */
package com.transsion.hubsdk.aosp.os;

import com.transsion.hubsdk.common.reflect.TranDoorMan;
import com.transsion.hubsdk.interfaces.os.ITranNvramServiceAdapter;

import java.lang.reflect.Method;
import java.util.List;

public class TranAospNvramManager implements ITranNvramServiceAdapter {
    /**
     * The class is resolved once, when the class loads, and is shared by all instances; both
     * methods use it to look up getService.
     */
    private static Class<?> sClassName = TranDoorMan.getClass("vendor.mediatek.hardware.nvram.V1_0.INvram");

    @Override // com.transsion.hubsdk.interfaces.os.ITranNvramServiceAdapter
    public String readFileByName(String filename, int size) {
        Method getService = TranDoorMan.getMethod(sClassName, "getService", new Class[0]);
        // The Class object itself is passed as the receiver, and a null result skips the whole
        // call.
        Object object = TranDoorMan.invokeMethod(getService, sClassName, new Object[0]);
        if (object != null) {
            Method readFileByName = TranDoorMan.getMethod(object.getClass(), "readFileByName", String.class, Integer.TYPE);
            Object result = TranDoorMan.invokeMethod(readFileByName, object, filename, Integer.valueOf(size));
            // Any result that is not a String, including null, produces the default below.
            if (result instanceof String) {
                return (String) result;
            }
        }
        return "";
    }

    @Override // com.transsion.hubsdk.interfaces.os.ITranNvramServiceAdapter
    public byte writeFileByNamevec(String filename, int recSize, List arraylist) {
        Method getService = TranDoorMan.getMethod(sClassName, "getService", new Class[0]);
        Object object = TranDoorMan.invokeMethod(getService, sClassName, new Object[0]);
        if (object != null) {
            // The list is passed on as a raw List, and its element type is left to the service.
            Method writeFileByName = TranDoorMan.getMethod(object.getClass(), "writeFileByNamevec", String.class, Integer.TYPE, List.class);
            Object result = TranDoorMan.invokeMethod(writeFileByName, object, filename, Integer.valueOf(recSize), arraylist);
            // The boxed Byte is unwrapped; anything else, as well as a missing service, yields
            // zero.
            if (result instanceof Byte) {
                return ((Byte) result).byteValue();
            }
        }
        return (byte) 0;
    }
}
