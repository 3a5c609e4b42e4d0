/*
 * Provider whose get returns the value given at construction on every call.
 */
package app.holder;

import inject.Provider;

public final class ValueHolder implements Provider {
    public final Object value;

    public ValueHolder(Object value) {
        this.value = value;
    }

    @Override
    public Object get() {
        return value;
    }
}
