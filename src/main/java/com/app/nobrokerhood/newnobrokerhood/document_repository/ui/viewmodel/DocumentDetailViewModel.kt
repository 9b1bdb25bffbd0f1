package com.app.nobrokerhood.newnobrokerhood.document_repository.ui.viewmodel

import androidx.lifecycle.ViewModel
import com.app.nobrokerhood.newnobrokerhood.document_repository.data.DocumentRepository

/**
 * The view model of the document detail screen, as DaggerAppComponent builds it (over the
 * documents repository). No screen of the first commit reads a member of it.
 */
class DocumentDetailViewModel(private val repository: DocumentRepository) : ViewModel()
