/*
 * Copies one user's chat history from an old local database into the new database, keyed by the
 * user's mid. migrateOnUser first gets a mid and auth token on an IO thread, either from the
 * stored login or from the API. It then opens both databases and runs copyAllTables, and finally
 * updates the migrated flag and sync key. The copy steps share in-memory state that fixes their
 * order. fillUserMidCache builds the id-to-mid map. copyMessageTable reads it and counts unread
 * messages. copyConversationTable reads both and queues users, which saveUsers then writes.
 * closeDatabases releases both databases and clears every cache after success or failure.
 */
package com.ralvonia.imadapter.dbmigrate;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import cn.ralvonia.api.utils.DeviceUtil;

import com.norletia.im.db.a;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralvonia.imlib.core.message.system.JKIMUser;
import com.github.yuweiguocn.library.greendao.MigrationHelper;
import jkim.db.dao.DaoMaster;
import com.ralvonia.imlib.db.dao.JKIMConversationDao;
import com.ralvonia.imlib.db.dao.JKIMMessageDao;
import com.ralvonia.imlib.db.dao.JKIMStatisticDao;
import com.ralvonia.imlib.db.dao.JKIMUserDao;
import com.ralvonia.imlib.http.JKIMApiClient;
import com.ralvonia.imlib.http.JKIMPretreat;
import com.ralvonia.imlib.model.JKIMConversationType;
import com.ralvonia.imlib.model.JKIMSendState;
import com.ralvonia.imlib.utils.JKIMLogger;
import com.ralvonia.imlib.utils.JKIMTcpUtils;
import com.ralvonia.obnolix.JKIMManager;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.atomic.AtomicLong;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;

/**
 * DatabaseMigrateCore
 * <p>
 * 数据库迁移内部类
 */
public class DatabaseMigrateCore {
    public static final int DEFAULT_MSG_ID = -1;
    public static final int DEFAULT_MID = -1;
    /**
     * Filled with the user id to name the old database; for user "u1" this gives "abc_im_u1".
     */
    public static final String ABC_DBNAME_FORMAT = "abc_im_%s";
    /**
     * Filled with the mid to name the new database; for mid 42 this gives "JKIM_42".
     */
    public static final String JK_DBNAME_FORMAT = "JKIM_%s";
    private final String logTag = "DatabaseMigrateCore";

    //Abc旧数据库
    private Database abcDb;
    //Jk新数据库
    private Database jkDb;

    private final String selectAbcMessageSql = "SELECT * FROM ABCMESSAGE;";
    /**
     * The 21 placeholders are bound in the order of the params array built in copyMessageTable, so
     * both must change together.
     */
    private final String insertMessageSql = "INSERT INTO JKIMMESSAGE (" +
            "'ID', " +
            "'MSG_ID', " +
            "'UNIQUE_ID', " +
            "'TYPE', " +
            "'CREATE_TIME', " +
            "'UPDATE_TIME', " +
            "'CONTENT', " +
            "'CONTENT_OBJ_TAG', " +
            "'STATE', " +
            "'RECV_TIME', " +
            "'FROM_MID', " +
            "'TO_MID', " +
            "'CLIENT_TIME', " +
            "'FLAG', " +
            "'IS_READ', " +
            "'CMD', " +
            "'IS_DELETE', " +
            "'UUID', " +
            "'SENDER', " +
            "'RECEIVER', " +
            "'ABC_STATE') " +
            "VALUES (" +
            "?,?,?,?,?,?,?,?,?,?," +
            "?,?,?,?,?,?,?,?,?,?,?);";

    /**
     * Used by saveUsers to decide between insert and update: no row means insert, and an empty
     * nickname or avatar means update.
     */
    private final String selectUserSql = "SELECT NICK_NAME, AVATAR FROM JKIMUSER WHERE MID=?;";

