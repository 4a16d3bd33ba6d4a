/*
 * Opens the extension database for DbManager. Tables are created by the inherited
 * DaoMaster.OpenHelper.onCreate, and a schema version change is handled here by migrating both
 * tables with MigrationHelper.
 */
package app.obnolix.db;

import android.content.Context;

import com.ralvonia.obnolix.db.dao.JKIMConversationDoctorInfoDao;
import com.ralvonia.obnolix.db.dao.JKIMConversationExtExtractionDao;

import com.github.yuweiguocn.library.greendao.MigrationHelper;
import app.im.util.Logger;
import app.obnolix.db.schema.DaoMaster;
import org.greenrobot.greendao.database.Database;

public class UpgradeDbHelper extends DaoMaster.OpenHelper {
    private final String tag = getClass().getSimpleName();

    public UpgradeDbHelper(Context context, String name) {
        super(context, name);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // The inherited upgrade runs first, and the migration then carries existing rows over for
        // the listed DAO classes.
        super.onUpgrade(db, oldVersion, newVersion);
        // Raising DaoMaster.SCHEMA_VERSION from 1 to 2 would log "oV:1 nV:2".
        Logger.debug(tag, "onUpgrade oV:" + oldVersion + " nV:" + newVersion);
        // Every table added to DaoMaster must also be listed here, or it is left out of the
        // migration.
        MigrationHelper.migrate(db, JKIMConversationExtExtractionDao.class, JKIMConversationDoctorInfoDao.class);
    }

}
