/*
 * Wires into Dagger the team profile's tab screens, the video add/edit screens and the posting
 * dialogs. Each of the sixteen subcomponents in @Module is bound exactly once, under one screen's
 * class, into the AndroidInjector.Factory map. Injecting one of those screens therefore goes to
 * its own subcomponent Builder. The companion adds twelve ViewModel entries to the ViewModelKey
 * map, each built by a factory's newInstance from Providers this module passes on without
 * resolving. Simple names repeated across packages, two UploadViewModel classes and two
 * UploadViewModelFactory classes, are told apart by import aliases, and each alias names a
 * separate map key.
 */
package com.velrotra.android.di

import android.content.Context
import androidx.lifecycle.ViewModel
import com.velrotra.android.api.ApiService
import com.velrotra.android.db.AppDb
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.injection.viewmodels.fifth.UploadVideoDialogFragment
import com.velrotra.android.injection.viewmodels.fifth.UploadViewModel
import com.velrotra.android.injection.viewmodels.first.PostToProfileDialog
import com.velrotra.android.injection.viewmodels.first.PostToProfileViewModel
import com.velrotra.android.injection.viewmodels.second.CreatePostDialog
import com.velrotra.android.storage.CacheEntity
import com.velrotra.android.storage.ModelCache
import com.velrotra.android.ui.addeditvideo.AddEditVideoActivity
import com.velrotra.android.ui.addeditvideo.AddEditVideoViewModel
import com.velrotra.android.ui.addeditvideo.AddEditVideoViewModelFactory
import com.velrotra.android.ui.addeditvideo.di.AddEditVideoRepositoryFactory
import com.velrotra.android.ui.addeditvideo.di.AddVideoDialog
import com.velrotra.android.ui.addeditvideo.di.AddVideoViewModel
import com.velrotra.android.ui.posttoprofile.PostToProfileViewModelFactory
import com.velrotra.android.ui.teamprofile.TeamProfileActivity
import com.velrotra.android.ui.teamprofile.academics.AcademicsFragment
import com.velrotra.android.ui.teamprofile.academics.AcademicsViewModel
import com.velrotra.android.ui.teamprofile.academics.InfoViewModelFactory
import com.velrotra.android.ui.teamprofile.academics2.MyAcademicsFragment
import com.velrotra.android.ui.teamprofile.academics2.MyAcademicsViewModel
import com.velrotra.android.ui.teamprofile.academics2.NewsViewModelFactory
import com.velrotra.android.ui.teamprofile.coachtab.CoachDetailFragment
import com.velrotra.android.ui.teamprofile.info.RosterViewModelFactory
import com.velrotra.android.ui.teamprofile.info.TeamBasicInfoFragment
import com.velrotra.android.ui.teamprofile.info.TeamBasicInfoViewModel
import com.velrotra.android.ui.teamprofile.reportdetail.PlayersViewModelFactory
import com.velrotra.android.ui.teamprofile.reportdetail.ReportDetailDialogFragment
import com.velrotra.android.ui.teamprofile.reportdetail.ReportDetailDialogViewModel
import com.velrotra.android.ui.teamprofile.reports.ScheduleViewModelFactory
import com.velrotra.android.ui.teamprofile.reports.TeamProfileReportFragment
import com.velrotra.android.ui.teamprofile.reports.TeamProfileReportsFragment
import com.velrotra.android.ui.teamprofile.reports.TeamProfileReportsViewModel
import com.velrotra.android.ui.teamprofile.sportprofile.SportProfileFragment
import com.velrotra.android.ui.teamprofile.sportprofile.SportProfileViewModel
import com.velrotra.android.ui.teamprofile.sportprofile.StandingsViewModelFactory
import com.velrotra.android.ui.teamprofile.stats.StatsFragment
import com.velrotra.android.ui.teamprofile.stats.StatsTeamProfViewModel
import com.velrotra.android.ui.teamprofile.stats.StatsTeamProfViewModelFactory
import com.velrotra.android.ui.teamprofile.videos.MediaViewModelFactory
import com.velrotra.android.ui.teamprofile.videos.TeamVideosFragment
import com.velrotra.android.ui.teamprofile.videos.TeamVideosViewModel
import com.velrotra.android.ui.upload.UploadViewModelFactory
import com.velrotra.android.viewmodel.ViewModelKey
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.android.AndroidInjector
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap
import javax.inject.Provider
import com.velrotra.android.injection.viewmodels.second.UploadViewModel as CreatePostViewModel
import com.velrotra.android.ui.createpost.UploadViewModelFactory as CreatePostViewModelFactory

