/*
 * Stores and reads SportProfileEntity objects in the SportProfileEntity SQLite table through Room.
 * Writes are an insert-or-replace, an update matched on userID and a delete matched on userID, and
 * the one read returns a user's incomplete profiles. The constructor builds three statement
 * adapters once, each pairing an SQL string with a bind method that copies entity getters into
 * numbered placeholders. insert, update and delete each run one adapter inside a transaction of
 * their own. loadByUserId runs a pooled query and passes each cursor row to a private converter
 * that calls the 39-argument entity constructor. Column lists, bind indices and constructor
 * arguments all follow one column order, so adding or moving a column means changing every one of
 * them together.
 */
package com.velrotra.android.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.velrotra.android.vo.entity.SportProfileEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements SportProfileDao on top of a single RoomDatabase. Every public method blocks its
 * caller until the SQL has finished.
 */
public final class SportProfileDaoImpl implements SportProfileDao {
  /**
   * Database shared by all three adapters and by the query method. It supplies transactions, and
   * its query calls are checked against suspending transactions.
   */
  private final RoomDatabase __db;

  /**
   * Insert adapter, created once in the constructor and reused for every insert call. Room reuses
   * its compiled statement rather than compiling new SQL on each call.
   */
  private final EntityInsertionAdapter<SportProfileEntity> __insertionAdapterOfSportProfileEntity;

  /**
   * Delete adapter. Its statement is keyed only on userID, so every other field of the entity
   * passed in is ignored.
   */
  private final EntityDeletionOrUpdateAdapter<SportProfileEntity> __deletionAdapterOfSportProfileEntity;

  /**
   * Update adapter. It overwrites every column of the rows whose userID matches the entity's
   * userID.
   */
  private final EntityDeletionOrUpdateAdapter<SportProfileEntity> __updateAdapterOfSportProfileEntity;

