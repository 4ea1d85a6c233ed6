// Stand-in for the permission library's AIDL service interface (org.hercules.prm, not served): a binder interface
// written the way aidl would, so it also crosses processes.
package org.hercules.prm;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IServerBinder extends IInterface {

    void registerCallback(long requestId, IResultCallback callback) throws RemoteException;

    void requestpermission(long requestId, String[] permissions) throws RemoteException;

    abstract class Stub extends Binder implements IServerBinder {
        static final String DESCRIPTOR = "org.hercules.prm.IServerBinder";
        static final int REGISTER = IBinder.FIRST_CALL_TRANSACTION;
        static final int REQUEST = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IServerBinder asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IServerBinder ? (IServerBinder) local : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == REGISTER) {
                data.enforceInterface(DESCRIPTOR);
                long id = data.readLong();
                registerCallback(id, IResultCallback.Stub.asInterface(data.readStrongBinder()));
            } else if (code == REQUEST) {
                data.enforceInterface(DESCRIPTOR);
                long id = data.readLong();
                requestpermission(id, data.createStringArray());
            } else {
                return super.onTransact(code, data, reply, flags);
            }
            reply.writeNoException();
            return true;
        }

        static class Proxy implements IServerBinder {
            final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void registerCallback(long requestId, IResultCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeLong(requestId);
                data.writeStrongBinder(callback == null ? null : callback.asBinder());
                call(REGISTER, data);
            }

            @Override
            public void requestpermission(long requestId, String[] permissions) throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeLong(requestId);
                data.writeStringArray(permissions);
                call(REQUEST, data);
            }

            void call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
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
