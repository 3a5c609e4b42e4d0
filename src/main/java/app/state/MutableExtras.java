package app.state;

import runtime.Checks;

// A mutable set of extras: keys with their associated values.
public final class MutableExtras extends Extras {

    // Creates a MutableExtras holding the values of the default extras.
    public MutableExtras(int flags) {
        // The flags argument is ignored; the extras always start from the default instance.
        this(DefaultExtras.INSTANCE);
    }

    // Creates a new MutableExtras with the values of initialExtras.
    public MutableExtras(Extras initialExtras) {
        super();
        Checks.checkNotNull(initialExtras, "initialExtras");
        // Copies the entries, so later changes here do not touch the map of initialExtras.
        map.putAll(initialExtras.map);
    }
}
