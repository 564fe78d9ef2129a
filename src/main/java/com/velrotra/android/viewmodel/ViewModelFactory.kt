/*
 * Creates ViewModels from an injected map of class to Provider, trying an exact key first and then
 * a compatible one. It throws IllegalArgumentException when nothing matches.
 */
package com.velrotra.android.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject
import javax.inject.Provider

class VelroTraViewModelFactory @Inject constructor(private val creators: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        var creator : Provider<out ViewModel>? = creators[modelClass]
        if(creator == null) {
            // fall back to a registered superclass or interface of the requested class
            for( entry in creators) {
                // True when entry.key is modelClass or a subtype of it; with several matches, map
                // iteration order decides.
                if(modelClass.isAssignableFrom(entry.key)) {
                    creator = entry.value
                    break
                }
            }
        }

        if(creator == null) {
            throw IllegalArgumentException("unknown model class $modelClass")
        }

        try {
            // The cast is unchecked, and any provider exception is wrapped in RuntimeException.
            return creator.get() as T
        } catch(e: Exception) {
            throw RuntimeException(e)
        }
    }
}
