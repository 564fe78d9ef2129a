/*
 * Wires the app's ViewModels into Dagger: ViewModelProvider.Factory is bound to
 * VelroTraViewModelFactory, and each provider method in the companion object adds one entry to a
 * map keyed by ViewModel class. Each entry method takes its dependencies as Provider wrappers and
 * passes them to one screen factory's newInstance, which returns the ViewModel. Because the
 * entries are multibound, Dagger can inject the map either with built values or as Map<Class,
 * Provider<ViewModel>>. In the second form a ViewModel is built only when its provider's get() is
 * called. A new screen needs one more @IntoMap method with its own class key, and using a key
 * twice fails the Dagger build.
 */
package com.velrotra.android.di

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.velrotra.android.analytics.AnalyticsTracker2
import com.velrotra.android.api.ApiService
import com.velrotra.android.db.AppDb
import com.velrotra.android.db.UserDao
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.injection.viewmodels.third.nested.SearchDialogViewModel
import com.velrotra.android.search3.SearchViewModel
import com.velrotra.android.storage.CacheEntity
import com.velrotra.android.storage.ModelCache
import com.velrotra.android.ui.conversationaddmore.AddMoreViewModel
import com.velrotra.android.ui.conversationaddmore.ConversationAddMoreViewModelFactory
import com.velrotra.android.ui.conversationdetails.ConversationDetailsFactory
import com.velrotra.android.ui.conversationdetails.ConversationDetailsViewModel
import com.velrotra.android.ui.conversationeditname.EditConversationNameViewModel
import com.velrotra.android.ui.conversationeditname.EditNameFactory
import com.velrotra.android.ui.conversationmanageusers.ManageUsersFactory
import com.velrotra.android.ui.conversationmanageusers.ManageUsersViewModel
import com.velrotra.android.ui.conversations.ConversationsFactory
import com.velrotra.android.ui.conversations.ConversationsViewModel
import com.velrotra.android.ui.more.MoreViewModel
import com.velrotra.android.ui.more.MoreViewModelFactory
import com.velrotra.android.ui.more.myaccount.MyAccountFactory
import com.velrotra.android.ui.more.myaccount.MyAccountViewModel
import com.velrotra.android.ui.more.myathletes.MyAthletesFactory
import com.velrotra.android.ui.more.myathletes.MyAthletesViewModel
import com.velrotra.android.ui.more.myathletes.editmyacount.EditMyAccountFactory
import com.velrotra.android.ui.more.myathletes.editmyacount.EditMyAccountViewModel
import com.velrotra.android.ui.newconversation.NewConversationViewModel
import com.velrotra.android.ui.newconversation.NewConversationViewModelFactory
import com.velrotra.android.ui.notifications.NotificationsViewModel
import com.velrotra.android.ui.notifications.NotificationsViewModelFactory
import com.velrotra.android.ui.search.SearchViewModelFactory
import com.velrotra.android.ui.search.dialog.SearchDialogViewModelFactory
import com.velrotra.android.ui.survey.SurveyViewModel
import com.velrotra.android.ui.survey.SurveyViewModelFactory
import com.velrotra.android.util.PreferenceStore
import com.velrotra.android.viewmodel.VelroTraViewModelFactory
import com.velrotra.android.viewmodel.ViewModelKey
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoMap
import dagger.multibindings.Multibinds
import javax.inject.Provider

/**
 * The ViewModel factory the screens are injected with, over the map of every ViewModel's provider.
 */
@Module
abstract class ViewModelModule {
    @Binds
    abstract fun bindViewModelFactory(factory: VelroTraViewModelFactory): ViewModelProvider.Factory

    @Multibinds
    abstract fun viewModels(): Map<Class<out ViewModel>, @JvmSuppressWildcards ViewModel>

