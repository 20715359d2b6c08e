package app.notify;

import android.app.Notification;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface INotificationSideChannel extends IInterface {
    /**
     * Replacing each $ with a dot gives android.support.v4.app.INotificationSideChannel; caller
     * and receiver must use the same token.
     */
    String DESCRIPTOR = "android$support$v4$app$INotificationSideChannel".replace('$', '.');

    void notify(String pkg, int id, Notification notification) throws RemoteException;

    public static abstract class Stub extends Binder implements INotificationSideChannel {

        public static final int DEFAULT_CODE = 0;

        public static final class Proxy2 implements INotificationSideChannel {

            public IBinder remote;

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void notify(String pkg, int id, Notification notification) throws RemoteException {
                // Sends the call to another process as a one-way binder transaction; the
                // notification must be non-null, or writeToParcel throws before anything is sent.
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(pkg);
                    data.writeInt(id);
                    // The receiver must read in this exact order: package, id, a string (null
                    // here), the marker 1, then the notification.
                    data.writeString(null);
                    data.writeInt(1);
                    notification.writeToParcel(data, 0);
                    // Code 1 with flag 1 (IBinder.FLAG_ONEWAY) and no reply parcel, so the call
                    // returns without waiting and no result or remote error comes back.
                    remote.transact(1, data, null, 1);
                } finally {
                    // The parcel goes back to the pool even when writing or transact throws.
                    data.recycle();
                }
            }
        }
    }

}
