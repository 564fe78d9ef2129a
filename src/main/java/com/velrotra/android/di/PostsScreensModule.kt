/*
 * Routes dependency injection for the post, hashtag, trending, contest, photo and news screens to
 * their subcomponents, and adds ViewModels for some of them to the map keyed by ViewModel class. A
 * screen's exact runtime class selects the @Binds entry whose Builder creates its subcomponent.
 * The companion's @Provides methods build ViewModels when the map entry is requested, mostly by
 * passing Provider wrappers to a factory's newInstance. The module keeps no state. The installing
 * component must bind ApiService, AppExecutors, ModelCache<CacheEntity>, AppDb and Context.
 */
package com.velrotra.android.di

import android.content.Context
import androidx.lifecycle.ViewModel
import com.velrotra.android.api.ApiService
import com.velrotra.android.db.AppDb
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.storage.CacheEntity
import com.velrotra.android.storage.ModelCache
import com.velrotra.android.ui.hashtag.HashTagActivity
import com.velrotra.android.ui.hashtag.HashTagViewModel
import com.velrotra.android.ui.hashtag.HashtagFactory
import com.velrotra.android.ui.more.postfollow.PostFollowFactory
import com.velrotra.android.ui.more.postfollow.PostFollowViewModel
import com.velrotra.android.ui.more.postfollow.PostIFollowActivity
import com.velrotra.android.ui.more.toptrending.TopTrendingActivity
import com.velrotra.android.ui.more.toptrending.TopTrendingFactory
import com.velrotra.android.ui.more.toptrending.TopTrendingViewModel
import com.velrotra.android.ui.more.toptrending.trendinghashtags.TrendingHashtagsActivity
import com.velrotra.android.ui.more.toptrending.trendinghashtags.TrendingHashtagsFactory
import com.velrotra.android.ui.more.toptrending.trendinghashtags.TrendingHashtagsViewModel
import com.velrotra.android.ui.more.weekcontest.WeekContestActivity
import com.velrotra.android.ui.more.weekcontest.WeekContestFactory
import com.velrotra.android.ui.more.weekcontest.WeekContestViewModel
import com.velrotra.android.ui.more.weekcontest.detail.ContestDetailViewModelFactory
import com.velrotra.android.ui.more.weekcontest.detail.WeekContestFragment
import com.velrotra.android.ui.more.weekcontest.detail.WeekContestListViewModel
import com.velrotra.android.ui.more.weekcontest.picture.ContestListViewModelFactory
import com.velrotra.android.ui.more.weekcontest.picture.PictureContestFragment
import com.velrotra.android.ui.more.weekcontest.picture.PictureContestViewModel
import com.velrotra.android.ui.pictureviewer.PhotoViewerActivity
import com.velrotra.android.ui.postofmem.PostOfMemViewModel
import com.velrotra.android.ui.postofmem.PostOfMemViewModelFactory
import com.velrotra.android.ui.postofmem.PostOfMemberActivity
import com.velrotra.android.ui.viewnews.ViewNewsActivity
import com.velrotra.android.ui.viewpost.PostCommentsViewModel
import com.velrotra.android.ui.viewpost.ViewPostActivity
import com.velrotra.android.viewmodel.ViewModelKey
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.android.AndroidInjector
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap
import javax.inject.Provider

/**
 * Posts and news: the injectors of the post screen, hashtag posts, a member's posts, posts I follow, top trending and
 * trending hashtags, the week contests (activity and its two fragments),
 * the photo viewer and the news article; and their ViewModels, each built through its first-commit factory copy
 * (PostCommentsViewModel has none: its constructor is called). ViewNewsViewModel is bound in ActivityModuleNew.
 * Not in the build until its screens are (they open MemProfileActivity and the dashboard's thread list); then staged
 * with the screens and included by ActivityModuleNew (@Module(includes = [..., PostsScreensModule::class])).
 */
