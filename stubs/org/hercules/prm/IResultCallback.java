// Stand-in for the permission library's AIDL result callback (org.hercules.prm, not served): a binder interface
// written the way aidl would, so it also crosses processes.
package org.hercules.prm;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IResultCallback extends IInterface {

    void accept(String[] permissions) throws RemoteException;

    void deny(String[] permissions) throws RemoteException;

    abstract class Stub extends Binder implements IResultCallback {
        static final String DESCRIPTOR = "org.hercules.prm.IResultCallback";
        static final int ACCEPT = IBinder.FIRST_CALL_TRANSACTION;
        static final int DENY = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IResultCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IResultCallback ? (IResultCallback) local : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != ACCEPT && code != DENY) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            String[] permissions = data.createStringArray();
            if (code == ACCEPT) {
                accept(permissions);
            } else {
                deny(permissions);
            }
            reply.writeNoException();
            return true;
        }

        static class Proxy implements IResultCallback {
            final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void accept(String[] permissions) throws RemoteException {
                call(ACCEPT, permissions);
            }

            @Override
            public void deny(String[] permissions) throws RemoteException {
                call(DENY, permissions);
            }

            void call(int code, String[] permissions) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStringArray(permissions);
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