    /**
     * Nine placeholders, bound by saveUsers in column order, with SEX fixed at 0 and both times
     * set to the current time.
     */
    private final String insertUserSql = "INSERT INTO JKIMUSER (" +
            "'MID', " +
            "'USER_ID', " +
            "'AVATAR', " +
            "'NICK_NAME', " +
            "'EXTRA', " +
            "'SYSTEM', " +
            "'SEX', " +
            "'CREATE_TIME', " +
            "'UPDATE_TIME') " +
            "VALUES (" +
            "?,?,?,?,?,?,?,?,?);";

    private final String updateUserSql = "UPDATE JKIMUSER SET AVATAR=?, NICK_NAME=?, UPDATE_TIME=? WHERE MID=?;";

    /**
     * Only these eight columns are read, and copyConversationTable looks each one up by name.
     */
    private final String selectAbcConversationSql = "SELECT CONVERSATION_ID, CONVERSATION_TYPE, MESSAGE_ID, TARGET, PORTRAIT_URL, CONVERSATION_TITLE, EXTRA, TIME FROM ABCCONVERSATION;";
    /**
     * Fourteen placeholders, bound in this column order by copyConversationTable.
     */
    private final String insertConversationSql = "INSERT INTO JKIMCONVERSATION (" +
            "'ID', " +
            "'TARGET_ID'," +
            "'TITLE'," +
            "'AVATAR', " +
            "'CONVERSATION_TYPE', " +
            "'CREATE_TIME', " +
            "'UPDATE_TIME', " +
            "'LAST_MSG_ID', " +
            "'LAST_DISPLAY_MSG_TIME', " +
            "'LAST_DISPLAY_MSG_ID', " +
            "'TARGET', " +
            "'SET_TOP_TIME', " +
            "'UNREAD_COUNT', " +
            "'EXTRA') " +
            "VALUES (" +
            "?,?,?,?,?,?,?,?,?,?,?,?,?,?);";


    //key map: origin_id : mid
    private HashMap<String, Long> userMidCache = new HashMap<>();

    //Abc openSession之前 可以在子线程获取的auth token
    private String authToken;

    //unreadCount
    private HashMap<String, Integer> unreadCounts = new HashMap<>();

    //pendingUsers, 待插入db
    private HashMap<String, JKIMUser> pendingUsers = new HashMap<>();

    //迁移数据中的时间戳的最大值
    private long baseTime = 1624377600000L;


    /**
     * Builds the "userId:system" key used to read userMidCache; it has the same form as buildKey,
     * so a cache entry made from a JKIMUSER row's SYSTEM value matches a lookup made with that
     * app's value.
     */
    private String buildUserKey(String userId, JKIMManager.App system) {
        return String.format(Locale.getDefault(), "%s:%s", userId, system.value);
    }

    /**
     * 保存用户信息
     */
    private void saveUsers(String userId, JKIMManager.App system) {
        // Writes the users queued in pendingUsers into JKIMUSER; it must run after
        // copyConversationTable has filled that map, and inside the caller's transaction. Users
        // with no positive mid or with an empty user id are skipped.
        JKIMLogger.d(logTag, "saveUserInfo user count:" + pendingUsers.entrySet().size());

        if (jkDb == null) {
            return;
        }
        // Each user is checked by mid: a user with no row is inserted, a row with an empty
        // nickname or avatar is updated, and a complete row is left as it is.
        for (String key : pendingUsers.keySet()) {
            JKIMUser user = pendingUsers.get(key);
            if (user == null) {
                continue;
            }
            if (user.getMid() == null || user.getMid() <= 0 || TextUtils.isEmpty(user.getUserId())) {
                continue;
            }

            //update or insert
            Cursor cursor = jkDb.rawQuery(selectUserSql, new String[]{String.valueOf(user.getMid())});
            boolean needUpdate = false;
            boolean needInsert = false;
            if (cursor != null && cursor.moveToFirst()) {
                String nickname = cursor.getString(cursor.getColumnIndex("NICK_NAME"));
                String avatar = cursor.getString(cursor.getColumnIndex("AVATAR"));
                needUpdate = TextUtils.isEmpty(nickname) || TextUtils.isEmpty(avatar) ? true : false;
            } else {
                needInsert = true;
            }
            if (cursor != null) {
                cursor.close();
            }

            long now = System.currentTimeMillis();
            if (needInsert) {
                // The current user keeps the given app as its SYSTEM value; anyone else is stored
                // under the opposite app.
                JKIMManager.App s = TextUtils.equals(userId, user.getUserId()) ? system : getOppositeApp(system);
                Object[] params = new Object[]{
                        user.getMid(),
                        user.getUserId(),
                        user.getAvatar(),
                        user.getNickName(),
                        user.getExtra(),
                        s.value,
                        0,//sex
                        now,//createTime
                        now//updateTime
                };
                jkDb.execSQL(insertUserSql, params);
            } else if (needUpdate) {
                Object[] params = new Object[]{
                        user.getAvatar(),
                        user.getNickName(),
                        now,//updateTime
                        user.getMid()
                };
                jkDb.execSQL(updateUserSql, params);
            }
        }
    }