    // conversations and notifications
    @Module
    companion object {
        // The companion is itself a @Module and its methods are @JvmStatic, so Dagger calls them
        // as static methods. The parameters are Provider<T>, so this method obtains none of the
        // dependencies; the factory receives the providers and decides when get() runs. There is
        // no scope annotation, so every request for this entry calls this method and newInstance
        // again.
        @Provides @JvmStatic @IntoMap @ViewModelKey(ConversationsViewModel::class)
        fun provideConversationsViewModel(api: Provider<ApiService>, cache: Provider<ModelCache<CacheEntity>>,
                                          executors: Provider<AppExecutors>, analytics: Provider<AnalyticsTracker2>): ViewModel =
            ConversationsFactory.newInstance(api, cache, executors, analytics)

        // Needs a Context as well as the api, cache, preference store, user DAO and executors.
        // Every parameter type must be bound somewhere in the graph, or the Dagger build fails.
        @Provides @JvmStatic @IntoMap @ViewModelKey(ConversationDetailsViewModel::class)
        fun provideConversationDetailsViewModel(context: Provider<Context>, api: Provider<ApiService>,
                                                cache: Provider<ModelCache<CacheEntity>>, preference: Provider<PreferenceStore>,
                                                userDao: Provider<UserDao>, executors: Provider<AppExecutors>): ViewModel =
            ConversationDetailsFactory.newInstance(context, api, cache, preference, userDao, executors)

        // Takes the same dependencies as the details entry except the Context, in the order that
        // ConversationAddMoreViewModelFactory takes them.
        @Provides @JvmStatic @IntoMap @ViewModelKey(AddMoreViewModel::class)
        fun provideAddMoreViewModel(api: Provider<ApiService>, cache: Provider<ModelCache<CacheEntity>>,
                                    preference: Provider<PreferenceStore>, executors: Provider<AppExecutors>,
                                    userDao: Provider<UserDao>): ViewModel =
            ConversationAddMoreViewModelFactory.newInstance(api, cache, preference, executors, userDao)

        // Takes only the api, preference store and cache, with no executors.
        @Provides @JvmStatic @IntoMap @ViewModelKey(ManageUsersViewModel::class)
        fun provideManageUsersViewModel(api: Provider<ApiService>, preference: Provider<PreferenceStore>,
                                        cache: Provider<ModelCache<CacheEntity>>): ViewModel =
            ManageUsersFactory.newInstance(api, preference, cache)

        // Takes the same three providers as the manage-users entry, in the same order.
        @Provides @JvmStatic @IntoMap @ViewModelKey(EditConversationNameViewModel::class)
        fun provideEditConversationNameViewModel(api: Provider<ApiService>, preference: Provider<PreferenceStore>,
                                                 cache: Provider<ModelCache<CacheEntity>>): ViewModel =
            EditNameFactory.newInstance(api, preference, cache)

        // Needs the user DAO but no cache.
        @Provides @JvmStatic @IntoMap @ViewModelKey(NewConversationViewModel::class)
        fun provideNewConversationViewModel(api: Provider<ApiService>, executors: Provider<AppExecutors>,
                                            userDao: Provider<UserDao>): ViewModel =
            NewConversationViewModelFactory.newInstance(api, executors, userDao)

        // Takes only the api, Context and executors, with no cache.
        @Provides @JvmStatic @IntoMap @ViewModelKey(NotificationsViewModel::class)
        fun provideNotificationsViewModel(api: Provider<ApiService>, context: Provider<Context>,
                                          executors: Provider<AppExecutors>): ViewModel =
            NotificationsViewModelFactory.newInstance(api, context, executors)

        // search, more and account management
        @Provides @JvmStatic @IntoMap @ViewModelKey(MoreViewModel::class)
        fun provideMoreViewModel(
            api: Provider<ApiService>, preferences: Provider<PreferenceStore>, db: Provider<AppDb>,
            executors: Provider<AppExecutors>, context: Provider<Context>, cache: Provider<ModelCache<CacheEntity>>,
            analytics: Provider<AnalyticsTracker2>
        ): ViewModel = MoreViewModelFactory.newInstance(api, preferences, db, executors, context, cache, analytics)

        // The narrowest entry: only the api and cache.
        @Provides @JvmStatic @IntoMap @ViewModelKey(MyAccountViewModel::class)
        fun provideMyAccountViewModel(api: Provider<ApiService>, cache: Provider<ModelCache<CacheEntity>>): ViewModel =
            MyAccountFactory.newInstance(api, cache)

        // The executors come between the api and cache, matching EditMyAccountFactory.newInstance.
        @Provides @JvmStatic @IntoMap @ViewModelKey(EditMyAccountViewModel::class)
        fun provideEditMyAccountViewModel(
            api: Provider<ApiService>, executors: Provider<AppExecutors>, cache: Provider<ModelCache<CacheEntity>>
        ): ViewModel = EditMyAccountFactory.newInstance(api, executors, cache)

        // Takes the database provider as well as the cache.
        @Provides @JvmStatic @IntoMap @ViewModelKey(MyAthletesViewModel::class)
        fun provideMyAthletesViewModel(
            context: Provider<Context>, api: Provider<ApiService>, executors: Provider<AppExecutors>,
            cache: Provider<ModelCache<CacheEntity>>, db: Provider<AppDb>
        ): ViewModel = MyAthletesFactory.newInstance(context, api, executors, cache, db)

        // Takes the same three providers, in the same order, as the edit-account entry.
        @Provides @JvmStatic @IntoMap @ViewModelKey(SurveyViewModel::class)
        fun provideSurveyViewModel(
            api: Provider<ApiService>, executors: Provider<AppExecutors>, cache: Provider<ModelCache<CacheEntity>>
        ): ViewModel = SurveyViewModelFactory.newInstance(api, executors, cache)

        // Keyed by the SearchViewModel from the search3 package and built by the factory from
        // ui.search. It adds a Context to the api, executors and cache.
        @Provides @JvmStatic @IntoMap @ViewModelKey(SearchViewModel::class)
        fun provideSearchViewModel(
            api: Provider<ApiService>, executors: Provider<AppExecutors>, cache: Provider<ModelCache<CacheEntity>>,
            context: Provider<Context>
        ): ViewModel = SearchViewModelFactory.newInstance(api, executors, cache, context)

        // Keyed by the SearchDialogViewModel imported in this module, and takes only the api,
        // executors and cache.
        @Provides @JvmStatic @IntoMap @ViewModelKey(SearchDialogViewModel::class)
        fun provideSearchDialogViewModel(
            api: Provider<ApiService>, executors: Provider<AppExecutors>, cache: Provider<ModelCache<CacheEntity>>
        ): ViewModel = SearchDialogViewModelFactory.newInstance(api, executors, cache)
    }
}
