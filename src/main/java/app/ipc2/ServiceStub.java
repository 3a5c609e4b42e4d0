/*
 * Abstract Binder base implementing ServiceInterface, holding one int constant equal to zero.
 */
package app.ipc2;

import android.os.Binder;
import android.os.IInterface;

public abstract class ServiceStub extends Binder implements ServiceInterface, IInterface {
   public static final int DEFAULT_VALUE = 0;
}
