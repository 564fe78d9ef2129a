package com.velrotra.android.di

import dagger.Module

/**
 * The injectors of the dashboard and its tabs (the thread, athletes, chat, notifications, more).
 */
@Module
abstract class BoardModule
