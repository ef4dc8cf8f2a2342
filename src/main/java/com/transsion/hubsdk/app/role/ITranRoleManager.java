package com.transsion.hubsdk.app.role;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Role manager services.
 *
 * @hide
 */
public interface ITranRoleManager extends IInterface {
    /**
     * Binder transactions are tagged with this descriptor, so the client and the service must use
     * the identical string or calls are rejected.
     */
    String DESCRIPTOR = "com.transsion.hubsdk.app.role.ITranRoleManager";

    /**
     * Add an application as a role holder for a role.
     *
     * @param roleName the name of the role to add the role holder for
     * @param packageName the package name of the application to add as a holder
     * @param userId the user to add the role holder for
     * @param flags the flags for adding the role holder
     */
    void addRoleHolderAsUser(String roleName, String packageName,
            int userId, int flags) throws RemoteException;


    /**
     * Add an application as a role holder for a role from the role controller.
     *
     * @param roleName the name of the role to add the role holder for
     * @param packageName the package name of the application to add as a holder
     *
     * @return whether the operation succeeded
     */
    boolean addRoleHolderFromController(String roleName,
            String packageName) throws RemoteException;

    /**
     * Remove an application as a role holder for a role.
     *
     * @param roleName the name of the role to remove the role holder for
     * @param packageName the package name of the application to remove as a holder
     */
    boolean removeRoleHolderFromController(String roleName,
            String packageName) throws RemoteException;

    /**
     * Get list of the current role holders for a given role.
     *
     * @param roleName the name of the role to get the list of role holders for
     *
     * @return list of role holder names
     */
    List<String> getRoleHolders(String roleName)
            throws RemoteException;

    /**
     * Add an application as a role holder for a role.
     *
     * @param roleName the name of the role to add the role holder for
     * @param packageName the package name of the application to add as a holder
     * @param userId the user to add the role holder for
     * @param flags the flags for adding the role holder
     * @param callback optional
     * @hide
     */
    void addRoleHolderAsUserExt(String roleName, String packageName,
            int userId, int flags, ITranRemoteCallback callback) throws RemoteException;

    /**
     * Local-side IPC implementation stub class.
     */
    abstract class Stub extends Binder implements ITranRoleManager {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an ITranRoleManager interface: its local object, or null.
         */
        public static ITranRoleManager asInterface(IBinder obj) {
            // Callers are given an ITranRoleManager for the binder and use only that interface.
            IInterface iin = obj == null ? null : obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof ITranRoleManager ? (ITranRoleManager) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * The service overrides this to turn incoming transaction codes into calls on the methods
         * above, so the method list and the codes must stay in step with the service.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            throw new RuntimeException("Stub!");
        }
    }

    /** Default implementation for ITranRoleManager. */
    class Default implements ITranRoleManager {

        /**
         * Default lets a caller fill in only the methods it needs, but here each method still
         * throws at runtime rather than returning a neutral value.
         */
        public Default() {
            throw new RuntimeException("Stub!");
        }

        @Override
        public void addRoleHolderAsUser(String roleName, String packageName,
                int userId, int flags) throws RemoteException {
            throw new RuntimeException("Stub!");
        }

        /**
         * Unlike addRoleHolderAsUser, this variant also takes an ITranRemoteCallback, which the
         * interface marks as optional.
         */
        @Override
        public void addRoleHolderAsUserExt(String roleName, String packageName, int userId,
                int flags, ITranRemoteCallback callback) throws RemoteException {
            throw new RuntimeException("Stub!");
        }

        @Override
        public boolean addRoleHolderFromController(String roleName,
                String packageName) throws RemoteException {
            throw new RuntimeException("Stub!");
        }

        @Override
        public boolean removeRoleHolderFromController(String roleName, String packageName)
                throws RemoteException {
            throw new RuntimeException("Stub!");
        }

        @Override
        public List<String> getRoleHolders(String roleName) throws RemoteException {
            throw new RuntimeException("Stub!");
        }

        @Override
        public IBinder asBinder() {
            throw new RuntimeException("Stub!");
        }
    }
}
