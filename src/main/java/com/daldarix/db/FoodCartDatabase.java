/*
 * Declares a version-1 Room database holding only the FoodCart table and exposing its DAO.
 */
package com.daldarix.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

@Database(entities = {FoodCart.class},version = 1 ,exportSchema = false)
public abstract class FoodCartDatabase extends RoomDatabase {
    public abstract DaoAccess daoAccess();
}
