package app.core;

/** A plugin host's app callback (no members are called yet). */
public interface AppCallback {
}
