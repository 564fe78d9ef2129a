/*
 * Routes dependency injection for the menu, search, account, athlete-list, survey, member profile,
 * conversation and notification screens, and adds the profile, configuration and add-athlete
 * ViewModels to the map keyed by ViewModel class. Injecting a screen looks up its exact runtime
 * class among the @Binds entries, then builds the subcomponent whose Builder is stored there and
 * injects through it. Each @Provides method in the companion passes Provider wrappers of shared
 * services to a factory's newInstance and returns the result typed as ViewModel. The module holds
 * no state. The installing component must bind ApiService, AppExecutors, Context,
 * ModelCache<CacheEntity>, AppDb, AnalyticsTracker2 and PreferenceStore.
 */
package com.velrotra.android.di

import android.content.Context
import androidx.lifecycle.ViewModel
import com.velrotra.android.analytics.AnalyticsTracker2
import com.velrotra.android.api.ApiService
import com.velrotra.android.db.AppDb
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.search3.SearchFragment
import com.velrotra.android.storage.CacheEntity
import com.velrotra.android.storage.ModelCache
import com.velrotra.android.ui.conversationdetails.ConversationDetailsActivity
import com.velrotra.android.ui.conversationeditname.EditConversationNameActivity
import com.velrotra.android.ui.conversationmanageusers.ManageUsersActivity
import com.velrotra.android.ui.conversations.ConversationsFragment
import com.velrotra.android.ui.fanmember.FanMemberActivity
import com.velrotra.android.ui.fanmember.FanMemberFactory
import com.velrotra.android.ui.fanmember.FanMemberViewModel
import com.velrotra.android.ui.fanofmem.FanOfMemFactory
import com.velrotra.android.ui.fanofmem.FanOfMemberActivity
import com.velrotra.android.ui.fanofmem.FanOfMemberViewModel
import com.velrotra.android.ui.memprofile.MemProfViewModel
import com.velrotra.android.ui.memprofile.MemProfViewModelProvider
import com.velrotra.android.ui.memprofile.MemProfileActivity
import com.velrotra.android.ui.memprofile.editmyprofile.EditMyProfileActivity
import com.velrotra.android.ui.memprofile.editmyprofile.EditMyProfileFragment
import com.velrotra.android.ui.memprofile.editmyprofile.EditMyProfileViewModel
import com.velrotra.android.ui.memprofile.editmyprofile.EditMyProfileViewModelFactory
import com.velrotra.android.ui.memprofile.media.MediaFragment
import com.velrotra.android.ui.memprofile.media.MediaViewModel
import com.velrotra.android.ui.memprofile.media.MediaViewModelFactory
import com.velrotra.android.ui.memprofile.memprof.MemProfTeamFragment
import com.velrotra.android.ui.memprofile.memprof.MemProfViewModelFactory
import com.velrotra.android.ui.memprofile.profiledata.AchievementsFragment
import com.velrotra.android.ui.memprofile.profiledata.AchievementsViewModel
import com.velrotra.android.ui.memprofile.profiledata.ProfileDataFactory
import com.velrotra.android.ui.memprofile.session.AboutMeFragment
import com.velrotra.android.ui.memprofile.session.AboutMeViewModel
import com.velrotra.android.ui.memprofile.session.ContextRepositoryFactory
import com.velrotra.android.ui.more.configurations.ConfigurationsActivity
import com.velrotra.android.ui.more.configurations.ConfigurationsViewModel
import com.velrotra.android.ui.more.configurations.ConfigurationsViewModelFactory
import com.velrotra.android.ui.more.myathletes.addmyathlete.AddMyAthleteFactory
import com.velrotra.android.ui.more.myathletes.addmyathlete.AddMyAthleteViewModel
import com.velrotra.android.ui.newconversation.NewConversationActivity
import com.velrotra.android.ui.notifications.NotificationsFragment
import com.velrotra.android.util.PreferenceStore
import com.velrotra.android.viewmodel.ViewModelKey
import com.velrotra.android.ui.more.MoreFragment
import com.velrotra.android.ui.more.myaccount.MyAccountActivity
import com.velrotra.android.ui.more.myathletes.MyAthletesActivity
import com.velrotra.android.ui.more.myathletes.addmyathlete.AddMyAthleteActivity
import com.velrotra.android.ui.more.myathletes.editmyacount.EditAccountActivity
import com.velrotra.android.ui.survey.SurveyActivity
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.android.AndroidInjector
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap
import javax.inject.Provider

