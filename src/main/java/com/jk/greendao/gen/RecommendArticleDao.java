/*
 * Maps RecommendArticle objects to rows of the RECOMMEND_ARTICLE table and back for greenDAO. The
 * bind methods write the ten fields into a statement in column order. The readEntity methods
 * rebuild or refill an entity from a cursor row, starting at a column offset. The key methods tie
 * the nullable Long id to the _id row id. createTable and dropTable are static, so schema code can
 * run them without a DAO instance.
 */
package com.jk.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ralvonia.domain.RecommendArticle;

import app.database2.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "RECOMMEND_ARTICLE" (the disease-course articles kept on the device).
 */
public class RecommendArticleDao extends AbstractDao<RecommendArticle, Long> {

    /**
     * Must match the quoted table name written into the SQL of createTable and dropTable.
     */
    public static final String TABLENAME = "RECOMMEND_ARTICLE";

    /**
     * Properties of entity RecommendArticle.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal. It must agree with the column order in
         * createTable and with the cursor offsets in readEntity. Id is the only primary-key
         * property and maps to _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Subhead = new Property(2, String.class, "subhead", false, "SUBHEAD");
        public final static Property Content = new Property(3, String.class, "content", false, "CONTENT");
        public final static Property ImgUrl = new Property(4, String.class, "imgUrl", false, "IMG_URL");
        public final static Property JumpUrl = new Property(5, String.class, "jumpUrl", false, "JUMP_URL");
        public final static Property MsgId = new Property(6, String.class, "msgId", false, "MSG_ID");
        public final static Property MsgType = new Property(7, String.class, "msgType", false, "MSG_TYPE");
        public final static Property ArchiveId = new Property(8, String.class, "archiveId", false, "ARCHIVE_ID");
        public final static Property CourseCode = new Property(9, String.class, "courseCode", false, "COURSE_CODE");
    }


    /**
     * Builds the DAO from its config alone. The next constructor also attaches it to a DaoSession.
     */
    public RecommendArticleDao(DaoConfig config) {
        super(config);
    }

    public RecommendArticleDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing. With false, a second create fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is an INTEGER PRIMARY KEY, which SQLite treats as the rowid. An insert that binds no
        // id therefore gets a fresh row id.
        db.execSQL("CREATE TABLE " + constraint + "\"RECOMMEND_ARTICLE\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TITLE\" TEXT," + // 1: title
                "\"SUBHEAD\" TEXT," + // 2: subhead
                "\"CONTENT\" TEXT," + // 3: content
                "\"IMG_URL\" TEXT," + // 4: imgUrl
                "\"JUMP_URL\" TEXT," + // 5: jumpUrl
                "\"MSG_ID\" TEXT," + // 6: msgId
                "\"MSG_TYPE\" TEXT," + // 7: msgType
                "\"ARCHIVE_ID\" TEXT," + // 8: archiveId
                "\"COURSE_CODE\" TEXT);"); // 9: courseCode
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists true gives DROP TABLE IF EXISTS, so dropping a missing table is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RECOMMEND_ARTICLE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RecommendArticle entity) {
        // Bindings are cleared first because a statement is reused across entities. Since null
        // fields are skipped below, without this a null field would keep the previous entity's
        // value instead of becoming SQL NULL.
        stmt.clearBindings();

        // A null id leaves parameter 1 as NULL so SQLite assigns the row id on insert.
        // updateKeyAfterInsert then copies that id back into the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String subhead = entity.getSubhead();
        if (subhead != null) {
            stmt.bindString(3, subhead);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }

        String imgUrl = entity.getImgUrl();
        if (imgUrl != null) {
            stmt.bindString(5, imgUrl);
        }

        String jumpUrl = entity.getJumpUrl();
        if (jumpUrl != null) {
            stmt.bindString(6, jumpUrl);
        }

        String msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindString(7, msgId);
        }

        String msgType = entity.getMsgType();
        if (msgType != null) {
            stmt.bindString(8, msgType);
        }

        String archiveId = entity.getArchiveId();
        if (archiveId != null) {
            stmt.bindString(9, archiveId);
        }

        String courseCode = entity.getCourseCode();
        if (courseCode != null) {
            // Parameter indexes are 1-based, one above the Property ordinal. For example,
            // courseCode is ordinal 9 and binds at 10.
            stmt.bindString(10, courseCode);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, but for a raw SQLiteStatement. Both
     * overloads must be changed together when a column changes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, RecommendArticle entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String subhead = entity.getSubhead();
        if (subhead != null) {
            stmt.bindString(3, subhead);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }

        String imgUrl = entity.getImgUrl();
        if (imgUrl != null) {
            stmt.bindString(5, imgUrl);
        }

        String jumpUrl = entity.getJumpUrl();
        if (jumpUrl != null) {
            stmt.bindString(6, jumpUrl);
        }

        String msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindString(7, msgId);
        }

        String msgType = entity.getMsgType();
        if (msgType != null) {
            stmt.bindString(8, msgType);
        }

        String archiveId = entity.getArchiveId();
        if (archiveId != null) {
            stmt.bindString(9, archiveId);
        }

        String courseCode = entity.getCourseCode();
        if (courseCode != null) {
            stmt.bindString(10, courseCode);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset is where this entity's columns start in the row. With offset 3, the id is
        // read from column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public RecommendArticle readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first because getLong on a NULL column returns 0. The
        // check keeps a missing id null rather than 0. With offset 3, courseCode comes from column
        // 12.
        RecommendArticle entity = new RecommendArticle(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // subhead
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // content
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // imgUrl
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // jumpUrl
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // msgId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // msgType
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // archiveId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // courseCode
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, RecommendArticle entity, int offset) {
        // Refills an existing entity in place, setting every field. A NULL column therefore clears
        // the old value rather than leaving it.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSubhead(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setImgUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setJumpUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMsgId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setMsgType(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setArchiveId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCourseCode(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
    }

    @Override
    protected final Long updateKeyAfterInsert(RecommendArticle entity, long rowId) {
        // Writes the row id SQLite assigned back into the entity, so later updates and deletes can
        // find the row by key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(RecommendArticle entity) {
        // Returns null for a null entity instead of failing. By contrast, hasKey dereferences its
        // argument and needs a non-null entity.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RecommendArticle entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the DAO's update calls rewrite an existing row.
        return true;
    }

}
