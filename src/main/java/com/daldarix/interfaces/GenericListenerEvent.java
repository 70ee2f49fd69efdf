package com.daldarix.interfaces;

/**
 * General one-argument callback with the same shape as the food listeners, but an unrelated type.
 */
public interface GenericListenerEvent<T> {

    void callback(T value);

}