/**
 * Search, more and account management: the injectors of the More menu, the search screen (the dashboard's
 * SearchFragmentV2), my account, my athletes (list, add, edit) and the survey. Not in the build until its screens are
 * (they open MemProfileActivity, SignUpActivity and the dashboard): then staged with the screens and their
 * Subcomponents, and included by ActivityModuleNew (@Module(includes = [..., MoreScreensModule::class])).
 * Also the member profile (the profile screen, its tabs, edit my profile, fans and fan-of lists, configurations) and
 * the conversation and notification screens (their view models are bound in ViewModelModule), with the view models
 * of these screens that no other module binds.
 */
@Module(subcomponents = [MoreFragmentSubcomponent::class, ProfileSectionFragmentSubcomponent::class,
    MyAccountActivitySubcomponent::class, MyAthletesActivitySubcomponent::class, AddMyAthleteActivitySubcomponent::class,
    EditAccountActivitySubcomponent::class, SurveyActivitySubcomponent::class,
    MemProfileActivitySubcomponent::class, MemProfSubcomponent::class, MemProfTeamFragmentSubcomponent::class,
    MediaFragmentSubcomponent::class, MemProfileDetailFragmentSubcomponent::class, EditMyProfileActivitySubcomponent::class,
    EditMyProfileFragmentSubcomponent::class, FanMemberActivitySubcomponent::class, FanOfMemberActivitySubcomponent::class,
    ConfigurationsActivitySubcomponent::class, ConversationsFragmentSubcomponent::class,
    ConversationDetailsActivitySubcomponent::class, NewConversationActivitySubcomponent::class,
    EditConversationNameActivitySubcomponent::class, ManageUsersActivitySubcomponent::class, NotificationsSubcomponent::class])
abstract class MoreScreensModule {
    /**
     * The entry matches only MoreFragment itself, not its subclasses. A screen with no entry makes
     * dispatching injection throw.
     */
    @Binds @IntoMap @ClassKey(MoreFragment::class)
    abstract fun bindMoreFragmentInjectorFactory(builder: MoreFragmentSubcomponent.Builder): AndroidInjector.Factory<*>

    /**
     * The key is the SearchFragment of the search3 package, served by
     * ProfileSectionFragmentSubcomponent. The key, not the subcomponent's name, decides which
     * screen is injected.
     */
    @Binds @IntoMap @ClassKey(SearchFragment::class)
    abstract fun bindSearchFragmentInjectorFactory(builder: ProfileSectionFragmentSubcomponent.Builder): AndroidInjector.Factory<*>

    @Binds @IntoMap @ClassKey(MyAccountActivity::class)
    abstract fun bindMyAccountActivityInjectorFactory(builder: MyAccountActivitySubcomponent.Builder): AndroidInjector.Factory<*>

    /**
     * The list, add and edit screens for athletes have separate entries. Injecting
     * MyAthletesActivity does nothing for the screens it opens.
     */
    @Binds @IntoMap @ClassKey(MyAthletesActivity::class)
    abstract fun bindMyAthletesActivityInjectorFactory(builder: MyAthletesActivitySubcomponent.Builder): AndroidInjector.Factory<*>

    /**
     * AddMyAthleteActivity gets its own subcomponent on each injection. The AddMyAthleteViewModel
     * key is contributed in the companion below.
     */
    @Binds @IntoMap @ClassKey(AddMyAthleteActivity::class)
    abstract fun bindAddMyAthleteActivityInjectorFactory(builder: AddMyAthleteActivitySubcomponent.Builder): AndroidInjector.Factory<*>

    /**
     * The key is EditAccountActivity from the myathletes.editmyacount package, so the class must
     * keep that package for this entry to match.
     */
    @Binds @IntoMap @ClassKey(EditAccountActivity::class)
    abstract fun bindEditAccountActivityInjectorFactory(builder: EditAccountActivitySubcomponent.Builder): AndroidInjector.Factory<*>

    /**
     * SurveyActivity has an injector here, but no ViewModel is contributed for it in this module.
     */
    @Binds @IntoMap @ClassKey(SurveyActivity::class)
    abstract fun bindSurveyActivityInjectorFactory(builder: SurveyActivitySubcomponent.Builder): AndroidInjector.Factory<*>

    // member profile
    @Binds @IntoMap @ClassKey(MemProfileActivity::class)
    abstract fun bindMemProfileActivityInjectorFactory(builder: MemProfileActivitySubcomponent.Builder): AndroidInjector.Factory<*>

    /**
     * AboutMeFragment is served by MemProfSubcomponent. Its ViewModel key, AboutMeViewModel, is
     * built below from Context and the cache only.
     */
    @Binds @IntoMap @ClassKey(AboutMeFragment::class)
    abstract fun bindAboutMeFragmentInjectorFactory(builder: MemProfSubcomponent.Builder): AndroidInjector.Factory<*>

    /**
     * The key is the memprof package's fragment. The same package's MemProfViewModel is
     * contributed separately below under a fully qualified key.
     */
    @Binds @IntoMap @ClassKey(MemProfTeamFragment::class)
    abstract fun bindMemProfTeamFragmentInjectorFactory(builder: MemProfTeamFragmentSubcomponent.Builder): AndroidInjector.Factory<*>

