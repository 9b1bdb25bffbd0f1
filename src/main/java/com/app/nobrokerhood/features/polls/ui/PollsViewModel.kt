/*
 * Manages the attachment list and the create and edit requests for a poll screen, on top of
 * PollsRepository. Adding a file reads its name, type and size, checks the running total against
 * fileSizeLimit, puts the attachment into uiState, then starts an upload whose result fills in
 * that attachment's url. enableButton goes false when an add starts and true again when the size
 * check rejects the file, when the upload emits, or when it fails. createPoll and editPoll each
 * publish a loading Resource, then the repository result or a generic error, from an IO coroutine.
 * setupEditData adds attachments that already exist as urls when a poll is edited.
 */
package com.app.nobrokerhood.features.polls.ui

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.OpenableColumns
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.app.nobrokerhood.features.polls.model.Attachment
import com.app.nobrokerhood.features.polls.model.CreatePollRequest
import com.app.nobrokerhood.features.polls.model.EditPollRequest
import com.app.nobrokerhood.features.polls.model.EditPollResponseSuccess
import com.app.nobrokerhood.features.polls.model.PollsResponse
import com.app.nobrokerhood.features.polls.repository.PollsRepository
import common.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import util.AppLogger

class PollsViewModel(
    private val repository: PollsRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow(AttachmentsUiState())
    val uiState: StateFlow<AttachmentsUiState> = _uiState.asStateFlow()

    /**
     * The limit is 20,971,520 bytes and applies to the sum of all attachments, not to each file.
     */
    val fileSizeLimit = 20 * 1024 * 1024 // 20 MB

    val createPollLiveData = MutableLiveData<Resource<PollsResponse>>()
    val editPollLiveData = MutableLiveData<Resource<EditPollResponseSuccess>>()
    val enableButton = MutableLiveData<Boolean>(true)

    fun onAddAttachment(context: Context, uri: Uri) {

        enableButton(false)

        // The fallback uses the current time, so files without a readable display name still get a
        // distinct name.
        val fileName = getFileName(context, uri)
            ?: "attachment_${System.currentTimeMillis()}"

        val fileType = getFileType(fileName)
        val fileSize = repository.getFileSizeFromUri(context, uri)

        // The size is added before the check so the check sees the new total. Example: 15 MB held
        // plus a 6 MB file gives 21 MB, which is over the limit. The error branch then subtracts
        // the same 6 MB, so a rejected file leaves the total at 15 MB.
        _uiState.update {
            it.copy(totalFileSize = it.totalFileSize + fileSize)
        }

        if (uiState.value.totalFileSize > fileSizeLimit) {
            enableButton(true)
            _uiState.update {
                it.copy(
                    error = "Sorry, total attachments size exceeds 20MB.",
                    totalFileSize = it.totalFileSize - fileSize
                )
            }
            return
        }

        // isUploaded starts true here and is set to false once the upload emits. Attachments added
        // by setupEditData start false.
        val newAttachment = Attachment(
            uri = uri,
            fileName = fileName,
            fileType = fileType,
            isUploaded = true,
            fileSize = fileSize
        )

        // The attachment is added before the upload starts, so the failure handler can find it in
        // the list.
        _uiState.update {
            it.copy(attachments = it.attachments + newAttachment)
        }

        viewModelScope.launch {
            repository
                .uploadFileAndUpdateStatus(
                    context = context,
                    fileUri = uri,
                    newStatusValue = ""
                )
                .catch { throwable ->
                    // Surface the error and point at the attachment that failed
                    _uiState.update { state ->
                        val errorMsg = throwable.message
                        // The failed entry is found by file name, so if two attachments share a
                        // name, the first one is flagged.
                        val failedAttachment = state.attachments.firstOrNull {
                            it.fileName == newAttachment.fileName
                        }
                        state.copy(
                            error = errorMsg,
                            errorAttachmentId = failedAttachment?.id
                        )
                    }

                    enableButton(true)
                }
                .collectLatest { uploadInfo ->
                    enableButton(true)
                    // Only the entry whose id matches newAttachment gets the returned url. A null
                    // uploadInfo leaves url null but still marks the entry finished.
                    _uiState.update { state ->
                        state.copy(
                            attachments = state.attachments.map {
                                if (it.id == newAttachment.id) {
                                    it.copy(
                                        url = uploadInfo?.fileUrl,
                                        isUploaded = false
                                    )
                                } else it
                            }
                        )
                    }
                }
        }
    }

    /**
     * A non-editable removal changes nothing except setting the error message.
     */
    fun onRemoveAttachment(attachmentId: String, isEditable: Boolean) {
        if (isEditable) {
            removeAttachment(attachmentId)
        } else {
            _uiState.update {
                it.copy(error = "This field is not editable!")
            }
        }
    }

    private fun removeAttachment(attachmentId: String) {
        _uiState.update { state ->
            val updatedList = state.attachments.filterNot { it.id == attachmentId }
            // The total is summed again from the remaining entries, and a null fileSize counts as
            // 0. Removing therefore also clears any earlier drift in the total.
            val newTotalSize = updatedList.sumOf { it.fileSize ?: 0L }

            state.copy(
                attachments = updatedList,
                totalFileSize = newTotalSize
            )
        }
    }

    fun clearError() {
        _uiState.update { it.copy(error = null) }
    }

    fun createPoll(createPollRequest: CreatePollRequest) {
        // setValue runs on the calling thread before the launch, so observers see loading at once.
        // The IO coroutine must use postValue.
        createPollLiveData.value = Resource.loading(null)
        viewModelScope.launch(Dispatchers.IO) {
            try {
                createPollLiveData.postValue(repository.createPoll(createPollRequest))
            } catch (e: Exception) {
                AppLogger.e(e)
                // Any exception is logged and replaced with a generic error Resource. A Resource
                // returned by the repository is posted unchanged.
                createPollLiveData.postValue(Resource.error(null, message = "Something went Wrong!"))
            }
        }
    }

    private fun getFileName(context: Context, uri: Uri): String? {
        val contentResolver = context.contentResolver
        val cursor: Cursor? = contentResolver.query(uri, null, null, null, null)
        return cursor?.use {
            val nameIndex = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            // An empty cursor or a missing display-name column gives null, so the caller's
            // fallback name is used.
            if (nameIndex >= 0 && it.moveToFirst()) it.getString(nameIndex) else null
        }
    }

    private fun getFileType(fileName: String): FileType {
        // A name without a dot yields an empty extension and UNKNOWN. Example: "Report.PDF"
        // becomes "pdf", which is PDF.
        return when (fileName.substringAfterLast('.', "").lowercase()) {
            "gif", "jpg", "png", "jpeg" -> FileType.IMAGE
            "pdf" -> FileType.PDF
            "doc", "docx" -> FileType.DOC
            else -> FileType.UNKNOWN
        }
    }

    /**
     * The argument is stored in canAddMore exactly as passed, with no inversion.
     */
    fun disableAddMore(isAddMoreDisabled: Boolean) {
        _uiState.update {
            it.copy(canAddMore = isAddMoreDisabled)
        }
    }

    fun setupEditData(attachments: List<String>?) {
        // A null or empty list leaves the state untouched. Otherwise the new entries are appended
        // to the current ones, so calling this twice with the same urls adds duplicates.
        if (!attachments.isNullOrEmpty()) {
            _uiState.update { state ->
                val updatedList = state.attachments + attachments.mapNotNull { url ->
                    val name = url.substringAfterLast('/')
                    val type = getFileTypeFromUrlOrExtension(url)

                    // A url ending in '/' gives an empty name and is dropped by mapNotNull.
                    if (name.isNotEmpty()) {
                        Attachment(
                            uri = null,
                            fileName = name,
                            fileType = type,
                            isUploaded = false,
                            url = url
                        )
                    } else null
                }

                state.copy(attachments = updatedList)
            }
        }
    }

    private fun getFileTypeFromUrlOrExtension(url: String): FileType {
        // The query string is cut off after the extension is taken. Example: ".../photo.JPG?sig=1"
        // gives "JPG?sig=1", then "JPG", then "jpg", which is IMAGE.
        val extension = url.substringAfterLast('.', "").substringBefore("?").lowercase()
        return when (extension) {
            "gif", "jpg", "png", "jpeg" -> FileType.IMAGE
            "pdf" -> FileType.PDF
            "doc", "docx" -> FileType.DOC
            else -> FileType.UNKNOWN
        }
    }

    fun editPoll(editPollRequest: EditPollRequest) {
        editPollLiveData.value = Resource.loading(null)
        viewModelScope.launch(Dispatchers.IO) {
            try {
                editPollLiveData.postValue(repository.editPoll(editPollRequest))
            } catch (e: Exception) {
                AppLogger.e(e)
                editPollLiveData.postValue(Resource.error(null, message = "Something went Wrong!"))
            }
        }
    }

    fun enableButton(shouldInteract: Boolean) {
        enableButton.value = shouldInteract
    }
}
