package com.velrotra.android.di

import dagger.Module

/**
 * The injectors of the password reset screens.
 */
@Module
abstract class ForgotPassModule
