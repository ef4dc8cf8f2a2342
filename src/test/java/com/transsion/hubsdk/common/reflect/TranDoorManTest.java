/*
 * Checks the reflection helper: it finds a private method declared on a superclass, invokes it,
 * and gives null instead of throwing on the failed lookups and calls tried here.
 */
package com.transsion.hubsdk.common.reflect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class TranDoorManTest {

    /**
     * Base declares the private method and Child adds nothing, so a lookup on Child has to walk up
     * to the superclass.
     */
    static class Base {
        private String secret(int n) {
            return "base" + n;
        }
    }

    static class Child extends Base {
    }

    @Test
    public void findsPrivateInheritedMethodAndInvokesIt() {
        Method method = TranDoorMan.getMethod(Child.class, "secret", int.class);
        assertNotNull(method);
        // invokeMethod passes 7 through as the int argument, so the result is "base" followed by
        // 7.
        assertEquals("base7", TranDoorMan.invokeMethod(method, new Child(), 7));
    }

    @Test
    public void failuresAnswerNullInsteadOfThrowing() {
        // An unknown class name, a missing method, a null class, a null method, a mistyped
        // argument and a missing field each give null.
        assertNull(TranDoorMan.getClass("android.no.SuchClass"));
        assertNull(TranDoorMan.getMethod(Child.class, "noSuchMethod"));
        assertNull(TranDoorMan.getMethod(null, "secret", int.class));
        assertNull(TranDoorMan.invokeMethod(null, new Child()));
        // wrong argument type: the call fails inside invoke
        assertNull(TranDoorMan.invokeMethod(TranDoorMan.getMethod(Child.class, "secret", int.class),
                new Child(), "x"));
        assertNull(TranDoorMan.getField(Child.class, "noSuchField"));
    }
}
