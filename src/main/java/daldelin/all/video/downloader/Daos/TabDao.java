/*
 * Room data-access contract for saved tabs: all tabs newest first, plus insert, delete and update
 * of a single tab.
 */
package daldelin.all.video.downloader.Daos;

import daldelin.all.video.downloader.Models.UserPrefModels.TabModel;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import java.util.List;

@Dao
public interface TabDao {

    /**
     * Ids grow with each insert, so descending id lists the tab added last first.
     */
    @Query("SELECT * FROM TabModel ORDER BY id DESC")
    List<TabModel> getAllByLastAdded();

    @Insert
    void insert(TabModel tabModel);

    @Delete
    void delete(TabModel tabModel);

    @Update
    void update(TabModel tabModel);
}
