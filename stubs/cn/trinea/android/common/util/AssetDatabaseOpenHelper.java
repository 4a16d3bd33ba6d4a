// Stand-in for trinea android-common (cn.trinea.android.common), not served by Maven Central: only what this app calls.
package cn.trinea.android.common.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** A database shipped in assets/: copied to the app's database folder on first use, then opened from there. */
public class AssetDatabaseOpenHelper {

    private final Context context;
    private final String databaseName;

    public AssetDatabaseOpenHelper(Context context, String databaseName) {
        this.context = context;
        this.databaseName = databaseName;
    }

    public synchronized SQLiteDatabase getReadableDatabase() {
        File file = context.getDatabasePath(databaseName);
        if (!file.exists()) {
            try {
                copyDatabase(file);
            } catch (IOException e) {
                throw new RuntimeException("cannot copy asset database " + databaseName, e);
            }
        }
        return SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
    }

    private void copyDatabase(File target) throws IOException {
        File dir = target.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
        File partial = new File(target.getPath() + ".tmp");
        try (InputStream in = context.getAssets().open(databaseName); OutputStream out = new FileOutputStream(partial)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        }
        if (!partial.renameTo(target)) throw new IOException("cannot create " + target);
    }
}
