package com.app.nobrokerhood.newnobrokerhood.document_repository.ui.viewmodel

import com.app.nobrokerhood.newnobrokerhood.document_repository.data.DocumentRepository

/**
 * The view model of the document detail screen, as DaggerAppComponent builds it (over the
 * documents repository): the documents a folder holds (loading, then success or error).
 */
class DocumentDetailViewModel(repository: DocumentRepository) : DocumentListViewModel(repository) {

    fun loadFolder(societyId: String?, folderId: String?, viewSource: String, pageSize: Int) =
        loadDocuments(societyId, null, viewSource, 0, 1, pageSize, folderId)
}
