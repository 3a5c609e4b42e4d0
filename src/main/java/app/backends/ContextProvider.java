/*
 * Supplies one of two values from a Context held in a ValueHolder, chosen by the type code given
 * at construction.
 */
package app.backends;

import android.content.Context;

import app.holder.ValueHolder;

import clock.WallClock;

import connection.MonotonicClock;

import inject.Provider;

public final class ContextProvider implements Provider {
    public final int type;
    public final ValueHolder holder;

    public ContextProvider(ValueHolder holder, int type) {
        this.type = type;
        this.holder = holder;
    }

    @Override
    public final Object get() {
        // Type 0 builds a new BackendConfig with new clocks on every call. Any other type returns
        // the package name.
        switch (type) {
            case 0:
                Context context = (Context) holder.value;
                WallClock wallClock = new WallClock();
                MonotonicClock monotonicClock = new MonotonicClock(0);

                return new BackendConfig(context, wallClock, monotonicClock);
            default:
                String name = ((Context) holder.value).getPackageName();
                // A null package name is rejected with an exception rather than returned.
                if (name == null) {
                    throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                }
                return name;
        }
    }
}
