package com.velrotra.android.di

import dagger.Module

/**
 * The injectors of the registration screens (account type, athlete, coach, fan, invites).
 */
@Module
abstract class RegisterModule
