/*
 * Implements the cart DAO on a RoomDatabase. The constructor builds an insert adapter, a delete
 * adapter, an update adapter and a shared delete-by-hotel statement, each holding its SQL and
 * copying FoodCart fields into positional parameters. The three entity writes and the hotel-wide
 * delete each run inside a begin/setSuccessful/end transaction, so a throw before
 * setTransactionSuccessful rolls the write back. The two reads take a pooled RoomSQLiteQuery, bind
 * their arguments, map each cursor row column by column into a new FoodCart, and close the cursor
 * and release the query in finally.
 */
package com.daldarix.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DaoAccess_Impl implements DaoAccess {
  // Database shared by every adapter and statement below; it also supplies the transactions that
  // each write runs in.
  private final RoomDatabase __db;

  // Built once in the constructor and reused by every insertFoodCart call; it binds all eight
  // columns.
  private final EntityInsertionAdapter __insertionAdapterOfFoodCart;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfFoodCart;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfFoodCart;

  // Delete-by-hotel statement; deleteRecordHotelWise hands it out with acquire and returns it with
  // release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteRecordHotelWise;

  public DaoAccess_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFoodCart = new EntityInsertionAdapter<FoodCart>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so AUTOINCREMENT assigns a fresh key. A new
        // FoodCart with id 0 gets the next key, while one with id 5 is stored as 5. OR ABORT makes
        // an already used id fail the statement instead of replacing the existing row.
        return "INSERT OR ABORT INTO `FoodCart`(`id`,`hotelId`,`item`,`foodPrice`,`foodDiscount`,`foodImage`,`itemId`,`quantity`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FoodCart value) {
        // id is bound with no null check. Every later column binds NULL when its getter returns
        // null, in the same order as the column list: 2 hotelId, 3 item, 4 foodPrice, 5
        // foodDiscount, 6 foodImage, 7 itemId, 8 quantity.
        stmt.bindLong(1, value.getId());
        if (value.getHotelId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getHotelId());
        }
        if (value.getItem() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getItem());
        }
        if (value.getFoodPrice() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getFoodPrice());
        }
        if (value.getFoodDiscount() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getFoodDiscount());
        }
        if (value.getFoodImage() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getFoodImage());
        }
        if (value.getItemId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getItemId());
        }
        if (value.getQuantity() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getQuantity());
        }
      }
    };
    this.__deletionAdapterOfFoodCart = new EntityDeletionOrUpdateAdapter<FoodCart>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched only by primary key, so the other fields of the passed FoodCart play no
        // part. An id that matches no row deletes nothing.
        return "DELETE FROM `FoodCart` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FoodCart value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfFoodCart = new EntityDeletionOrUpdateAdapter<FoodCart>(__db) {
      @Override
      public String createQuery() {
        // Rewrites every column, id included, on the row whose id equals the object's id. A
        // FoodCart whose id matches no row changes nothing.
        return "UPDATE OR ABORT `FoodCart` SET `id` = ?,`hotelId` = ?,`item` = ?,`foodPrice` = ?,`foodDiscount` = ?,`foodImage` = ?,`itemId` = ?,`quantity` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FoodCart value) {
        stmt.bindLong(1, value.getId());
        if (value.getHotelId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getHotelId());
        }
        if (value.getItem() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getItem());
        }
        if (value.getFoodPrice() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getFoodPrice());
        }
        if (value.getFoodDiscount() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getFoodDiscount());
        }
        if (value.getFoodImage() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getFoodImage());
        }
        if (value.getItemId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getItemId());
        }
        if (value.getQuantity() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getQuantity());
        }
        // The ninth parameter is the WHERE id, bound after the eight SET values.
        stmt.bindLong(9, value.getId());
      }
    };
    this.__preparedStmtOfDeleteRecordHotelWise = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE  FROM FoodCart WHERE hotelId =?";
        return _query;
      }
    };
  }

  @Override
  public void insertFoodCart(FoodCart foodCart) {
    // If insert throws, endTransaction runs without setTransactionSuccessful and the insert is
    // rolled back. The delete and update methods below use the same guard.
    __db.beginTransaction();
    try {
      __insertionAdapterOfFoodCart.insert(foodCart);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteFoodCart(FoodCart foodCart) {
    __db.beginTransaction();
    try {
      // handle binds the entity's id and executes the DELETE.
      __deletionAdapterOfFoodCart.handle(foodCart);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateFoodCart(FoodCart foodCart) {
    __db.beginTransaction();
    try {
      __updateAdapterOfFoodCart.handle(foodCart);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteRecordHotelWise(String hotelId) {
    // The statement is acquired before the transaction and released in finally after
    // endTransaction, so it goes back to the shared slot even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRecordHotelWise.acquire();
    __db.beginTransaction();
    try {
      // A null hotelId binds NULL. In SQL, hotelId = NULL is never true, so that call deletes no
      // rows.
      if (hotelId == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, hotelId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteRecordHotelWise.release(_stmt);
    }
  }

  @Override
  public FoodCart checkRecordExistOrNot(String hotelId, Integer itemId) {
    // Two placeholders: 1 is hotelId and 2 is itemId. acquire(_sql, 2) takes a pooled query sized
    // for both.
    final String _sql = "SELECT * FROM FoodCart WHERE hotelId =? and itemId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null hotelId or itemId binds NULL, which no row matches under =, so the method then
    // returns null.
    if (hotelId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, hotelId);
    }
    _argIndex = 2;
    if (itemId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, itemId);
    }
    // The read runs without an explicit transaction. The cursor must be closed and the statement
    // released in finally whether mapping succeeds or throws.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once, before any row is read. getColumnIndexOrThrow
      // throws if the table lacks one of the columns.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfHotelId = _cursor.getColumnIndexOrThrow("hotelId");
      final int _cursorIndexOfItem = _cursor.getColumnIndexOrThrow("item");
      final int _cursorIndexOfFoodPrice = _cursor.getColumnIndexOrThrow("foodPrice");
      final int _cursorIndexOfFoodDiscount = _cursor.getColumnIndexOrThrow("foodDiscount");
      final int _cursorIndexOfFoodImage = _cursor.getColumnIndexOrThrow("foodImage");
      final int _cursorIndexOfItemId = _cursor.getColumnIndexOrThrow("itemId");
      final int _cursorIndexOfQuantity = _cursor.getColumnIndexOrThrow("quantity");
      final FoodCart _result;
      // Only the first row is mapped; with no matching row the method returns null.
      if(_cursor.moveToFirst()) {
        _result = new FoodCart();
        final int _tmpId;
        // id and the text columns are read directly: getString yields null for a NULL text value,
        // and id is declared NOT NULL in the table.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpHotelId;
        _tmpHotelId = _cursor.getString(_cursorIndexOfHotelId);
        _result.setHotelId(_tmpHotelId);
        final String _tmpItem;
        _tmpItem = _cursor.getString(_cursorIndexOfItem);
        _result.setItem(_tmpItem);
        final Integer _tmpFoodPrice;
        // Integer columns check isNull first because getInt would turn NULL into 0. This keeps an
        // unset price (null) apart from a price of 0.
        if (_cursor.isNull(_cursorIndexOfFoodPrice)) {
          _tmpFoodPrice = null;
        } else {
          _tmpFoodPrice = _cursor.getInt(_cursorIndexOfFoodPrice);
        }
        _result.setFoodPrice(_tmpFoodPrice);
        final Integer _tmpFoodDiscount;
        if (_cursor.isNull(_cursorIndexOfFoodDiscount)) {
          _tmpFoodDiscount = null;
        } else {
          _tmpFoodDiscount = _cursor.getInt(_cursorIndexOfFoodDiscount);
        }
        _result.setFoodDiscount(_tmpFoodDiscount);
        final String _tmpFoodImage;
        _tmpFoodImage = _cursor.getString(_cursorIndexOfFoodImage);
        _result.setFoodImage(_tmpFoodImage);
        final Integer _tmpItemId;
        if (_cursor.isNull(_cursorIndexOfItemId)) {
          _tmpItemId = null;
        } else {
          _tmpItemId = _cursor.getInt(_cursorIndexOfItemId);
        }
        _result.setItemId(_tmpItemId);
        final Integer _tmpQuantity;
        if (_cursor.isNull(_cursorIndexOfQuantity)) {
          _tmpQuantity = null;
        } else {
          _tmpQuantity = _cursor.getInt(_cursorIndexOfQuantity);
        }
        _result.setQuantity(_tmpQuantity);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Runs on both the return and the exception path; releasing returns the query to the pool
      // for reuse.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<FoodCart> getAllRecordHotelWise(String hotelId) {
    // Same pattern as checkRecordExistOrNot, with a single hotelId placeholder.
    final String _sql = "SELECT * FROM FoodCart WHERE hotelId =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (hotelId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, hotelId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfHotelId = _cursor.getColumnIndexOrThrow("hotelId");
      final int _cursorIndexOfItem = _cursor.getColumnIndexOrThrow("item");
      final int _cursorIndexOfFoodPrice = _cursor.getColumnIndexOrThrow("foodPrice");
      final int _cursorIndexOfFoodDiscount = _cursor.getColumnIndexOrThrow("foodDiscount");
      final int _cursorIndexOfFoodImage = _cursor.getColumnIndexOrThrow("foodImage");
      final int _cursorIndexOfItemId = _cursor.getColumnIndexOrThrow("itemId");
      final int _cursorIndexOfQuantity = _cursor.getColumnIndexOrThrow("quantity");
      // Capacity comes from the row count. A hotelId that matches nothing, or a null hotelId,
      // yields an empty list rather than null.
      final List<FoodCart> _result = new ArrayList<FoodCart>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row, the first included,
      // exactly once. Each row is mapped field by field exactly as in checkRecordExistOrNot.
      while(_cursor.moveToNext()) {
        final FoodCart _item;
        _item = new FoodCart();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpHotelId;
        _tmpHotelId = _cursor.getString(_cursorIndexOfHotelId);
        _item.setHotelId(_tmpHotelId);
        final String _tmpItem;
        _tmpItem = _cursor.getString(_cursorIndexOfItem);
        _item.setItem(_tmpItem);
        final Integer _tmpFoodPrice;
        if (_cursor.isNull(_cursorIndexOfFoodPrice)) {
          _tmpFoodPrice = null;
        } else {
          _tmpFoodPrice = _cursor.getInt(_cursorIndexOfFoodPrice);
        }
        _item.setFoodPrice(_tmpFoodPrice);
        final Integer _tmpFoodDiscount;
        if (_cursor.isNull(_cursorIndexOfFoodDiscount)) {
          _tmpFoodDiscount = null;
        } else {
          _tmpFoodDiscount = _cursor.getInt(_cursorIndexOfFoodDiscount);
        }
        _item.setFoodDiscount(_tmpFoodDiscount);
        final String _tmpFoodImage;
        _tmpFoodImage = _cursor.getString(_cursorIndexOfFoodImage);
        _item.setFoodImage(_tmpFoodImage);
        final Integer _tmpItemId;
        if (_cursor.isNull(_cursorIndexOfItemId)) {
          _tmpItemId = null;
        } else {
          _tmpItemId = _cursor.getInt(_cursorIndexOfItemId);
        }
        _item.setItemId(_tmpItemId);
        final Integer _tmpQuantity;
        if (_cursor.isNull(_cursorIndexOfQuantity)) {
          _tmpQuantity = null;
        } else {
          _tmpQuantity = _cursor.getInt(_cursorIndexOfQuantity);
        }
        _item.setQuantity(_tmpQuantity);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cursor and pooled query are freed even when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