    /**
     * Returns at once for an empty userId or a null app. Otherwise the work runs on
     * Schedulers.io(), and the outcome reaches the listener through onMigrateSuccess or
     * onMigrateFailed, never as a return value.
     */
    public void migrateOnUser(Context context, String userId, JKIMManager.App system, DatabaseMigrate.MigrateProgressListener migrateProgressListener) {
        if (TextUtils.isEmpty(userId)) {
            JKIMLogger.e(logTag, "migrate abort cauze userId is empty");
            return;
        }
        if (system == null) {
            JKIMLogger.e(logTag, "migrate abort cauze app is null");
            return;
        }
        JKIMTcpUtils jkimTcpUtils = JKIMTcpUtils.getInstance();
        // Three steps run in a chain: resolve the mid, open the databases and copy, then finish.
        // An exception thrown in any map step goes to the error handler below.
        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(r -> {
                    if (migrateProgressListener != null) {
                        migrateProgressListener.onMigrateStart();
                    }
                    //使用已存储的登录信息
                    if (TextUtils.equals(jkimTcpUtils.getUserId(), userId)//存储的userId与源id一致
                            && jkimTcpUtils.getMid() > 0                   //存储的mid有效
                            && !TextUtils.isEmpty(jkimTcpUtils.getAuthToken())) {//存储的authToken

                        authToken = jkimTcpUtils.getAuthToken();
                        return jkimTcpUtils.getMid();

                    } else {
                        //根据用户信息获取auth token
                        AtomicLong mAtomicMid = new AtomicLong();
                        String deviceId = DeviceUtil.getInstance(context).getUniqueDeviceId();
                        // The request is retried up to three times before the failure callback
                        // runs. On success, the mid, token, user id and device id are saved to
                        // JKIMTcpUtils so later runs can skip this request.
                        JKIMApiClient.getIMApi()
                                .getAuthToken(deviceId, userId, String.valueOf(system.value), "app")
                                .map(JKIMPretreat::pretreat)
                                .retry(3)
                                .subscribe(
                                        rsp -> {
                                            JKIMLogger.d(logTag, "authToken success");
                                            mAtomicMid.set(rsp.getMid());
                                            authToken = rsp.getToken();
                                            JKIMTcpUtils.getInstance().setUserId(userId);
                                            JKIMTcpUtils.getInstance().setDeviceId(deviceId);
                                            JKIMTcpUtils.getInstance().setMid(rsp.getMid());
                                            JKIMTcpUtils.getInstance().setAuthToken(rsp.getToken());
                                        },
                                        throwable -> {
                                            JKIMLogger.d(logTag, "authToken failed");
                                        });
                        JKIMLogger.d(logTag, "return mid:" + mAtomicMid.get());
                        // Returns whatever the success callback has stored by the time subscribe
                        // returns, and 0 if it has not run.
                        return mAtomicMid.get();
                    }
                })
                .map(mid -> {
                    // A mid of 0 or less aborts the migration through the error path, so neither
                    // database is opened.
                    if (mid <= 0) {
                        throw new Exception("Fetch mid failed");
                    }
                    // open jk db and abc db, then copy
                    if (initJkDb(context, mid) && initAbcDb(context, userId)) {
                        copyAllTables(userId, system, mid, migrateProgressListener);
                    }

                    return mid;
                })
                .subscribe(aLong -> {
                    JKIMLogger.d(logTag, "migrate success");
                    //update config flag
                    jkimTcpUtils.setDbMigrated(userId, true);
                    // Seeds the sync key from the new data. With no stored key, baseTime (the
                    // largest message client time seen) is used. Keys above the threshold are
                    // divided by 1000; for example 1600000000000000 becomes 1600000000000.
                    long syncKey = jkimTcpUtils.getSyncKey(aLong);
                    if (syncKey <= 0) {
                        jkimTcpUtils.setSyncKey(aLong, baseTime);
                    } else if (syncKey > 1592841600000000L) { //20200623 00:00:00.000
                        syncKey = syncKey / 1000;
                        jkimTcpUtils.setSyncKey(aLong, syncKey);
                    }

                    // close databases and clear cache
                    closeDatabases();
                    if (migrateProgressListener != null) {
                        migrateProgressListener.onMigrateProgress(100);
                        migrateProgressListener.onMigrateSuccess();
                    }

                }, throwable -> {
                    // Reached for a failed mid lookup or any exception rethrown by the copy
                    // methods; the migrated flag is not set on this path.
                    JKIMLogger.e(logTag, "migrate failed. " + throwable);
                    // close databases and clear cache
                    closeDatabases();
                    if (migrateProgressListener != null) {
                        migrateProgressListener.onMigrateFailed();
                    }

                });

    }

