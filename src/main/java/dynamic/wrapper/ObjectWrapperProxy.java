/*
 * Proxy side of ObjectWrapper, which hands the remote binder and descriptor to BaseProxy and adds
 * nothing else.
 */
package dynamic.wrapper;

import android.os.IBinder;

import ipc.BaseProxy;

public final class ObjectWrapperProxy extends BaseProxy implements ObjectWrapper {
    public ObjectWrapperProxy(IBinder iBinder, String str) {
        super(iBinder, str);
    }
}
