/*
 * Loads one page of society documents on the IO dispatcher and publishes it as a Resource. It
 * posts loading first, then either success with the page's items or an error carrying the server's
 * or the exception's message. The folder view model builds on this by calling loadDocuments with
 * fixed arguments.
 */
package com.app.nobrokerhood.newnobrokerhood.document_repository.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.app.nobrokerhood.newnobrokerhood.document_repository.data.DocumentRepository
import com.app.nobrokerhood.newnobrokerhood.document_repository.model.DocumentList
import common.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import util.AppLogger

/**
 * One page of the society's documents: loading, then the page's items (success when the server
 * answers sts 1) or an error; at the top of the repository or inside a folder (parentId).
 */
open class DocumentListViewModel(private val repository: DocumentRepository) : ViewModel() {

    /**
     * Only this class writes the value; observers get the read-only documents view.
     */
    private val mutableDocuments = MutableLiveData<Resource<List<DocumentList>>>()
    val documents: LiveData<Resource<List<DocumentList>>> get() = mutableDocuments

    fun loadDocuments(
        societyId: String?,
        searchQuery: String?,
        viewSource: String,
        filterType: Int,
        page: Int,
        pageSize: Int,
        parentId: String? = null
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // postValue is needed because the coroutine runs off the main thread. If loading and
            // the result are both posted before the main thread runs, observers see only the
            // result.
            mutableDocuments.postValue(Resource.loading(null))
            try {
                val response = repository.getDocuments(societyId, searchQuery, viewSource, filterType, page, pageSize, parentId)
                // Any sts other than 1 becomes an error carrying the server's msg.
                if (response.sts == 1) {
                    mutableDocuments.postValue(Resource.success(response.data))
                } else {
                    mutableDocuments.postValue(Resource.error(null, response.msg))
                }
            } catch (e: Exception) {
                AppLogger.e(e)
                // Thrown failures become an error as well. The fallback text covers exceptions
                // that have no message.
                mutableDocuments.postValue(Resource.error(null, e.message ?: "Something went wrong"))
            }
        }
    }
}
