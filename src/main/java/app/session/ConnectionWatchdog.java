/*
 * Runs as a timed task tied to one service connection, and kind chooses what it does. Kind 0
 * prepares the connection and disconnects it, with a verbose log, only if it is still connected.
 * Any other kind only logs a warning that tasks have been queued a long time.
 */
package app.session;

public final class ConnectionWatchdog extends TimedTask {
    public final int kind;
    public final ServiceConnection connection;

    public ConnectionWatchdog(ServiceConnection connection, ServiceHost host, int kind) {
        super(host);
        this.kind = kind;
        this.connection = connection;
    }

    @Override
    public final void execute() {
        switch (this.kind) {
            case 0:
                ServiceConnection connection = this.connection;
                // prepare() is called before isConnected(), so the check sees the state after
                // preparation, and an already closed connection is left untouched.
                connection.prepare();
                if (connection.isConnected()) {
                    ServiceLogger logger = ((ServiceHost) connection.host).logger;
                    ServiceHost.ensureReady(logger);
                    logger.verbose.log("Inactivity, disconnecting from the service");
                    connection.disconnect();
                    return;
                }
                return;
            default:
                ServiceLogger logger = ((ServiceHost) this.connection.host).logger;
                ServiceHost.ensureReady(logger);
                logger.warning.log("Tasks have been queued for a long time");
                return;
        }
    }
}
