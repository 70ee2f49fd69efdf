/*
 * Backs FoodCartDatabase. createOpenHelper installs a RoomOpenHelper delegate that creates the
 * FoodCart table and the room_master_table identity row on first open. The delegate compares the
 * existing FoodCart schema with the expected columns when validating a migration, and on open it
 * stores the database and starts the invalidation tracker. The hash string written by
 * createAllTables is also passed to RoomOpenHelper. daoAccess lazily builds one DaoAccess_Impl
 * shared by all callers, and clearAllTables empties FoodCart.
 */
package com.daldarix.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FoodCartDatabase_Impl extends FoodCartDatabase {
  // volatile, so the unsynchronized first check in daoAccess sees an instance that another thread
  // has fully built.
  private volatile DaoAccess _daoAccess;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Types and nullability here must agree with the expected schema in validateMigration.
        // Only id is NOT NULL, and it autoincrements.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FoodCart` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `hotelId` TEXT, `item` TEXT, `foodPrice` INTEGER, `foodDiscount` INTEGER, `foodImage` TEXT, `itemId` INTEGER, `quantity` INTEGER)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"2032c46a04bf0497654f187733629755\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `FoodCart`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The opened database is stored before the invalidation tracker is initialised on it. The
        // registered callbacks are notified after that.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // In TableInfo.Column the boolean is notNull and the last int is the primary-key position.
        // So only id, at position 1, is a required key column.
        final HashMap<String, TableInfo.Column> _columnsFoodCart = new HashMap<String, TableInfo.Column>(8);
        _columnsFoodCart.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsFoodCart.put("hotelId", new TableInfo.Column("hotelId", "TEXT", false, 0));
        _columnsFoodCart.put("item", new TableInfo.Column("item", "TEXT", false, 0));
        _columnsFoodCart.put("foodPrice", new TableInfo.Column("foodPrice", "INTEGER", false, 0));
        _columnsFoodCart.put("foodDiscount", new TableInfo.Column("foodDiscount", "INTEGER", false, 0));
        _columnsFoodCart.put("foodImage", new TableInfo.Column("foodImage", "TEXT", false, 0));
        _columnsFoodCart.put("itemId", new TableInfo.Column("itemId", "INTEGER", false, 0));
        _columnsFoodCart.put("quantity", new TableInfo.Column("quantity", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFoodCart = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFoodCart = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFoodCart = new TableInfo("FoodCart", _columnsFoodCart, _foreignKeysFoodCart, _indicesFoodCart);
        final TableInfo _existingFoodCart = TableInfo.read(_db, "FoodCart");
        // Any difference in a column's name, type, nullability or key position, or any foreign key
        // or index, fails the open with both schema descriptions in the message.
        if (! _infoFoodCart.equals(_existingFoodCart)) {
          throw new IllegalStateException("Migration didn't properly handle FoodCart(com.daldarix.db.FoodCart).\n"
                  + " Expected:\n" + _infoFoodCart + "\n"
                  + " Found:\n" + _existingFoodCart);
        }
      }
    }, "2032c46a04bf0497654f187733629755", "bb9399dd1f887c004ad821a1b0d10fc6");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The configured factory builds the helper that opens the named database file with the
    // callback above.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // FoodCart is the only table observed for change notifications.
    return new InvalidationTracker(this, "FoodCart");
  }

  @Override
  public void clearAllTables() {
    // Refuses to run on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `FoodCart`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after the delete transaction ends: a full WAL checkpoint, then VACUUM only when no
      // transaction is still open, because VACUUM cannot run inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public DaoAccess daoAccess() {
    // Double-checked locking: the fast path skips the lock once the DAO exists, and the second
    // check inside the lock stops two threads from each building one.
    if (_daoAccess != null) {
      return _daoAccess;
    } else {
      synchronized(this) {
        if(_daoAccess == null) {
          _daoAccess = new DaoAccess_Impl(this);
        }
        return _daoAccess;
      }
    }
  }
}
