package com.app.nobrokerhood.viewmodels

import app.discover.DiscoverTicketRepository
import com.android.volley.VolleyError
import network.ResponseListener
import kotlin.Result
import kotlin.coroutines.Continuation

/**
 * Resumes the waiting coroutine with the request outcome; errors are delivered as a failure outcome.
 */
class ContinuationResponseListener<T>(
    private val continuation: Continuation<DiscoverTicketRepository.Outcome<T>>,
) : ResponseListener<T> {
    /**
     * Resumes exactly once; a second callback on the same continuation would throw.
     */
    override fun onSuccess(data: T) {
        continuation.resumeWith(
            Result.success(DiscoverTicketRepository.Outcome.Success(data)),
        )
    }

    /**
     * Errors resume normally with a Failure outcome, so the awaiting code never sees an exception
     * thrown.
     */
    override fun onError(error: VolleyError) {
        continuation.resumeWith(
            Result.success(DiscoverTicketRepository.Outcome.Error(Exception(error))),
        )
    }
}