    /**
     * Maps Patient to Doctor and every other value to Patient. The code uses it to say that the
     * other party of a conversation belongs to the other app.
     */
    private JKIMManager.App getOppositeApp(JKIMManager.App system) {
        JKIMManager.App opposite;
        if (system == JKIMManager.App.Patient) {
            opposite = JKIMManager.App.Doctor;
        } else {
            opposite = JKIMManager.App.Patient;
        }
        return opposite;
    }

    /**
     * Does nothing unless both databases are open. Progress is reported at 10, 15, 80 and 90
     * percent, and the caller reports 100.
     */
    private void copyAllTables(String userId, JKIMManager.App app, long mid, DatabaseMigrate.MigrateProgressListener migrateProgressListener) {
        JKIMLogger.d(logTag, "copyAbcTables");
        if (abcDb == null || jkDb == null) {
            return;
        }

        //drop and recreate table jkim_message & jkim_conversation
        //1:重建表, 丢弃之前的数据
        JKIMMessageDao.dropTable(jkDb, true);
        JKIMConversationDao.dropTable(jkDb, true);
        JKIMMessageDao.createTable(jkDb, true);
        JKIMConversationDao.createTable(jkDb, true);

        if (migrateProgressListener != null) {
            migrateProgressListener.onMigrateProgress(10);
        }

        //2:填充userinfo mem缓存，方便填充conversation
        fillUserMidCache(userId, mid, app);

        if (migrateProgressListener != null) {
            migrateProgressListener.onMigrateProgress(15);
        }

        //3:copy
        jkDb.beginTransaction();
        try {
            copyMessageTable(userId, app);
            if (migrateProgressListener != null) {
                migrateProgressListener.onMigrateProgress(80);
            }

            copyConversationTable(app);
            if (migrateProgressListener != null) {
                migrateProgressListener.onMigrateProgress(90);
            }

            // 4:copy users 需要在copy conversations之后，缓存的pendingusers在copyconversation中填充
            saveUsers(userId, app);
            jkDb.setTransactionSuccessful();
        } finally {
            jkDb.endTransaction();
        }
    }