@Module(subcomponents = [ViewPostActivitySubcomponent::class, HashTagActivitySubcomponent::class,
    PostOfMemberActivitySubcomponent::class, PostIFollowActivitySubcomponent::class,
    TopTrendingActivitySubcomponent::class, TrendingHashtagsActivitySubcomponent::class,
    WeekContestActivitySubcomponent::class, PictureContestFragmentSubcomponent::class, WeekContestSubcomponent::class,
    PhotoViewerActivitySubcomponent::class, ViewNewsActivitySubcomponent::class])
abstract class PostsScreensModule {
    /**
     * The lookup matches the exact runtime class. A subclass of ViewPostActivity finds no entry,
     * and dispatching injection throws for it.
     */
    @Binds @IntoMap @ClassKey(ViewPostActivity::class)
    abstract fun bindViewPostActivityInjectorFactory(builder: ViewPostActivitySubcomponent.Builder): AndroidInjector.Factory<*>

    @Binds @IntoMap @ClassKey(HashTagActivity::class)
    abstract fun bindHashTagActivityInjectorFactory(builder: HashTagActivitySubcomponent.Builder): AndroidInjector.Factory<*>

    @Binds @IntoMap @ClassKey(PostOfMemberActivity::class)
    abstract fun bindPostOfMemberActivityInjectorFactory(builder: PostOfMemberActivitySubcomponent.Builder): AndroidInjector.Factory<*>

    @Binds @IntoMap @ClassKey(PostIFollowActivity::class)
    abstract fun bindPostIFollowActivityInjectorFactory(builder: PostIFollowActivitySubcomponent.Builder): AndroidInjector.Factory<*>

    @Binds @IntoMap @ClassKey(TopTrendingActivity::class)
    abstract fun bindTopTrendingActivityInjectorFactory(builder: TopTrendingActivitySubcomponent.Builder): AndroidInjector.Factory<*>

    @Binds @IntoMap @ClassKey(TrendingHashtagsActivity::class)
    abstract fun bindTrendingHashtagsActivityInjectorFactory(builder: TrendingHashtagsActivitySubcomponent.Builder): AndroidInjector.Factory<*>

    /**
     * The contest activity and its two fragments are keyed separately. Injecting
     * WeekContestActivity does not inject PictureContestFragment or WeekContestFragment.
     */
    @Binds @IntoMap @ClassKey(WeekContestActivity::class)
    abstract fun bindWeekContestActivityInjectorFactory(builder: WeekContestActivitySubcomponent.Builder): AndroidInjector.Factory<*>

    @Binds @IntoMap @ClassKey(PictureContestFragment::class)
    abstract fun bindPictureContestFragmentInjectorFactory(builder: PictureContestFragmentSubcomponent.Builder): AndroidInjector.Factory<*>

    /**
     * WeekContestFragment is served by WeekContestSubcomponent. Its ViewModel key,
     * WeekContestListViewModel, is built below through ContestDetailViewModelFactory.
     */
    @Binds @IntoMap @ClassKey(WeekContestFragment::class)
    abstract fun bindWeekContestFragmentInjectorFactory(builder: WeekContestSubcomponent.Builder): AndroidInjector.Factory<*>

    /**
     * The photo viewer and the news screen get injectors here, but no ViewModel is contributed for
     * them in this module.
     */
    @Binds @IntoMap @ClassKey(PhotoViewerActivity::class)
    abstract fun bindPhotoViewerActivityInjectorFactory(builder: PhotoViewerActivitySubcomponent.Builder): AndroidInjector.Factory<*>

    @Binds @IntoMap @ClassKey(ViewNewsActivity::class)
    abstract fun bindViewNewsActivityInjectorFactory(builder: ViewNewsActivitySubcomponent.Builder): AndroidInjector.Factory<*>