    /**
     * MediaFragment is matched by exact class. MediaViewModel is provided below with Context,
     * ApiService, executors and the cache.
     */
    @Binds @IntoMap @ClassKey(MediaFragment::class)
    abstract fun bindMediaFragmentInjectorFactory(builder: MediaFragmentSubcomponent.Builder): AndroidInjector.Factory<*>

    /**
     * AchievementsFragment is served by MemProfileDetailFragmentSubcomponent. The key is what
     * links the two.
     */
    @Binds @IntoMap @ClassKey(AchievementsFragment::class)
    abstract fun bindAchievementsFragmentInjectorFactory(builder: MemProfileDetailFragmentSubcomponent.Builder): AndroidInjector.Factory<*>

    /**
     * The activity and the fragment of edit my profile each need their own entry. Injecting
     * EditMyProfileActivity does not inject the EditMyProfileFragment it holds.
     */
    @Binds @IntoMap @ClassKey(EditMyProfileActivity::class)
    abstract fun bindEditMyProfileActivityInjectorFactory(builder: EditMyProfileActivitySubcomponent.Builder): AndroidInjector.Factory<*>

    @Binds @IntoMap @ClassKey(EditMyProfileFragment::class)
    abstract fun bindEditMyProfileFragmentInjectorFactory(builder: EditMyProfileFragmentSubcomponent.Builder): AndroidInjector.Factory<*>

    /**
     * The fan and fan-of screens are two keys with two subcomponents. Their ViewModels take the
     * same services but come from different factories.
     */
    @Binds @IntoMap @ClassKey(FanMemberActivity::class)
    abstract fun bindFanMemberActivityInjectorFactory(builder: FanMemberActivitySubcomponent.Builder): AndroidInjector.Factory<*>

    @Binds @IntoMap @ClassKey(FanOfMemberActivity::class)
    abstract fun bindFanOfMemberActivityInjectorFactory(builder: FanOfMemberActivitySubcomponent.Builder): AndroidInjector.Factory<*>

    /**
     * ConfigurationsActivity pairs by name with the ConfigurationsViewModel contributed below.
     * That ViewModel is the only one in this module built with PreferenceStore.
     */
    @Binds @IntoMap @ClassKey(ConfigurationsActivity::class)
    abstract fun bindConfigurationsActivityInjectorFactory(builder: ConfigurationsActivitySubcomponent.Builder): AndroidInjector.Factory<*>

    // conversations and notifications
    @Binds @IntoMap @ClassKey(ConversationsFragment::class)
    abstract fun bindConversationsFragmentInjectorFactory(builder: ConversationsFragmentSubcomponent.Builder): AndroidInjector.Factory<*>

    @Binds @IntoMap @ClassKey(ConversationDetailsActivity::class)
    abstract fun bindConversationDetailsActivityInjectorFactory(builder: ConversationDetailsActivitySubcomponent.Builder): AndroidInjector.Factory<*>

    @Binds @IntoMap @ClassKey(NewConversationActivity::class)
    abstract fun bindNewConversationActivityInjectorFactory(builder: NewConversationActivitySubcomponent.Builder): AndroidInjector.Factory<*>

    /**
     * The key is EditConversationNameActivity from the conversationeditname package.
     */
    @Binds @IntoMap @ClassKey(EditConversationNameActivity::class)
    abstract fun bindEditConversationNameActivityInjectorFactory(builder: EditConversationNameActivitySubcomponent.Builder): AndroidInjector.Factory<*>

    @Binds @IntoMap @ClassKey(ManageUsersActivity::class)
    abstract fun bindManageUsersActivityInjectorFactory(builder: ManageUsersActivitySubcomponent.Builder): AndroidInjector.Factory<*>

    /**
     * NotificationsFragment is served by NotificationsSubcomponent. It is the last entry, and the
     * list in the annotation ends with the same subcomponent.
     */
    @Binds @IntoMap @ClassKey(NotificationsFragment::class)
    abstract fun bindNotificationsFragmentInjectorFactory(builder: NotificationsSubcomponent.Builder): AndroidInjector.Factory<*>