    /**
     * Copies every old message row into JKIMMESSAGE, keeping the old _id as ID. It also updates
     * baseTime and the per-sender unread counts that copyConversationTable reads later. Any
     * exception is printed and rethrown so the caller's transaction rolls back.
     */
    private void copyMessageTable(String userId, JKIMManager.App app) {
        JKIMLogger.d(logTag, "copyMessageTable");
        Cursor cursor = null;
        try {
            cursor = abcDb.rawQuery(selectAbcMessageSql, null);
            if (cursor != null && cursor.moveToFirst()) {
                long now = System.currentTimeMillis();
                do {
                    long abcMsgId = cursor.getLong(cursor.getColumnIndex("_id"));
                    String abcUnique = cursor.getString(cursor.getColumnIndex("UUID"));
                    String sender = cursor.getString(cursor.getColumnIndex("SENDER"));
                    String receiver = cursor.getString(cursor.getColumnIndex("RECEIVER"));
                    String raw = cursor.getString(cursor.getColumnIndex("RAW"));
                    String objName = cursor.getString(cursor.getColumnIndex("OBJ_NAME"));
                    long clientTime = cursor.getLong(cursor.getColumnIndex("TIMESTAMP"));
                    long recvTime = cursor.getLong(cursor.getColumnIndex("REC_TIMESTAMP"));
                    int isRead = cursor.getInt(cursor.getColumnIndex("IS_READ"));
                    int flag = cursor.getInt(cursor.getColumnIndex("FLAG"));
                    int abcState = cursor.getInt(cursor.getColumnIndex("SEND_STATUS"));


                    // Only object names starting with "ABC:" are rewritten; that prefix becomes
                    // "JKIM:", and other names are copied unchanged.
                    if (!TextUtils.isEmpty(objName) && objName.startsWith("ABC:")) {
                        //recall 消息 替换msgId为 -1
                        if (objName.equals("ABC:Recall") && raw != null) {
                            // For recall messages the value after "msgId": is replaced up to the
                            // next comma, or the next closing brace if there is no comma. For
                            // example {"msgId":123,"t":1} becomes {"msgId":-1,"t":1}.
                            int start = raw.indexOf("\"msgId\":");
                            if (start >= 0) {
                                //replace
                                int msgId = -1;
                                start = start + "\"msgId\":".length();
                                int end = raw.indexOf(",", start);
                                if (end < 0) {
                                    end = raw.indexOf("}", start);
                                }
                                String preMsgId = raw.substring(0, start);
                                String sepMsgId = raw.substring(end, raw.length());
                                raw = preMsgId + msgId + sepMsgId;
                            }
                        }

                        objName = objName.replace("ABC:", "JKIM:");
                    }

                    // uniqueId stays -1 unless the raw JSON has an "extra" object holding a
                    // numeric uniqueId. A parse error is printed and the row is still copied with
                    // -1.
                    long uniqueId = -1;
                    if (raw != null && raw.contains("uniqueId")) {
                        try {
                            JSONObject rawJsonObj = JSON.parseObject(raw);
                            if (rawJsonObj.containsKey("extra")) {
                                JSONObject extraObj = rawJsonObj.getJSONObject("extra");
                                if (extraObj != null) {
                                    Long uniqueIdNative = extraObj.getLong("uniqueId");
                                    if (uniqueIdNative != null) {
                                        uniqueId = uniqueIdNative;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // A message whose sender is not the current user is marked RECEIVED, and its
                    // sender is treated as belonging to the opposite app. A sent message becomes
                    // SENT only when the old status is 3 or 0; any other status stays FAILED.
                    JKIMManager.App s = app;
                    int abcSendStatus = JKIMSendState.FAILED.getValue();
                    int jkState = JKIMSendState.FAILED.getValue();
                    if (!TextUtils.equals(userId, sender)) {
                        //receive
                        jkState = JKIMSendState.RECEIVED.getValue();
                        abcSendStatus = JKIMSendState.RECEIVED.getValue();
                        s = getOppositeApp(app);
                    } else {
                        //send
                        if (abcState == 3 || abcState == 0) {
                            jkState = JKIMSendState.SENT.getValue();
                            abcSendStatus = JKIMSendState.SENT.getValue();
                        }
                    }

                    //发送者从user表中查询到的mid
                    Long fromMidLong = userMidCache.get(buildUserKey(sender, s));
                    //接受者从user表中查询到的mid
                    Long toMidLong = userMidCache.get(buildUserKey(receiver, getOppositeApp(s)));
                    // A missing mid is stored as -1. For example, if the current user "u1" is on
                    // Patient and "d9" sent the message, the sender key is "d9" with Doctor's
                    // value and the receiver key is "u1" with Patient's value. fillUserMidCache
                    // always adds that receiver key.
                    long from_mid = fromMidLong == null ? -1 : fromMidLong;
                    long to_mid = toMidLong == null ? -1 : toMidLong;

                    // MSG_ID is always -1, TYPE is always PRIVATE, CMD is 0, and both create and
                    // update times are the single time taken before the loop.
                    Object[] params = new Object[]{
                            abcMsgId,    //id
                            -1,         //msg_id
                            uniqueId,   //unique_id
                            JKIMConversationType.PRIVATE.value,//type
                            now,        //create_time
                            now,        //update_time
                            raw,        //content
                            objName,    //content_obj_tag
                            jkState,    //state
                            recvTime,   //recv_time
                            from_mid,   //from_mid
                            to_mid,     //to_mid
                            clientTime, //client_time
                            flag,       //flag
                            isRead,     //is_read
                            0,          //cmd
                            0,          //is_delete, 默认未删除
                            abcUnique,   //uuid
                            sender,     //sender
                            receiver,   //receiver
                            abcSendStatus//abc_state
                    };
                    jkDb.execSQL(insertMessageSql, params);

                    // baseTime only grows from its starting value, so after the loop it is the
                    // largest client time among the copied rows, or its start value if every row
                    // is older.
                    baseTime = Math.max(clientTime, baseTime);

                    // Only received messages that are unread and have flag 3 are counted, one per
                    // message, under the sender id. copyConversationTable reads these counts by
                    // conversation id.
                    if (!TextUtils.equals(userId, sender) && isRead == 0 && flag == 3) { //所有unread +1
                        Integer unreadNum = unreadCounts.get(sender);
                        unreadCounts.put(sender, unreadNum == null ? 1 : unreadNum + 1);
                    }

                } while (cursor.moveToNext());
            }

        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Copies each old conversation into JKIMCONVERSATION and queues the other party in
     * pendingUsers for saveUsers. Exceptions are printed and rethrown so the transaction rolls
     * back.
     */
    private void copyConversationTable(JKIMManager.App app) {
        JKIMLogger.d(logTag, "copyConversationTable");
        Cursor cursor = null;
        try {
            cursor = abcDb.rawQuery(selectAbcConversationSql, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    String conversation_id = cursor.getString(cursor.getColumnIndex("CONVERSATION_ID"));
                    String target = cursor.getString(cursor.getColumnIndex("TARGET"));
                    String portrait = cursor.getString(cursor.getColumnIndex("PORTRAIT_URL"));
                    String title = cursor.getString(cursor.getColumnIndex("CONVERSATION_TITLE"));
                    String extra = cursor.getString(cursor.getColumnIndex("EXTRA"));
                    int conversation_type = cursor.getInt(cursor.getColumnIndex("CONVERSATION_TYPE"));
                    long message_id = cursor.getLong(cursor.getColumnIndex("MESSAGE_ID"));
                    long time = cursor.getLong(cursor.getColumnIndex("TIME"));

                    //pendingUsers
                    JKIMUser user = new JKIMUser();
                    // The conversation id is used as the other party's user id, and the title and
                    // portrait are used as that user's nickname and avatar.
                    user.setUserId(conversation_id);
                    user.setAvatar(portrait);
                    user.setTarget(target);
                    user.setNickName(title);
                    //会话中的人一定是对方系统
                    user.setSystem(getOppositeApp(app).value);
                    // A user is queued only if a positive mid is cached for the conversation id
                    // under the opposite app. Later conversations with the same id replace the
                    // earlier entry.
                    Long getMid = userMidCache.get(buildUserKey(conversation_id, getOppositeApp(app)));
                    if (getMid != null && getMid > 0) {
                        user.setMid(getMid);
                        pendingUsers.put(conversation_id, user);
                    }

                    // The ID joins conversation id, type and target; for example "d9", type 1 and
                    // target "x" give "d9:1:x".
                    String id = String.format(Locale.getDefault(), "%s:%d:%s", conversation_id, conversation_type, target);

                    // A time of 0 or less is replaced by the current time and used as both the
                    // create and update time.
                    if (time <= 0) {
                        time = System.currentTimeMillis();
                    }
                    // Zero unless copyMessageTable counted unread received messages whose sender
                    // id equals this conversation id.
                    int unreadCount = unreadCounts.get(conversation_id) == null ? 0 : unreadCounts.get(conversation_id);
                    Object[] params = new Object[]{
                            id,//id
                            conversation_id, //target_id
                            title,          //title
                            portrait,       //avatar
                            conversation_type,//conversation_type
                            time,           //create_time
                            time,           //update_time
                            message_id,     //last_msg_id
                            0,              //last_display_msg_time
                            -1,             //last_display_msg_id
                            target,         //target
                            0,              //set_top_time
                            unreadCount,    //unread_count
                            extra           //extra
                    };
                    jkDb.execSQL(insertConversationSql, params);


                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Same "id:system" form as buildUserKey, but takes the raw SYSTEM integer read from JKIMUSER.
     */
    private String buildKey(String originId, int system) {
        return String.format(Locale.getDefault(), "%s:%s", originId, system);
    }

    /**
     * Appends a zero-padded three-digit random number to the mid; for example mid 42 and random 7
     * give "42007", which parses to 42007. A result too large for a long fails to parse, and -1 is
     * returned instead.
     */
    private long generateUniqueId(long mid) {
        int random = new Random().nextInt(1000);
        String integerStr = String.format(Locale.getDefault(), "%d%03d", mid, random);
        long uniqueId = -1;
        try {
            uniqueId = Long.parseLong(integerStr);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return uniqueId;
    }

    /**
     * 填充当前用户信息，mid
     */
    private void fillUserMidCache(String userId, long mid, JKIMManager.App app) {
        // Loads a mid for every JKIMUSER row with a non-empty user id and a positive mid. After
        // the loop it also adds the current user under the given app, so the user's own messages
        // resolve even if no row exists. Errors are printed and rethrown.
        JKIMLogger.d(logTag, "fillUserInfoMemCache");
        Cursor cursor = null;
        try {
            cursor = jkDb.rawQuery("SELECT USER_ID, MID, SYSTEM FROM JKIMUSER;", null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    long jkMid = cursor.getLong(cursor.getColumnIndex("MID"));
                    String jkUserId = cursor.getString(cursor.getColumnIndex("USER_ID"));
                    int system = cursor.getInt(cursor.getColumnIndex("SYSTEM"));
                    if (!TextUtils.isEmpty(jkUserId) && jkMid > 0) {
                        userMidCache.put(buildKey(jkUserId, system), jkMid);
                    }

                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        //兼容 abc user_id:abc system
        userMidCache.put(buildUserKey(userId, app), mid);
    }

    /**
     * Each database is closed only if open, then set to null so the next initJkDb or initAbcDb
     * call opens it again. baseTime is not reset here.
     */
    private void closeDatabases() {
        if (abcDb != null) {
            abcDb.close();
            abcDb = null;
        }
        if (jkDb != null) {
            jkDb.close();
            jkDb = null;
        }

        //clear pending cache
        unreadCounts.clear();
        pendingUsers.clear();
        userMidCache.clear();
    }

    /**
     * The database is opened only while the field is null, so an already-open one is reused. The
     * method always returns true.
     */
    private boolean initJkDb(Context context, long mid) {
        JKIMLogger.d(logTag, "initJkDbHelper");
        boolean result = true;

        String dbName = String.format(JK_DBNAME_FORMAT, mid);
        if (jkDb == null) {
            IMDBHelper jkHelper = new IMDBHelper(context, dbName);
            try {
                // The encrypted open is tried first, and any exception from it falls back to an
                // unencrypted writable database.
                jkDb = jkHelper.getEncryptedWritableDb(dbName);
            } catch (Exception e) {
                JKIMLogger.e(logTag, "initJkDbHelper error: " + e.getMessage());
                jkDb = jkHelper.getWritableDb();
            }

            // Polls every 100 ms while the helper reports an upgrade in progress, so the copy does
            // not begin during MigrationHelper's schema migration. An interrupt is printed and the
            // polling continues.
            while (jkHelper.isUpgrading()) {
                JKIMLogger.d(logTag, "old db is upgrading...");
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Opens the old database named from the user id, trying the encrypted open first and falling
     * back to a plain writable one on any exception. The method always returns true.
     */
    private boolean initAbcDb(Context context, String userId) {
        JKIMLogger.d(logTag, "initAbcDbHelper");
        boolean result = true;
        String dbName = String.format(ABC_DBNAME_FORMAT, userId);
        if (abcDb == null) {
            DatabaseOpenHelper imHelper = new a(context, dbName);
            try {
                abcDb = imHelper.getEncryptedWritableDb(dbName);
            } catch (Exception e) {
                JKIMLogger.e(logTag, "initAbcDbHelper error: " + e.getMessage());
                abcDb = imHelper.getWritableDb();
            }
        }
        return result;
    }


    /**
     * A plain holder for one conversation row's id, target, type, last message id, time and extra,
     * filled only through its constructor.
     */
    static class TempConversation {
        String conversationId;
        String target;
        int type;
        long messageId;
        long time;
        String extra;

        public TempConversation(String conversationId, String target, int type, long messageId, long time, String extra) {
            this.conversationId = conversationId;
            this.target = target;
            this.type = type;
            this.messageId = messageId;
            this.time = time;
            this.extra = extra;
        }
    }

    /**
     * IMDBHelper
     * <p>
     * upgrade helper
     */
    static class IMDBHelper extends DaoMaster.OpenHelper {

        private final String tag = this.getClass().getSimpleName();
        /**
         * Set true for the duration of an upgrade in onUpgrade; initJkDb polls it through
         * isUpgrading.
         */
        private boolean upgrading;

        public IMDBHelper(Context context, String name) {
            super(context, name);
        }

        public boolean isUpgrading() {
            return upgrading;
        }

        @Override
        public void onCreate(Database db) {
            super.onCreate(db);
            JKIMLogger.d(tag, "onCreate");
        }

        /**
         * Runs the parent upgrade first. Only when the version rises does it migrate the message,
         * conversation, user and statistic tables with MigrationHelper, using DaoMaster to drop
         * and recreate all tables.
         */
        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            super.onUpgrade(db, oldVersion, newVersion);
            JKIMLogger.d(tag, "onUpgrade oV:" + oldVersion + " nV:" + newVersion);
            if (oldVersion < newVersion) {
                upgrading = true;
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

                // The flag is cleared only after migrate returns normally; if migrate throws, it
                // stays true.
                upgrading = false;
            }
        }
    }
}
