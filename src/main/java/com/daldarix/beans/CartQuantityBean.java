package com.daldarix.beans;

/**
 * How many of one food item are in the cart.
 */
public class CartQuantityBean {

    private int quantity;

    public CartQuantityBean(int quantity) {
        this.quantity = quantity;
    }

    public int getQuantity() {
        return quantity;
    }
}
