package com.velrotra.android.di

import android.content.Context
import androidx.lifecycle.ViewModel
import com.velrotra.android.api.ApiService
import com.velrotra.android.db.AppDb
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.service.RemoteNotificationService
import com.velrotra.android.service.UploadVideoService
import com.velrotra.android.storage.CacheEntity
import com.velrotra.android.storage.ModelCache
import com.velrotra.android.ui.conversationaddmore.AddMoreActivity
import com.velrotra.android.ui.viewnews.ViewNewsViewModel
import com.velrotra.android.viewmodel.ViewModelKey
import com.velrotra.android.injection.viewmodels.third.nested.SearchDialogFragment
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.android.AndroidInjector
import dagger.android.support.AndroidSupportInjectionModule
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap

/**
 * The injectors of the app's activities and services, each bound to the Subcomponent interface in di that names its target, with the
 * dispatching maps of dagger-android.
 */
@Module(includes = [AndroidSupportInjectionModule::class, MoreScreensModule::class],
    subcomponents = [
        // conversations and notifications
        AddMoreActivitySubcomponent::class, RemoteNotificationServiceSubcomponent::class,
        // video and media
        UploadVideoServiceSubcomponent::class,
        // search, more and account management
        ESportSubcomponent::class])
abstract class ActivityModuleNew {

    // search, more and account management: the search results dialog here; the screens' injectors are in
    // MoreScreensModule, included here once its screens (MoreFragment, search3.SearchFragment, my account, my athletes,
    // survey) are in the build.
    @Binds @IntoMap @ClassKey(SearchDialogFragment::class)
    abstract fun bindSearchDialogFragmentInjectorFactory(builder: ESportSubcomponent.Builder): AndroidInjector.Factory<*>

    @Module
    companion object {
        // posts and news: ViewNewsViewModel has no factory copy, so its constructor is called here
        @Provides @JvmStatic @IntoMap @ViewModelKey(ViewNewsViewModel::class)
        fun provideViewNewsViewModel(
            api: ApiService, executors: AppExecutors, cache: ModelCache<CacheEntity>, db: AppDb, context: Context
        ): ViewModel = ViewNewsViewModel(api, executors, cache, db, context)
    }

    // conversations and notifications
    @Binds @IntoMap @ClassKey(AddMoreActivity::class)
    abstract fun bindAddMoreActivityInjectorFactory(builder: AddMoreActivitySubcomponent.Builder): AndroidInjector.Factory<*>

    @Binds @IntoMap @ClassKey(RemoteNotificationService::class)
    abstract fun bindRemoteNotificationServiceInjectorFactory(builder: RemoteNotificationServiceSubcomponent.Builder): AndroidInjector.Factory<*>

    // video and media
    @Binds @IntoMap @ClassKey(UploadVideoService::class)
    abstract fun bindUploadVideoServiceInjectorFactory(builder: UploadVideoServiceSubcomponent.Builder): AndroidInjector.Factory<*>
}
