/*
 * Declares a one-call binder interface, wakeUp(title, discription, iconRes), and both of its ends.
 * Stub.asInterface turns an IBinder into a KeepAliveAidl: the Stub itself when it is in the same
 * process, otherwise a Proxy. The Proxy writes the interface token, two strings and an int into a
 * parcel and sends transaction 1. Stub.onTransact reads them back in that order and calls the
 * subclass's wakeUp. Default is a no-op implementation.
 */
package com.braveto.sport;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface KeepAliveAidl extends IInterface {
    void wakeUp(String title, String discription, int iconRes) throws RemoteException;

    public static abstract class Stub extends Binder implements KeepAliveAidl {
        /**
         * Transaction code shared by Proxy.wakeUp and onTransact; both sides must use the same
         * number.
         */
        static final int TRANSACTION_wakeUp = 1;
        private static final String DESCRIPTOR = "com.braveto.sport.KeepAliveAidl";

        public Stub() {
            attachInterface(this, "com.braveto.sport.KeepAliveAidl");
        }

        public static KeepAliveAidl asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface localInterface = obj.queryLocalInterface("com.braveto.sport.KeepAliveAidl");
            // No local object means the binder lives in another process, so calls go through a
            // Proxy that marshals them.
            if (localInterface == null || !(localInterface instanceof KeepAliveAidl)) {
                return new Proxy(obj);
            }
            return (KeepAliveAidl) localInterface;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The binder interface query is answered with the descriptor string.
            if (code != INTERFACE_TRANSACTION) {
                if (code != TRANSACTION_wakeUp) {
                    return super.onTransact(code, data, reply, flags);
                }
                // Throws if the parcel does not start with the token that Proxy.wakeUp writes, so
                // transaction 1 from another interface is rejected.
                data.enforceInterface("com.braveto.sport.KeepAliveAidl");
                // Reads in the same order Proxy.wakeUp writes: title, then discription, then
                // iconRes.
                wakeUp(data.readString(), data.readString(), data.readInt());
                reply.writeNoException();
                return true;
            }
            reply.writeString("com.braveto.sport.KeepAliveAidl");
            return true;
        }

        /**
         * Only the first non-null impl is stored; null returns false and leaves it unset, and any
         * call after one is stored throws.
         */
        public static boolean setDefaultImpl(KeepAliveAidl impl) {
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            } else if (impl == null) {
                return false;
            } else {
                Proxy.sDefaultImpl = impl;
                return true;
            }
        }

        public static KeepAliveAidl getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements KeepAliveAidl {
            public static KeepAliveAidl sDefaultImpl;
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public void wakeUp(String title, String discription, int iconRes) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.braveto.sport.KeepAliveAidl");
                    data.writeString(title);
                    data.writeString(discription);
                    data.writeInt(iconRes);
                    // transact returns false when the remote side did not handle the code; only
                    // then, and only with a default impl set, does the call run locally instead.
                    // Otherwise readException rethrows any exception the remote reported.
                    if (this.mRemote.transact(Stub.TRANSACTION_wakeUp, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().wakeUp(title, discription, iconRes);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public String getInterfaceDescriptor() {
                return "com.braveto.sport.KeepAliveAidl";
            }
        }
    }

    public static class Default implements KeepAliveAidl {
        public IBinder asBinder() {
            return null;
        }

        public void wakeUp(String title, String discription, int iconRes) throws RemoteException {
        }
    }
}
