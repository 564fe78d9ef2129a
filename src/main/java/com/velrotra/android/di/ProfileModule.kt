package com.velrotra.android.di

import dagger.Module

/**
 * The injectors of the member, sport and team profile screens.
 */
@Module
abstract class ProfileModule
