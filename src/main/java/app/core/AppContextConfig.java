/*
 * Holds a source factory and an event listener for later use, and sets the three fields inherited
 * from the base config to null when constructed.
 */
package app.core;

import sources.SourceFactory;

import events.EventListener;

import android.content.Context;

import configs.ContextConfig;

public final class AppContextConfig extends ContextConfig {

    public final SourceFactory sourceFactory;

    public final EventListener listener;

    public AppContextConfig(Context context, EventListener listener, SourceFactory sourceFactory) {
        first = null;
        second = null;
        third = null;
        this.sourceFactory = sourceFactory;
        this.listener = listener;
    }
}
