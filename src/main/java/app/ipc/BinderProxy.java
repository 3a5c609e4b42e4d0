/*
 * Wraps a remote IBinder with its interface descriptor so it can be passed around as an
 * IInterface, and asBinder returns the wrapped binder.
 */
package app.ipc;

import android.os.IBinder;
import android.os.IInterface;

public final class BinderProxy implements IInterface {

    public final String descriptor;

    public final IBinder remote;

    public BinderProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public final IBinder asBinder() {
        return remote;
    }
}