/**
 * Team profile and media: the injectors of an athlete's sport-profile page (TeamProfileActivity; its ViewModel is
 * bound in ProfileModule) and its tabs (basic info, stats, videos, certified-stats reports and a report's detail,
 * coach details, sport profile, academics and my academics), add/edit video with its add-video dialog, and the
 * upload, create-post and post-to-profile dialogs; their ViewModels, through the first-commit factory copies.
 * Not in the build until its screens are (they reach MemProfileActivity, the thread list, HashTagActivity,
 * PhotoViewerActivity...): then staged with the screens and included by ActivityModuleNew
 * (@Module(includes = [..., TeamProfileScreensModule::class])).
 */
@Module(subcomponents = [TeamProfileActivitySubcomponent::class, AddEditVideoActivitySubcomponent::class,
    TeamProfileTSubcomponent::class, TeamStatsFragmentSubcomponent::class, TeamProfileSettingsFragmentSubcomponent::class,
    TeamRosterFragmentSubcomponent::class, TeamProfileWSubcomponent::class, TeamProfileDetailFragmentSubcomponent::class,
    TeamProfileYSubcomponent::class, TeamProfileInfoFragmentSubcomponent::class, TeamProfileSSubcomponent::class,
    TeamProfileFragmentSubcomponent::class, AddEditVideoSubcomponent::class, ProgramInfoSubcomponent::class,
    AccountDetailSubcomponent::class, PostToProfileDialogSubcomponent::class])
abstract class TeamProfileScreensModule {
    @Binds @IntoMap @ClassKey(TeamProfileActivity::class)
    abstract fun bindTeamProfileActivityInjectorFactory(builder: TeamProfileActivitySubcomponent.Builder): AndroidInjector.Factory<*>

    @Binds @IntoMap @ClassKey(AddEditVideoActivity::class)
    abstract fun bindAddEditVideoActivityInjectorFactory(builder: AddEditVideoActivitySubcomponent.Builder): AndroidInjector.Factory<*>

    /**
     * Subcomponent names here do not follow the screens they serve. TeamBasicInfoFragment is
     * injected by TeamProfileTSubcomponent, TeamVideosFragment by
     * TeamProfileSettingsFragmentSubcomponent, and TeamProfileReportsFragment by
     * TeamRosterFragmentSubcomponent. Only the ClassKey ties a Builder to a screen.
     */
    @Binds @IntoMap @ClassKey(TeamBasicInfoFragment::class)
    abstract fun bindTeamBasicInfoFragmentInjectorFactory(builder: TeamProfileTSubcomponent.Builder): AndroidInjector.Factory<*>

    @Binds @IntoMap @ClassKey(StatsFragment::class)
    abstract fun bindStatsFragmentInjectorFactory(builder: TeamStatsFragmentSubcomponent.Builder): AndroidInjector.Factory<*>

    @Binds @IntoMap @ClassKey(TeamVideosFragment::class)
    abstract fun bindTeamVideosFragmentInjectorFactory(builder: TeamProfileSettingsFragmentSubcomponent.Builder): AndroidInjector.Factory<*>

    @Binds @IntoMap @ClassKey(TeamProfileReportsFragment::class)
    abstract fun bindTeamProfileReportsFragmentInjectorFactory(builder: TeamRosterFragmentSubcomponent.Builder): AndroidInjector.Factory<*>

    /**
     * TeamProfileReportFragment and TeamProfileReportsFragment differ by one letter but are
     * separate keys with separate subcomponents. Swapping the two ClassKeys would still compile,
     * yet each fragment would then be injected through the other's Builder.
     */
    @Binds @IntoMap @ClassKey(TeamProfileReportFragment::class)
    abstract fun bindTeamProfileReportFragmentInjectorFactory(builder: TeamProfileWSubcomponent.Builder): AndroidInjector.Factory<*>

