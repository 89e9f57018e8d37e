/*
 * Implements TabDao on a RoomDatabase. Three prepared-statement adapters handle insert, delete by
 * id and update by id, each inside its own transaction. The read copies each cursor row into a new
 * TabModel. The SQL column order, the 1-based bind indexes and the cursor column names all follow
 * id, title, url and must change together with TabModel.
 */
package daldelin.all.video.downloader.Daos;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;
import daldelin.all.video.downloader.Models.UserPrefModels.TabModel;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class TabDao_Impl implements TabDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfTabModel;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfTabModel;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfTabModel;

  public TabDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTabModel = new EntityInsertionAdapter<TabModel>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so SQLite picks the key and the tab is added as new;
        // a nonzero id is kept. OR ABORT turns a key clash into a thrown exception.
        return "INSERT OR ABORT INTO `TabModel`(`id`,`title`,`url`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TabModel value) {
        stmt.bindLong(1, value.getId());
        // A null title or url is bound as SQL NULL, since bindString does not take null.
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUrl());
        }
      }
    };
    this.__deletionAdapterOfTabModel = new EntityDeletionOrUpdateAdapter<TabModel>(__db) {
      @Override
      public String createQuery() {
        // Matches on id alone; an unknown id deletes nothing.
        return "DELETE FROM `TabModel` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TabModel value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfTabModel = new EntityDeletionOrUpdateAdapter<TabModel>(__db) {
      @Override
      public String createQuery() {
        // Rewrites id, title and url from the model where the stored id equals the model's id, so
        // the key stays the same.
        return "UPDATE OR ABORT `TabModel` SET `id` = ?,`title` = ?,`url` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TabModel value) {
        stmt.bindLong(1, value.getId());
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUrl());
        }
        // The fourth parameter is the WHERE id.
        stmt.bindLong(4, value.getId());
      }
    };
  }

  @Override
  public void insert(TabModel tabModel) {
    // A throw inside the try skips setTransactionSuccessful, so endTransaction rolls the write
    // back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfTabModel.insert(tabModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(TabModel tabModel) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfTabModel.handle(tabModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(TabModel tabModel) {
    __db.beginTransaction();
    try {
      __updateAdapterOfTabModel.handle(tabModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns a new list ordered by descending id, empty when no tabs are stored.
   */
  @Override
  public List<TabModel> getAllByLastAdded() {
    final String _sql = "SELECT * FROM TabModel ORDER BY id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indexes are looked up once by name; a missing column throws.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
      final List<TabModel> _result = new ArrayList<TabModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TabModel _item;
        _item = new TabModel();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _item.setUrl(_tmpUrl);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs whether or not reading succeeds, so the cursor is closed and the pooled query
      // released.
      _cursor.close();
      _statement.release();
    }
  }
}