    @Module
    companion object {
        // The parameters are plain types rather than Provider, so Dagger resolves all five
        // services before each call. The constructor then receives them in the order api,
        // executors, cache, db, context.
        @Provides @JvmStatic @IntoMap @ViewModelKey(PostCommentsViewModel::class)
        fun providePostCommentsViewModel(
            api: ApiService, executors: AppExecutors, cache: ModelCache<CacheEntity>, db: AppDb, context: Context
        ): ViewModel = PostCommentsViewModel(api, executors, cache, db, context)

        // With no scope, each request of this entry runs the method again. Context leads the
        // argument list passed to HashtagFactory.
        @Provides @JvmStatic @IntoMap @ViewModelKey(HashTagViewModel::class)
        fun provideHashTagViewModel(
            context: Provider<Context>, api: Provider<ApiService>, executors: Provider<AppExecutors>,
            cache: Provider<ModelCache<CacheEntity>>, db: Provider<AppDb>
        ): ViewModel = HashtagFactory.newInstance(context, api, executors, cache, db)

        // The ApiService, Context, cache, AppDb, executors order matches
        // PostOfMemViewModelFactory.newInstance. Dagger itself fills the parameters by type.
        @Provides @JvmStatic @IntoMap @ViewModelKey(PostOfMemViewModel::class)
        fun providePostOfMemViewModel(
            api: Provider<ApiService>, context: Provider<Context>, cache: Provider<ModelCache<CacheEntity>>,
            db: Provider<AppDb>, executors: Provider<AppExecutors>
        ): ViewModel = PostOfMemViewModelFactory.newInstance(api, context, cache, db, executors)

        // It takes the same five services in the same order as the member posts provider above,
        // but uses its own factory and key.
        @Provides @JvmStatic @IntoMap @ViewModelKey(PostFollowViewModel::class)
        fun providePostFollowViewModel(
            api: Provider<ApiService>, context: Provider<Context>, cache: Provider<ModelCache<CacheEntity>>,
            db: Provider<AppDb>, executors: Provider<AppExecutors>
        ): ViewModel = PostFollowFactory.newInstance(api, context, cache, db, executors)

        // ApiService is its only dependency, the fewest of any provider here.
        @Provides @JvmStatic @IntoMap @ViewModelKey(TopTrendingViewModel::class)
        fun provideTopTrendingViewModel(api: Provider<ApiService>): ViewModel = TopTrendingFactory.newInstance(api)

        // It takes no Context or AppDb, only ApiService, executors and the cache.
        @Provides @JvmStatic @IntoMap @ViewModelKey(TrendingHashtagsViewModel::class)
        fun provideTrendingHashtagsViewModel(
            api: Provider<ApiService>, executors: Provider<AppExecutors>, cache: Provider<ModelCache<CacheEntity>>
        ): ViewModel = TrendingHashtagsFactory.newInstance(api, executors, cache)

        // It is built from the cache and AppDb alone, with no ApiService.
        @Provides @JvmStatic @IntoMap @ViewModelKey(WeekContestViewModel::class)
        fun provideWeekContestViewModel(cache: Provider<ModelCache<CacheEntity>>, db: Provider<AppDb>): ViewModel =
            WeekContestFactory.newInstance(cache, db)

        // The picture contest and week contest list providers take the same four services, with
        // Context last, through different factories.
        @Provides @JvmStatic @IntoMap @ViewModelKey(PictureContestViewModel::class)
        fun providePictureContestViewModel(
            api: Provider<ApiService>, executors: Provider<AppExecutors>, cache: Provider<ModelCache<CacheEntity>>,
            context: Provider<Context>
        ): ViewModel = ContestListViewModelFactory.newInstance(api, executors, cache, context)

        // The key is WeekContestListViewModel from the weekcontest.detail package, built by
        // ContestDetailViewModelFactory.
        @Provides @JvmStatic @IntoMap @ViewModelKey(WeekContestListViewModel::class)
        fun provideWeekContestListViewModel(
            api: Provider<ApiService>, executors: Provider<AppExecutors>, cache: Provider<ModelCache<CacheEntity>>,
            context: Provider<Context>
        ): ViewModel = ContestDetailViewModelFactory.newInstance(api, executors, cache, context)

    }
}
