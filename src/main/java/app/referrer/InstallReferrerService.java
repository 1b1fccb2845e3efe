/*
 * Client side of a Binder interface with one call that sends an optional Bundle and gets an
 * optional Bundle back. Stub.asInterface returns an in-process implementation when the binder has
 * one, and otherwise wraps the binder in Proxy, which marshals the call into Parcels.
 */
package app.referrer;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the Play Store install referrer service.
 */

public interface InstallReferrerService extends IInterface {
    Bundle getInstallReferrer(Bundle bundle) throws RemoteException;

    abstract class Stub extends Binder implements InstallReferrerService {
        public static InstallReferrerService asInterface(IBinder binder) {
            // A null binder gives null rather than a proxy.
            if (binder == null) {
                return null;
            } else {
                IInterface iInterface = binder.queryLocalInterface("com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
                return iInterface != null && iInterface instanceof InstallReferrerService ? (InstallReferrerService) iInterface : new Proxy(binder);
            }
        }

        private static class Proxy implements InstallReferrerService {
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public Bundle getInstallReferrer(Bundle bundle) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                Bundle result;
                try {
                    data.writeInterfaceToken("com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
                    // The presence flag comes first: 1 followed by the bundle, or 0 alone; the
                    // reply is read with the same convention.
                    if (bundle != null) {
                        data.writeInt(1);
                        bundle.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    // Transaction code 1 selects getInstallReferrer on the remote side; flags 0
                    // make the call block until the reply arrives.
                    remote.transact(1, data, reply, 0);
                    // Rethrows an exception reported by the remote side before any result is read.
                    reply.readException();
                    if (reply.readInt() != 0) {
                        result = Bundle.CREATOR.createFromParcel(reply);
                    } else {
                        result = null;
                    }
                } finally {
                    // Both Parcels go back to the pool even when transact or reading throws.
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
