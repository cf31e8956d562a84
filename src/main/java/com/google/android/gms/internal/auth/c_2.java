package com.google.android.gms.internal.auth;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Local side of a Binder interface: registers itself under the interface descriptor, so a
 * queryLocalInterface with that descriptor returns this object.
 */
public class c_2 extends Binder implements IInterface {

    public c_2(String descriptor) {
        attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
