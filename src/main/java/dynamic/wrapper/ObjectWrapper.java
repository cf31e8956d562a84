/*
 * Binder interface for a wrapped object, whose nested stub turns a raw IBinder into an
 * ObjectWrapper under a fixed descriptor string.
 */
package dynamic.wrapper;

import android.os.IBinder;
import android.os.IInterface;

public interface ObjectWrapper extends IInterface {
    abstract class ObjectWrapperStub extends com.google.android.gms.internal.auth.c_2 implements ObjectWrapper {
        public static ObjectWrapper asInterface(IBinder object) {
            ObjectWrapper iInterface2;
            // A null binder yields null rather than a proxy.
            if (object == null) {
                return null;
            }
            // When the binder lives in this process under the same descriptor, queryLocalInterface
            // returns the local object, which is used directly; otherwise calls go through a new
            // proxy that carries that descriptor.
            IInterface iInterfaceLocalInterface = object.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
            if (iInterfaceLocalInterface instanceof ObjectWrapper) {
                ObjectWrapper iObjectWrapper = (ObjectWrapper) iInterfaceLocalInterface;
                iInterface2 = iObjectWrapper;
            } else {
                ObjectWrapperProxy iObjectWrapperVar = new ObjectWrapperProxy(object, "com.google.android.gms.dynamic.IObjectWrapper");
                iInterface2 = iObjectWrapperVar;
            }
            ObjectWrapper iInterface = iInterface2;
            return iInterface;
        }

        public ObjectWrapperStub(String descriptor) {
            super(descriptor);
        }
    }
}
