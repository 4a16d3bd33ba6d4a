/*
 * Open helper for the per-mid database. On a version increase it rebuilds the four JKIM tables
 * through MigrationHelper. When the old version is below 4, it also rewrites existing conversation
 * and message rows to fill the new system columns.
 */
package app.db;

import android.content.Context;
import android.text.TextUtils;

import com.ralvonia.imlib.db.dao.JKIMConversationDao;
import com.ralvonia.imlib.db.dao.JKIMMessageDao;
import com.ralvonia.imlib.db.dao.JKIMStatisticDao;
import com.ralvonia.imlib.db.dao.JKIMUserDao;

import jkim.db.dao.DaoMaster;
import com.github.yuweiguocn.library.greendao.MigrationHelper;
import app.im.dispatch.IMClient;
import app.im.util.Logger;

import org.greenrobot.greendao.database.Database;

public class DbUpgradeHelper extends DaoMaster.OpenHelper {

    private final String tag = getClass().getSimpleName();

    public DbUpgradeHelper(Context context, String name) {
        super(context, name);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        super.onUpgrade(db, oldVersion, newVersion);
        Logger.debug(tag, "onUpgrade oV:" + oldVersion + " nV:" + newVersion);
        // 升级DB
        if (oldVersion < newVersion) {
            // MigrationHelper rebuilds the tables of the four DAO classes listed at the end,
            // calling back into this listener to drop and recreate the schema.
            MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {
                @Override
                public void onCreateAllTables(Database db, boolean ifNotExists) {
                    DaoMaster.createAllTables(db, ifNotExists);
                }

                @Override
                public void onDropAllTables(Database db, boolean ifExists) {
                    DaoMaster.dropAllTables(db, ifExists);
                }
            }, JKIMMessageDao.class, JKIMConversationDao.class, JKIMUserDao.class, JKIMStatisticDao.class);
            // Runs after the rebuild so that the system columns exist. An upgrade from 3 to 5 runs
            // it; an upgrade from 4 to 5 does not.
            if (oldVersion < 4) {
                migrateSystemFlags(db);
            }
        }
        Logger.debug(tag, "onUpgrade upgrade complete");
    }

    /**
     * Prefixes conversation ids with the target system and fills the sender/receiver system columns
     * of existing messages.
     */
    private void migrateSystemFlags(Database db) {
        // Any failure is logged and swallowed, so the upgrade still completes even if the rows
        // were left unchanged or only partly changed.
        try {
            String mid = IMClient.getInstance().getLoginUserId();
            // A platform client takes local system "1" and remote system "2"; any other client
            // takes the reverse.
            String remoteSystem = IMClient.getInstance().isPlatformClient()
                    ? "2"
                    : "1";
            String localSystem = IMClient.getInstance().isPlatformClient()
                    ? "1"
                    : "2";
            // Without a logged-in user id nothing is rewritten, because messages could not be
            // matched to the user.
            if (!TextUtils.isEmpty(mid)) {
                // Prefixes every conversation id with the local system and sets TARGET_SYSTEM to
                // the same value. For a platform client, id 100 becomes 1:100 with TARGET_SYSTEM
                // 1.
                db.execSQL("UPDATE JKIMCONVERSATION SET ID=?||':'||ID, TARGET_SYSTEM=?;",
                        new String[]{localSystem, localSystem});
                // Only TYPE 1 messages change. As the parameters are bound, on a platform client a
                // message whose SENDER is the user gets SENDER_SYSTEM 2 and RECEIVER_SYSTEM 1. One
                // whose RECEIVER is the user gets 1 and 2. Any other message gets 0 in both
                // columns.
                db.execSQL(
                        "UPDATE JKIMMESSAGE SET "
                                + "SENDER_SYSTEM=(CASE WHEN SENDER=? THEN ? WHEN RECEIVER=? THEN ? ELSE 0 END), "
                                + "RECEIVER_SYSTEM=(CASE WHEN SENDER=? THEN ? WHEN RECEIVER=? THEN ? ELSE 0 END) "
                                + "WHERE TYPE=1;",
                        new String[]{mid, remoteSystem, mid, localSystem, mid, localSystem, mid, remoteSystem}
                );
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }
}
