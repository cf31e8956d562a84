/*
 * Defines a Binder interface for posting and cancelling notifications from another process. Proxy
 * writes a call into a Parcel and sends it to a remote binder. Stub unpacks incoming transactions
 * and dispatches them: code 1 goes to postNotification, while 2 and 3 go to cancel and cancelAll
 * after a permission check on the caller. Both sides must write and read the fields in the same
 * order, under the same interface descriptor string.
 */
package notification.sidechannel;

import android.app.Notification;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.core.app.NotificationCompatSideChannelService;

public interface NotificationSideChannel extends IInterface {
    void postNotification(String packageName, int id, String tag, Notification notification) throws RemoteException;

    public static abstract class Stub extends Binder implements NotificationSideChannel {
        public static final int TRANSACT_FALLBACK = 0;

        public static class Proxy implements NotificationSideChannel {
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void postNotification(String packageName, int id, String tag, Notification notification) throws RemoteException {
                // Parcels come from a pool; recycle in finally returns this one even when transact
                // throws.
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("android.support.v4.app.INotificationSideChannel");
                    data.writeString(packageName);
                    data.writeInt(id);
                    data.writeString(tag);
                    // A 1 or 0 flag comes before the notification so the receiver knows whether a
                    // Notification follows; onTransact reads the same flag.
                    if (notification != null) {
                        data.writeInt(1);
                        notification.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // No reply parcel is passed, so nothing is read back and the call returns no
                    // result.
                    if (!this.remote.transact(1, data, null, 1)) {
                        int fallback = Stub.TRANSACT_FALLBACK;
                    }
                } finally {
                    data.recycle();
                }
            }
        }

        public Stub() {
            // Registers this object under the descriptor, so a queryLocalInterface call with that
            // descriptor in the same process returns this object instead of a proxy.
            attachInterface(this, "android.support.v4.app.INotificationSideChannel");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != 1) {
                if (code == 2) {
                    // enforceInterface checks the descriptor written by the caller before any
                    // field is read.
                    data.enforceInterface("android.support.v4.app.INotificationSideChannel");
                    String packageName = data.readString();
                    int id = data.readInt();
                    String tag = data.readString();
                    NotificationCompatSideChannelService.a_2 stub = (NotificationCompatSideChannelService.a_2) this;
                    // The caller's uid is checked against the package name first. Clearing the
                    // calling identity then lets cancel run as this process, and finally restores
                    // the identity even if cancel throws.
                    stub.this$0.checkPermission(Binder.getCallingUid(), packageName);
                    long identity = Binder.clearCallingIdentity();
                    try {
                        stub.this$0.cancel(packageName, id, tag);
                        return true;
                    } finally {
                        Binder.restoreCallingIdentity(identity);
                    }
                } else if (code != 3) {
                    // Any unknown code goes to Binder's default handling; this one code answers by
                    // writing the descriptor string into reply.
                    if (code != 1598968902) {
                        return super.onTransact(code, data, reply, flags);
                    }
                    reply.writeString("android.support.v4.app.INotificationSideChannel");
                    return true;
                } else {
                    data.enforceInterface("android.support.v4.app.INotificationSideChannel");
                    String packageName = data.readString();
                    NotificationCompatSideChannelService.a_2 stub = (NotificationCompatSideChannelService.a_2) this;
                    stub.this$0.checkPermission(Binder.getCallingUid(), packageName);
                    long identity = Binder.clearCallingIdentity();
                    try {
                        stub.this$0.cancelAll(packageName);
                        return true;
                    } finally {
                        Binder.restoreCallingIdentity(identity);
                    }
                }
            } else {
                data.enforceInterface("android.support.v4.app.INotificationSideChannel");
                String packageName = data.readString();
                int id = data.readInt();
                String tag = data.readString();
                Notification notification = null;
                // A nonzero flag means a Notification follows in the parcel, as Proxy wrote it.
                if (data.readInt() != 0) {
                    notification = (Notification) Notification.CREATOR.createFromParcel(data);
                }
                postNotification(packageName, id, tag, notification);
                return true;
            }
        }
    }
}
