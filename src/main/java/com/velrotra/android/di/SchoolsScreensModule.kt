/*
 * Registers the injector factories of the coach, schools, school profile, school ranking and
 * school-sport-detail screens, of the detail's tab and dialog fragments and of the video upload
 * service. It also adds their ViewModels to the ViewModel map. Most classes are bound with @Binds
 * to the Builder of a subcomponent listed in the subcomponents attribute. Three info-detail
 * fragments instead get generated subcomponents from @ContributesAndroidInjector. When one of
 * these classes is injected, the dispatching injector finds its entry by exact class, builds that
 * subcomponent for the instance and fills its injected members.
 */
package com.velrotra.android.di

import android.content.Context
import androidx.lifecycle.ViewModel
import com.velrotra.android.api.ApiService
import com.velrotra.android.db.AppDb
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.storage.CacheEntity
import com.velrotra.android.storage.ModelCache
import com.velrotra.android.ui.coach.CoachActivity
import com.velrotra.android.ui.coach.CoachViewModel
import com.velrotra.android.ui.coach.CoachViewModelFactory
import com.velrotra.android.util.PreferenceStore
import com.velrotra.android.ui.more.schoolprofile.SchoolProfileActivity
import com.velrotra.android.ui.more.schoolprofile.SchoolProfileFactory
import com.velrotra.android.ui.more.schoolprofile.SchoolProfileViewModel
import com.velrotra.android.ui.more.schoolranking.SchoolRankingActivity
import com.velrotra.android.ui.more.schoolranking.SchoolRankingFactory
import com.velrotra.android.ui.more.schoolranking.SchoolRankingViewModel
import com.velrotra.android.ui.schools.SchoolsActivity
import com.velrotra.android.ui.schools.SchoolsViewModel
import com.velrotra.android.ui.schools.SchoolsViewModelFactory
import com.velrotra.android.ui.schoolsportdetail.SchoolSportDetailActivity
import com.velrotra.android.ui.schoolsportdetail.SchoolSportDetailViewModelFactory
import com.velrotra.android.ui.schoolsportdetail.SchoolSportViewModel
import com.velrotra.android.ui.schoolsportdetail.info.SchoolSportInfoFragment
import com.velrotra.android.ui.schoolsportdetail.info.SchoolSportInfoViewModel
import com.velrotra.android.ui.schoolsportdetail.info.SchoolSportInfoViewModelFactory
import com.velrotra.android.ui.schoolsportdetail.info.coachesinformation.CoachDetailsDialogFragment
import com.velrotra.android.ui.schoolsportdetail.info.coachesinformation.CoachesInfoFragment
import com.velrotra.android.ui.schoolsportdetail.info.coachesinformation.CoachesInfoViewModelFactory
import com.velrotra.android.ui.schoolsportdetail.info.coachesinformation.CoachesViewModel
import com.velrotra.android.ui.schoolsportdetail.info.infodetails.FinancialInfoDetailsFragment
import com.velrotra.android.ui.schoolsportdetail.info.infodetails.GroupedInfoDetailsFragment
import com.velrotra.android.ui.schoolsportdetail.info.infodetails.NestedInfoDetailsFragment
import com.velrotra.android.ui.schoolsportdetail.info.infodetails.ProgramsInfoDetailsFragment
import com.velrotra.android.ui.schoolsportdetail.info.infodetails.TuitionDetailsFragment
import com.velrotra.android.ui.schoolsportdetail.info.infodetails.UniversityDetailsFragment
import com.velrotra.android.ui.schoolsportdetail.presenter.RatingFragment
import com.velrotra.android.ui.schoolsportdetail.presenter.RatingViewModel
import com.velrotra.android.ui.schoolsportdetail.presenter.SportDetailPresenterFactory
import com.velrotra.android.ui.schoolsportdetail.repository.SchoolSportReviewsFragment
import com.velrotra.android.ui.schoolsportdetail.repository.SportDetailRepositoryFactory
import com.velrotra.android.ui.schoolsportdetail.repository.SportDetailViewModel
import com.velrotra.android.ui.schoolsportdetail.sportinfo.SchoolSportInfoFragment2
import com.velrotra.android.ui.schoolsportdetail.video.SchoolSportVideoFragment
import com.velrotra.android.ui.schoolsportdetail.video.SchoolSportVideoViewModel
import com.velrotra.android.ui.schoolsportdetail.video.SchoolSportVideoViewModelFactory
import com.velrotra.android.viewmodel.ViewModelKey
import com.velrotra.android.service.UploadVideoService
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.android.AndroidInjector
import dagger.android.ContributesAndroidInjector
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap
import javax.inject.Provider

