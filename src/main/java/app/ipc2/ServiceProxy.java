package app.ipc2;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client-side binder wrapper that sends calls through the given IBinder.
 */
public final class ServiceProxy implements ServiceInterface, IInterface {
   public final IBinder remote;

   public ServiceProxy(IBinder remote) {
      this.remote = remote;
   }

   // Sends the data parcel and returns the reply; the caller recycles the reply.
   public final Parcel transact(Parcel data, int code) throws RemoteException {
      Parcel reply = Parcel.obtain();
      try {
         // The flags argument of 0 makes this a blocking two-way call, so the reply is filled in
         // before readException runs.
         this.remote.transact(code, data, reply, 0);
         // This rethrows any exception the remote side wrote into the reply, so a failed call
         // never returns a reply.
         reply.readException();
      } catch (RuntimeException | RemoteException e) {
         // A failed call frees the reply here; on success the caller owns it and must recycle it.
         reply.recycle();
         throw e;
      } finally {
         // The data parcel is always recycled, so callers must not touch it after this call.
         data.recycle();
      }
      return reply;
   }

   @Override
   public final IBinder asBinder() {
      return this.remote;
   }
}
