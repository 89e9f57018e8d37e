/*
 * Implements FinishedDao on a RoomDatabase, with one prepared-statement adapter per write: insert,
 * delete by id and update by id. Each write runs inside its own transaction. The read runs a fixed
 * query and copies each cursor row into a new FinishedModel. The SQL column order, the bind
 * indexes and the cursor column names all follow id, title, size, url, thumbnail, website,
 * savepath and must change together with FinishedModel.
 */
package daldelin.all.video.downloader.Daos;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;
import daldelin.all.video.downloader.Models.UserPrefModels.FinishedModel;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class FinishedDao_Impl implements FinishedDao {
  /**
   * The database every adapter and query runs against.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor; it reuses its compiled insert statement across calls.
   */
  private final EntityInsertionAdapter __insertionAdapterOfFinishedModel;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfFinishedModel;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfFinishedModel;

  public FinishedDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFinishedModel = new EntityInsertionAdapter<FinishedModel>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so SQLite assigns the key and a model with id 0
        // becomes a new row; any other id is inserted as given. OR ABORT makes a clash, such as an
        // id already in use, throw and undo the statement.
        return "INSERT OR ABORT INTO `FinishedModel`(`id`,`title`,`size`,`url`,`thumbnail`,`website`,`savepath`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FinishedModel value) {
        // Bind indexes are 1-based and follow the column list in the query above.
        stmt.bindLong(1, value.getId());
        // Null fields are bound explicitly as SQL NULL, since bindString does not take null.
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getSize() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSize());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUrl());
        }
        if (value.getThumbnail() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getThumbnail());
        }
        if (value.getWebsite() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getWebsite());
        }
        if (value.getSavepath() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSavepath());
        }
      }
    };
    this.__deletionAdapterOfFinishedModel = new EntityDeletionOrUpdateAdapter<FinishedModel>(__db) {
      @Override
      public String createQuery() {
        // Only the id identifies the row. A model whose id matches no row deletes nothing and
        // raises no error.
        return "DELETE FROM `FinishedModel` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FinishedModel value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfFinishedModel = new EntityDeletionOrUpdateAdapter<FinishedModel>(__db) {
      @Override
      public String createQuery() {
        // Every column is overwritten from the model, id included. The WHERE uses the same id, so
        // the key does not change. OR ABORT makes a constraint clash throw.
        return "UPDATE OR ABORT `FinishedModel` SET `id` = ?,`title` = ?,`size` = ?,`url` = ?,`thumbnail` = ?,`website` = ?,`savepath` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FinishedModel value) {
        stmt.bindLong(1, value.getId());
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getSize() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSize());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUrl());
        }
        if (value.getThumbnail() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getThumbnail());
        }
        if (value.getWebsite() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getWebsite());
        }
        if (value.getSavepath() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSavepath());
        }
        // Index 8 is the WHERE id, bound from the same getter as index 1.
        stmt.bindLong(8, value.getId());
      }
    };
  }

  @Override
  public void insert(FinishedModel finishedModel) {
    // If the adapter throws, setTransactionSuccessful is skipped and endTransaction rolls the
    // write back. The finally always ends the transaction.
    __db.beginTransaction();
    try {
      __insertionAdapterOfFinishedModel.insert(finishedModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(FinishedModel finishedModel) {
    __db.beginTransaction();
    try {
      // handle binds the model and runs the statement once.
      __deletionAdapterOfFinishedModel.handle(finishedModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(FinishedModel finishedModel) {
    __db.beginTransaction();
    try {
      __updateAdapterOfFinishedModel.handle(finishedModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Runs on the calling thread and returns a new list; an empty table gives an empty list.
   */
  @Override
  public List<FinishedModel> getAllByLastAdded() {
    final String _sql = "SELECT * FROM FinishedModel ORDER BY id DESC";
    // The query has zero bound arguments. The pooled query object must be released after use,
    // which the finally does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are found once, by name, before the loop; a missing column throws
      // IllegalArgumentException.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfSize = _cursor.getColumnIndexOrThrow("size");
      final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
      final int _cursorIndexOfThumbnail = _cursor.getColumnIndexOrThrow("thumbnail");
      final int _cursorIndexOfWebsite = _cursor.getColumnIndexOrThrow("website");
      final int _cursorIndexOfSavepath = _cursor.getColumnIndexOrThrow("savepath");
      // Sized to the row count so the list does not grow while filling.
      final List<FinishedModel> _result = new ArrayList<FinishedModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FinishedModel _item;
        _item = new FinishedModel();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpTitle;
        // getString yields null for a NULL column, so absent fields come back as null.
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final String _tmpSize;
        _tmpSize = _cursor.getString(_cursorIndexOfSize);
        _item.setSize(_tmpSize);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _item.setUrl(_tmpUrl);
        final String _tmpThumbnail;
        _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
        _item.setThumbnail(_tmpThumbnail);
        final String _tmpWebsite;
        _tmpWebsite = _cursor.getString(_cursorIndexOfWebsite);
        _item.setWebsite(_tmpWebsite);
        final String _tmpSavepath;
        _tmpSavepath = _cursor.getString(_cursorIndexOfSavepath);
        _item.setSavepath(_tmpSavepath);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closes the cursor and returns the query to the pool even if reading throws.
      _cursor.close();
      _statement.release();
    }
  }
}
