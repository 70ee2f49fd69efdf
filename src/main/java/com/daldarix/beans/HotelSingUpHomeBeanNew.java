package com.daldarix.beans;

/**
 * One home tile with a badge: an icon, its title and the count the badge shows.
 */
public class HotelSingUpHomeBeanNew {

    private int icon;
    private String title;
    private int count;

    public HotelSingUpHomeBeanNew(int icon, String title, int count) {
        this.icon = icon;
        this.title = title;
        this.count = count;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public int getCount() {
        return count;
    }
}
