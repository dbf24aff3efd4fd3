/*
 * Creates any requested ViewModel by reflection, so each class passed in needs an accessible
 * no-argument constructor; reflection failures are rethrown as RuntimeException naming the class.
 */
package com.briretix.plasoliveclassandroidsdk

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

object ViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        try {
            return modelClass.newInstance()
        } catch (e: InstantiationException) {
            throw RuntimeException("Cannot create an instance of $modelClass", e)
        } catch (e: IllegalAccessException) {
            throw RuntimeException("Cannot create an instance of $modelClass", e)
        }
    }
}
