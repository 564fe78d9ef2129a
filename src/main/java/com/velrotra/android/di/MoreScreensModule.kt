package com.velrotra.android.di

import com.velrotra.android.search3.SearchFragment
import com.velrotra.android.ui.more.MoreFragment
import com.velrotra.android.ui.more.myaccount.MyAccountActivity
import com.velrotra.android.ui.more.myathletes.MyAthletesActivity
import com.velrotra.android.ui.more.myathletes.addmyathlete.AddMyAthleteActivity
import com.velrotra.android.ui.more.myathletes.editmyacount.EditAccountActivity
import com.velrotra.android.ui.survey.SurveyActivity
import dagger.Binds
import dagger.Module
import dagger.android.AndroidInjector
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap

/**
 * Search, more and account management: the injectors of the More menu, the search screen (the dashboard's
 * SearchFragmentV2), my account, my athletes (list, add, edit) and the survey. Not in the build until its screens are
 * (they open MemProfileActivity, SignUpActivity and the dashboard): then staged with the screens and their
 * Subcomponents, and included by ActivityModuleNew (@Module(includes = [..., MoreScreensModule::class])).
 */
@Module(subcomponents = [MoreFragmentSubcomponent::class, ProfileSectionFragmentSubcomponent::class,
    MyAccountActivitySubcomponent::class, MyAthletesActivitySubcomponent::class, AddMyAthleteActivitySubcomponent::class,
    EditAccountActivitySubcomponent::class, SurveyActivitySubcomponent::class])
abstract class MoreScreensModule {
    @Binds @IntoMap @ClassKey(MoreFragment::class)
    abstract fun bindMoreFragmentInjectorFactory(builder: MoreFragmentSubcomponent.Builder): AndroidInjector.Factory<*>

    @Binds @IntoMap @ClassKey(SearchFragment::class)
    abstract fun bindSearchFragmentInjectorFactory(builder: ProfileSectionFragmentSubcomponent.Builder): AndroidInjector.Factory<*>

    @Binds @IntoMap @ClassKey(MyAccountActivity::class)
    abstract fun bindMyAccountActivityInjectorFactory(builder: MyAccountActivitySubcomponent.Builder): AndroidInjector.Factory<*>

    @Binds @IntoMap @ClassKey(MyAthletesActivity::class)
    abstract fun bindMyAthletesActivityInjectorFactory(builder: MyAthletesActivitySubcomponent.Builder): AndroidInjector.Factory<*>

    @Binds @IntoMap @ClassKey(AddMyAthleteActivity::class)
    abstract fun bindAddMyAthleteActivityInjectorFactory(builder: AddMyAthleteActivitySubcomponent.Builder): AndroidInjector.Factory<*>

    @Binds @IntoMap @ClassKey(EditAccountActivity::class)
    abstract fun bindEditAccountActivityInjectorFactory(builder: EditAccountActivitySubcomponent.Builder): AndroidInjector.Factory<*>

    @Binds @IntoMap @ClassKey(SurveyActivity::class)
    abstract fun bindSurveyActivityInjectorFactory(builder: SurveyActivitySubcomponent.Builder): AndroidInjector.Factory<*>
}
