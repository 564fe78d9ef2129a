/*
 * Static helpers that each write one dependency straight into a field of a BaseActivity. None
 * returns a value or checks its argument, so a null is stored as given and a second call replaces
 * the earlier value. Because the class is in the activity's package, those fields need only
 * package access.
 */
package com.velrotra.android.base;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.velrotra.android.config.PageSize;
import com.velrotra.android.db.AppDb;
import com.velrotra.android.executor.AppExecutors;
import com.velrotra.android.storage.CacheEntity;
import com.velrotra.android.storage.ModelCache;
import com.velrotra.android.util.PreferenceStore;

import dagger.android.DispatchingAndroidInjector;

public final class AppMembersInjector {
     public static final void injectDb(BaseActivity instance, AppDb appDb) {
          instance.appDb = appDb;
     }

     public static final void injectSettings(BaseActivity instance, AppExecutors appExecutors) {
          // Stores the AppExecutors in appExecutorForExpire.
          instance.appExecutorForExpire = appExecutors;
     }

     public static final void injectAppUtils(BaseActivity instance, PreferenceStore preferences) {
          // Stores the PreferenceStore in appPreferences.
          instance.appPreferences = preferences;
     }

     public static final void injectEventBus(BaseActivity instance, ModelCache<CacheEntity> cache) {
          // Stores the ModelCache in the activity's cache field.
          instance.cache = cache;
     }

     public static final void injectFragmentInjector(BaseActivity instance, DispatchingAndroidInjector<Fragment> fragmentInjector) {
          instance.fragmentInjector = fragmentInjector;
     }

     public static final void injectAuthStore(BaseActivity instance, PageSize themeConfig) {
          // Stores the PageSize argument in themeConfig.
          instance.themeConfig = themeConfig;
     }

     public static final void injectViewModelFactory(BaseActivity instance, ViewModelProvider.Factory viewModelFactory) {
          instance.viewModelFactory = viewModelFactory;
     }


}
