package com.daldarix.interfaces;

/**
 * Generic single-value callback; T is chosen by the implementing caller.
 */
public interface FoodAddListener<T> {

    void callback(T value);

}