  /**
   * Only builds the adapters and touches no tables. The SQL is compiled later, the first time each
   * adapter is used.
   */
  public SportProfileDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // The bind method below must fill placeholders 1 to 39 in exactly the column order of the
    // INSERT column list. A shifted index would put one field's value into a neighbouring column
    // without raising any error.
    this.__insertionAdapterOfSportProfileEntity = new EntityInsertionAdapter<SportProfileEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that breaks a uniqueness constraint is deleted and then replaced
        // by the new row, instead of the insert failing.
        return "INSERT OR REPLACE INTO `SportProfileEntity` (`userID`,`profileID`,`sportName`,`sportId`,`typeOrgId`,`orgId`,`orgName`,`stateId`,`cityId`,`startYear`,`endYear`,`genderTeam`,`teamId`,`teamNameOrNickName`,`levelID`,`divisionID`,`leagueRecord`,`overallRecord`,`jersey`,`position`,`positionId`,`secondaryPosition`,`secondaryPositionId`,`gameSchedule`,`coachName`,`coachPhone`,`coachEmail`,`measurableStats`,`checkNotPlaySeason`,`seasonStats`,`careerStats`,`schools`,`isComplete`,`screenAt`,`percent`,`isNeedLoadFromDb`,`filterStatsByPosition`,`positionText`,`secondaryPositionText`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SportProfileEntity value) {
        // userID is bound as a long and never as NULL, so its getter returns a primitive. For
        // example, a userID of 42 is stored as the integer 42.
        stmt.bindLong(1, value.getUserID());
        // Every String field uses the same pattern: a null getter binds SQL NULL, and anything
        // else binds the text as it is.
        if (value.getProfileID() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getProfileID());
        }
        if (value.getSportName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSportName());
        }
        if (value.getSportId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSportId());
        }
        if (value.getTypeOrgId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTypeOrgId());
        }
        if (value.getOrgId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getOrgId());
        }
        if (value.getOrgName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getOrgName());
        }
        if (value.getStateId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getStateId());
        }
        if (value.getCityId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCityId());
        }
        if (value.getStartYear() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getStartYear());
        }
        if (value.getEndYear() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getEndYear());
        }
        if (value.getGenderTeam() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getGenderTeam());
        }
        if (value.getTeamId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getTeamId());
        }
        if (value.getTeamNameOrNickName() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getTeamNameOrNickName());
        }
        if (value.getLevelID() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getLevelID());
        }
        if (value.getDivisionID() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getDivisionID());
        }
        if (value.getLeagueRecord() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getLeagueRecord());
        }
        if (value.getOverallRecord() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getOverallRecord());
        }
        if (value.getJersey() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getJersey());
        }
        if (value.getPosition() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getPosition());
        }
        if (value.getPositionId() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getPositionId());
        }
        if (value.getSecondaryPosition() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getSecondaryPosition());
        }
        if (value.getSecondaryPositionId() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getSecondaryPositionId());
        }
        if (value.getGameSchedule() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getGameSchedule());
        }
        if (value.getCoachName() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getCoachName());
        }
        if (value.getCoachPhone() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getCoachPhone());
        }
        if (value.getCoachEmail() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getCoachEmail());
        }
        if (value.getMeasurableStats() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getMeasurableStats());
        }
        // checkNotPlaySeason, isComplete and isNeedLoadFromDb are primitive ints, so they are
        // always written as numbers and never as NULL.
        stmt.bindLong(29, value.getCheckNotPlaySeason());
        if (value.getSeasonStats() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getSeasonStats());
        }
        if (value.getCareerStats() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getCareerStats());
        }
        if (value.getSchools() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getSchools());
        }
        // isComplete is stored as a plain integer, and loadByUserId later selects only rows where
        // it equals 0.
        stmt.bindLong(33, value.isComplete());
        if (value.getScreenAt() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getScreenAt());
        }
        if (value.getPercent() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getPercent());
        }
        // isNeedLoadFromDb is an int flag as well and is bound directly with no mapping.
        stmt.bindLong(36, value.isNeedLoadFromDb());
        // filterStatsByPosition is a nullable Boolean that maps to three states: null is stored as
        // NULL, true as 1 and false as 0.
        final Integer _tmp;
        if (value.getFilterStatsByPosition() == null) {
          _tmp = null;
        } else {
          // The getter is called a second time here. Unboxing is done only after the null check
          // has ruled out a NullPointerException.
          _tmp = value.getFilterStatsByPosition() ? 1 : 0;
        }
        // The intermediate Integer carries null through to bindNull, so an unset filter stays NULL
        // instead of becoming 0.
        if (_tmp == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindLong(37, _tmp);
        }
        if (value.getPositionText() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.getPositionText());
        }
        if (value.getSecondaryPositionText() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.getSecondaryPositionText());
        }
      }
    };
    // Delete adapter. handle() runs this statement for one entity and returns how many rows SQLite
    // reports as changed.
    this.__deletionAdapterOfSportProfileEntity = new EntityDeletionOrUpdateAdapter<SportProfileEntity>(__db) {
      @Override
      public String createQuery() {
        // Every row with the matching userID is removed, so more than one row goes if several
        // share that userID.
        return "DELETE FROM `SportProfileEntity` WHERE `userID` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SportProfileEntity value) {
        // Placeholder 1 is the only one, and it is filled with the entity's userID.
        stmt.bindLong(1, value.getUserID());
      }
    };
    // Update adapter. handle() returns the changed-row count, which is 0 when no row has the
    // entity's userID.
    this.__updateAdapterOfSportProfileEntity = new EntityDeletionOrUpdateAdapter<SportProfileEntity>(__db) {
      @Override
      public String createQuery() {
        // Indexes 1 to 39 follow the same column order as the insert; index 40 is the userID match.
        return "UPDATE OR ABORT `SportProfileEntity` SET `userID` = ?,`profileID` = ?,`sportName` = ?,`sportId` = ?,`typeOrgId` = ?,`orgId` = ?,`orgName` = ?,`stateId` = ?,`cityId` = ?,`startYear` = ?,`endYear` = ?,`genderTeam` = ?,`teamId` = ?,`teamNameOrNickName` = ?,`levelID` = ?,`divisionID` = ?,`leagueRecord` = ?,`overallRecord` = ?,`jersey` = ?,`position` = ?,`positionId` = ?,`secondaryPosition` = ?,`secondaryPositionId` = ?,`gameSchedule` = ?,`coachName` = ?,`coachPhone` = ?,`coachEmail` = ?,`measurableStats` = ?,`checkNotPlaySeason` = ?,`seasonStats` = ?,`careerStats` = ?,`schools` = ?,`isComplete` = ?,`screenAt` = ?,`percent` = ?,`isNeedLoadFromDb` = ?,`filterStatsByPosition` = ?,`positionText` = ?,`secondaryPositionText` = ? WHERE `userID` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SportProfileEntity value) {
        // userID is set in the SET list as well. Since placeholder 40 uses the same value, that
        // column is rewritten with what it already holds.
        stmt.bindLong(1, value.getUserID());
        __bindNullableString(stmt, 2, value.getProfileID());
        __bindNullableString(stmt, 3, value.getSportName());
        __bindNullableString(stmt, 4, value.getSportId());
        __bindNullableString(stmt, 5, value.getTypeOrgId());
        __bindNullableString(stmt, 6, value.getOrgId());
        __bindNullableString(stmt, 7, value.getOrgName());
        __bindNullableString(stmt, 8, value.getStateId());
        __bindNullableString(stmt, 9, value.getCityId());
        __bindNullableString(stmt, 10, value.getStartYear());
        __bindNullableString(stmt, 11, value.getEndYear());
        __bindNullableString(stmt, 12, value.getGenderTeam());
        __bindNullableString(stmt, 13, value.getTeamId());
        __bindNullableString(stmt, 14, value.getTeamNameOrNickName());
        __bindNullableString(stmt, 15, value.getLevelID());
        __bindNullableString(stmt, 16, value.getDivisionID());
        __bindNullableString(stmt, 17, value.getLeagueRecord());
        __bindNullableString(stmt, 18, value.getOverallRecord());
        __bindNullableString(stmt, 19, value.getJersey());
        __bindNullableString(stmt, 20, value.getPosition());
        __bindNullableString(stmt, 21, value.getPositionId());
        __bindNullableString(stmt, 22, value.getSecondaryPosition());
        __bindNullableString(stmt, 23, value.getSecondaryPositionId());
        __bindNullableString(stmt, 24, value.getGameSchedule());
        __bindNullableString(stmt, 25, value.getCoachName());
        __bindNullableString(stmt, 26, value.getCoachPhone());
        __bindNullableString(stmt, 27, value.getCoachEmail());
        __bindNullableString(stmt, 28, value.getMeasurableStats());
        // The int fields are bound directly here, as in the insert adapter, at the same indices
        // 29, 33 and 36.
        stmt.bindLong(29, value.getCheckNotPlaySeason());
        __bindNullableString(stmt, 30, value.getSeasonStats());
        __bindNullableString(stmt, 31, value.getCareerStats());
        __bindNullableString(stmt, 32, value.getSchools());
        stmt.bindLong(33, value.isComplete());
        __bindNullableString(stmt, 34, value.getScreenAt());
        __bindNullableString(stmt, 35, value.getPercent());
        stmt.bindLong(36, value.isNeedLoadFromDb());
        // Same three-state mapping as in the insert adapter: null becomes NULL, true becomes 1 and
        // false becomes 0.
        if (value.getFilterStatsByPosition() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindLong(37, value.getFilterStatsByPosition() ? 1 : 0);
        }
        __bindNullableString(stmt, 38, value.getPositionText());
        __bindNullableString(stmt, 39, value.getSecondaryPositionText());
        // Placeholder 40 is the WHERE value. It has to stay last because it follows all 39 SET
        // placeholders.
        stmt.bindLong(40, value.getUserID());
      }
    };
  }

  /** Binds value at index, or null when it is null; the update adapters of this package bind through it. */
  static void __bindNullableString(SupportSQLiteStatement stmt, int index, String value) {
    // Behaves the same as the inline null checks in the insert adapter. A null value becomes SQL
    // NULL, never the text "null".
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  @Override
  public long insert(final SportProfileEntity profile) {
    // Throws if called from inside a coroutine-style suspending transaction on this database,
    // where this blocking call would not join that transaction.
    __db.assertNotSuspendingTransaction();
    // The transaction groups the insert so that a failure is rolled back, and any transaction the
    // caller already has open on this thread takes it in.
    __db.beginTransaction();
    try {
      // Returns the SQLite rowid of the row just written. After a REPLACE, that is the rowid of
      // the new row that took the old one's place.
      final long _result = __insertionAdapterOfSportProfileEntity.insertAndReturnId(profile);
      // Marked successful only after the insert returns. If the adapter throws, this is skipped
      // and endTransaction rolls back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs on success and on failure alike, so the transaction is always closed and the thread
      // never holds it open.
      __db.endTransaction();
    }
  }

  @Override
  public int update(final SportProfileEntity profile) {
    // Same guard and transaction pattern as insert: it commits only when handle() returns
    // normally.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // A single entity is handled, so _total is just that entity's changed-row count. For
      // example, it is 0 when no row has the userID and 1 when exactly one row does.
      _total +=__updateAdapterOfSportProfileEntity.handle(profile);
      __db.setTransactionSuccessful();
      // The count is returned from inside the try block, but the finally block still ends the
      // transaction before the caller receives it.
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<SportProfileEntity> loadByUserId(final int userId) {
    // Only rows of this user whose isComplete is 0 are returned, and no ORDER BY is given. In
    // SQLite, == means the same as =.
    final String _sql = "SELECT * FROM SportProfileEntity WHERE userID= ? AND isComplete == 0";
    // Takes a statement with one argument slot from Room's shared pool. It has to be given back
    // through release() in the finally block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    __db.assertNotSuspendingTransaction();
    // The false argument asks DBUtil not to copy the cursor, so rows are read straight from the
    // open SQLite cursor.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The list is sized from the row count up front. With no matching rows the method returns an
      // empty list, never null.
      final List<SportProfileEntity> _result = new ArrayList<SportProfileEntity>(_cursor.getCount());
      // moveToNext starts before the first row, so the loop visits every row once and stops when
      // it returns false.
      while(_cursor.moveToNext()) {
        final SportProfileEntity _item;
        _item = __entityCursorConverter_comVelrotraAndroidVoEntitySportProfileEntity(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed even when conversion throws, so no native cursor window stays open.
      _cursor.close();
      // Returning the statement to the pool after closing the cursor lets a later query with this
      // SQL reuse it.
      _statement.release();
    }
  }

  private SportProfileEntity __entityCursorConverter_comVelrotraAndroidVoEntitySportProfileEntity(
      final Cursor cursor) {
    // Columns are looked up by name because the query uses SELECT *. getColumnIndex returns -1 for
    // any column missing from the result, and each field below tests for that.
    final int _cursorIndexOfUserID = cursor.getColumnIndex("userID");
    final int _cursorIndexOfProfileID = cursor.getColumnIndex("profileID");
    final int _cursorIndexOfSportName = cursor.getColumnIndex("sportName");
    final int _cursorIndexOfSportId = cursor.getColumnIndex("sportId");
    final int _cursorIndexOfTypeOrgId = cursor.getColumnIndex("typeOrgId");
    final int _cursorIndexOfOrgId = cursor.getColumnIndex("orgId");
    final int _cursorIndexOfOrgName = cursor.getColumnIndex("orgName");
    final int _cursorIndexOfStateId = cursor.getColumnIndex("stateId");
    final int _cursorIndexOfCityId = cursor.getColumnIndex("cityId");
    final int _cursorIndexOfStartYear = cursor.getColumnIndex("startYear");
    final int _cursorIndexOfEndYear = cursor.getColumnIndex("endYear");
    final int _cursorIndexOfGenderTeam = cursor.getColumnIndex("genderTeam");
    final int _cursorIndexOfTeamId = cursor.getColumnIndex("teamId");
    final int _cursorIndexOfTeamNameOrNickName = cursor.getColumnIndex("teamNameOrNickName");
    final int _cursorIndexOfLevelID = cursor.getColumnIndex("levelID");
    final int _cursorIndexOfDivisionID = cursor.getColumnIndex("divisionID");
    final int _cursorIndexOfLeagueRecord = cursor.getColumnIndex("leagueRecord");
    final int _cursorIndexOfOverallRecord = cursor.getColumnIndex("overallRecord");
    final int _cursorIndexOfJersey = cursor.getColumnIndex("jersey");
    final int _cursorIndexOfPosition = cursor.getColumnIndex("position");
    final int _cursorIndexOfPositionId = cursor.getColumnIndex("positionId");
    final int _cursorIndexOfSecondaryPosition = cursor.getColumnIndex("secondaryPosition");
    final int _cursorIndexOfSecondaryPositionId = cursor.getColumnIndex("secondaryPositionId");
    final int _cursorIndexOfGameSchedule = cursor.getColumnIndex("gameSchedule");
    final int _cursorIndexOfCoachName = cursor.getColumnIndex("coachName");
    final int _cursorIndexOfCoachPhone = cursor.getColumnIndex("coachPhone");
    final int _cursorIndexOfCoachEmail = cursor.getColumnIndex("coachEmail");
    final int _cursorIndexOfMeasurableStats = cursor.getColumnIndex("measurableStats");
    final int _cursorIndexOfCheckNotPlaySeason = cursor.getColumnIndex("checkNotPlaySeason");
    final int _cursorIndexOfSeasonStats = cursor.getColumnIndex("seasonStats");
    final int _cursorIndexOfCareerStats = cursor.getColumnIndex("careerStats");
    final int _cursorIndexOfSchools = cursor.getColumnIndex("schools");
    final int _cursorIndexOfIsComplete = cursor.getColumnIndex("isComplete");
    final int _cursorIndexOfScreenAt = cursor.getColumnIndex("screenAt");
    final int _cursorIndexOfPercent = cursor.getColumnIndex("percent");
    final int _cursorIndexOfIsNeedLoadFromDb = cursor.getColumnIndex("isNeedLoadFromDb");
    final int _cursorIndexOfFilterStatsByPosition = cursor.getColumnIndex("filterStatsByPosition");
    final int _cursorIndexOfPositionText = cursor.getColumnIndex("positionText");
    final int _cursorIndexOfSecondaryPositionText = cursor.getColumnIndex("secondaryPositionText");
    final int _tmpUserID;
    // A missing int column falls back to 0. A missing String column falls back to null, as the
    // blocks below show.
    if (_cursorIndexOfUserID == -1) {
      _tmpUserID = 0;
    } else {
      _tmpUserID = cursor.getInt(_cursorIndexOfUserID);
    }
    final String _tmpProfileID;
    // getString returns null for an SQL NULL, so a stored NULL and a missing column both reach the
    // entity as null.
    if (_cursorIndexOfProfileID == -1) {
      _tmpProfileID = null;
    } else {
      _tmpProfileID = cursor.getString(_cursorIndexOfProfileID);
    }
    final String _tmpSportName;
    if (_cursorIndexOfSportName == -1) {
      _tmpSportName = null;
    } else {
      _tmpSportName = cursor.getString(_cursorIndexOfSportName);
    }
    final String _tmpSportId;
    if (_cursorIndexOfSportId == -1) {
      _tmpSportId = null;
    } else {
      _tmpSportId = cursor.getString(_cursorIndexOfSportId);
    }
    final String _tmpTypeOrgId;
    if (_cursorIndexOfTypeOrgId == -1) {
      _tmpTypeOrgId = null;
    } else {
      _tmpTypeOrgId = cursor.getString(_cursorIndexOfTypeOrgId);
    }
    final String _tmpOrgId;
    if (_cursorIndexOfOrgId == -1) {
      _tmpOrgId = null;
    } else {
      _tmpOrgId = cursor.getString(_cursorIndexOfOrgId);
    }
    final String _tmpOrgName;
    if (_cursorIndexOfOrgName == -1) {
      _tmpOrgName = null;
    } else {
      _tmpOrgName = cursor.getString(_cursorIndexOfOrgName);
    }
    final String _tmpStateId;
    if (_cursorIndexOfStateId == -1) {
      _tmpStateId = null;
    } else {
      _tmpStateId = cursor.getString(_cursorIndexOfStateId);
    }
    final String _tmpCityId;
    if (_cursorIndexOfCityId == -1) {
      _tmpCityId = null;
    } else {
      _tmpCityId = cursor.getString(_cursorIndexOfCityId);
    }
    final String _tmpStartYear;
    if (_cursorIndexOfStartYear == -1) {
      _tmpStartYear = null;
    } else {
      _tmpStartYear = cursor.getString(_cursorIndexOfStartYear);
    }
    final String _tmpEndYear;
    if (_cursorIndexOfEndYear == -1) {
      _tmpEndYear = null;
    } else {
      _tmpEndYear = cursor.getString(_cursorIndexOfEndYear);
    }
    final String _tmpGenderTeam;
    if (_cursorIndexOfGenderTeam == -1) {
      _tmpGenderTeam = null;
    } else {
      _tmpGenderTeam = cursor.getString(_cursorIndexOfGenderTeam);
    }
    final String _tmpTeamId;
    if (_cursorIndexOfTeamId == -1) {
      _tmpTeamId = null;
    } else {
      _tmpTeamId = cursor.getString(_cursorIndexOfTeamId);
    }
    final String _tmpTeamNameOrNickName;
    if (_cursorIndexOfTeamNameOrNickName == -1) {
      _tmpTeamNameOrNickName = null;
    } else {
      _tmpTeamNameOrNickName = cursor.getString(_cursorIndexOfTeamNameOrNickName);
    }
    final String _tmpLevelID;
    if (_cursorIndexOfLevelID == -1) {
      _tmpLevelID = null;
    } else {
      _tmpLevelID = cursor.getString(_cursorIndexOfLevelID);
    }
    final String _tmpDivisionID;
    if (_cursorIndexOfDivisionID == -1) {
      _tmpDivisionID = null;
    } else {
      _tmpDivisionID = cursor.getString(_cursorIndexOfDivisionID);
    }
    final String _tmpLeagueRecord;
    if (_cursorIndexOfLeagueRecord == -1) {
      _tmpLeagueRecord = null;
    } else {
      _tmpLeagueRecord = cursor.getString(_cursorIndexOfLeagueRecord);
    }
    final String _tmpOverallRecord;
    if (_cursorIndexOfOverallRecord == -1) {
      _tmpOverallRecord = null;
    } else {
      _tmpOverallRecord = cursor.getString(_cursorIndexOfOverallRecord);
    }
    final String _tmpJersey;
    if (_cursorIndexOfJersey == -1) {
      _tmpJersey = null;
    } else {
      _tmpJersey = cursor.getString(_cursorIndexOfJersey);
    }
    final String _tmpPosition;
    if (_cursorIndexOfPosition == -1) {
      _tmpPosition = null;
    } else {
      _tmpPosition = cursor.getString(_cursorIndexOfPosition);
    }
    final String _tmpPositionId;
    if (_cursorIndexOfPositionId == -1) {
      _tmpPositionId = null;
    } else {
      _tmpPositionId = cursor.getString(_cursorIndexOfPositionId);
    }
    final String _tmpSecondaryPosition;
    if (_cursorIndexOfSecondaryPosition == -1) {
      _tmpSecondaryPosition = null;
    } else {
      _tmpSecondaryPosition = cursor.getString(_cursorIndexOfSecondaryPosition);
    }
    final String _tmpSecondaryPositionId;
    if (_cursorIndexOfSecondaryPositionId == -1) {
      _tmpSecondaryPositionId = null;
    } else {
      _tmpSecondaryPositionId = cursor.getString(_cursorIndexOfSecondaryPositionId);
    }
    final String _tmpGameSchedule;
    if (_cursorIndexOfGameSchedule == -1) {
      _tmpGameSchedule = null;
    } else {
      _tmpGameSchedule = cursor.getString(_cursorIndexOfGameSchedule);
    }
    final String _tmpCoachName;
    if (_cursorIndexOfCoachName == -1) {
      _tmpCoachName = null;
    } else {
      _tmpCoachName = cursor.getString(_cursorIndexOfCoachName);
    }
    final String _tmpCoachPhone;
    if (_cursorIndexOfCoachPhone == -1) {
      _tmpCoachPhone = null;
    } else {
      _tmpCoachPhone = cursor.getString(_cursorIndexOfCoachPhone);
    }
    final String _tmpCoachEmail;
    if (_cursorIndexOfCoachEmail == -1) {
      _tmpCoachEmail = null;
    } else {
      _tmpCoachEmail = cursor.getString(_cursorIndexOfCoachEmail);
    }
    final String _tmpMeasurableStats;
    if (_cursorIndexOfMeasurableStats == -1) {
      _tmpMeasurableStats = null;
    } else {
      _tmpMeasurableStats = cursor.getString(_cursorIndexOfMeasurableStats);
    }
    // Read with getInt into a primitive int, so the field always ends up as a number.
    final int _tmpCheckNotPlaySeason;
    if (_cursorIndexOfCheckNotPlaySeason == -1) {
      _tmpCheckNotPlaySeason = 0;
    } else {
      _tmpCheckNotPlaySeason = cursor.getInt(_cursorIndexOfCheckNotPlaySeason);
    }
    final String _tmpSeasonStats;
    if (_cursorIndexOfSeasonStats == -1) {
      _tmpSeasonStats = null;
    } else {
      _tmpSeasonStats = cursor.getString(_cursorIndexOfSeasonStats);
    }
    final String _tmpCareerStats;
    if (_cursorIndexOfCareerStats == -1) {
      _tmpCareerStats = null;
    } else {
      _tmpCareerStats = cursor.getString(_cursorIndexOfCareerStats);
    }
    final String _tmpSchools;
    if (_cursorIndexOfSchools == -1) {
      _tmpSchools = null;
    } else {
      _tmpSchools = cursor.getString(_cursorIndexOfSchools);
    }
    // Every row loaded by loadByUserId has 0 here, because the query filters on isComplete.
    final int _tmpIsComplete;
    if (_cursorIndexOfIsComplete == -1) {
      _tmpIsComplete = 0;
    } else {
      _tmpIsComplete = cursor.getInt(_cursorIndexOfIsComplete);
    }
    final String _tmpScreenAt;
    if (_cursorIndexOfScreenAt == -1) {
      _tmpScreenAt = null;
    } else {
      _tmpScreenAt = cursor.getString(_cursorIndexOfScreenAt);
    }
    final String _tmpPercent;
    if (_cursorIndexOfPercent == -1) {
      _tmpPercent = null;
    } else {
      _tmpPercent = cursor.getString(_cursorIndexOfPercent);
    }
    final int _tmpIsNeedLoadFromDb;
    if (_cursorIndexOfIsNeedLoadFromDb == -1) {
      _tmpIsNeedLoadFromDb = 0;
    } else {
      _tmpIsNeedLoadFromDb = cursor.getInt(_cursorIndexOfIsNeedLoadFromDb);
    }
    // The nullable Boolean is rebuilt in three states, mirroring how the adapters bind it.
    final Boolean _tmpFilterStatsByPosition;
    if (_cursorIndexOfFilterStatsByPosition == -1) {
      _tmpFilterStatsByPosition = null;
    } else {
      final Integer _tmp;
      // The explicit isNull check is needed because getInt cannot tell a stored NULL from 0.
      // Without it, an unset filter would come back as false.
      if (cursor.isNull(_cursorIndexOfFilterStatsByPosition)) {
        _tmp = null;
      } else {
        _tmp = cursor.getInt(_cursorIndexOfFilterStatsByPosition);
      }
      // Any non-zero value counts as true. For example, 1 gives true, 0 gives false and NULL gives
      // null.
      _tmpFilterStatsByPosition = _tmp == null ? null : _tmp != 0;
    }
    final String _tmpPositionText;
    if (_cursorIndexOfPositionText == -1) {
      _tmpPositionText = null;
    } else {
      _tmpPositionText = cursor.getString(_cursorIndexOfPositionText);
    }
    final String _tmpSecondaryPositionText;
    if (_cursorIndexOfSecondaryPositionText == -1) {
      _tmpSecondaryPositionText = null;
    } else {
      _tmpSecondaryPositionText = cursor.getString(_cursorIndexOfSecondaryPositionText);
    }
    // Arguments follow the constructor's parameter order, which here matches the table's column
    // order. Swapping two String arguments would compile but mix up their fields.
    final SportProfileEntity _entity = new SportProfileEntity(_tmpUserID,_tmpProfileID,_tmpSportName,_tmpSportId,_tmpTypeOrgId,_tmpOrgId,_tmpOrgName,_tmpStateId,_tmpCityId,_tmpStartYear,_tmpEndYear,_tmpGenderTeam,_tmpTeamId,_tmpTeamNameOrNickName,_tmpLevelID,_tmpDivisionID,_tmpLeagueRecord,_tmpOverallRecord,_tmpJersey,_tmpPosition,_tmpPositionId,_tmpSecondaryPosition,_tmpSecondaryPositionId,_tmpGameSchedule,_tmpCoachName,_tmpCoachPhone,_tmpCoachEmail,_tmpMeasurableStats,_tmpCheckNotPlaySeason,_tmpSeasonStats,_tmpCareerStats,_tmpSchools,_tmpIsComplete,_tmpScreenAt,_tmpPercent,_tmpIsNeedLoadFromDb,_tmpFilterStatsByPosition,_tmpPositionText,_tmpSecondaryPositionText);
    return _entity;
  }

  @Override
  public int delete(final SportProfileEntity entity) {
    // Same blocking guard and transaction pattern as insert and update.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The value is the number of rows the DELETE removed: 0 if no row has that userID, and more
      // than 1 if several do.
      final int _total = __deletionAdapterOfSportProfileEntity.handle(entity);
      __db.setTransactionSuccessful();
      // As in update, the finally block commits before the count reaches the caller, because
      // setTransactionSuccessful has already run.
      return _total;
    } finally {
      __db.endTransaction();
    }
  }
}