    @Binds @IntoMap @ClassKey(ReportDetailDialogFragment::class)
    abstract fun bindReportDetailDialogFragmentInjectorFactory(builder: TeamProfileDetailFragmentSubcomponent.Builder): AndroidInjector.Factory<*>

    @Binds @IntoMap @ClassKey(CoachDetailFragment::class)
    abstract fun bindCoachDetailFragmentInjectorFactory(builder: TeamProfileYSubcomponent.Builder): AndroidInjector.Factory<*>

    @Binds @IntoMap @ClassKey(SportProfileFragment::class)
    abstract fun bindSportProfileFragmentInjectorFactory(builder: TeamProfileInfoFragmentSubcomponent.Builder): AndroidInjector.Factory<*>

    @Binds @IntoMap @ClassKey(AcademicsFragment::class)
    abstract fun bindAcademicsFragmentInjectorFactory(builder: TeamProfileSSubcomponent.Builder): AndroidInjector.Factory<*>

    @Binds @IntoMap @ClassKey(MyAcademicsFragment::class)
    abstract fun bindMyAcademicsFragmentInjectorFactory(builder: TeamProfileFragmentSubcomponent.Builder): AndroidInjector.Factory<*>

    /**
     * AddVideoDialog is injected by AddEditVideoSubcomponent, a sibling of
     * AddEditVideoActivitySubcomponent rather than a child of it. The dialog's graph therefore
     * holds none of the bindings that exist only in the activity subcomponent's modules.
     */
    @Binds @IntoMap @ClassKey(AddVideoDialog::class)
    abstract fun bindAddVideoDialogInjectorFactory(builder: AddEditVideoSubcomponent.Builder): AndroidInjector.Factory<*>

    /**
     * UploadVideoDialogFragment is paired with ProgramInfoSubcomponent and CreatePostDialog with
     * AccountDetailSubcomponent. As with the tabs, the ClassKey alone makes each pairing.
     */
    @Binds @IntoMap @ClassKey(UploadVideoDialogFragment::class)
    abstract fun bindUploadVideoDialogFragmentInjectorFactory(builder: ProgramInfoSubcomponent.Builder): AndroidInjector.Factory<*>

    @Binds @IntoMap @ClassKey(CreatePostDialog::class)
    abstract fun bindCreatePostDialogInjectorFactory(builder: AccountDetailSubcomponent.Builder): AndroidInjector.Factory<*>

    @Binds @IntoMap @ClassKey(PostToProfileDialog::class)
    abstract fun bindPostToProfileDialogInjectorFactory(builder: PostToProfileDialogSubcomponent.Builder): AndroidInjector.Factory<*>

