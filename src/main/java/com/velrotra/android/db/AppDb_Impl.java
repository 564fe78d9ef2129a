package com.velrotra.android.db;

import androidx.room.g_2;
import androidx.room.k;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Database implementation for AppDb. It defines three tables, UserEntity, BasicSportProfileEntity
 * and SportProfileEntity, each keyed by userID, and hands out one lazily created DAO per table.
 */
public final class AppDb_Impl extends AppDb {
 /**
  * volatile lets the unlocked null check in the getters below see a fully built DAO. Without it, a
  * thread could read the reference before the object's construction is visible to it.
  */
 private volatile UserDao _userDao;

 private volatile BasicSportProfileDao _basicSportProfileDao;

 private volatile SportProfileDao _sportProfileDao;

 @Override
 protected g_2 e() {
   final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
   final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
   // These three names must be exactly the tables created in a() below. The two empty maps mean
   // there are no shadow tables and no views.
   return new g_2(this, _shadowTablesMap, _viewTables, "UserEntity","BasicSportProfileEntity","SportProfileEntity");
 }

 @Override
 protected d.s.a.c_2 f(androidx.room.a configuration) {
   // a() creates all three tables and then records the identity hash. IF NOT EXISTS means running
   // it on a database that already has a table leaves that table and its rows as they are.
   final k _openCallback = new k(configuration, new k.a(10) {
     @Override
     public void a(d.s.a.b _db) {
       // Every column type and NOT NULL here must agree with the matching entry built in g().
       // Otherwise the check there reports this table as mismatched. userID is the only primary
       // key, so the table holds one row per user.
       _db.u("CREATE TABLE IF NOT EXISTS `UserEntity` (`token` TEXT NOT NULL, `userID` INTEGER NOT NULL, `userType` INTEGER NOT NULL, `urlAvatar` TEXT, `collegeID` INTEGER, `organizationName` TEXT, `email` TEXT, `gender` TEXT, `collegeName` TEXT, `sportID` INTEGER, `sportName` INTEGER, `firstName` TEXT, `lastName` TEXT, `createAt` INTEGER NOT NULL, `mainToken` TEXT NOT NULL, `extraToken` TEXT NOT NULL, `isShowHintAthlete` INTEGER, `timeLogin` INTEGER, `isShowWellCome` INTEGER, `birthday` TEXT, `numberOpenApp` INTEGER, `isShowReviewApp` INTEGER, PRIMARY KEY(`userID`))");
       _db.u("CREATE TABLE IF NOT EXISTS `BasicSportProfileEntity` (`userID` INTEGER NOT NULL, `firstName` TEXT NOT NULL, `lastName` TEXT NOT NULL, `birthday` TEXT NOT NULL, `gender` TEXT NOT NULL, `orgAvatar` TEXT NOT NULL, `height` TEXT NOT NULL, `weight` TEXT NOT NULL, `gradYear` TEXT NOT NULL, `gpa` TEXT NOT NULL, `act` TEXT NOT NULL, `sat` TEXT NOT NULL, `updateGpa` TEXT NOT NULL, `updateAct` TEXT NOT NULL, `updateSat` TEXT NOT NULL, `transcript` TEXT NOT NULL, `academicDoc` TEXT NOT NULL, `checkCandidateFinancial` INTEGER NOT NULL, `aboutMe` TEXT NOT NULL, `ncaaIdNumber` TEXT NOT NULL, `isComplete` INTEGER NOT NULL, `createAt` INTEGER NOT NULL, PRIMARY KEY(`userID`))");
       _db.u("CREATE TABLE IF NOT EXISTS `SportProfileEntity` (`userID` INTEGER NOT NULL, `profileID` TEXT NOT NULL, `sportName` TEXT NOT NULL, `sportId` TEXT NOT NULL, `typeOrgId` TEXT NOT NULL, `orgId` TEXT NOT NULL, `orgName` TEXT NOT NULL, `stateId` TEXT NOT NULL, `cityId` TEXT NOT NULL, `startYear` TEXT NOT NULL, `endYear` TEXT NOT NULL, `genderTeam` TEXT NOT NULL, `teamId` TEXT NOT NULL, `teamNameOrNickName` TEXT NOT NULL, `levelID` TEXT NOT NULL, `divisionID` TEXT NOT NULL, `leagueRecord` TEXT NOT NULL, `overallRecord` TEXT NOT NULL, `jersey` TEXT NOT NULL, `position` TEXT NOT NULL, `positionId` TEXT NOT NULL, `secondaryPosition` TEXT NOT NULL, `secondaryPositionId` TEXT NOT NULL, `gameSchedule` TEXT NOT NULL, `coachName` TEXT NOT NULL, `coachPhone` TEXT NOT NULL, `coachEmail` TEXT NOT NULL, `measurableStats` TEXT NOT NULL, `checkNotPlaySeason` INTEGER NOT NULL, `seasonStats` TEXT NOT NULL, `careerStats` TEXT NOT NULL, `schools` TEXT NOT NULL, `isComplete` INTEGER NOT NULL, `screenAt` TEXT NOT NULL, `percent` TEXT NOT NULL, `isNeedLoadFromDb` INTEGER NOT NULL, `filterStatsByPosition` INTEGER, `positionText` TEXT, `secondaryPositionText` TEXT, PRIMARY KEY(`userID`))");
       _db.u("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
       _db.u("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'cdabf4835303c4b6feec110a737f21da')");
     }

     @Override
     public void b(d.s.a.b _db) {
       // All three tables are dropped before any entry in h is told, so those entries see the
       // database without these tables.
       _db.u("DROP TABLE IF EXISTS `UserEntity`");
       _db.u("DROP TABLE IF EXISTS `BasicSportProfileEntity`");
       _db.u("DROP TABLE IF EXISTS `SportProfileEntity`");
       // When h is null, no entries are told. The size is read once before the loop.
       if (AppDb_Impl.this.h != null) {
         for (int _i = 0, _size = AppDb_Impl.this.h.size(); _i < _size; _i++) {
           AppDb_Impl.this.h.get(_i).b(_db);
         }
       }
     }

     @Override
     protected void c(d.s.a.b _db) {
       if (AppDb_Impl.this.h != null) {
         for (int _i = 0, _size = AppDb_Impl.this.h.size(); _i < _size; _i++) {
           AppDb_Impl.this.h.get(_i).a(_db);
         }
       }
     }

     @Override
     public void d(d.s.a.b _db) {
       // a_4 is set before o(_db) and the entries in h run, so anything they reach that reads a_4
       // gets this database rather than an earlier value.
       AppDb_Impl.this.a_4 = _db;
       AppDb_Impl.this.o(_db);
       if (AppDb_Impl.this.h != null) {
         for (int _i = 0, _size = AppDb_Impl.this.h.size(); _i < _size; _i++) {
           AppDb_Impl.this.h.get(_i).c(_db);
         }
       }
     }

     @Override
     public void e(d.s.a.b _db) {
     }

     @Override
     public void f(d.s.a.b _db) {
       androidx.room.t.c_2.a(_db);
     }

     // Compares each table in the opened database with the schema this class expects, in the order
     // UserEntity, BasicSportProfileEntity, SportProfileEntity. The first mismatch is returned,
     // and the later tables are not checked.
     @Override
     protected k.b g(d.s.a.b _db) {
       // The capacity 22 equals the 22 columns put below. HashMap rounds it up to a 32-slot table
       // with a resize threshold of 24, so filling it never resizes. A wrong count would only cost
       // a resize, not change the result.
       final HashMap<String, androidx.room.t.f_2.a> _columnsUserEntity = new HashMap<String, androidx.room.t.f_2.a>(22);
       // The third argument is true exactly where the CREATE statement says NOT NULL. The fourth
       // is 1 only for userID, the primary key, and 0 for every other column.
       _columnsUserEntity.put("token", new androidx.room.t.f_2.a("token", "TEXT", true, 0, null, 1));
       _columnsUserEntity.put("userID", new androidx.room.t.f_2.a("userID", "INTEGER", true, 1, null, 1));
       _columnsUserEntity.put("userType", new androidx.room.t.f_2.a("userType", "INTEGER", true, 0, null, 1));
       _columnsUserEntity.put("urlAvatar", new androidx.room.t.f_2.a("urlAvatar", "TEXT", false, 0, null, 1));
       _columnsUserEntity.put("collegeID", new androidx.room.t.f_2.a("collegeID", "INTEGER", false, 0, null, 1));
       _columnsUserEntity.put("organizationName", new androidx.room.t.f_2.a("organizationName", "TEXT", false, 0, null, 1));
       _columnsUserEntity.put("email", new androidx.room.t.f_2.a("email", "TEXT", false, 0, null, 1));
       _columnsUserEntity.put("gender", new androidx.room.t.f_2.a("gender", "TEXT", false, 0, null, 1));
       _columnsUserEntity.put("collegeName", new androidx.room.t.f_2.a("collegeName", "TEXT", false, 0, null, 1));
       _columnsUserEntity.put("sportID", new androidx.room.t.f_2.a("sportID", "INTEGER", false, 0, null, 1));
       _columnsUserEntity.put("sportName", new androidx.room.t.f_2.a("sportName", "INTEGER", false, 0, null, 1));
       _columnsUserEntity.put("firstName", new androidx.room.t.f_2.a("firstName", "TEXT", false, 0, null, 1));
       _columnsUserEntity.put("lastName", new androidx.room.t.f_2.a("lastName", "TEXT", false, 0, null, 1));
       _columnsUserEntity.put("createAt", new androidx.room.t.f_2.a("createAt", "INTEGER", true, 0, null, 1));
       _columnsUserEntity.put("mainToken", new androidx.room.t.f_2.a("mainToken", "TEXT", true, 0, null, 1));
       _columnsUserEntity.put("extraToken", new androidx.room.t.f_2.a("extraToken", "TEXT", true, 0, null, 1));
       _columnsUserEntity.put("isShowHintAthlete", new androidx.room.t.f_2.a("isShowHintAthlete", "INTEGER", false, 0, null, 1));
       _columnsUserEntity.put("timeLogin", new androidx.room.t.f_2.a("timeLogin", "INTEGER", false, 0, null, 1));
       _columnsUserEntity.put("isShowWellCome", new androidx.room.t.f_2.a("isShowWellCome", "INTEGER", false, 0, null, 1));
       _columnsUserEntity.put("birthday", new androidx.room.t.f_2.a("birthday", "TEXT", false, 0, null, 1));
       _columnsUserEntity.put("numberOpenApp", new androidx.room.t.f_2.a("numberOpenApp", "INTEGER", false, 0, null, 1));
       _columnsUserEntity.put("isShowReviewApp", new androidx.room.t.f_2.a("isShowReviewApp", "INTEGER", false, 0, null, 1));
       // Both sets are empty because the CREATE statement declares no foreign keys and no indices
       // for this table.
       final HashSet<androidx.room.t.f_2.b> _foreignKeysUserEntity = new HashSet<androidx.room.t.f_2.b>(0);
       final HashSet<androidx.room.t.f_2.d_2> _indicesUserEntity = new HashSet<androidx.room.t.f_2.d_2>(0);
       final androidx.room.t.f_2 _infoUserEntity = new androidx.room.t.f_2("UserEntity", _columnsUserEntity, _foreignKeysUserEntity, _indicesUserEntity);
       // Read from the opened database, then compared with the expected value built above.
       final androidx.room.t.f_2 _existingUserEntity = androidx.room.t.f_2.a(_db, "UserEntity");
       // On a mismatch the result is false, with a message showing the expected and the found
       // table. The tables after this one are not checked.
       if (!_infoUserEntity.equals(_existingUserEntity)) {
         return new k.b(false, "UserEntity(com.velrotra.android.vo.entity.UserEntity).\n"
                 + " Expected:\n" + _infoUserEntity + "\n"
                 + " Found:\n" + _existingUserEntity);
       }
       // The capacity 22 matches the 22 columns below, the same count as UserEntity, though the
       // columns differ. Here every column is NOT NULL.
       final HashMap<String, androidx.room.t.f_2.a> _columnsBasicSportProfileEntity = new HashMap<String, androidx.room.t.f_2.a>(22);
       _columnsBasicSportProfileEntity.put("userID", new androidx.room.t.f_2.a("userID", "INTEGER", true, 1, null, 1));
       _columnsBasicSportProfileEntity.put("firstName", new androidx.room.t.f_2.a("firstName", "TEXT", true, 0, null, 1));
       _columnsBasicSportProfileEntity.put("lastName", new androidx.room.t.f_2.a("lastName", "TEXT", true, 0, null, 1));
       _columnsBasicSportProfileEntity.put("birthday", new androidx.room.t.f_2.a("birthday", "TEXT", true, 0, null, 1));
       _columnsBasicSportProfileEntity.put("gender", new androidx.room.t.f_2.a("gender", "TEXT", true, 0, null, 1));
       _columnsBasicSportProfileEntity.put("orgAvatar", new androidx.room.t.f_2.a("orgAvatar", "TEXT", true, 0, null, 1));
       _columnsBasicSportProfileEntity.put("height", new androidx.room.t.f_2.a("height", "TEXT", true, 0, null, 1));
       _columnsBasicSportProfileEntity.put("weight", new androidx.room.t.f_2.a("weight", "TEXT", true, 0, null, 1));
       _columnsBasicSportProfileEntity.put("gradYear", new androidx.room.t.f_2.a("gradYear", "TEXT", true, 0, null, 1));
       _columnsBasicSportProfileEntity.put("gpa", new androidx.room.t.f_2.a("gpa", "TEXT", true, 0, null, 1));
       _columnsBasicSportProfileEntity.put("act", new androidx.room.t.f_2.a("act", "TEXT", true, 0, null, 1));
       _columnsBasicSportProfileEntity.put("sat", new androidx.room.t.f_2.a("sat", "TEXT", true, 0, null, 1));
       _columnsBasicSportProfileEntity.put("updateGpa", new androidx.room.t.f_2.a("updateGpa", "TEXT", true, 0, null, 1));
       _columnsBasicSportProfileEntity.put("updateAct", new androidx.room.t.f_2.a("updateAct", "TEXT", true, 0, null, 1));
       _columnsBasicSportProfileEntity.put("updateSat", new androidx.room.t.f_2.a("updateSat", "TEXT", true, 0, null, 1));
       _columnsBasicSportProfileEntity.put("transcript", new androidx.room.t.f_2.a("transcript", "TEXT", true, 0, null, 1));
       _columnsBasicSportProfileEntity.put("academicDoc", new androidx.room.t.f_2.a("academicDoc", "TEXT", true, 0, null, 1));
       _columnsBasicSportProfileEntity.put("checkCandidateFinancial", new androidx.room.t.f_2.a("checkCandidateFinancial", "INTEGER", true, 0, null, 1));
       _columnsBasicSportProfileEntity.put("aboutMe", new androidx.room.t.f_2.a("aboutMe", "TEXT", true, 0, null, 1));
       _columnsBasicSportProfileEntity.put("ncaaIdNumber", new androidx.room.t.f_2.a("ncaaIdNumber", "TEXT", true, 0, null, 1));
       _columnsBasicSportProfileEntity.put("isComplete", new androidx.room.t.f_2.a("isComplete", "INTEGER", true, 0, null, 1));
       _columnsBasicSportProfileEntity.put("createAt", new androidx.room.t.f_2.a("createAt", "INTEGER", true, 0, null, 1));
       final HashSet<androidx.room.t.f_2.b> _foreignKeysBasicSportProfileEntity = new HashSet<androidx.room.t.f_2.b>(0);
       final HashSet<androidx.room.t.f_2.d_2> _indicesBasicSportProfileEntity = new HashSet<androidx.room.t.f_2.d_2>(0);
       final androidx.room.t.f_2 _infoBasicSportProfileEntity = new androidx.room.t.f_2("BasicSportProfileEntity", _columnsBasicSportProfileEntity, _foreignKeysBasicSportProfileEntity, _indicesBasicSportProfileEntity);
       final androidx.room.t.f_2 _existingBasicSportProfileEntity = androidx.room.t.f_2.a(_db, "BasicSportProfileEntity");
       if (!_infoBasicSportProfileEntity.equals(_existingBasicSportProfileEntity)) {
         return new k.b(false, "BasicSportProfileEntity(com.velrotra.android.vo.entity.BasicSportProfileEntity).\n"
                 + " Expected:\n" + _infoBasicSportProfileEntity + "\n"
                 + " Found:\n" + _existingBasicSportProfileEntity);
       }
       // The capacity 39 matches the 39 columns below. HashMap rounds it to a 64-slot table with a
       // threshold of 48, so no resize happens. Only the last three columns allow null, as in the
       // CREATE statement.
       final HashMap<String, androidx.room.t.f_2.a> _columnsSportProfileEntity = new HashMap<String, androidx.room.t.f_2.a>(39);
       _columnsSportProfileEntity.put("userID", new androidx.room.t.f_2.a("userID", "INTEGER", true, 1, null, 1));
       _columnsSportProfileEntity.put("profileID", new androidx.room.t.f_2.a("profileID", "TEXT", true, 0, null, 1));
       _columnsSportProfileEntity.put("sportName", new androidx.room.t.f_2.a("sportName", "TEXT", true, 0, null, 1));
       _columnsSportProfileEntity.put("sportId", new androidx.room.t.f_2.a("sportId", "TEXT", true, 0, null, 1));
       _columnsSportProfileEntity.put("typeOrgId", new androidx.room.t.f_2.a("typeOrgId", "TEXT", true, 0, null, 1));
       _columnsSportProfileEntity.put("orgId", new androidx.room.t.f_2.a("orgId", "TEXT", true, 0, null, 1));
       _columnsSportProfileEntity.put("orgName", new androidx.room.t.f_2.a("orgName", "TEXT", true, 0, null, 1));
       _columnsSportProfileEntity.put("stateId", new androidx.room.t.f_2.a("stateId", "TEXT", true, 0, null, 1));
       _columnsSportProfileEntity.put("cityId", new androidx.room.t.f_2.a("cityId", "TEXT", true, 0, null, 1));
       _columnsSportProfileEntity.put("startYear", new androidx.room.t.f_2.a("startYear", "TEXT", true, 0, null, 1));
       _columnsSportProfileEntity.put("endYear", new androidx.room.t.f_2.a("endYear", "TEXT", true, 0, null, 1));
       _columnsSportProfileEntity.put("genderTeam", new androidx.room.t.f_2.a("genderTeam", "TEXT", true, 0, null, 1));
       _columnsSportProfileEntity.put("teamId", new androidx.room.t.f_2.a("teamId", "TEXT", true, 0, null, 1));
       _columnsSportProfileEntity.put("teamNameOrNickName", new androidx.room.t.f_2.a("teamNameOrNickName", "TEXT", true, 0, null, 1));
       _columnsSportProfileEntity.put("levelID", new androidx.room.t.f_2.a("levelID", "TEXT", true, 0, null, 1));
       _columnsSportProfileEntity.put("divisionID", new androidx.room.t.f_2.a("divisionID", "TEXT", true, 0, null, 1));
       _columnsSportProfileEntity.put("leagueRecord", new androidx.room.t.f_2.a("leagueRecord", "TEXT", true, 0, null, 1));
       _columnsSportProfileEntity.put("overallRecord", new androidx.room.t.f_2.a("overallRecord", "TEXT", true, 0, null, 1));
       _columnsSportProfileEntity.put("jersey", new androidx.room.t.f_2.a("jersey", "TEXT", true, 0, null, 1));
       _columnsSportProfileEntity.put("position", new androidx.room.t.f_2.a("position", "TEXT", true, 0, null, 1));
       _columnsSportProfileEntity.put("positionId", new androidx.room.t.f_2.a("positionId", "TEXT", true, 0, null, 1));
       _columnsSportProfileEntity.put("secondaryPosition", new androidx.room.t.f_2.a("secondaryPosition", "TEXT", true, 0, null, 1));
       _columnsSportProfileEntity.put("secondaryPositionId", new androidx.room.t.f_2.a("secondaryPositionId", "TEXT", true, 0, null, 1));
       _columnsSportProfileEntity.put("gameSchedule", new androidx.room.t.f_2.a("gameSchedule", "TEXT", true, 0, null, 1));
       _columnsSportProfileEntity.put("coachName", new androidx.room.t.f_2.a("coachName", "TEXT", true, 0, null, 1));
       _columnsSportProfileEntity.put("coachPhone", new androidx.room.t.f_2.a("coachPhone", "TEXT", true, 0, null, 1));
       _columnsSportProfileEntity.put("coachEmail", new androidx.room.t.f_2.a("coachEmail", "TEXT", true, 0, null, 1));
       _columnsSportProfileEntity.put("measurableStats", new androidx.room.t.f_2.a("measurableStats", "TEXT", true, 0, null, 1));
       _columnsSportProfileEntity.put("checkNotPlaySeason", new androidx.room.t.f_2.a("checkNotPlaySeason", "INTEGER", true, 0, null, 1));
       _columnsSportProfileEntity.put("seasonStats", new androidx.room.t.f_2.a("seasonStats", "TEXT", true, 0, null, 1));
       _columnsSportProfileEntity.put("careerStats", new androidx.room.t.f_2.a("careerStats", "TEXT", true, 0, null, 1));
       _columnsSportProfileEntity.put("schools", new androidx.room.t.f_2.a("schools", "TEXT", true, 0, null, 1));
       _columnsSportProfileEntity.put("isComplete", new androidx.room.t.f_2.a("isComplete", "INTEGER", true, 0, null, 1));
       _columnsSportProfileEntity.put("screenAt", new androidx.room.t.f_2.a("screenAt", "TEXT", true, 0, null, 1));
       _columnsSportProfileEntity.put("percent", new androidx.room.t.f_2.a("percent", "TEXT", true, 0, null, 1));
       _columnsSportProfileEntity.put("isNeedLoadFromDb", new androidx.room.t.f_2.a("isNeedLoadFromDb", "INTEGER", true, 0, null, 1));
       _columnsSportProfileEntity.put("filterStatsByPosition", new androidx.room.t.f_2.a("filterStatsByPosition", "INTEGER", false, 0, null, 1));
       _columnsSportProfileEntity.put("positionText", new androidx.room.t.f_2.a("positionText", "TEXT", false, 0, null, 1));
       _columnsSportProfileEntity.put("secondaryPositionText", new androidx.room.t.f_2.a("secondaryPositionText", "TEXT", false, 0, null, 1));
       final HashSet<androidx.room.t.f_2.b> _foreignKeysSportProfileEntity = new HashSet<androidx.room.t.f_2.b>(0);
       final HashSet<androidx.room.t.f_2.d_2> _indicesSportProfileEntity = new HashSet<androidx.room.t.f_2.d_2>(0);
       final androidx.room.t.f_2 _infoSportProfileEntity = new androidx.room.t.f_2("SportProfileEntity", _columnsSportProfileEntity, _foreignKeysSportProfileEntity, _indicesSportProfileEntity);
       final androidx.room.t.f_2 _existingSportProfileEntity = androidx.room.t.f_2.a(_db, "SportProfileEntity");
       if (!_infoSportProfileEntity.equals(_existingSportProfileEntity)) {
         return new k.b(false, "SportProfileEntity(com.velrotra.android.vo.entity.SportProfileEntity).\n"
                 + " Expected:\n" + _infoSportProfileEntity + "\n"
                 + " Found:\n" + _existingSportProfileEntity);
       }
       // Reached only when all three tables matched.
       return new k.b(true, null);
     }
   }, "cdabf4835303c4b6feec110a737f21da", "8cf61799ce5222ca1565a7f66abe0347");
   final d.s.a.c_2.b.a _sqliteConfigBuilder = d.s.a.c_2.b.a(configuration.b);
   _sqliteConfigBuilder.c(configuration.c);
   _sqliteConfigBuilder.b(_openCallback);
   final d.s.a.c_2.b _sqliteConfig = _sqliteConfigBuilder.a();
   final d.s.a.c_2 _helper = configuration.a.a(_sqliteConfig);
   return _helper;
 }

 /**
  * Each DAO getter uses double-checked locking, so every caller gets the same instance after the
  * first call.
  */
 @Override
 public BasicSportProfileDao basicSportProfileDao() {
   // Fast path without locking once the DAO exists.
   if (_basicSportProfileDao != null) {
     return _basicSportProfileDao;
   } else {
     synchronized(this) {
       // Rechecked under the lock because another thread may have created the DAO between the
       // first check and entering the block. Without this, two instances could be made and one
       // would overwrite the other. All three getters lock on this, so first-time creation of
       // different DAOs also waits on each other.
       if(_basicSportProfileDao == null) {
         _basicSportProfileDao = new BasicSportProfileDaoImpl(this);
       }
       return _basicSportProfileDao;
     }
   }
 }

 @Override
 public SportProfileDao sportProfileDao() {
   // Same double-checked pattern as basicSportProfileDao(), sharing the same lock.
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

 @Override
 public UserDao userDao() {
   // Same double-checked pattern as basicSportProfileDao(), sharing the same lock.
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