/**
 * The injectors and view models of the schools screens and of the coach's registration: a sport's schools, a school's sports, a
 * program's detail with its tabs and dialogs, school rankings.
 */
@Module(
    subcomponents = [
        CoachActivitySubcomponent::class,
        SchoolsActivitySubcomponent::class,
        SchoolSportDetailActivitySubcomponent::class,
        SchoolProfileActivitySubcomponent::class,
        SchoolRankingActivitySubcomponent::class,
        SchoolSportDetailFSubcomponent::class,
        SchoolSportDetailHSubcomponent::class,
        SchoolSportInfoFragmentSubcomponent::class,
        SchoolSportDetailFragmentSubcomponent::class,
        SchoolSportVideoFragmentSubcomponent::class,
        CoachesInfoFragmentSubcomponent::class,
        CoachesInfoSubcomponent::class,
        SchoolSportInfoDetailsFragmentSubcomponent::class,
        SchoolSportInfoDetailsSubcomponent::class,
        SchoolSportInfoPageFragmentSubcomponent::class,
        UploadVideoServiceSubcomponent::class
    ]
)
/**
 * Every subcomponent listed above is a child of the component that installs this module. Each
 * Builder bound below must belong to one of them, or Dagger cannot supply it and compilation
 * fails. A class with no entry at all is only found at runtime, when injecting it fails for lack
 * of a factory.
 */
abstract class SchoolsScreensModule {
    // The upload service of a program's videos (and of a chat's media): the app's service injector hands it its api.
    @Binds
    @IntoMap
    @ClassKey(UploadVideoService::class)
    abstract fun bindUploadVideoServiceInjectorFactory(builder: UploadVideoServiceSubcomponent.Builder): AndroidInjector.Factory<*>

    /**
     * The coach's registration screen is injected through this module alongside the school
     * screens; its ViewModel is the CoachViewModel entry in the companion below.
     */
    @Binds
    @IntoMap
    @ClassKey(CoachActivity::class)
    abstract fun bindCoachActivityInjectorFactory(builder: CoachActivitySubcomponent.Builder): AndroidInjector.Factory<*>

    /**
     * Example: injecting a SchoolsActivity finds this key, the SchoolsActivitySubcomponent Builder
     * creates a subcomponent for that instance, and that subcomponent injects the activity.
     */
    @Binds
    @IntoMap
    @ClassKey(SchoolsActivity::class)
    abstract fun bindSchoolsActivityInjectorFactory(builder: SchoolsActivitySubcomponent.Builder): AndroidInjector.Factory<*>

    @Binds
    @IntoMap
    @ClassKey(SchoolSportDetailActivity::class)
    abstract fun bindSchoolSportDetailActivityInjectorFactory(builder: SchoolSportDetailActivitySubcomponent.Builder): AndroidInjector.Factory<*>

    /**
     * The school profile and ranking activities each have their own subcomponent and their own
     * ViewModel entry below.
     */
    @Binds
    @IntoMap
    @ClassKey(SchoolProfileActivity::class)
    abstract fun bindSchoolProfileActivityInjectorFactory(builder: SchoolProfileActivitySubcomponent.Builder): AndroidInjector.Factory<*>

    @Binds
    @IntoMap
    @ClassKey(SchoolRankingActivity::class)
    abstract fun bindSchoolRankingActivityInjectorFactory(builder: SchoolRankingActivitySubcomponent.Builder): AndroidInjector.Factory<*>

    @Binds
    @IntoMap
    @ClassKey(SchoolSportInfoFragment2::class)
    abstract fun bindSchoolSportInfoFragment2InjectorFactory(builder: SchoolSportDetailFSubcomponent.Builder): AndroidInjector.Factory<*>

    /**
     * RatingFragment is injected by SchoolSportDetailHSubcomponent.
     */
    @Binds
    @IntoMap
    @ClassKey(RatingFragment::class)
    abstract fun bindRatingFragmentInjectorFactory(builder: SchoolSportDetailHSubcomponent.Builder): AndroidInjector.Factory<*>

    /**
     * This key is the SchoolSportInfoFragment of the info package. SchoolSportInfoFragment2 of the
     * sportinfo package is a different class with its own entry above, so the two are injected by
     * different subcomponents.
     */
    @Binds
    @IntoMap
    @ClassKey(SchoolSportInfoFragment::class)
    abstract fun bindSchoolSportInfoFragmentInjectorFactory(builder: SchoolSportInfoFragmentSubcomponent.Builder): AndroidInjector.Factory<*>

