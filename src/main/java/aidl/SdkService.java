/*
 * Defines a Binder interface with a single call, send, which passes an optional Bundle to another
 * process. Stub.asInterface returns the local implementation when the binder lives in this
 * process. Otherwise it wraps the binder in Proxy, which writes the Bundle into a Parcel and sends
 * it as TRANSACTION_send. When transact reports failure and a default implementation is set, Proxy
 * hands the call to that implementation instead.
 */
package aidl;

import android.os.Bundle;

public interface SdkService  extends android.os.IInterface {
    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends android.os.Binder
            implements SdkService {
        /**
         * Written as the interface token on each call and used for the local lookup, so both sides
         * must use this exact string.
         */
        private static final String DESCRIPTOR = "com.mcs.aidl.IMcsSdkService";

        /**
         * Cast an IBinder object into an com.mcs.aidl.IMcsSdkService interface,
         * generating a proxy if needed.
         */
        public static SdkService asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // Returns non-null only for a Binder in this process registered under DESCRIPTOR; a
            // remote binder falls through to Proxy.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof SdkService))) {
                return ((SdkService) iin);
            }
            return new Proxy(obj);
        }


        private static class Proxy implements SdkService {
            private android.os.IBinder remote;

            Proxy(android.os.IBinder remote) {
                this.remote = remote;
            }


            @Override
            public android.os.IBinder asBinder() {
                return remote;
            }


            @Override
            public void send(Bundle bundle) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // The leading 1 or 0 tells the receiver whether a Bundle follows, so null is
                    // sent as the 0 flag alone.
                    if ((bundle != null)) {

                        _data.writeInt(1);
                        bundle.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    boolean _status = remote.transact(Stub.TRANSACTION_send, _data, _reply, 0);
                    // A false result means the remote side did not handle the code; the fallback
                    // then returns without reading the reply.
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().send(bundle);
                        return;
                    }
                    // Rethrows any exception the remote side wrote into the reply.
                    _reply.readException();
                } finally {
                    // Running in finally returns both parcels to the pool even when transact
                    // throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Stays null until assigned, and while null a failed transact is not retried.
             */
            public static SdkService defaultImpl;
        }


        public static SdkService getDefaultImpl() {
            return Proxy.defaultImpl;
        }

        static final int TRANSACTION_send = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);

    }

    public void send(Bundle bundle) throws android.os.RemoteException;
}
