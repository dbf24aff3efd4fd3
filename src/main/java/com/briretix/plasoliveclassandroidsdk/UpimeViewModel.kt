/*
 * Fetches the meeting configuration for a live class and publishes the result through LiveData.
 * getMeetingConfig runs in viewModelScope, so the request is cancelled when the ViewModel is
 * cleared. Observers read liveClassConfig on success, and error and serverError on failure.
 */
package com.briretix.plasoliveclassandroidsdk

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import cn.briretix.Globals
import cn.briretix.api.HttpUtils
import cn.briretix.data.LiveClassConfig

import java.net.URLDecoder

import kotlinx.coroutines.launch

class UpimeViewModel : ViewModel() {

    companion object {
        private val TAG = "UpimeEntryViewModel"
    }

    val liveClassConfig = MutableLiveData<LiveClassConfig>()
    val error = MutableLiveData<String>()
    val serverError = MutableLiveData<Boolean>()

    fun getMeetingConfig() {
        viewModelScope.launch {
            try {
                // Globals.query is URL-decoded before Globals.parse turns it into the request
                // argument.
                var query = URLDecoder.decode(Globals.query, "utf-8")
                var networkService = HttpUtils.networkService()
                val data = networkService.getMeetingConfig(Globals.parse(query))
                Log.d(TAG, "getMeetingConfig: data:$data")
                if (data.isSuccessful && data.obj != null) {
                    // Only the pv field of the response is copied into the shared Globals.config,
                    // and the whole config object is then published.
                    Globals.config.pv = data.obj.pv
                    liveClassConfig.value = Globals.config
                } else {
                    error.value = data.msg
                    serverError.value = true
                }
            } catch (e: Exception) {
                // A thrown exception sets only error, through postValue, and leaves serverError
                // unchanged, while a failed response sets both.
                Log.d(TAG, "getMeetingConfig: error:$e")
                error.postValue(e.message)
            }
        }
    }
}