    /**
     * SchoolSportReviewsFragment is injected by SchoolSportDetailFragmentSubcomponent.
     */
    @Binds
    @IntoMap
    @ClassKey(SchoolSportReviewsFragment::class)
    abstract fun bindSchoolSportReviewsFragmentInjectorFactory(builder: SchoolSportDetailFragmentSubcomponent.Builder): AndroidInjector.Factory<*>

    @Binds
    @IntoMap
    @ClassKey(SchoolSportVideoFragment::class)
    abstract fun bindSchoolSportVideoFragmentInjectorFactory(builder: SchoolSportVideoFragmentSubcomponent.Builder): AndroidInjector.Factory<*>

    @Binds
    @IntoMap
    @ClassKey(CoachesInfoFragment::class)
    abstract fun bindCoachesInfoFragmentInjectorFactory(builder: CoachesInfoFragmentSubcomponent.Builder): AndroidInjector.Factory<*>

    /**
     * The coach-details dialog has its own subcomponent, CoachesInfoSubcomponent, separate from
     * the coaches-info fragment's. Both are children of the installing component, so the dialog
     * does not see bindings that exist only in the fragment's subcomponent.
     */
    @Binds
    @IntoMap
    @ClassKey(CoachDetailsDialogFragment::class)
    abstract fun bindCoachDetailsDialogFragmentInjectorFactory(builder: CoachesInfoSubcomponent.Builder): AndroidInjector.Factory<*>

    /**
     * The financial, university and tuition detail fragments use hand-written subcomponents. The
     * other three detail fragments below use generated ones.
     */
    @Binds
    @IntoMap
    @ClassKey(FinancialInfoDetailsFragment::class)
    abstract fun bindFinancialInfoDetailsFragmentInjectorFactory(builder: SchoolSportInfoDetailsFragmentSubcomponent.Builder): AndroidInjector.Factory<*>

    @Binds
    @IntoMap
    @ClassKey(UniversityDetailsFragment::class)
    abstract fun bindUniversityDetailsFragmentInjectorFactory(builder: SchoolSportInfoDetailsSubcomponent.Builder): AndroidInjector.Factory<*>

    /**
     * TuitionDetailsFragment is injected by SchoolSportInfoPageFragmentSubcomponent.
     */
    @Binds
    @IntoMap
    @ClassKey(TuitionDetailsFragment::class)
    abstract fun bindTuitionDetailsFragmentInjectorFactory(builder: SchoolSportInfoPageFragmentSubcomponent.Builder): AndroidInjector.Factory<*>

    @ContributesAndroidInjector
    abstract fun contributeGroupedInfoDetailsFragment(): GroupedInfoDetailsFragment

    /**
     * The same generated mechanism as for GroupedInfoDetailsFragment, keyed by
     * NestedInfoDetailsFragment.
     */
    @ContributesAndroidInjector
    abstract fun contributeNestedInfoDetailsFragment(): NestedInfoDetailsFragment

    /**
     * The same generated mechanism again, keyed by ProgramsInfoDetailsFragment.
     */
    @ContributesAndroidInjector
    abstract fun contributeProgramsInfoDetailsFragment(): ProgramsInfoDetailsFragment

