/*
 * Declares the Room database over the FinishedModel and TabModel entity tables at schema version
 * 1, with one abstract accessor per DAO that AppDatabase_Impl implements.
 */
package daldelin.all.video.downloader.Databases;

import daldelin.all.video.downloader.Daos.FinishedDao;
import daldelin.all.video.downloader.Daos.TabDao;
import daldelin.all.video.downloader.Models.UserPrefModels.FinishedModel;
import daldelin.all.video.downloader.Models.UserPrefModels.TabModel;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.RoomDatabase;

@Database(entities = {FinishedModel.class, TabModel.class}, version = 1)
public abstract class AppDatabase extends RoomDatabase {
    public abstract FinishedDao finishedDao();
    public abstract TabDao tabDao();
}
