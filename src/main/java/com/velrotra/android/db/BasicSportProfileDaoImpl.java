/*
 * Persists and reads sports profile records in a Room-managed SQLite table. The constructor builds
 * three statement adapters (insert-or-replace, delete and update) over the one shared database
 * handle. The insert, update and delete methods each run their adapter inside a transaction.
 * `loadByUserId` runs a raw SELECT and turns each row into an entity through the private cursor
 * converter. Every bind index in the adapters must line up with the column order written in that
 * adapter's SQL string, so adding or moving a column means changing the SQL, the binds and the
 * converter together.
 */
package com.velrotra.android.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.velrotra.android.vo.entity.BasicSportProfileEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the DAO interface by hand-writing the SQL and binding code. All state is the final
 * database handle and the three adapters, so after construction an instance holds no per-call data
 * besides what each call creates.
 */
public final class BasicSportProfileDaoImpl implements BasicSportProfileDao {
    /**
     * Database whose transaction and query methods every operation goes through; the adapters
     * below are built on this same handle.
     */
    private final RoomDatabase __db;

    /**
     * Turns one entity into an INSERT OR REPLACE row and reports the new rowid.
     */
    private final EntityInsertionAdapter<BasicSportProfileEntity> __insertionAdapterOfBasicSportProfileEntity;

    /**
     * Binds only the userID, so deleting needs just that field of the entity to be correct.
     */
    private final EntityDeletionOrUpdateAdapter<BasicSportProfileEntity> __deletionAdapterOfBasicSportProfileEntity;

    /**
     * Rewrites all 22 columns of the row whose userID matches the entity's own userID.
     */
    private final EntityDeletionOrUpdateAdapter<BasicSportProfileEntity> __updateAdapterOfBasicSportProfileEntity;

