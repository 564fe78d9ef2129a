/*
 * Dagger factory that gets UserDao from the module's provideUserDao, using an AppDb taken from its
 * provider on every get; a null DAO is rejected.
 */
package com.velrotra.android.di;

import com.velrotra.android.db.AppDb;
import com.velrotra.android.db.UserDao;

import javax.inject.Provider;

public final class DatabaseFactory implements dagger.internal.Factory<UserDao> {
  private final AppModule module;

  private final Provider<AppDb> dbProvider;

  public DatabaseFactory(AppModule module, Provider<AppDb> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  public static DatabaseFactory create(AppModule module, Provider<AppDb> dbProvider) {
    return new DatabaseFactory(module, dbProvider);
  }

  public static UserDao provideInstance(AppModule module, Provider<AppDb> dbProvider) {
    // The AppDb is resolved before the module is called, so a failure in the database provider
    // surfaces here.
    return proxyProvide(module, dbProvider.get());
  }

  public static UserDao proxyProvide(AppModule instance, AppDb appDb) {
    UserDao userDao = instance.provideUserDao(appDb);
    // Null from the module throws NullPointerException.
    dagger.internal.Preconditions.checkNotNull(userDao, "Cannot return null from a non-@Nullable @Provides method");
    return userDao;
  }

  @Override
  public UserDao get() {
    return provideInstance(module, dbProvider);
  }
}
