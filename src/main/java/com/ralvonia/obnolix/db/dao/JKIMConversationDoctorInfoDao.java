/*
 * Maps conversation doctor info entities to and from the JKIMCONVERSATION_DOCTOR_INFO SQLite table
 * for greenDAO, keyed by the text conversation id rather than a row id. createTable and dropTable
 * manage the schema, the bindValues pair writes an entity's four strings into a prepared
 * statement, and readKey and the readEntity methods rebuild them from a cursor row. Column
 * position is shared by the Properties indexes, the CREATE TABLE column order, the 1-based bind
 * slots and the cursor offsets, so all of them must change together.
 */
package com.ralvonia.obnolix.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ralvonia.obnolix.db.JKIMConversationDoctorInfo;

import app.obnolix.db.schema.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "JKIMCONVERSATION_DOCTOR_INFO".
*/
public class JKIMConversationDoctorInfoDao extends AbstractDao<JKIMConversationDoctorInfo, String> {

    public static final String TABLENAME = "JKIMCONVERSATION_DOCTOR_INFO";

    /**
     * Properties of entity JKIMConversationDoctorInfo.
     */
    public static class Properties {
        /**
         * Index 0 and the true flag mark this as the primary key column; indexes 0 to 3 give the
         * cursor column each field is read from, relative to the row offset.
         */
        public final static Property ConversationId = new Property(0, String.class, "conversationId", true, "CONVERSATION_ID");
        public final static Property HospitalName = new Property(1, String.class, "hospitalName", false, "HOSPITAL_NAME");
        public final static Property DoctorTitle = new Property(2, String.class, "doctorTitle", false, "DOCTOR_TITLE");
        public final static Property DepartmentName = new Property(3, String.class, "departmentName", false, "DEPARTMENT_NAME");
    }


    public JKIMConversationDoctorInfoDao(DaoConfig config) {
        super(config);
    }
    
    public JKIMConversationDoctorInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"JKIMCONVERSATION_DOCTOR_INFO\" (" + //
                "\"CONVERSATION_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: conversationId
                "\"HOSPITAL_NAME\" TEXT," + // 1: hospitalName
                "\"DOCTOR_TITLE\" TEXT," + // 2: doctorTitle
                "\"DEPARTMENT_NAME\" TEXT);"); // 3: departmentName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not present makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"JKIMCONVERSATION_DOCTOR_INFO\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, JKIMConversationDoctorInfo entity) {
        // Clearing first matters because statements are reused: a field that is null on this
        // entity would otherwise keep the value bound for the previous entity, while a parameter
        // left unbound reaches SQLite as NULL.
        stmt.clearBindings();
 
        String conversationId = entity.getConversationId();
        if (conversationId != null) {
            // Bind slots are 1-based, one above the Property index, so conversationId (Property 0)
            // binds at 1 and departmentName (Property 3) binds at 4.
            stmt.bindString(1, conversationId);
        }
 
        String hospitalName = entity.getHospitalName();
        if (hospitalName != null) {
            stmt.bindString(2, hospitalName);
        }
 
        String doctorTitle = entity.getDoctorTitle();
        if (doctorTitle != null) {
            stmt.bindString(3, doctorTitle);
        }
 
        String departmentName = entity.getDepartmentName();
        if (departmentName != null) {
            stmt.bindString(4, departmentName);
        }
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, JKIMConversationDoctorInfo entity) {
        // Same binding as the SQLiteStatement overload, but against greenDAO's statement wrapper;
        // the two overloads must stay in step.
        stmt.clearBindings();
 
        String conversationId = entity.getConversationId();
        if (conversationId != null) {
            stmt.bindString(1, conversationId);
        }
 
        String hospitalName = entity.getHospitalName();
        if (hospitalName != null) {
            stmt.bindString(2, hospitalName);
        }
 
        String doctorTitle = entity.getDoctorTitle();
        if (doctorTitle != null) {
            stmt.bindString(3, doctorTitle);
        }
 
        String departmentName = entity.getDepartmentName();
        if (departmentName != null) {
            stmt.bindString(4, departmentName);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's slice of the row, so with offset 3 it is
        // read from cursor column 3; a SQL NULL becomes a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public JKIMConversationDoctorInfo readEntity(Cursor cursor, int offset) {
        // Each field is read at offset plus its Property index; with offset 0, hospitalName comes
        // from column 1 and departmentName from column 3, and a SQL NULL maps to a null string.
        JKIMConversationDoctorInfo entity = new JKIMConversationDoctorInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // conversationId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // hospitalName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // doctorTitle
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // departmentName
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, JKIMConversationDoctorInfo entity, int offset) {
        // Refills an existing entity in place, using the same column mapping as the constructor
        // path.
        entity.setConversationId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setHospitalName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDoctorTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDepartmentName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    public final String updateKeyAfterInsert(JKIMConversationDoctorInfo entity, long rowId) {
        // rowId is ignored because the primary key is the conversation id already set on the
        // entity, not SQLite's row id.
        return entity.getConversationId();
    }
    
    @Override
    public String getKey(JKIMConversationDoctorInfo entity) {
        if(entity != null) {
            return entity.getConversationId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(JKIMConversationDoctorInfo entity) {
        // The entity must be non-null here, unlike getKey, which returns null for a null entity.
        return entity.getConversationId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Returning true tells greenDAO that loaded entities may be refilled in place through the
        // three-argument readEntity.
        return true;
    }

}
