package com.velrotra.android.di

import dagger.Module

/**
 * The injectors of the sign-up, guest and login screens.
 */
@Module
abstract class AuthModule
