/*
 * Defines the SQLite schema of three tables, each keyed by userID, and gives out one shared DAO
 * object of each kind over that schema. createOpenHelper hands a RoomOpenHelper delegate to the
 * configured helper factory. On a new file the delegate builds the tables. On destructive
 * migration it drops them. After migrations it compares each table with an expected column layout.
 * onOpen stores the opened database and starts invalidation tracking before any user callback
 * runs. createInvalidationTracker names the same three tables so that change notifications cover
 * them. clearAllTables empties all three in one transaction, and the three DAO getters each build
 * their instance lazily under a lock on this object.
 */
package com.velrotra.android.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class AppDb_Impl extends AppDb {
 /**
  * Cached DAO, null until userDao() first runs. It is volatile, so a thread that reads it as
  * non-null outside the lock also sees the fully built object.
  */
 private volatile UserDao _userDao;

 /**
  * Cached by basicSportProfileDao() with the same lazy, volatile rule as _userDao.
  */
 private volatile BasicSportProfileDao _basicSportProfileDao;

 /**
  * Cached by sportProfileDao() with the same lazy, volatile rule as _userDao.
  */
 private volatile SportProfileDao _sportProfileDao;

 /**
  * The base class calls this to build the tracker that onOpen later starts through
  * internalInitInvalidationTracker. Observers can only be told about tables whose names are listed
  * here.
  */
 @Override
 protected InvalidationTracker createInvalidationTracker() {
   final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
   final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
   // These three names must be exactly the tables created in createAllTables() below. The two empty maps mean
   // there are no shadow tables and no views.
   return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "UserEntity","BasicSportProfileEntity","SportProfileEntity");
 }

 /**
  * Builds the SQLite open helper. The RoomOpenHelper delegate below carries schema version 10 and
  * the create, drop, open, migrate and validation steps, and it becomes the callback of whatever
  * helper the configured factory returns.
  */
 @Override
 protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
   // createAllTables() creates all three tables and then records the identity hash. IF NOT EXISTS means running
   // it on a database that already has a table leaves that table and its rows as they are.
   final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(10) {
     // Runs when the file has no schema yet. After the three entity tables it creates
     // room_master_table and puts the expected identity hash in its single row with id 42.
     // RoomOpenHelper compares that row with the expected hash on later opens.
     @Override
     public void createAllTables(SupportSQLiteDatabase _db) {
       // Every column type and NOT NULL here must agree with the matching entry built in onValidateSchema().
       // Otherwise the check there reports this table as mismatched. userID is the only primary
       // key, so the table holds one row per user.
       _db.execSQL("CREATE TABLE IF NOT EXISTS `UserEntity` (`token` TEXT NOT NULL, `userID` INTEGER NOT NULL, `userType` INTEGER NOT NULL, `urlAvatar` TEXT, `collegeID` INTEGER, `organizationName` TEXT, `email` TEXT, `gender` TEXT, `collegeName` TEXT, `sportID` INTEGER, `sportName` INTEGER, `firstName` TEXT, `lastName` TEXT, `createAt` INTEGER NOT NULL, `mainToken` TEXT NOT NULL, `extraToken` TEXT NOT NULL, `isShowHintAthlete` INTEGER, `timeLogin` INTEGER, `isShowWellCome` INTEGER, `birthday` TEXT, `numberOpenApp` INTEGER, `isShowReviewApp` INTEGER, PRIMARY KEY(`userID`))");
       _db.execSQL("CREATE TABLE IF NOT EXISTS `BasicSportProfileEntity` (`userID` INTEGER NOT NULL, `firstName` TEXT NOT NULL, `lastName` TEXT NOT NULL, `birthday` TEXT NOT NULL, `gender` TEXT NOT NULL, `orgAvatar` TEXT NOT NULL, `height` TEXT NOT NULL, `weight` TEXT NOT NULL, `gradYear` TEXT NOT NULL, `gpa` TEXT NOT NULL, `act` TEXT NOT NULL, `sat` TEXT NOT NULL, `updateGpa` TEXT NOT NULL, `updateAct` TEXT NOT NULL, `updateSat` TEXT NOT NULL, `transcript` TEXT NOT NULL, `academicDoc` TEXT NOT NULL, `checkCandidateFinancial` INTEGER NOT NULL, `aboutMe` TEXT NOT NULL, `ncaaIdNumber` TEXT NOT NULL, `isComplete` INTEGER NOT NULL, `createAt` INTEGER NOT NULL, PRIMARY KEY(`userID`))");
       _db.execSQL("CREATE TABLE IF NOT EXISTS `SportProfileEntity` (`userID` INTEGER NOT NULL, `profileID` TEXT NOT NULL, `sportName` TEXT NOT NULL, `sportId` TEXT NOT NULL, `typeOrgId` TEXT NOT NULL, `orgId` TEXT NOT NULL, `orgName` TEXT NOT NULL, `stateId` TEXT NOT NULL, `cityId` TEXT NOT NULL, `startYear` TEXT NOT NULL, `endYear` TEXT NOT NULL, `genderTeam` TEXT NOT NULL, `teamId` TEXT NOT NULL, `teamNameOrNickName` TEXT NOT NULL, `levelID` TEXT NOT NULL, `divisionID` TEXT NOT NULL, `leagueRecord` TEXT NOT NULL, `overallRecord` TEXT NOT NULL, `jersey` TEXT NOT NULL, `position` TEXT NOT NULL, `positionId` TEXT NOT NULL, `secondaryPosition` TEXT NOT NULL, `secondaryPositionId` TEXT NOT NULL, `gameSchedule` TEXT NOT NULL, `coachName` TEXT NOT NULL, `coachPhone` TEXT NOT NULL, `coachEmail` TEXT NOT NULL, `measurableStats` TEXT NOT NULL, `checkNotPlaySeason` INTEGER NOT NULL, `seasonStats` TEXT NOT NULL, `careerStats` TEXT NOT NULL, `schools` TEXT NOT NULL, `isComplete` INTEGER NOT NULL, `screenAt` TEXT NOT NULL, `percent` TEXT NOT NULL, `isNeedLoadFromDb` INTEGER NOT NULL, `filterStatsByPosition` INTEGER, `positionText` TEXT, `secondaryPositionText` TEXT, PRIMARY KEY(`userID`))");
       _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
       // INSERT OR REPLACE on the fixed id keeps exactly one hash row, so running this again
       // overwrites the row instead of adding a second one.
       _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'cdabf4835303c4b6feec110a737f21da')");
     }

     // RoomOpenHelper uses this when it allows a destructive migration. It then rebuilds the
     // schema through createAllTables, so every row in the three tables is lost.
     @Override
     public void dropAllTables(SupportSQLiteDatabase _db) {
       // All three tables are dropped before any entry in mCallbacks is told, so those entries see the
       // database without these tables.
       _db.execSQL("DROP TABLE IF EXISTS `UserEntity`");
       _db.execSQL("DROP TABLE IF EXISTS `BasicSportProfileEntity`");
       _db.execSQL("DROP TABLE IF EXISTS `SportProfileEntity`");
       // When mCallbacks is null, no entries are told. The size is read once before the loop.
       if (AppDb_Impl.this.mCallbacks != null) {
         for (int _i = 0, _size = AppDb_Impl.this.mCallbacks.size(); _i < _size; _i++) {
           AppDb_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
         }
       }
     }

     // Runs only for a newly created file, after createAllTables, so each registered callback sees
     // the new, empty tables. When mCallbacks is null, no callback is told.
     @Override
     protected void onCreate(SupportSQLiteDatabase _db) {
       if (AppDb_Impl.this.mCallbacks != null) {
         for (int _i = 0, _size = AppDb_Impl.this.mCallbacks.size(); _i < _size; _i++) {
           AppDb_Impl.this.mCallbacks.get(_i).onCreate(_db);
         }
       }
     }

     // Runs each time the helper opens the file, after any create or migrate step has finished.
     @Override
     public void onOpen(SupportSQLiteDatabase _db) {
       // mDatabase is set before internalInitInvalidationTracker(_db) and the entries in mCallbacks run, so anything they reach that reads mDatabase
       // gets this database rather than an earlier value.
       AppDb_Impl.this.mDatabase = _db;
       AppDb_Impl.this.internalInitInvalidationTracker(_db);
       if (AppDb_Impl.this.mCallbacks != null) {
         for (int _i = 0, _size = AppDb_Impl.this.mCallbacks.size(); _i < _size; _i++) {
           AppDb_Impl.this.mCallbacks.get(_i).onOpen(_db);
         }
       }
     }

     // Nothing is done after migrations here; onValidateSchema still checks the migrated tables.
     @Override
     public void onPostMigrate(SupportSQLiteDatabase _db) {
     }

     // Runs before migration steps execute.
     @Override
     public void onPreMigrate(SupportSQLiteDatabase _db) {
       // Any FTS sync triggers are removed here so they do not fire while the migration changes
       // tables.
       DBUtil.dropFtsSyncTriggers(_db);
     }

     // Builds an expected TableInfo for each table, reads the real one with TableInfo.read and
     // compares the two. Tables are checked in the order UserEntity, BasicSportProfileEntity,
     // SportProfileEntity, and the method returns at the first mismatch. If the first two tables
     // both differ, only UserEntity is reported and the other two are not read.
     @Override
     protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
       // The capacity 22 matches the 22 columns put below. Each Column gives the name, the
       // declared type, whether it is NOT NULL, its position in the primary key (0 for none, 1 for
       // the first key column) and a null default value.
       final HashMap<String, TableInfo.Column> _columnsUserEntity = new HashMap<String, TableInfo.Column>(22);
       _columnsUserEntity.put("token", new TableInfo.Column("token", "TEXT", true, 0, null, 1));
       // userID alone has key position 1, matching PRIMARY KEY(`userID`) in createAllTables. Any
       // other nonzero position here would make the comparison fail.
       _columnsUserEntity.put("userID", new TableInfo.Column("userID", "INTEGER", true, 1, null, 1));
       _columnsUserEntity.put("userType", new TableInfo.Column("userType", "INTEGER", true, 0, null, 1));
       _columnsUserEntity.put("urlAvatar", new TableInfo.Column("urlAvatar", "TEXT", false, 0, null, 1));
       _columnsUserEntity.put("collegeID", new TableInfo.Column("collegeID", "INTEGER", false, 0, null, 1));
       _columnsUserEntity.put("organizationName", new TableInfo.Column("organizationName", "TEXT", false, 0, null, 1));
       _columnsUserEntity.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, 1));
       _columnsUserEntity.put("gender", new TableInfo.Column("gender", "TEXT", false, 0, null, 1));
       _columnsUserEntity.put("collegeName", new TableInfo.Column("collegeName", "TEXT", false, 0, null, 1));
       _columnsUserEntity.put("sportID", new TableInfo.Column("sportID", "INTEGER", false, 0, null, 1));
       // Declared INTEGER both here and in createAllTables. Changing the type on one side only
       // makes this table fail validation.
       _columnsUserEntity.put("sportName", new TableInfo.Column("sportName", "INTEGER", false, 0, null, 1));
       _columnsUserEntity.put("firstName", new TableInfo.Column("firstName", "TEXT", false, 0, null, 1));
       _columnsUserEntity.put("lastName", new TableInfo.Column("lastName", "TEXT", false, 0, null, 1));
       _columnsUserEntity.put("createAt", new TableInfo.Column("createAt", "INTEGER", true, 0, null, 1));
       _columnsUserEntity.put("mainToken", new TableInfo.Column("mainToken", "TEXT", true, 0, null, 1));
       _columnsUserEntity.put("extraToken", new TableInfo.Column("extraToken", "TEXT", true, 0, null, 1));
       _columnsUserEntity.put("isShowHintAthlete", new TableInfo.Column("isShowHintAthlete", "INTEGER", false, 0, null, 1));
       _columnsUserEntity.put("timeLogin", new TableInfo.Column("timeLogin", "INTEGER", false, 0, null, 1));
       _columnsUserEntity.put("isShowWellCome", new TableInfo.Column("isShowWellCome", "INTEGER", false, 0, null, 1));
       _columnsUserEntity.put("birthday", new TableInfo.Column("birthday", "TEXT", false, 0, null, 1));
       _columnsUserEntity.put("numberOpenApp", new TableInfo.Column("numberOpenApp", "INTEGER", false, 0, null, 1));
       _columnsUserEntity.put("isShowReviewApp", new TableInfo.Column("isShowReviewApp", "INTEGER", false, 0, null, 1));
       // Empty sets mean this table is expected to have no foreign keys and no indices.
       final HashSet<TableInfo.ForeignKey> _foreignKeysUserEntity = new HashSet<TableInfo.ForeignKey>(0);
       final HashSet<TableInfo.Index> _indicesUserEntity = new HashSet<TableInfo.Index>(0);
       final TableInfo _infoUserEntity = new TableInfo("UserEntity", _columnsUserEntity, _foreignKeysUserEntity, _indicesUserEntity);
       // Reads the columns, foreign keys and indices that the database really has for UserEntity.
       final TableInfo _existingUserEntity = TableInfo.read(_db, "UserEntity");
       if (!_infoUserEntity.equals(_existingUserEntity)) {
         // The message prints the full Expected and Found layouts, so a log shows which column
         // differs. RoomOpenHelper reports a failure with this text instead of using the database.
         return new RoomOpenHelper.ValidationResult(false, "UserEntity(com.velrotra.android.vo.entity.UserEntity).\n"
                 + " Expected:\n" + _infoUserEntity + "\n"
                 + " Found:\n" + _existingUserEntity);
       }
       // Every one of these 22 columns is NOT NULL, matching createAllTables. An insert with a
       // null in any of them is rejected by SQLite.
       final HashMap<String, TableInfo.Column> _columnsBasicSportProfileEntity = new HashMap<String, TableInfo.Column>(22);
       _columnsBasicSportProfileEntity.put("userID", new TableInfo.Column("userID", "INTEGER", true, 1, null, 1));
       _columnsBasicSportProfileEntity.put("firstName", new TableInfo.Column("firstName", "TEXT", true, 0, null, 1));
       _columnsBasicSportProfileEntity.put("lastName", new TableInfo.Column("lastName", "TEXT", true, 0, null, 1));
       _columnsBasicSportProfileEntity.put("birthday", new TableInfo.Column("birthday", "TEXT", true, 0, null, 1));
       _columnsBasicSportProfileEntity.put("gender", new TableInfo.Column("gender", "TEXT", true, 0, null, 1));
       _columnsBasicSportProfileEntity.put("orgAvatar", new TableInfo.Column("orgAvatar", "TEXT", true, 0, null, 1));
       _columnsBasicSportProfileEntity.put("height", new TableInfo.Column("height", "TEXT", true, 0, null, 1));
       _columnsBasicSportProfileEntity.put("weight", new TableInfo.Column("weight", "TEXT", true, 0, null, 1));
       _columnsBasicSportProfileEntity.put("gradYear", new TableInfo.Column("gradYear", "TEXT", true, 0, null, 1));
       _columnsBasicSportProfileEntity.put("gpa", new TableInfo.Column("gpa", "TEXT", true, 0, null, 1));
       _columnsBasicSportProfileEntity.put("act", new TableInfo.Column("act", "TEXT", true, 0, null, 1));
       _columnsBasicSportProfileEntity.put("sat", new TableInfo.Column("sat", "TEXT", true, 0, null, 1));
       _columnsBasicSportProfileEntity.put("updateGpa", new TableInfo.Column("updateGpa", "TEXT", true, 0, null, 1));
       _columnsBasicSportProfileEntity.put("updateAct", new TableInfo.Column("updateAct", "TEXT", true, 0, null, 1));
       _columnsBasicSportProfileEntity.put("updateSat", new TableInfo.Column("updateSat", "TEXT", true, 0, null, 1));
       _columnsBasicSportProfileEntity.put("transcript", new TableInfo.Column("transcript", "TEXT", true, 0, null, 1));
       _columnsBasicSportProfileEntity.put("academicDoc", new TableInfo.Column("academicDoc", "TEXT", true, 0, null, 1));
       _columnsBasicSportProfileEntity.put("checkCandidateFinancial", new TableInfo.Column("checkCandidateFinancial", "INTEGER", true, 0, null, 1));
       _columnsBasicSportProfileEntity.put("aboutMe", new TableInfo.Column("aboutMe", "TEXT", true, 0, null, 1));
       _columnsBasicSportProfileEntity.put("ncaaIdNumber", new TableInfo.Column("ncaaIdNumber", "TEXT", true, 0, null, 1));
       _columnsBasicSportProfileEntity.put("isComplete", new TableInfo.Column("isComplete", "INTEGER", true, 0, null, 1));
       _columnsBasicSportProfileEntity.put("createAt", new TableInfo.Column("createAt", "INTEGER", true, 0, null, 1));
       final HashSet<TableInfo.ForeignKey> _foreignKeysBasicSportProfileEntity = new HashSet<TableInfo.ForeignKey>(0);
       final HashSet<TableInfo.Index> _indicesBasicSportProfileEntity = new HashSet<TableInfo.Index>(0);
       final TableInfo _infoBasicSportProfileEntity = new TableInfo("BasicSportProfileEntity", _columnsBasicSportProfileEntity, _foreignKeysBasicSportProfileEntity, _indicesBasicSportProfileEntity);
       // Reached only when UserEntity has matched.
       final TableInfo _existingBasicSportProfileEntity = TableInfo.read(_db, "BasicSportProfileEntity");
       if (!_infoBasicSportProfileEntity.equals(_existingBasicSportProfileEntity)) {
         return new RoomOpenHelper.ValidationResult(false, "BasicSportProfileEntity(com.velrotra.android.vo.entity.BasicSportProfileEntity).\n"
                 + " Expected:\n" + _infoBasicSportProfileEntity + "\n"
                 + " Found:\n" + _existingBasicSportProfileEntity);
       }
       // Holds 39 entries. filterStatsByPosition, positionText and secondaryPositionText are the
       // only nullable columns of this table.
       final HashMap<String, TableInfo.Column> _columnsSportProfileEntity = new HashMap<String, TableInfo.Column>(39);
       // As in the other two tables, userID is the sole key column, so this table also holds at
       // most one profile row per user.
       _columnsSportProfileEntity.put("userID", new TableInfo.Column("userID", "INTEGER", true, 1, null, 1));
       _columnsSportProfileEntity.put("profileID", new TableInfo.Column("profileID", "TEXT", true, 0, null, 1));
       _columnsSportProfileEntity.put("sportName", new TableInfo.Column("sportName", "TEXT", true, 0, null, 1));
       _columnsSportProfileEntity.put("sportId", new TableInfo.Column("sportId", "TEXT", true, 0, null, 1));
       _columnsSportProfileEntity.put("typeOrgId", new TableInfo.Column("typeOrgId", "TEXT", true, 0, null, 1));
       _columnsSportProfileEntity.put("orgId", new TableInfo.Column("orgId", "TEXT", true, 0, null, 1));
       _columnsSportProfileEntity.put("orgName", new TableInfo.Column("orgName", "TEXT", true, 0, null, 1));
       _columnsSportProfileEntity.put("stateId", new TableInfo.Column("stateId", "TEXT", true, 0, null, 1));
       _columnsSportProfileEntity.put("cityId", new TableInfo.Column("cityId", "TEXT", true, 0, null, 1));
       _columnsSportProfileEntity.put("startYear", new TableInfo.Column("startYear", "TEXT", true, 0, null, 1));
       _columnsSportProfileEntity.put("endYear", new TableInfo.Column("endYear", "TEXT", true, 0, null, 1));
       _columnsSportProfileEntity.put("genderTeam", new TableInfo.Column("genderTeam", "TEXT", true, 0, null, 1));
       _columnsSportProfileEntity.put("teamId", new TableInfo.Column("teamId", "TEXT", true, 0, null, 1));
       _columnsSportProfileEntity.put("teamNameOrNickName", new TableInfo.Column("teamNameOrNickName", "TEXT", true, 0, null, 1));
       _columnsSportProfileEntity.put("levelID", new TableInfo.Column("levelID", "TEXT", true, 0, null, 1));
       _columnsSportProfileEntity.put("divisionID", new TableInfo.Column("divisionID", "TEXT", true, 0, null, 1));
       _columnsSportProfileEntity.put("leagueRecord", new TableInfo.Column("leagueRecord", "TEXT", true, 0, null, 1));
       _columnsSportProfileEntity.put("overallRecord", new TableInfo.Column("overallRecord", "TEXT", true, 0, null, 1));
       _columnsSportProfileEntity.put("jersey", new TableInfo.Column("jersey", "TEXT", true, 0, null, 1));
       _columnsSportProfileEntity.put("position", new TableInfo.Column("position", "TEXT", true, 0, null, 1));
       _columnsSportProfileEntity.put("positionId", new TableInfo.Column("positionId", "TEXT", true, 0, null, 1));
       _columnsSportProfileEntity.put("secondaryPosition", new TableInfo.Column("secondaryPosition", "TEXT", true, 0, null, 1));
       _columnsSportProfileEntity.put("secondaryPositionId", new TableInfo.Column("secondaryPositionId", "TEXT", true, 0, null, 1));
       _columnsSportProfileEntity.put("gameSchedule", new TableInfo.Column("gameSchedule", "TEXT", true, 0, null, 1));
       _columnsSportProfileEntity.put("coachName", new TableInfo.Column("coachName", "TEXT", true, 0, null, 1));
       _columnsSportProfileEntity.put("coachPhone", new TableInfo.Column("coachPhone", "TEXT", true, 0, null, 1));
       _columnsSportProfileEntity.put("coachEmail", new TableInfo.Column("coachEmail", "TEXT", true, 0, null, 1));
       _columnsSportProfileEntity.put("measurableStats", new TableInfo.Column("measurableStats", "TEXT", true, 0, null, 1));
       _columnsSportProfileEntity.put("checkNotPlaySeason", new TableInfo.Column("checkNotPlaySeason", "INTEGER", true, 0, null, 1));
       _columnsSportProfileEntity.put("seasonStats", new TableInfo.Column("seasonStats", "TEXT", true, 0, null, 1));
       _columnsSportProfileEntity.put("careerStats", new TableInfo.Column("careerStats", "TEXT", true, 0, null, 1));
       _columnsSportProfileEntity.put("schools", new TableInfo.Column("schools", "TEXT", true, 0, null, 1));
       _columnsSportProfileEntity.put("isComplete", new TableInfo.Column("isComplete", "INTEGER", true, 0, null, 1));
       _columnsSportProfileEntity.put("screenAt", new TableInfo.Column("screenAt", "TEXT", true, 0, null, 1));
       _columnsSportProfileEntity.put("percent", new TableInfo.Column("percent", "TEXT", true, 0, null, 1));
       _columnsSportProfileEntity.put("isNeedLoadFromDb", new TableInfo.Column("isNeedLoadFromDb", "INTEGER", true, 0, null, 1));
       _columnsSportProfileEntity.put("filterStatsByPosition", new TableInfo.Column("filterStatsByPosition", "INTEGER", false, 0, null, 1));
       _columnsSportProfileEntity.put("positionText", new TableInfo.Column("positionText", "TEXT", false, 0, null, 1));
       _columnsSportProfileEntity.put("secondaryPositionText", new TableInfo.Column("secondaryPositionText", "TEXT", false, 0, null, 1));
       final HashSet<TableInfo.ForeignKey> _foreignKeysSportProfileEntity = new HashSet<TableInfo.ForeignKey>(0);
       final HashSet<TableInfo.Index> _indicesSportProfileEntity = new HashSet<TableInfo.Index>(0);
       final TableInfo _infoSportProfileEntity = new TableInfo("SportProfileEntity", _columnsSportProfileEntity, _foreignKeysSportProfileEntity, _indicesSportProfileEntity);
       // Reached only when the first two tables have matched.
       final TableInfo _existingSportProfileEntity = TableInfo.read(_db, "SportProfileEntity");
       if (!_infoSportProfileEntity.equals(_existingSportProfileEntity)) {
         return new RoomOpenHelper.ValidationResult(false, "SportProfileEntity(com.velrotra.android.vo.entity.SportProfileEntity).\n"
                 + " Expected:\n" + _infoSportProfileEntity + "\n"
                 + " Found:\n" + _existingSportProfileEntity);
       }
       // Returned only after all three tables have matched their expected layouts.
       return new RoomOpenHelper.ValidationResult(true, null);
     }
   }, "cdabf4835303c4b6feec110a737f21da", "8cf61799ce5222ca1565a7f66abe0347");
   final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
   // The configured name selects the database file. SupportSQLiteOpenHelper treats a null name as
   // an in-memory database.
   _sqliteConfigBuilder.name(configuration.name);
   _sqliteConfigBuilder.callback(_openCallback);
   final SupportSQLiteOpenHelper.Configuration _sqliteConfig = _sqliteConfigBuilder.build();
   // The factory from the configuration chooses the concrete helper. The file is not opened here;
   // it opens on the first call to getWritableDatabase or getReadableDatabase.
   final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
   return _helper;
 }

 /**
  * RoomDatabase declares this abstract: deletes every row of the three tables in one transaction.
  */
 @Override
 public void clearAllTables() {
   // Throws when called on the main thread, unless the database builder allowed main-thread
   // queries.
   super.assertNotMainThread();
   // Getting the writable database opens the file if it is not open yet, which can run the create,
   // migrate and validate steps first.
   final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
   try {
     // Going through the base class's beginTransaction instead of the transaction calls on _db
     // lets the invalidation tracker see the change. Observers of these tables can then be told
     // once the transaction ends.
     super.beginTransaction();
     _db.execSQL("DELETE FROM `UserEntity`");
     _db.execSQL("DELETE FROM `BasicSportProfileEntity`");
     _db.execSQL("DELETE FROM `SportProfileEntity`");
     // If any DELETE throws, this line is skipped, and endTransaction rolls back all three
     // deletes, so the tables keep their rows.
     super.setTransactionSuccessful();
   } finally {
     super.endTransaction();
     // Runs even when the deletes failed. The FULL checkpoint copies the write-ahead log back into
     // the main file, and the returned cursor is closed at once because its rows are not needed.
     _db.query("PRAGMA wal_checkpoint(FULL)").close();
     // SQLite refuses VACUUM inside a transaction. When the caller still holds an outer
     // transaction, the file is left at its current size; otherwise VACUUM rebuilds it to free the
     // pages of the deleted rows.
     if (!_db.inTransaction()) {
       _db.execSQL("VACUUM");
     }
   }
 }

 /**
  * Uses lazy creation with a double check. The first check skips the lock once the DAO exists. The
  * second check inside synchronized(this) stops two threads that both saw null from building two
  * instances. All three getters lock this same object.
  */
 @Override
 public BasicSportProfileDao basicSportProfileDao() {
   if (_basicSportProfileDao != null) {
     return _basicSportProfileDao;
   } else {
     synchronized(this) {
       if(_basicSportProfileDao == null) {
         _basicSportProfileDao = new BasicSportProfileDaoImpl(this);
       }
       // Returning inside the lock gives back whichever instance this thread or a competing thread
       // stored.
       return _basicSportProfileDao;
     }
   }
 }

 /**
  * Follows the same pattern as basicSportProfileDao(). One SportProfileDaoImpl is built on the
  * first call and returned to every later caller.
  */
 @Override
 public SportProfileDao sportProfileDao() {
   if (_sportProfileDao != null) {
     return _sportProfileDao;
   } else {
     synchronized(this) {
       if(_sportProfileDao == null) {
         _sportProfileDao = new SportProfileDaoImpl(this);
       }
       return _sportProfileDao;
     }
   }
 }

 /**
  * Follows the same pattern as the other two getters. One UserDaoImpl is built from this database
  * object on the first call and returned from then on.
  */
 @Override
 public UserDao userDao() {
   if (_userDao != null) {
     return _userDao;
   } else {
     synchronized(this) {
       if(_userDao == null) {
         _userDao = new UserDaoImpl(this);
       }
       return _userDao;
     }
   }
 }
}
