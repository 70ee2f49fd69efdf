package com.daldarix.beans;

/**
 * One home tile: an icon and its title.
 */
public class HotelSingUpHomeBean {

    private int icon;
    private String title;

    public HotelSingUpHomeBean(int icon, String title) {
        this.icon = icon;
        this.title = title;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }
}
