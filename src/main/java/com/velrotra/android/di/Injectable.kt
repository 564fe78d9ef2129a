package com.velrotra.android.di

/**
 * Marks a fragment injectable.
 */
interface Injectable
