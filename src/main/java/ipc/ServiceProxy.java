/*
 * Passes the binder, interface descriptor and method id to BaseProxy and adds no behaviour of its
 * own.
 */
package ipc;

import android.os.IBinder;

import binder.BaseProxy;

public final class ServiceProxy extends BaseProxy implements ServiceInterface {
    public ServiceProxy(IBinder binder, String interfaceDescriptor, int stubMethodId) {
        super(binder, interfaceDescriptor, stubMethodId);
    }
}
