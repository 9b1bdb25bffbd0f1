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
 * The view model of the document detail screen, as DaggerAppComponent builds it (over the
 * documents repository): the documents a folder holds (loading, then success or error).
 */
class DocumentDetailViewModel(private val repository: DocumentRepository) : ViewModel() {

    private val mutableDocuments = MutableLiveData<Resource<List<DocumentList>>>()
    val documents: LiveData<Resource<List<DocumentList>>> get() = mutableDocuments

    fun loadFolder(societyId: String?, folderId: String?, viewSource: String, pageSize: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            mutableDocuments.postValue(Resource.loading(null))
            try {
                val response = repository.getDocuments(societyId, null, viewSource, 0, 1, pageSize, folderId)
                if (response.sts == 1) {
                    mutableDocuments.postValue(Resource.success(response.data))
                } else {
                    mutableDocuments.postValue(Resource.error(null, response.msg))
                }
            } catch (e: Exception) {
                AppLogger.e(e)
                mutableDocuments.postValue(Resource.error(null, e.message ?: "Something went wrong"))
            }
        }
    }
}
