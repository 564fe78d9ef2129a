/*
 * Registers the injector factories of the account-type, fan, friend-activation, invite and
 * add-team-member screens. It also adds the contact-selection and add-member ViewModels to the
 * ViewModel map. Each @Binds pairs a screen class with the Builder of a subcomponent listed in the
 * subcomponents attribute. The dispatching injector finds that Builder by the instance's exact
 * class. The companion's providers pass unresolved Providers to each ViewModel's factory.
 */
package com.velrotra.android.di

import android.content.Context
import androidx.lifecycle.ViewModel
import com.velrotra.android.api.ApiService
import com.velrotra.android.db.AppDb
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.storage.CacheEntity
import com.velrotra.android.storage.ModelCache
import com.velrotra.android.ui.activatefriend.ActivateFriendActivity
import com.velrotra.android.ui.addmemteam.AddMemTeamViewModelFactory
import com.velrotra.android.ui.addmemteam.AddMemberViewModel
import com.velrotra.android.ui.addmemteam.AddNewMemTeamActivity
import com.velrotra.android.ui.fanregister.FanRegisterActivity
import com.velrotra.android.ui.invitefriend.InviteFriendActivity
import com.velrotra.android.ui.invitefriend.InviteFriendFragment
import com.velrotra.android.ui.invitefriend.selectfriend.ContactViewModel
import com.velrotra.android.ui.invitefriend.selectfriend.InviteFriendPresenterFactory
import com.velrotra.android.ui.invitefriend.selectfriend.SelectFriendFragment
import com.velrotra.android.ui.selectaccount.SelectAccTypeActivity
import com.velrotra.android.viewmodel.ViewModelKey
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.android.AndroidInjector
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap
import javax.inject.Provider
import com.velrotra.android.ui.invitefriend.injection.InviteFriendFragment as SendInviteFragment

/**
 * The injectors of the registration and invite screens (account type, fan, activate friend, invite friends with its
 * three steps, add/edit a team member) and the ViewModels of the invite steps and the team member form. Not in the
 * build until the classes these screens open are (ui/main/DashboardActivity, ui/coach/CoachActivity, ui/athlete,
 * the tournament screens): then staged with the screens and their Subcomponents, and included by RegisterModule
 * (@Module(includes = [RegisterScreensModule::class])). The account type, fan and send-invite ViewModels are
 * bound in RegisterModule.
 */
@Module(subcomponents = [ActivateFriendActivitySubcomponent::class, SelectAccTypeActivitySubcomponent::class,
    FanRegisterActivitySubcomponent::class, InviteFriendActivitySubcomponent::class,
    InviteFriendFragmentSubcomponent::class, InviteFriendContactsFragmentSubcomponent::class,
    InviteFriendSearchFragmentSubcomponent::class, AddNewMemTeamActivitySubcomponent::class])
/**
 * Every Builder bound here must come from a subcomponent in the list above, and each subcomponent
 * listed is a child of whichever component installs this module.
 */
abstract class RegisterScreensModule {
    @Binds @IntoMap @ClassKey(ActivateFriendActivity::class)
    abstract fun bindActivateFriendActivityInjectorFactory(builder: ActivateFriendActivitySubcomponent.Builder): AndroidInjector.Factory<*>

    @Binds @IntoMap @ClassKey(SelectAccTypeActivity::class)
    abstract fun bindSelectAccTypeActivityInjectorFactory(builder: SelectAccTypeActivitySubcomponent.Builder): AndroidInjector.Factory<*>

    @Binds @IntoMap @ClassKey(FanRegisterActivity::class)
    abstract fun bindFanRegisterActivityInjectorFactory(builder: FanRegisterActivitySubcomponent.Builder): AndroidInjector.Factory<*>

    @Binds @IntoMap @ClassKey(InviteFriendActivity::class)
    abstract fun bindInviteFriendActivityInjectorFactory(builder: InviteFriendActivitySubcomponent.Builder): AndroidInjector.Factory<*>

    /**
     * The key is the InviteFriendFragment of the ui.invitefriend package. The class with the same
     * simple name in the injection package is imported as SendInviteFragment, so both can be keys
     * in this file without a name clash.
     */
    @Binds @IntoMap @ClassKey(InviteFriendFragment::class)
    abstract fun bindInviteFriendFragmentInjectorFactory(builder: InviteFriendFragmentSubcomponent.Builder): AndroidInjector.Factory<*>

    /**
     * SelectFriendFragment is injected by InviteFriendContactsFragmentSubcomponent. The key class
     * and subcomponent names differ, so this line is where the pairing is defined.
     */
    @Binds @IntoMap @ClassKey(SelectFriendFragment::class)
    abstract fun bindSelectFriendFragmentInjectorFactory(builder: InviteFriendContactsFragmentSubcomponent.Builder): AndroidInjector.Factory<*>

    /**
     * SendInviteFragment is the alias of injection.InviteFriendFragment, and its injector comes
     * from InviteFriendSearchFragmentSubcomponent. Lookup is by exact class, so this entry and the
     * one for ui.invitefriend.InviteFriendFragment never collide.
     */
    @Binds @IntoMap @ClassKey(SendInviteFragment::class)
    abstract fun bindSendInviteFragmentInjectorFactory(builder: InviteFriendSearchFragmentSubcomponent.Builder): AndroidInjector.Factory<*>

    /**
     * This entry only covers injecting the activity; its ViewModel is a separate entry in the
     * ViewModel map below.
     */
    @Binds @IntoMap @ClassKey(AddNewMemTeamActivity::class)
    abstract fun bindAddNewMemTeamActivityInjectorFactory(builder: AddNewMemTeamActivitySubcomponent.Builder): AndroidInjector.Factory<*>

    /**
     * Only two ViewModels are added here. Binding any key already bound in RegisterModule here as
     * well would create a duplicate map key and stop the graph from compiling.
     */
    @Module
    companion object {
        // The ContactViewModel entry is built by InviteFriendPresenterFactory, whose newInstance
        // receives api, context and executors in that order.
        @Provides @JvmStatic @IntoMap @ViewModelKey(ContactViewModel::class)
        fun provideContactViewModel(api: Provider<ApiService>, context: Provider<Context>,
                                    executors: Provider<AppExecutors>): ViewModel =
            InviteFriendPresenterFactory.newInstance(api, context, executors)

        // Context comes first in this call, in the order AddMemTeamViewModelFactory.newInstance
        // takes. All five Providers are passed unresolved.
        @Provides @JvmStatic @IntoMap @ViewModelKey(AddMemberViewModel::class)
        fun provideAddMemberViewModel(context: Provider<Context>, api: Provider<ApiService>,
                                      executors: Provider<AppExecutors>, cache: Provider<ModelCache<CacheEntity>>,
                                      db: Provider<AppDb>): ViewModel =
            AddMemTeamViewModelFactory.newInstance(context, api, executors, cache, db)
    }
}
