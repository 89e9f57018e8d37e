/*
 * Lazily creates one Room database, stored in the file named AppDatabase, and hands it to every
 * caller in the process.
 */
package daldelin.all.video.downloader.Databases.DatabaseClient;

import daldelin.all.video.downloader.Databases.AppDatabase;

import android.arch.persistence.room.Room;
import android.content.Context;

public class DatabaseClient {

    /*
    * Variables
    * */
    private static DatabaseClient mInstance;
    private AppDatabase appDatabase;

    private DatabaseClient(Context context) {
        appDatabase = Room.databaseBuilder(context, AppDatabase.class, "AppDatabase").build();
    }

    /**
     * synchronized so two threads on first use cannot build two databases. Only the first caller's
     * context is used; later context arguments are ignored.
     */
    public static synchronized DatabaseClient getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new DatabaseClient(context);
        }
        return mInstance;
    }

    public AppDatabase getAppDatabase() {
        return appDatabase;
    }
}
