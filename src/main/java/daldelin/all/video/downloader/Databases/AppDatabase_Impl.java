/*
 * Implements AppDatabase for Room by supplying the SQL that creates, drops and checks the two
 * tables, building the SQLite open helper around a RoomOpenHelper callback, and handing out lazily
 * created DAOs. The open helper drives createAllTables on a new file, validateMigration after a
 * migration, and onOpen each time the database opens. Both DAOs receive this instance, so they
 * share its open helper and transactions.
 */
package daldelin.all.video.downloader.Databases;

import daldelin.all.video.downloader.Daos.FinishedDao;
import daldelin.all.video.downloader.Daos.FinishedDao_Impl;
import daldelin.all.video.downloader.Daos.TabDao;
import daldelin.all.video.downloader.Daos.TabDao_Impl;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings("unchecked")
public class AppDatabase_Impl extends AppDatabase {
  /**
   * Built on first request; volatile so a thread reading it outside the lock sees a fully
   * constructed object.
   */
  private volatile FinishedDao _finishedDao;

  private volatile TabDao _tabDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate's version 1 must match @Database(version = 1), and RoomOpenHelper checks the
    // hashes passed after the delegate against the one stored in room_master_table, so the first
    // must stay identical to the literal inserted in createAllTables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FinishedModel` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `size` TEXT, `url` TEXT, `thumbnail` TEXT, `website` TEXT, `savepath` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TabModel` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `url` TEXT)");
        // room_master_table holds a single row, id 42, with the identity hash; INSERT OR REPLACE
        // lets this run again after dropAllTables, which leaves that table in place, without a
        // duplicate-key failure.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"a34b78d14ce4602e9949a2ffa710acf4\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `FinishedModel`");
        _db.execSQL("DROP TABLE IF EXISTS `TabModel`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks holds the callbacks registered on the Room builder and may be null when none
        // were added.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is stored and the invalidation tracker set up before the user callbacks run,
        // so those callbacks see a ready database.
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
        // Each Column is (name, SQL type, not-null, primary-key position): id is NOT NULL and
        // first in the key, every other column nullable with position 0, mirroring the CREATE
        // TABLE above.
        final HashMap<String, TableInfo.Column> _columnsFinishedModel = new HashMap<String, TableInfo.Column>(7);
        _columnsFinishedModel.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsFinishedModel.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsFinishedModel.put("size", new TableInfo.Column("size", "TEXT", false, 0));
        _columnsFinishedModel.put("url", new TableInfo.Column("url", "TEXT", false, 0));
        _columnsFinishedModel.put("thumbnail", new TableInfo.Column("thumbnail", "TEXT", false, 0));
        _columnsFinishedModel.put("website", new TableInfo.Column("website", "TEXT", false, 0));
        _columnsFinishedModel.put("savepath", new TableInfo.Column("savepath", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFinishedModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFinishedModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFinishedModel = new TableInfo("FinishedModel", _columnsFinishedModel, _foreignKeysFinishedModel, _indicesFinishedModel);
        final TableInfo _existingFinishedModel = TableInfo.read(_db, "FinishedModel");
        // Any difference in columns, foreign keys or indices between expected and on-disk table
        // stops the open, with both descriptions in the message.
        if (! _infoFinishedModel.equals(_existingFinishedModel)) {
          throw new IllegalStateException("Migration didn't properly handle FinishedModel(daldelin.all.video.downloader.Models.UserPrefModels.FinishedModel).\n"
                  + " Expected:\n" + _infoFinishedModel + "\n"
                  + " Found:\n" + _existingFinishedModel);
        }
        final HashMap<String, TableInfo.Column> _columnsTabModel = new HashMap<String, TableInfo.Column>(3);
        _columnsTabModel.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsTabModel.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsTabModel.put("url", new TableInfo.Column("url", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTabModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTabModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTabModel = new TableInfo("TabModel", _columnsTabModel, _foreignKeysTabModel, _indicesTabModel);
        final TableInfo _existingTabModel = TableInfo.read(_db, "TabModel");
        if (! _infoTabModel.equals(_existingTabModel)) {
          throw new IllegalStateException("Migration didn't properly handle TabModel(daldelin.all.video.downloader.Models.UserPrefModels.TabModel).\n"
                  + " Expected:\n" + _infoTabModel + "\n"
                  + " Found:\n" + _existingTabModel);
        }
      }
    }, "a34b78d14ce4602e9949a2ffa710acf4", "e9f44256c9a6012eb3ff29c5b2aa764e");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Lists the same two tables createAllTables makes, so observers of either are told when it
    // changes.
    return new InvalidationTracker(this, "FinishedModel","TabModel");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, since the deletes and VACUUM block on disk I/O.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `FinishedModel`");
      _db.execSQL("DELETE FROM `TabModel`");
      super.setTransactionSuccessful();
    } finally {
      // Commits only if setTransactionSuccessful was reached; if a DELETE threw, both tables roll
      // back together.
      super.endTransaction();
      // Closed at once because only the side effect, flushing the write-ahead log into the main
      // file, is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it runs only when no outer transaction is
      // still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public FinishedDao finishedDao() {
    // Double-checked locking: the common path returns without locking, and the re-check under the
    // lock keeps two threads from each building a DAO.
    if (_finishedDao != null) {
      return _finishedDao;
    } else {
      synchronized(this) {
        if(_finishedDao == null) {
          _finishedDao = new FinishedDao_Impl(this);
        }
        return _finishedDao;
      }
    }
  }

  @Override
  public TabDao tabDao() {
    if (_tabDao != null) {
      return _tabDao;
    } else {
      synchronized(this) {
        if(_tabDao == null) {
          _tabDao = new TabDao_Impl(this);
        }
        return _tabDao;
      }
    }
  }
}
