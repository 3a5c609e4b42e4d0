/*
 * A Runnable whose kind picks its job. Kinds 0 to 2 hand a queued request to the owning
 * connection's current session, passing the listener unless flag is set, and discard the data with
 * an error log when there is no session. The second constructor always sets kind 3, which falls to
 * the default branch and works on a file under a lock that it closes when done. The fields are
 * typed Object so both constructors can share them, and run casts them back according to kind.
 */
package app.session;

import java.io.File;
import java.io.IOException;

public final class ServiceTask implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object payload;
    public final boolean flag;
    public final Object callback;

    /**
     * kind should be 0, 1 or 2 here, because run casts callback to the listener type that kind
     * selects.
     */
    public ServiceTask(ServiceConnection connection, Request request, boolean flag, parcel.ParcelEntity listener, int kind) {
        this.kind = kind;
        this.owner = connection;
        this.payload = request;
        this.flag = flag;
        this.callback = listener;
    }

    public ServiceTask(com.facebook.soloader.C_2 synchronizer, boolean flag, File file, com.facebook.soloader.n_2 dsoStoreLock) {
        this.kind = 3;
        this.owner = synchronizer;
        this.flag = flag;
        this.payload = file;
        this.callback = dsoStoreLock;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                ServiceConnection connection = (ServiceConnection) this.owner;
                Session session = connection.session;
                // The session is read once into a local, so the null check and the dispatch use
                // the same value.
                if (session == null) {
                    ServiceLogger logger = ((ServiceHost) connection.host).logger;
                    ServiceHost.ensureReady(logger);
                    logger.error.log("Discarding data. Failed to set user property");
                } else {
                    Request request = (Request) this.payload;
                    // When flag is true, null is passed and the cast of callback is never
                    // evaluated. afterDispatch runs only on this path, after a dispatch.
                    connection.dispatch(session, this.flag ? null : (UserPropertyListener) this.callback, request);
                    connection.afterDispatch();
                }
                break;
            }

            case 1: {
                ServiceConnection connection = (ServiceConnection) this.owner;
                Session session = connection.session;
                if (session == null) {
                    ServiceLogger logger = ((ServiceHost) connection.host).logger;
                    ServiceHost.ensureReady(logger);
                    logger.error.log("Discarding data. Failed to send event to service");
                } else {
                    Request request = (Request) this.payload;
                    connection.dispatch(session, this.flag ? null : (EventListener) this.callback, request);
                    connection.afterDispatch();
                }
                break;
            }

            case 2: {
                ServiceConnection connection = (ServiceConnection) this.owner;
                Session session = connection.session;
                if (session == null) {
                    ServiceLogger logger = ((ServiceHost) connection.host).logger;
                    ServiceHost.ensureReady(logger);
                    logger.error.log("Discarding data. Failed to send conditional user property to service");
                } else {
                    Request request = (Request) this.payload;
                    connection.dispatch(session, this.flag ? null : (ConditionalPropertyListener) this.callback, request);
                    connection.afterDispatch();
                }
                break;
            }

            // Reached by kind 3, which the second constructor always sets.
            default: {
                com.facebook.soloader.n_2 dsoLock = (com.facebook.soloader.n_2) this.callback;
                com.facebook.soloader.o_2.h("fb-UnpackingSoSource", "starting syncer worker");
                com.facebook.soloader.e_2 soSource = (com.facebook.soloader.C_2) this.owner;
                boolean flag = this.flag;
                try {
                    try {
                        // flag selects an extra call on soSource.a before the file call, and it is
                        // also passed on to that call as its third argument.
                        if (flag) {
                            com.facebook.soloader.y_2.c(soSource.a);
                        }
                        com.facebook.soloader.C_2.i((File) this.payload, (byte) 1, flag);
                    } finally {
                        com.facebook.soloader.o_2.h("fb-UnpackingSoSource", "releasing dso store lock for " + soSource.a + " (from syncer thread)");
                        dsoLock.close();
                    }
                } catch (IOException e) {
                    // run cannot throw a checked exception, so an IOException from the calls or
                    // from close is wrapped in a RuntimeException.
                    throw new RuntimeException(e);
                }
            }
        }
    }
}
