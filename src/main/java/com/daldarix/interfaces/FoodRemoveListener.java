package com.daldarix.interfaces;

/**
 * Removal counterpart of FoodAddListener, with the same single-value callback shape.
 */
public interface FoodRemoveListener<T> {

    void callback(T value);

}