    /**
     * All three adapters are created eagerly here, so their SQL is fixed for the lifetime of this
     * DAO.
     */
    public BasicSportProfileDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        // Binds 22 parameters in the exact order of the column list in createQuery; shifting one
        // index would write values into the wrong columns.
        this.__insertionAdapterOfBasicSportProfileEntity = new EntityInsertionAdapter<BasicSportProfileEntity>(__db) {
            @Override
            public void bind(SupportSQLiteStatement stmt, BasicSportProfileEntity value) {
                // userID is bound as a number with no null check, so it always has a value.
                stmt.bindLong(1, value.getUserID());
                // Each nullable string field binds SQL NULL when absent and the text otherwise.
                // For example, firstName "Ana" with a null lastName gives parameter 2 = 'Ana' and
                // parameter 3 = NULL.
                if (value.getFirstName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getFirstName());
                }
                if (value.getLastName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getLastName());
                }
                if (value.getBirthday() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getBirthday());
                }
                if (value.getGender() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getGender());
                }
                if (value.getOrgAvatar() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getOrgAvatar());
                }
                if (value.getHeight() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getHeight());
                }
                if (value.getWeight() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getWeight());
                }
                if (value.getGradYear() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getGradYear());
                }
                if (value.getGpa() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getGpa());
                }
                if (value.getAct() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getAct());
                }
                if (value.getSat() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getSat());
                }
                if (value.getUpdateGpa() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getUpdateGpa());
                }
                if (value.getUpdateAct() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getUpdateAct());
                }
                if (value.getUpdateSat() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getUpdateSat());
                }
                if (value.getTranscript() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getTranscript());
                }
                if (value.getAcademicDoc() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getAcademicDoc());
                }
                // checkCandidateFinancial is numeric, so it is bound with bindLong and never as
                // NULL.
                stmt.bindLong(18, value.getCheckCandidateFinancial());
                if (value.getAboutMe() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.getAboutMe());
                }
                if (value.getNcaaIdNumber() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.getNcaaIdNumber());
                }
                // isComplete is stored as an integer column; the converter reads it back with
                // getInt.
                stmt.bindLong(21, value.isComplete());
                // createAt is a long, and loadByUserId sorts on it.
                stmt.bindLong(22, value.getCreateAt());
            }

            @Override
            public String createQuery() {
                // OR REPLACE means that when a row breaks a uniqueness constraint, the old row is
                // deleted and this one is written, instead of the insert failing.
                return "INSERT OR REPLACE INTO `BasicSportProfileEntity` (`userID`,`firstName`,`lastName`,`birthday`,`gender`,`orgAvatar`,`height`,`weight`,`gradYear`,`gpa`,`act`,`sat`,`updateGpa`,`updateAct`,`updateSat`,`transcript`,`academicDoc`,`checkCandidateFinancial`,`aboutMe`,`ncaaIdNumber`,`isComplete`,`createAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        // Delete keys on userID alone, matching the one bind below.
        this.__deletionAdapterOfBasicSportProfileEntity = new EntityDeletionOrUpdateAdapter<BasicSportProfileEntity>(__db) {
            @Override
            public void bind(SupportSQLiteStatement stmt, BasicSportProfileEntity value) {
                stmt.bindLong(1, value.getUserID());
            }

            @Override
            public String createQuery() {
                // Removes every row with this userID. The count returned by delete tells the
                // caller how many went, and it is 0 when none matched.
                return "DELETE FROM `BasicSportProfileEntity` WHERE `userID` = ?";
            }
        };
        // Same 22 values as the insert, plus a 23rd parameter for the WHERE clause.
        this.__updateAdapterOfBasicSportProfileEntity = new EntityDeletionOrUpdateAdapter<BasicSportProfileEntity>(__db) {
            @Override
            public void bind(SupportSQLiteStatement stmt, BasicSportProfileEntity value) {
                // Parameter 1 rewrites userID with the same value that parameter 23 matches on.
                // For example, an entity with userID 7 gives SET userID = 7 … WHERE userID = 7, so
                // the key is unchanged.
                stmt.bindLong(1, value.getUserID());
                SportProfileDaoImpl.__bindNullableString(stmt, 2, value.getFirstName());
                SportProfileDaoImpl.__bindNullableString(stmt, 3, value.getLastName());
                SportProfileDaoImpl.__bindNullableString(stmt, 4, value.getBirthday());
                SportProfileDaoImpl.__bindNullableString(stmt, 5, value.getGender());
                SportProfileDaoImpl.__bindNullableString(stmt, 6, value.getOrgAvatar());
                SportProfileDaoImpl.__bindNullableString(stmt, 7, value.getHeight());
                SportProfileDaoImpl.__bindNullableString(stmt, 8, value.getWeight());
                SportProfileDaoImpl.__bindNullableString(stmt, 9, value.getGradYear());
                SportProfileDaoImpl.__bindNullableString(stmt, 10, value.getGpa());
                SportProfileDaoImpl.__bindNullableString(stmt, 11, value.getAct());
                SportProfileDaoImpl.__bindNullableString(stmt, 12, value.getSat());
                SportProfileDaoImpl.__bindNullableString(stmt, 13, value.getUpdateGpa());
                SportProfileDaoImpl.__bindNullableString(stmt, 14, value.getUpdateAct());
                SportProfileDaoImpl.__bindNullableString(stmt, 15, value.getUpdateSat());
                SportProfileDaoImpl.__bindNullableString(stmt, 16, value.getTranscript());
                SportProfileDaoImpl.__bindNullableString(stmt, 17, value.getAcademicDoc());
                stmt.bindLong(18, value.getCheckCandidateFinancial());
                SportProfileDaoImpl.__bindNullableString(stmt, 19, value.getAboutMe());
                SportProfileDaoImpl.__bindNullableString(stmt, 20, value.getNcaaIdNumber());
                stmt.bindLong(21, value.isComplete());
                stmt.bindLong(22, value.getCreateAt());
                stmt.bindLong(23, value.getUserID());
            }

            @Override
            public String createQuery() {
                // Indexes 1 to 22 follow the insert's column order; index 23 is the userID match.
                return "UPDATE OR ABORT `BasicSportProfileEntity` SET `userID` = ?,`firstName` = ?,`lastName` = ?,`birthday` = ?,`gender` = ?,`orgAvatar` = ?,`height` = ?,`weight` = ?,`gradYear` = ?,`gpa` = ?,`act` = ?,`sat` = ?,`updateGpa` = ?,`updateAct` = ?,`updateSat` = ?,`transcript` = ?,`academicDoc` = ?,`checkCandidateFinancial` = ?,`aboutMe` = ?,`ncaaIdNumber` = ?,`isComplete` = ?,`createAt` = ? WHERE `userID` = ?";
            }
        };
    }

    /**
     * Returns the rowid that SQLite assigned to the written row. The transaction is committed only
     * if the adapter returns normally.
     */
    @Override
    public long insert(BasicSportProfileEntity entity) {
        // Room check that rejects this blocking call when it is made inside a suspending
        // transaction.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        long insertedId = 0L;
        try {
            // insertedId starts at 0, but it is returned only after a successful insert; a failure
            // throws before the return.
            insertedId = this.__insertionAdapterOfBasicSportProfileEntity.insertAndReturnId(entity);
            // Marks the transaction for commit; without this call, endTransaction in the finally
            // block rolls the write back.
            this.__db.setTransactionSuccessful();
            return insertedId;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Returns how many rows the UPDATE changed, which is 0 when no row has the entity's userID. An
     * update never creates a row, unlike insert.
     */
    @Override
    public int update(BasicSportProfileEntity entity) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        int total = 0;
        try {
            // Adding to 0 does not change the value; total is simply the adapter's affected-row
            // count for this one entity.
            total = 0 + this.__updateAdapterOfBasicSportProfileEntity.handle(entity);
            this.__db.setTransactionSuccessful();
            return total;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Builds one entity from the cursor's current row; the caller must have already moved the
     * cursor onto a row.
     */
    private BasicSportProfileEntity __entityCursorConverter_comVelrotraAndroidVoEntityBasicSportProfileEntity(
            Cursor cursor) {
        // Columns are looked up by name, so the converter works whatever order SELECT * returns
        // them in. getColumnIndex gives -1 for a column the result set does not contain.
        final int _cursorIndexOfUserID = cursor.getColumnIndex("userID");
        final int _cursorIndexOfFirstName = cursor.getColumnIndex("firstName");
        final int _cursorIndexOfLastName = cursor.getColumnIndex("lastName");
        final int _cursorIndexOfBirthday = cursor.getColumnIndex("birthday");
        final int _cursorIndexOfGender = cursor.getColumnIndex("gender");
        final int _cursorIndexOfOrgAvatar = cursor.getColumnIndex("orgAvatar");
        final int _cursorIndexOfHeight = cursor.getColumnIndex("height");
        final int _cursorIndexOfWeight = cursor.getColumnIndex("weight");
        final int _cursorIndexOfGradYear = cursor.getColumnIndex("gradYear");
        final int _cursorIndexOfGpa = cursor.getColumnIndex("gpa");
        final int _cursorIndexOfAct = cursor.getColumnIndex("act");
        final int _cursorIndexOfSat = cursor.getColumnIndex("sat");
        final int _cursorIndexOfUpdateGpa = cursor.getColumnIndex("updateGpa");
        final int _cursorIndexOfUpdateAct = cursor.getColumnIndex("updateAct");
        final int _cursorIndexOfUpdateSat = cursor.getColumnIndex("updateSat");
        final int _cursorIndexOfTranscript = cursor.getColumnIndex("transcript");
        final int _cursorIndexOfAcademicDoc = cursor.getColumnIndex("academicDoc");
        final int _cursorIndexOfCheckCandidateFinancial = cursor.getColumnIndex("checkCandidateFinancial");
        final int _cursorIndexOfAboutMe = cursor.getColumnIndex("aboutMe");
        final int _cursorIndexOfNcaaIdNumber = cursor.getColumnIndex("ncaaIdNumber");
        final int _cursorIndexOfIsComplete = cursor.getColumnIndex("isComplete");
        final int _cursorIndexOfCreateAt = cursor.getColumnIndex("createAt");
        int _tmpUserID;
        // A missing column falls back to a default: 0 for the numeric fields and null for the
        // strings, instead of throwing.
        if (_cursorIndexOfUserID == -1) {
            _tmpUserID = 0;
        } else {
            _tmpUserID = cursor.getInt(_cursorIndexOfUserID);
        }
        String _tmpFirstName;
        if (_cursorIndexOfFirstName == -1) {
            _tmpFirstName = null;
        } else {
            _tmpFirstName = cursor.getString(_cursorIndexOfFirstName);
        }
        String _tmpLastName;
        if (_cursorIndexOfLastName == -1) {
            _tmpLastName = null;
        } else {
            _tmpLastName = cursor.getString(_cursorIndexOfLastName);
        }
        String _tmpBirthday;
        if (_cursorIndexOfBirthday == -1) {
            _tmpBirthday = null;
        } else {
            _tmpBirthday = cursor.getString(_cursorIndexOfBirthday);
        }
        String _tmpGender;
        if (_cursorIndexOfGender == -1) {
            _tmpGender = null;
        } else {
            _tmpGender = cursor.getString(_cursorIndexOfGender);
        }
        String _tmpOrgAvatar;
        if (_cursorIndexOfOrgAvatar == -1) {
            _tmpOrgAvatar = null;
        } else {
            _tmpOrgAvatar = cursor.getString(_cursorIndexOfOrgAvatar);
        }
        String _tmpHeight;
        if (_cursorIndexOfHeight == -1) {
            _tmpHeight = null;
        } else {
            _tmpHeight = cursor.getString(_cursorIndexOfHeight);
        }
        String _tmpWeight;
        if (_cursorIndexOfWeight == -1) {
            _tmpWeight = null;
        } else {
            _tmpWeight = cursor.getString(_cursorIndexOfWeight);
        }
        String _tmpGradYear;
        if (_cursorIndexOfGradYear == -1) {
            _tmpGradYear = null;
        } else {
            _tmpGradYear = cursor.getString(_cursorIndexOfGradYear);
        }
        String _tmpGpa;
        if (_cursorIndexOfGpa == -1) {
            _tmpGpa = null;
        } else {
            _tmpGpa = cursor.getString(_cursorIndexOfGpa);
        }
        String _tmpAct;
        if (_cursorIndexOfAct == -1) {
            _tmpAct = null;
        } else {
            _tmpAct = cursor.getString(_cursorIndexOfAct);
        }
        String _tmpSat;
        if (_cursorIndexOfSat == -1) {
            _tmpSat = null;
        } else {
            _tmpSat = cursor.getString(_cursorIndexOfSat);
        }
        String _tmpUpdateGpa;
        if (_cursorIndexOfUpdateGpa == -1) {
            _tmpUpdateGpa = null;
        } else {
            _tmpUpdateGpa = cursor.getString(_cursorIndexOfUpdateGpa);
        }
        String _tmpUpdateAct;
        if (_cursorIndexOfUpdateAct == -1) {
            _tmpUpdateAct = null;
        } else {
            _tmpUpdateAct = cursor.getString(_cursorIndexOfUpdateAct);
        }
        String _tmpUpdateSat;
        if (_cursorIndexOfUpdateSat == -1) {
            _tmpUpdateSat = null;
        } else {
            _tmpUpdateSat = cursor.getString(_cursorIndexOfUpdateSat);
        }
        String _tmpTranscript;
        if (_cursorIndexOfTranscript == -1) {
            _tmpTranscript = null;
        } else {
            _tmpTranscript = cursor.getString(_cursorIndexOfTranscript);
        }
        String _tmpAcademicDoc;
        if (_cursorIndexOfAcademicDoc == -1) {
            _tmpAcademicDoc = null;
        } else {
            _tmpAcademicDoc = cursor.getString(_cursorIndexOfAcademicDoc);
        }
        // The numeric fields use getInt, or getLong for createAt, to match the bindLong calls used
        // when writing.
        final int _tmpCheckCandidateFinancial;
        if (_cursorIndexOfCheckCandidateFinancial == -1) {
            _tmpCheckCandidateFinancial = 0;
        } else {
            _tmpCheckCandidateFinancial = cursor.getInt(_cursorIndexOfCheckCandidateFinancial);
        }
        String _tmpAboutMe;
        if (_cursorIndexOfAboutMe == -1) {
            _tmpAboutMe = null;
        } else {
            _tmpAboutMe = cursor.getString(_cursorIndexOfAboutMe);
        }
        String _tmpNcaaIdNumber;
        if (_cursorIndexOfNcaaIdNumber == -1) {
            _tmpNcaaIdNumber = null;
        } else {
            _tmpNcaaIdNumber = cursor.getString(_cursorIndexOfNcaaIdNumber);
        }
        final int _tmpIsComplete;
        if (_cursorIndexOfIsComplete == -1) {
            _tmpIsComplete = 0;
        } else {
            _tmpIsComplete = cursor.getInt(_cursorIndexOfIsComplete);
        }
        final long _tmpCreateAt;
        if (_cursorIndexOfCreateAt == -1) {
            _tmpCreateAt = 0;
        } else {
            _tmpCreateAt = cursor.getLong(_cursorIndexOfCreateAt);
        }
        // Constructor arguments are passed in table column order; the entity's constructor must
        // take them in this same order.
        return new BasicSportProfileEntity(_tmpUserID, _tmpFirstName, _tmpLastName, _tmpBirthday, _tmpGender, _tmpOrgAvatar, _tmpHeight, _tmpWeight, _tmpGradYear, _tmpGpa, _tmpAct, _tmpSat, _tmpUpdateGpa, _tmpUpdateAct, _tmpUpdateSat, _tmpTranscript, _tmpAcademicDoc, _tmpCheckCandidateFinancial, _tmpAboutMe, _tmpNcaaIdNumber, _tmpIsComplete, _tmpCreateAt);
    }

    /**
     * Returns all rows for the given user, newest createAt first, or an empty list when there are
     * none; it never returns null.
     */
    @Override
    public List<BasicSportProfileEntity> loadByUserId(int currentUserId) {
        // Sorting by createAt descending means rows with createAt 100 and 200 come back as 200
        // then 100.
        final String _sql = "SELECT * FROM BasicSportProfileEntity WHERE userID= ? ORDER BY createAt DESC";
        // Gets a pooled query object sized for one argument; it is handed back through release in
        // the finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, currentUserId);
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            // Sizing the list to the cursor's row count avoids growing it while rows are added.
            final List<BasicSportProfileEntity> _result = new ArrayList<BasicSportProfileEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final BasicSportProfileEntity _item;
                _item = __entityCursorConverter_comVelrotraAndroidVoEntityBasicSportProfileEntity(_cursor);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the statement released even if a row conversion throws, so
            // neither is leaked.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the number of rows removed; the transaction commits only if the adapter returns
     * normally.
     */
    @Override
    public int delete(final BasicSportProfileEntity entity) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle binds the entity's userID and runs the DELETE, returning the count of rows it
            // affected.
            final int _total = __deletionAdapterOfBasicSportProfileEntity.handle(entity);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }
}