    @Module
    companion object {
        /**
         * CoachViewModel is the only ViewModel in this module that receives a PreferenceStore
         * Provider, passed last after cache.
         */
        @Provides
        @JvmStatic
        @IntoMap
        @ViewModelKey(CoachViewModel::class)
        fun provideCoachViewModel(
            api: Provider<ApiService>,
            executors: Provider<AppExecutors>,
            context: Provider<Context>,
            cache: Provider<ModelCache<CacheEntity>>,
            preferences: Provider<PreferenceStore>
        ): ViewModel = CoachViewModelFactory.newInstance(api, executors, context, cache, preferences)

        /**
         * Example: a lookup of SchoolsViewModel::class in the ViewModel map yields a Provider
         * whose get() runs this method. That passes the api and context Providers to
         * SchoolsViewModelFactory.newInstance.
         */
        @Provides
        @JvmStatic
        @IntoMap
        @ViewModelKey(SchoolsViewModel::class)
        fun provideSchoolsViewModel(api: Provider<ApiService>, context: Provider<Context>): ViewModel =
            SchoolsViewModelFactory.newInstance(api, context)

        /**
         * The order is api, cache, db, executors, as SchoolSportDetailViewModelFactory.newInstance
         * takes it. No context is passed.
         */
        @Provides
        @JvmStatic
        @IntoMap
        @ViewModelKey(SchoolSportViewModel::class)
        fun provideSchoolSportViewModel(api: Provider<ApiService>, cache: Provider<ModelCache<CacheEntity>>, db: Provider<AppDb>, executors: Provider<AppExecutors>): ViewModel =
            SchoolSportDetailViewModelFactory.newInstance(api, cache, db, executors)

        /**
         * The key is the SchoolSportInfoViewModel of the info package. A same-named class of the
         * sportinfo package is bound separately at the end of this companion.
         */
        @Provides
        @JvmStatic
        @IntoMap
        @ViewModelKey(SchoolSportInfoViewModel::class)
        fun provideSchoolSportInfoViewModel(api: Provider<ApiService>, context: Provider<Context>, executors: Provider<AppExecutors>): ViewModel =
            SchoolSportInfoViewModelFactory.newInstance(api, context, executors)

        /**
         * RatingViewModel is built by SportDetailPresenterFactory, whose name differs from the
         * key's. Changing the factory means editing this call, not the key.
         */
        @Provides
        @JvmStatic
        @IntoMap
        @ViewModelKey(RatingViewModel::class)
        fun provideRatingViewModel(api: Provider<ApiService>, context: Provider<Context>, executors: Provider<AppExecutors>): ViewModel =
            SportDetailPresenterFactory.newInstance(api, context, executors)

        /**
         * SportDetailViewModel is built by SportDetailRepositoryFactory of the repository package,
         * which is distinct from the sportinfo SportDetailViewModelFactory used in the last
         * provider.
         */
        @Provides
        @JvmStatic
        @IntoMap
        @ViewModelKey(SportDetailViewModel::class)
        fun provideSportDetailViewModel(api: Provider<ApiService>, context: Provider<Context>, executors: Provider<AppExecutors>): ViewModel =
            SportDetailRepositoryFactory.newInstance(api, context, executors)

        /**
         * The order here is api, executors, context, following
         * SchoolSportVideoViewModelFactory.newInstance.
         */
        @Provides
        @JvmStatic
        @IntoMap
        @ViewModelKey(SchoolSportVideoViewModel::class)
        fun provideSchoolSportVideoViewModel(api: Provider<ApiService>, executors: Provider<AppExecutors>, context: Provider<Context>): ViewModel =
            SchoolSportVideoViewModelFactory.newInstance(api, executors, context)

        /**
         * This entry gets only the api and executors Providers.
         */
        @Provides
        @JvmStatic
        @IntoMap
        @ViewModelKey(CoachesViewModel::class)
        fun provideCoachesViewModel(api: Provider<ApiService>, executors: Provider<AppExecutors>): ViewModel =
            CoachesInfoViewModelFactory.newInstance(api, executors)

        @Provides
        @JvmStatic
        @IntoMap
        @ViewModelKey(SchoolRankingViewModel::class)
        fun provideSchoolRankingViewModel(api: Provider<ApiService>, context: Provider<Context>): ViewModel =
            SchoolRankingFactory.newInstance(api, context)

        /**
         * The order is api, cache, db, context, following SchoolProfileFactory.newInstance.
         */
        @Provides
        @JvmStatic
        @IntoMap
        @ViewModelKey(SchoolProfileViewModel::class)
        fun provideSchoolProfileViewModel(api: Provider<ApiService>, cache: Provider<ModelCache<CacheEntity>>, db: Provider<AppDb>, context: Provider<Context>): ViewModel =
            SchoolProfileFactory.newInstance(api, cache, db, context)

        /**
         * The fully qualified names select the sportinfo package's SchoolSportInfoViewModel and
         * SportDetailViewModelFactory, classes distinct from the imported ones with the same
         * simple names. So this key does not collide with the info entry above. Example: a lookup
         * of info.SchoolSportInfoViewModel::class runs provideSchoolSportInfoViewModel, while the
         * sportinfo class runs this method.
         */
        @Provides
        @JvmStatic
        @IntoMap
        @ViewModelKey(com.velrotra.android.ui.schoolsportdetail.sportinfo.SchoolSportInfoViewModel::class)
        fun provideSportInfoViewModel(api: Provider<ApiService>, context: Provider<Context>, executors: Provider<AppExecutors>): ViewModel =
            com.velrotra.android.ui.schoolsportdetail.sportinfo.SportDetailViewModelFactory.newInstance(api, context, executors)
    }
}