    @Module
    companion object {
        // The key is ui.memprofile.MemProfViewModel. With six services it takes the most of any
        // provider in this module, and it is the only one here that receives AnalyticsTracker2.
        @Provides @JvmStatic @IntoMap @ViewModelKey(MemProfViewModel::class)
        fun provideMemProfViewModel(api: Provider<ApiService>, executors: Provider<AppExecutors>, context: Provider<Context>,
                                    cache: Provider<ModelCache<CacheEntity>>, db: Provider<AppDb>,
                                    analytics: Provider<AnalyticsTracker2>): ViewModel =
            MemProfViewModelProvider.newInstance(api, executors, context, cache, db, analytics)

        // The name is written in full because the import already claims the simple name
        // MemProfViewModel. The two classes are different keys. A request for
        // ui.memprofile.MemProfViewModel gets the object built by MemProfViewModelProvider, and a
        // request for the memprof one gets the object from MemProfViewModelFactory.
        @Provides @JvmStatic @IntoMap @ViewModelKey(com.velrotra.android.ui.memprofile.memprof.MemProfViewModel::class)
        fun provideMemProfTeamViewModel(api: Provider<ApiService>, executors: Provider<AppExecutors>, context: Provider<Context>,
                                        cache: Provider<ModelCache<CacheEntity>>): ViewModel =
            MemProfViewModelFactory.newInstance(api, executors, context, cache)

        // It needs only Context and the cache, both passed as Provider wrappers to
        // ContextRepositoryFactory.
        @Provides @JvmStatic @IntoMap @ViewModelKey(AboutMeViewModel::class)
        fun provideAboutMeViewModel(context: Provider<Context>, cache: Provider<ModelCache<CacheEntity>>): ViewModel =
            ContextRepositoryFactory.newInstance(context, cache)

        // The parameter order is free for Dagger, but the arguments to newInstance must follow its
        // signature: Context first, then ApiService, executors and the cache.
        @Provides @JvmStatic @IntoMap @ViewModelKey(MediaViewModel::class)
        fun provideMediaViewModel(context: Provider<Context>, api: Provider<ApiService>, executors: Provider<AppExecutors>,
                                  cache: Provider<ModelCache<CacheEntity>>): ViewModel =
            MediaViewModelFactory.newInstance(context, api, executors, cache)

        // AppDb is added to the four services the media tab uses. No scope is declared, so each
        // request runs this method again.
        @Provides @JvmStatic @IntoMap @ViewModelKey(AchievementsViewModel::class)
        fun provideAchievementsViewModel(context: Provider<Context>, api: Provider<ApiService>, executors: Provider<AppExecutors>,
                                         cache: Provider<ModelCache<CacheEntity>>, db: Provider<AppDb>): ViewModel =
            ProfileDataFactory.newInstance(context, api, executors, cache, db)

        // Here Context comes last in the argument list, after the cache, unlike most providers in
        // this module.
        @Provides @JvmStatic @IntoMap @ViewModelKey(EditMyProfileViewModel::class)
        fun provideEditMyProfileViewModel(api: Provider<ApiService>, executors: Provider<AppExecutors>,
                                          cache: Provider<ModelCache<CacheEntity>>, context: Provider<Context>): ViewModel =
            EditMyProfileViewModelFactory.newInstance(api, executors, cache, context)

        // FanMemberViewModel and FanOfMemberViewModel below receive the same five services in the
        // same order, through separate factories and keys.
        @Provides @JvmStatic @IntoMap @ViewModelKey(FanMemberViewModel::class)
        fun provideFanMemberViewModel(api: Provider<ApiService>, executors: Provider<AppExecutors>, context: Provider<Context>,
                                      cache: Provider<ModelCache<CacheEntity>>, db: Provider<AppDb>): ViewModel =
            FanMemberFactory.newInstance(api, executors, context, cache, db)

        @Provides @JvmStatic @IntoMap @ViewModelKey(FanOfMemberViewModel::class)
        fun provideFanOfMemberViewModel(api: Provider<ApiService>, executors: Provider<AppExecutors>, context: Provider<Context>,
                                        cache: Provider<ModelCache<CacheEntity>>, db: Provider<AppDb>): ViewModel =
            FanOfMemFactory.newInstance(api, executors, context, cache, db)

        // It is built without AppExecutors. PreferenceStore is passed as a Provider, like every
        // other service here.
        @Provides @JvmStatic @IntoMap @ViewModelKey(ConfigurationsViewModel::class)
        fun provideConfigurationsViewModel(api: Provider<ApiService>, cache: Provider<ModelCache<CacheEntity>>,
                                           preference: Provider<PreferenceStore>): ViewModel =
            ConfigurationsViewModelFactory.newInstance(api, cache, preference)

        // The key is AddMyAthleteViewModel, built from Context, ApiService, executors and the
        // cache through AddMyAthleteFactory.
        @Provides @JvmStatic @IntoMap @ViewModelKey(AddMyAthleteViewModel::class)
        fun provideAddMyAthleteViewModel(context: Provider<Context>, api: Provider<ApiService>, executors: Provider<AppExecutors>,
                                         cache: Provider<ModelCache<CacheEntity>>): ViewModel =
            AddMyAthleteFactory.newInstance(context, api, executors, cache)
    }
}
