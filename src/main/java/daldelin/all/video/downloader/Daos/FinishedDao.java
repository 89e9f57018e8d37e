/*
 * Room data-access contract for stored finished downloads: list all of them newest first, and
 * insert, delete or update a single row.
 */
package daldelin.all.video.downloader.Daos;

import daldelin.all.video.downloader.Models.UserPrefModels.FinishedModel;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import java.util.List;

@Dao
public interface FinishedDao {

    /**
     * Ids rise as rows are added, so descending id puts the most recently added download first.
     */
    @Query("SELECT * FROM FinishedModel ORDER BY id DESC")
    List<FinishedModel> getAllByLastAdded();

    @Insert
    void insert(FinishedModel finishedModel);

    @Delete
    void delete(FinishedModel finishedModel);

    @Update
    void update(FinishedModel finishedModel);
}
