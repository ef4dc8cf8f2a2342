/*
 * Checks that role-manager facade calls reach the maker's role service through the core adapter,
 * and that a failing service turns into default answers. A fake Stub records each call as a
 * string; facadeOn injects it into a TranThubRoleManager with setService and overrides the
 * facade's getService to return that adapter for any version, so version routing is bypassed. Each
 * test builds its own fake, so the tests share no state.
 */
package com.transsion.hubsdk.core.app.role;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.RemoteException;

import com.transsion.hubsdk.api.app.role.TranRoleManager;
import com.transsion.hubsdk.app.role.ITranRemoteCallback;
import com.transsion.hubsdk.app.role.ITranRoleManager;
import com.transsion.hubsdk.interfaces.app.role.ITranRoleManagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TranThubRoleManagerTest {

    /** The maker's role service; it notes each call with its arguments, or fails every call. */
    private static class FakeRoleService extends ITranRoleManager.Stub {
        /**
         * Call strings in the order they arrive; the tests read them by index.
         */
        final List<String> calls = new ArrayList<>();
        /**
         * When set, every method throws RemoteException before recording anything, the way a dead
         * binder fails.
         */
        boolean dead;

        /**
         * Shared by all five methods so the dead check and the recording happen in one place;
         * methods that return a value do so only after this returns.
         */
        private void answer(String call) throws RemoteException {
            if (dead) {
                throw new RemoteException("service died");
            }
            calls.add(call);
        }

        @Override
        public void addRoleHolderAsUser(String roleName, String packageName, int userId,
                int flags) throws RemoteException {
            answer("add " + roleName + " " + packageName + " user=" + userId + " flags=" + flags);
        }

        @Override
        public boolean addRoleHolderFromController(String roleName, String packageName)
                throws RemoteException {
            answer("addFromController " + roleName + " " + packageName);
            return true;
        }

        @Override
        public boolean removeRoleHolderFromController(String roleName, String packageName)
                throws RemoteException {
            answer("removeFromController " + roleName + " " + packageName);
            return true;
        }

        @Override
        public List<String> getRoleHolders(String roleName) throws RemoteException {
            answer("holders " + roleName);
            // A fixed one-element list, so the facade's result can be compared whole.
            return Collections.singletonList("com.example.home");
        }

        @Override
        public void addRoleHolderAsUserExt(String roleName, String packageName, int userId,
                int flags, ITranRemoteCallback callback) throws RemoteException {
            answer("addExt " + roleName);
        }
    }

    /** The facade on a phone whose integrated core serves it, with the service injected. */
    private static TranRoleManager facadeOn(FakeRoleService service) {
        TranThubRoleManager core = new TranThubRoleManager();
        core.setService(service);
        // The version argument is ignored, so the test does not depend on which core the host
        // reports.
        return new TranRoleManager() {
            @Override
            protected ITranRoleManagerAdapter getService(String coreVersion) {
                return core;
            }
        };
    }

    @Test
    public void facadeCallsReachTheRoleServiceWithTheUserBeforeTheFlags() {
        FakeRoleService service = new FakeRoleService();
        TranRoleManager roles = facadeOn(service);

        // The facade takes (role, package, flags, userId).
        roles.addRoleHolderAsUser("android.app.role.HOME", "com.example.home", 1, 10);
        List<String> holders = roles.getRoleHolders("android.app.role.HOME");

        // The facade gets 1 as flags and 10 as userId, yet the service sees the user before the
        // flags: the adapter reorders the arguments, and the expected string pins that order down.
        assertEquals("add android.app.role.HOME com.example.home user=10 flags=1",
                service.calls.get(0));
        assertEquals(Collections.singletonList("com.example.home"), holders);
    }

    @Test
    public void aFailedRemoteCallAnswersTheDefault() {
        FakeRoleService service = new FakeRoleService();
        // The flag is read on each call, so setting it before the facade is built is enough.
        service.dead = true;
        TranRoleManager roles = facadeOn(service);

        // The adapter catches the RemoteException and gives an empty holder list and false for the
        // controller call instead of throwing.
        assertTrue(roles.getRoleHolders("android.app.role.HOME").isEmpty());
        assertFalse(roles.addRoleHolderFromController("android.app.role.HOME", "com.example.home"));
    }
}
