package app.state;

import functions.Function1;

import runtime.BaseLambda;

/**
 * Pairs a model class with the function that creates it.
 */
public final class ViewModelInitializer {
    public final Class modelClass;
    public final BaseLambda initializer;

    /**
     * @param modelClass  the view model class
     * @param initializer an initializer with extras
     */
    public ViewModelInitializer(Class modelClass, Function1 initializer) {
        this.modelClass = modelClass;
        // The cast requires every initializer to be a BaseLambda; any other Function1 fails here
        // with ClassCastException.
        this.initializer = (BaseLambda) initializer;
    }
}
