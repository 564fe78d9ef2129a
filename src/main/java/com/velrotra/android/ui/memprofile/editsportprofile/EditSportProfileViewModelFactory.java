/*
 * Supplies EditSportProfileViewModel instances from five holders: the API service, the app
 * executors, a CacheEntity model cache, an Android Context and the app database. create() and the
 * constructor only store the holders. Each get() forwards them unchanged to the static
 * newInstance(), which unwraps them and calls the view model's constructor. The database holder is
 * the one dependency the sibling edit-my-profile factory lacks.
 */
package com.velrotra.android.ui.memprofile.editsportprofile;

import android.content.Context;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.db.AppDb;
import com.velrotra.android.executor.AppExecutors;
import com.velrotra.android.storage.CacheEntity;
import com.velrotra.android.storage.ModelCache;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Creates a new EditSportProfileViewModel on each get() call and holds no built instance, only the
 * five holders it was given.
 */
public final class EditSportProfileViewModelFactory
    implements Factory<EditSportProfileViewModel> {
  private final Provider<ApiService> apiService;

  private final Provider<AppExecutors> preferences;

  private final Provider<ModelCache<CacheEntity>> eventBus;

  private final Provider<Context> context;

  /**
   * Supplies the AppDb, which is passed last to the view model, after the context.
   */
  private final Provider<AppDb> appDb;

  public EditSportProfileViewModelFactory(Provider<ApiService> apiService,
                                          Provider<AppExecutors> preferences,
                                          Provider<ModelCache<CacheEntity>> eventBus,
                                          Provider<Context> context,
                                          Provider<AppDb> appDb) {
    this.apiService = apiService;
    this.preferences = preferences;
    this.eventBus = eventBus;
    this.context = context;
    this.appDb = appDb;
  }

  @Override
  public EditSportProfileViewModel get() {
    // Forwards the stored holders in the same order as newInstance's parameters, so a reorder
    // there needs the same change here.
    return newInstance(apiService, preferences, eventBus, context, appDb);
  }

  public static EditSportProfileViewModelFactory create(Provider<ApiService> apiService,
                                                        Provider<AppExecutors> preferences,
                                                        Provider<ModelCache<CacheEntity>> eventBus,
                                                        Provider<Context> context,
                                                        Provider<AppDb> appDb) {
    // Does the same as calling the constructor directly; a static entry point is offered so
    // callers can build the factory without using new.
    return new EditSportProfileViewModelFactory(apiService, preferences, eventBus, context, appDb);
  }

  /**
   * Reads every holder once per call, in the constructor's order: api, preferences, cache,
   * context, database.
   */
  public static EditSportProfileViewModel newInstance(Provider<ApiService> apiService,
                                                      Provider<AppExecutors> preferences,
                                                      Provider<ModelCache<CacheEntity>> eventBus,
                                                      Provider<Context> context,
                                                      Provider<AppDb> appDb) {
    // Any holder whose get() throws stops construction before the view model exists, and holders
    // later in the list are then not read.
    return new EditSportProfileViewModel(apiService.get(), preferences.get(), eventBus.get(), context.get(), appDb.get());
  }
}