    @Module
    companion object {
        // RosterViewModelFactory, not this method, decides when the ApiService and AppExecutors
        // Providers are resolved. There is no scope annotation, so each request of the entry makes
        // a new TeamBasicInfoViewModel.
        @Provides @JvmStatic @IntoMap @ViewModelKey(TeamBasicInfoViewModel::class)
        fun provideTeamBasicInfoViewModel(api: Provider<ApiService>, executors: Provider<AppExecutors>): ViewModel =
            RosterViewModelFactory.newInstance(api, executors)

        @Provides @JvmStatic @IntoMap @ViewModelKey(StatsTeamProfViewModel::class)
        fun provideStatsTeamProfViewModel(api: Provider<ApiService>, executors: Provider<AppExecutors>): ViewModel =
            StatsTeamProfViewModelFactory.newInstance(api, executors)

        // The order api, executors, context, cache matches MediaViewModelFactory.newInstance.
        // Since the four Provider types differ, a reordering mistake fails at compile time.
        @Provides @JvmStatic @IntoMap @ViewModelKey(TeamVideosViewModel::class)
        fun provideTeamVideosViewModel(api: Provider<ApiService>, executors: Provider<AppExecutors>,
                                       context: Provider<Context>, cache: Provider<ModelCache<CacheEntity>>): ViewModel =
            MediaViewModelFactory.newInstance(api, executors, context, cache)

        // Context comes first here because ScheduleViewModelFactory.newInstance takes it first.
        @Provides @JvmStatic @IntoMap @ViewModelKey(TeamProfileReportsViewModel::class)
        fun provideTeamProfileReportsViewModel(context: Provider<Context>, api: Provider<ApiService>,
                                               executors: Provider<AppExecutors>): ViewModel =
            ScheduleViewModelFactory.newInstance(context, api, executors)

        // Needs only Context. No ApiService or executors are passed to PlayersViewModelFactory
        // from here.
        @Provides @JvmStatic @IntoMap @ViewModelKey(ReportDetailDialogViewModel::class)
        fun provideReportDetailDialogViewModel(context: Provider<Context>): ViewModel =
            PlayersViewModelFactory.newInstance(context)

        // This StandingsViewModelFactory comes from teamprofile.sportprofile and takes api and
        // executors. TournamentScreensModule imports a different StandingsViewModelFactory, from
        // the tournament standings package, that takes api and cache.
        @Provides @JvmStatic @IntoMap @ViewModelKey(SportProfileViewModel::class)
        fun provideSportProfileViewModel(api: Provider<ApiService>, executors: Provider<AppExecutors>): ViewModel =
            StandingsViewModelFactory.newInstance(api, executors)

        @Provides @JvmStatic @IntoMap @ViewModelKey(AcademicsViewModel::class)
        fun provideAcademicsViewModel(api: Provider<ApiService>, executors: Provider<AppExecutors>,
                                      context: Provider<Context>): ViewModel =
            InfoViewModelFactory.newInstance(api, executors, context)

        @Provides @JvmStatic @IntoMap @ViewModelKey(MyAcademicsViewModel::class)
        fun provideMyAcademicsViewModel(context: Provider<Context>, api: Provider<ApiService>,
                                        executors: Provider<AppExecutors>): ViewModel =
            NewsViewModelFactory.newInstance(context, api, executors)

        // The only entry in this module that passes AppDb, here alongside the model cache.
        @Provides @JvmStatic @IntoMap @ViewModelKey(AddEditVideoViewModel::class)
        fun provideAddEditVideoViewModel(api: Provider<ApiService>, executors: Provider<AppExecutors>, db: Provider<AppDb>,
                                         cache: Provider<ModelCache<CacheEntity>>): ViewModel =
            AddEditVideoViewModelFactory.newInstance(api, executors, db, cache)

        // Keyed by the AddVideoViewModel from the addeditvideo.di package. It is built by
        // AddEditVideoRepositoryFactory, not AddEditVideoViewModelFactory, with Context first.
        @Provides @JvmStatic @IntoMap @ViewModelKey(AddVideoViewModel::class)
        fun provideAddVideoViewModel(context: Provider<Context>, api: Provider<ApiService>,
                                     executors: Provider<AppExecutors>): ViewModel =
            AddEditVideoRepositoryFactory.newInstance(context, api, executors)

        // UploadViewModel here is the injection.viewmodels.fifth class and UploadViewModelFactory
        // is the ui.upload one. The same simple names from other packages appear in this file only
        // under the CreatePost aliases.
        @Provides @JvmStatic @IntoMap @ViewModelKey(UploadViewModel::class)
        fun provideUploadViewModel(api: Provider<ApiService>, context: Provider<Context>): ViewModel =
            UploadViewModelFactory.newInstance(api, context)

        // CreatePostViewModel and CreatePostViewModelFactory are aliases for
        // injection.viewmodels.second.UploadViewModel and ui.createpost.UploadViewModelFactory.
        // Without the aliases, those imports would clash with the names used in the previous
        // entry. The key stays a different class from UploadViewModel's, so both entries coexist.
        @Provides @JvmStatic @IntoMap @ViewModelKey(CreatePostViewModel::class)
        fun provideCreatePostViewModel(api: Provider<ApiService>, executors: Provider<AppExecutors>,
                                       cache: Provider<ModelCache<CacheEntity>>, context: Provider<Context>): ViewModel =
            CreatePostViewModelFactory.newInstance(api, executors, cache, context)

        // PostToProfileViewModelFactory.newInstance takes the cache first, in the order cache,
        // api, context, executors.
        @Provides @JvmStatic @IntoMap @ViewModelKey(PostToProfileViewModel::class)
        fun providePostToProfileViewModel(cache: Provider<ModelCache<CacheEntity>>, api: Provider<ApiService>,
                                          context: Provider<Context>, executors: Provider<AppExecutors>): ViewModel =
            PostToProfileViewModelFactory.newInstance(cache, api, context, executors)
    }
}
