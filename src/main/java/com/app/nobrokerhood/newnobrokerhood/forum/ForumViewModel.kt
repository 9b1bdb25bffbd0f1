/*
 * Runs a forum nudge request and reports its progress to observers. requestNudge launches the
 * repository call on an IO coroutine that ends when this ViewModel is cleared. It posts loading
 * first, then success or error, into a single-event LiveData that the UI reads through nudge.
 */
package com.app.nobrokerhood.newnobrokerhood.forum

import repository.ForumRepository
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.banner2.SingleEventLiveData
import util.AppLogger
import com.app.nobrokerhood.newnobrokerhood.forum.data.model.ForumNudgeRequestModel
import com.app.nobrokerhood.newnobrokerhood.forum.data.model.ForumNudgeResponseModel
import common.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ForumViewModel(private val forumRepository: ForumRepository) : ViewModel() {
    private val mutableNudge: SingleEventLiveData<Resource<ForumNudgeResponseModel>> =
        SingleEventLiveData()
    val nudge: LiveData<Resource<ForumNudgeResponseModel>?> = mutableNudge

    fun requestNudge(forumNudgeRequestModel: ForumNudgeRequestModel) {
        viewModelScope.launch(Dispatchers.IO) {
            // The code must use postValue instead of setValue because this block runs on an IO
            // thread, and LiveData allows setValue only on the main thread.
            mutableNudge.postValue(Resource.loading(null))
            try {
                mutableNudge.postValue(
                    Resource.success(
                        forumRepository.postNudge(forumNudgeRequestModel)
                    )
                )
            } catch (e: Exception) {
                AppLogger.e(e)
                // The exception is logged and reported with a null payload; if the exception has
                // no message, a fixed text is used.
                mutableNudge.postValue(
                    Resource.error(
                        null,
                        e.message ?: "Error Occurred!"
                    )
                )
            }
        }
    }
}
