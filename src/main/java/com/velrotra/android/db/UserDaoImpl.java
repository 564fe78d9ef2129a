/*
 * Writes and reads user rows in the SQLite table UserEntity through Room. An INSERT OR REPLACE
 * statement writes all 22 fields of a UserEntity, a DELETE statement removes the row with a
 * matching userID, and three queries read rows back. Both write methods run in their own
 * transaction on the shared RoomDatabase. loadAll reads on the calling thread, while observeAll
 * and observeById return LiveData that the database's invalidation tracker re-queries after writes
 * to UserEntity. Every read turns cursor rows into entities through __readUserEntity, so the
 * insert column order, the table columns and the UserEntity constructor must stay in step.
 */
package com.velrotra.android.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.velrotra.android.vo.entity.UserEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class UserDaoImpl implements UserDao {
  /**
   * Database shared by every statement and query here; it also supplies the transactions and the
   * invalidation tracker used below.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused by each insert call.
   */
  private final EntityInsertionAdapter<UserEntity> __insertionAdapterOfUserEntity;

  /**
   * Matches rows on userID alone, so the other fields of the entity passed to delete play no part.
   */
  private final EntityDeletionOrUpdateAdapter<UserEntity> __deletionAdapterOfUserEntity;

  public UserDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Because the statement is INSERT OR REPLACE, a row that clashes with an existing one replaces
    // it instead of making the insert fail.
    this.__insertionAdapterOfUserEntity = new EntityInsertionAdapter<UserEntity>(__db) {
      @Override
      public String createQuery() {
        // Column order here fixes the 1-based placeholder positions used in bind: token is 1,
        // userID is 2, and so on up to isShowReviewApp at 22.
        return "INSERT OR REPLACE INTO `UserEntity` (`token`,`userID`,`userType`,`urlAvatar`,`collegeID`,`organizationName`,`email`,`gender`,`collegeName`,`sportID`,`sportName`,`firstName`,`lastName`,`createAt`,`mainToken`,`extraToken`,`isShowHintAthlete`,`timeLogin`,`isShowWellCome`,`birthday`,`numberOpenApp`,`isShowReviewApp`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserEntity value) {
        if (value.getToken() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getToken());
        }
        stmt.bindLong(2, value.getUserID());
        stmt.bindLong(3, value.getUserType());
        if (value.getUrlAvatar() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUrlAvatar());
        }
        if (value.getCollegeID() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getCollegeID());
        }
        if (value.getOrganizationName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getOrganizationName());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getEmail());
        }
        if (value.getGender() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getGender());
        }
        if (value.getCollegeName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCollegeName());
        }
        if (value.getSportID() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getSportID());
        }
        if (value.getSportName() == null) {
          stmt.bindNull(11);
        } else {
          // sportName is bound as a number here and read back with getInt in __readUserEntity, so
          // both sides treat it as an Integer.
          stmt.bindLong(11, value.getSportName());
        }
        if (value.getFirstName() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getFirstName());
        }
        if (value.getLastName() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getLastName());
        }
        // createAt is the sort key for loadAll and observeAll, which return the largest value
        // first.
        stmt.bindLong(14, value.getCreateAt());
        if (value.getMainToken() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getMainToken());
        }
        if (value.getExtraToken() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getExtraToken());
        }
        // Booleans are stored as integers: true becomes 1, false becomes 0, and a null Boolean
        // stays NULL instead of turning into false.
        final Integer _tmp;
        if (value.isShowHintAthlete() == null) {
          _tmp = null;
        } else {
          _tmp = value.isShowHintAthlete() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, _tmp);
        }
        if (value.getTimeLogin() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.getTimeLogin());
        }
        // Same three-way Boolean mapping, applied to isShowWellCome at position 19.
        final Integer _tmp_1;
        if (value.isShowWellCome() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.isShowWellCome() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, _tmp_1);
        }
        if (value.getBirthday() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getBirthday());
        }
        if (value.getNumberOpenApp() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, value.getNumberOpenApp());
        }
        // isShowReviewApp does not go through the 1/0 Boolean mapping; its numeric value is bound
        // as it is and read back as an Integer.
        if (value.isShowReviewApp() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, value.isShowReviewApp());
        }
      }
    };
    // Only userID is bound, at the single placeholder.
    this.__deletionAdapterOfUserEntity = new EntityDeletionOrUpdateAdapter<UserEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `UserEntity` WHERE `userID` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserEntity value) {
        stmt.bindLong(1, value.getUserID());
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM UserEntity";
        return _query;
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE UserEntity SET token=? WHERE userID = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final UserEntity user) {
    // Room's guard that rejects this blocking call while a suspending transaction is open on the
    // same database.
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      long _result = __insertionAdapterOfUserEntity.insertAndReturnId(user);
      // Reached only if insertAndReturnId did not throw; otherwise endTransaction in the finally
      // block ends the transaction without committing it.
      this.__db.setTransactionSuccessful();
      return _result;
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public void delete(final UserEntity user) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      __deletionAdapterOfUserEntity.handle(user);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public List<UserEntity> loadAll() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM UserEntity WHERE token IS NOT NULL and token != '' ORDER BY createAt DESC", 0);
    this.__db.assertNotSuspendingTransaction();
    // Runs on the calling thread with no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Sizing the list to the cursor's row count avoids growing it while rows are added.
      final List<UserEntity> _result = new ArrayList<UserEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final UserEntity _item;
        _item = __readUserEntity(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Returns the pooled statement for reuse. This happens after the cursor is closed and also
      // when reading throws.
      _statement.release();
    }
  }

  @Override
  public LiveData<List<UserEntity>> observeAll() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM UserEntity WHERE token IS NOT NULL and token != '' ORDER BY createAt DESC", 0);
    // The table list tells the tracker which writes trigger a re-query, and false means each run
    // happens outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"UserEntity"}, false, new Callable<List<UserEntity>>() {
      @Override
      public List<UserEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<UserEntity> _result = new ArrayList<UserEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final UserEntity _item;
            _item = __readUserEntity(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The one acquired statement is shared by every re-run of call, so it can be released only
        // once this callable itself is finalized, not after each query.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<UserEntity>> observeById(final int userID) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM UserEntity WHERE userID = ?", 1);
    int _argIndex = 1;
    // Bound once here; every later re-run of the callable reuses this same binding.
    _statement.bindLong(_argIndex, userID);
    return __db.getInvalidationTracker().createLiveData(new String[]{"UserEntity"}, false, new Callable<List<UserEntity>>() {
      @Override
      public List<UserEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<UserEntity> _result = new ArrayList<UserEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final UserEntity _item;
            _item = __readUserEntity(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Builds one entity from the cursor's current row without moving the cursor. Column indexes are
   * looked up by name on every call, so once per row, and a column missing from the result (index
   * -1) gives null for object fields and 0 for userID, userType and createAt.
   */
  private UserEntity __readUserEntity(final Cursor _cursor) {
    final int _cursorIndexOfToken = _cursor.getColumnIndex("token");
    final int _cursorIndexOfUserID = _cursor.getColumnIndex("userID");
    final int _cursorIndexOfUserType = _cursor.getColumnIndex("userType");
    final int _cursorIndexOfUrlAvatar = _cursor.getColumnIndex("urlAvatar");
    final int _cursorIndexOfCollegeID = _cursor.getColumnIndex("collegeID");
    final int _cursorIndexOfOrganizationName = _cursor.getColumnIndex("organizationName");
    final int _cursorIndexOfEmail = _cursor.getColumnIndex("email");
    final int _cursorIndexOfGender = _cursor.getColumnIndex("gender");
    final int _cursorIndexOfCollegeName = _cursor.getColumnIndex("collegeName");
    final int _cursorIndexOfSportID = _cursor.getColumnIndex("sportID");
    final int _cursorIndexOfSportName = _cursor.getColumnIndex("sportName");
    final int _cursorIndexOfFirstName = _cursor.getColumnIndex("firstName");
    final int _cursorIndexOfLastName = _cursor.getColumnIndex("lastName");
    final int _cursorIndexOfCreateAt = _cursor.getColumnIndex("createAt");
    final int _cursorIndexOfMainToken = _cursor.getColumnIndex("mainToken");
    final int _cursorIndexOfExtraToken = _cursor.getColumnIndex("extraToken");
    final int _cursorIndexOfIsShowHintAthlete = _cursor.getColumnIndex("isShowHintAthlete");
    final int _cursorIndexOfTimeLogin = _cursor.getColumnIndex("timeLogin");
    final int _cursorIndexOfIsShowWellCome = _cursor.getColumnIndex("isShowWellCome");
    final int _cursorIndexOfBirthday = _cursor.getColumnIndex("birthday");
    final int _cursorIndexOfNumberOpenApp = _cursor.getColumnIndex("numberOpenApp");
    final int _cursorIndexOfIsShowReviewApp = _cursor.getColumnIndex("isShowReviewApp");
    final UserEntity _result;
    final String _tmpToken;
    if (_cursorIndexOfToken == -1) {
      _tmpToken = null;
    } else {
      _tmpToken = _cursor.getString(_cursorIndexOfToken);
    }
    final int _tmpUserID;
    if (_cursorIndexOfUserID == -1) {
      _tmpUserID = 0;
    } else {
      _tmpUserID = _cursor.getInt(_cursorIndexOfUserID);
    }
    final int _tmpUserType;
    if (_cursorIndexOfUserType == -1) {
      _tmpUserType = 0;
    } else {
      _tmpUserType = _cursor.getInt(_cursorIndexOfUserType);
    }
    final String _tmpUrlAvatar;
    if (_cursorIndexOfUrlAvatar == -1) {
      _tmpUrlAvatar = null;
    } else {
      _tmpUrlAvatar = _cursor.getString(_cursorIndexOfUrlAvatar);
    }
    final Integer _tmpCollegeID;
    if (_cursorIndexOfCollegeID == -1) {
      _tmpCollegeID = null;
    } else {
      // The explicit isNull check keeps SQL NULL as a null Integer, which getInt alone cannot
      // return.
      if (_cursor.isNull(_cursorIndexOfCollegeID)) {
        _tmpCollegeID = null;
      } else {
        _tmpCollegeID = _cursor.getInt(_cursorIndexOfCollegeID);
      }
    }
    final String _tmpOrganizationName;
    if (_cursorIndexOfOrganizationName == -1) {
      _tmpOrganizationName = null;
    } else {
      _tmpOrganizationName = _cursor.getString(_cursorIndexOfOrganizationName);
    }
    final String _tmpEmail;
    if (_cursorIndexOfEmail == -1) {
      _tmpEmail = null;
    } else {
      _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
    }
    final String _tmpGender;
    if (_cursorIndexOfGender == -1) {
      _tmpGender = null;
    } else {
      _tmpGender = _cursor.getString(_cursorIndexOfGender);
    }
    final String _tmpCollegeName;
    if (_cursorIndexOfCollegeName == -1) {
      _tmpCollegeName = null;
    } else {
      _tmpCollegeName = _cursor.getString(_cursorIndexOfCollegeName);
    }
    final Integer _tmpSportID;
    if (_cursorIndexOfSportID == -1) {
      _tmpSportID = null;
    } else {
      if (_cursor.isNull(_cursorIndexOfSportID)) {
        _tmpSportID = null;
      } else {
        _tmpSportID = _cursor.getInt(_cursorIndexOfSportID);
      }
    }
    final Integer _tmpSportName;
    if (_cursorIndexOfSportName == -1) {
      _tmpSportName = null;
    } else {
      if (_cursor.isNull(_cursorIndexOfSportName)) {
        _tmpSportName = null;
      } else {
        _tmpSportName = _cursor.getInt(_cursorIndexOfSportName);
      }
    }
    final String _tmpFirstName;
    if (_cursorIndexOfFirstName == -1) {
      _tmpFirstName = null;
    } else {
      _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
    }
    final String _tmpLastName;
    if (_cursorIndexOfLastName == -1) {
      _tmpLastName = null;
    } else {
      _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
    }
    final long _tmpCreateAt;
    if (_cursorIndexOfCreateAt == -1) {
      _tmpCreateAt = 0;
    } else {
      _tmpCreateAt = _cursor.getLong(_cursorIndexOfCreateAt);
    }
    final String _tmpMainToken;
    if (_cursorIndexOfMainToken == -1) {
      _tmpMainToken = null;
    } else {
      _tmpMainToken = _cursor.getString(_cursorIndexOfMainToken);
    }
    final String _tmpExtraToken;
    if (_cursorIndexOfExtraToken == -1) {
      _tmpExtraToken = null;
    } else {
      _tmpExtraToken = _cursor.getString(_cursorIndexOfExtraToken);
    }
    final Boolean _tmpIsShowHintAthlete;
    if (_cursorIndexOfIsShowHintAthlete == -1) {
      _tmpIsShowHintAthlete = null;
    } else {
      final Integer _tmp;
      if (_cursor.isNull(_cursorIndexOfIsShowHintAthlete)) {
        _tmp = null;
      } else {
        _tmp = _cursor.getInt(_cursorIndexOfIsShowHintAthlete);
      }
      // Any non-zero stored value reads back as true: 1 gives true, 0 gives false and NULL gives
      // null.
      _tmpIsShowHintAthlete = _tmp == null ? null : _tmp != 0;
    }
    final Long _tmpTimeLogin;
    if (_cursorIndexOfTimeLogin == -1) {
      _tmpTimeLogin = null;
    } else {
      if (_cursor.isNull(_cursorIndexOfTimeLogin)) {
        _tmpTimeLogin = null;
      } else {
        _tmpTimeLogin = _cursor.getLong(_cursorIndexOfTimeLogin);
      }
    }
    final Boolean _tmpIsShowWellCome;
    if (_cursorIndexOfIsShowWellCome == -1) {
      _tmpIsShowWellCome = null;
    } else {
      final Integer _tmp_1;
      if (_cursor.isNull(_cursorIndexOfIsShowWellCome)) {
        _tmp_1 = null;
      } else {
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsShowWellCome);
      }
      _tmpIsShowWellCome = _tmp_1 == null ? null : _tmp_1 != 0;
    }
    final String _tmpBirthday;
    if (_cursorIndexOfBirthday == -1) {
      _tmpBirthday = null;
    } else {
      _tmpBirthday = _cursor.getString(_cursorIndexOfBirthday);
    }
    final Integer _tmpNumberOpenApp;
    if (_cursorIndexOfNumberOpenApp == -1) {
      _tmpNumberOpenApp = null;
    } else {
      if (_cursor.isNull(_cursorIndexOfNumberOpenApp)) {
        _tmpNumberOpenApp = null;
      } else {
        _tmpNumberOpenApp = _cursor.getInt(_cursorIndexOfNumberOpenApp);
      }
    }
    final Integer _tmpIsShowReviewApp;
    if (_cursorIndexOfIsShowReviewApp == -1) {
      _tmpIsShowReviewApp = null;
    } else {
      if (_cursor.isNull(_cursorIndexOfIsShowReviewApp)) {
        _tmpIsShowReviewApp = null;
      } else {
        _tmpIsShowReviewApp = _cursor.getInt(_cursorIndexOfIsShowReviewApp);
      }
    }
    // Arguments follow the same column order as the insert statement, and that order must match
    // the UserEntity constructor's parameters.
    _result = new UserEntity(_tmpToken,_tmpUserID,_tmpUserType,_tmpUrlAvatar,_tmpCollegeID,_tmpOrganizationName,_tmpEmail,_tmpGender,_tmpCollegeName,_tmpSportID,_tmpSportName,_tmpFirstName,_tmpLastName,_tmpCreateAt,_tmpMainToken,_tmpExtraToken,_tmpIsShowHintAthlete,_tmpTimeLogin,_tmpIsShowWellCome,_tmpBirthday,_tmpNumberOpenApp,_tmpIsShowReviewApp);
    return _result;
  }
}
