package com.app.nobrokerhood.features.polls.ui

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.app.nobrokerhood.R
import com.app.nobrokerhood.features.polls.model.Attachment
import U.callComposable
import util.AppHelper

/**
 * The attachments of a poll being written: an "Add attachment" row that opens the system picker (images, PDF and
 * documents) while more may be added, then the picked files, each with its upload state and a remove mark. An upload
 * or size error is shown once as an alert and then cleared.
 */
@Composable
fun AttachmentFeatureScreen(modifier: Modifier = Modifier, viewModel: PollsViewModel) {
    val context = LocalContext.current
    val uiState = viewModel.uiState.collectAsState()
    val picker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
        uri?.let { viewModel.onAddAttachment(context, it) }
    }
    val error = uiState.value.error
    LaunchedEffect(error) {
        if (error != null) {
            AppHelper.getInstance2().showUniqueAlert(error, context)
            viewModel.clearError()
        }
    }
    Column(modifier = modifier) {
        if (uiState.value.canAddMore) {
            Text(
                text = "+ Add attachment",
                color = Color(0xFF1D6AE5),
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { picker.launch("*/*") }
                    .padding(vertical = 12.dp)
            )
        }
        AttachmentsListView(
            attachments = uiState.value.attachments,
            onRemoveClick = AttachmentScreenAttachmentFeatureScreenClosure2x1x1(viewModel, uiState)
        )
    }
}

/** The picked files, one row each, keyed by attachment id. */
@Suppress("UNCHECKED_CAST")
@Composable
fun AttachmentsListView(attachments: List<Attachment>, onRemoveClick: (String) -> Unit) {
    LazyColumn(modifier = Modifier.fillMaxWidth().heightIn(max = 320.dp)) {
        items(
            attachments.size,
            key = AttachmentScreenAttachmentsListViewInvokeInlinedItemsIndexedDefaultClosure1x1x1x1({ _, item -> item.id }, attachments),
            contentType = AttachmentScreenAttachmentsListViewInvokeInlinedItemsIndexedDefaultClosure1x1x1x2(attachments),
            itemContent = AttachmentScreenAttachmentsListViewInvokeInlinedItemsIndexedDefaultClosure1x1x1x3(attachments, onRemoveClick)
                as @Composable LazyItemScope.(Int) -> Unit
        )
    }
}

/** One attachment row as compiled code calls it (explicit composer): see [AttachmentRow]. */
fun AttachmentItem(attachment: Attachment, onRemoveClick: () -> Unit, composer: Composer, changed: Int) {
    callComposable(composer) { AttachmentRow(attachment, onRemoveClick) }
}

/** The file's type icon and name, a spinner while it uploads, and the mark that removes it. */
@Composable
fun AttachmentRow(attachment: Attachment, onRemoveClick: () -> Unit) {
    Row(modifier = Modifier.fillMaxWidth().padding(vertical = 6.dp), verticalAlignment = Alignment.CenterVertically) {
        val icon = if (attachment.fileType == FileType.PDF) R.drawable.ic_pdf_icon else R.drawable.ic_doc
        Image(painter = painterResource(icon), contentDescription = null, modifier = Modifier.size(24.dp))
        Text(
            text = attachment.fileName,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.weight(1f).padding(horizontal = 8.dp)
        )
        if (attachment.isUploaded) {
            CircularProgressIndicator(modifier = Modifier.size(18.dp), strokeWidth = 2.dp)
        }
        Image(
            painter = painterResource(R.drawable.ic_close),
            contentDescription = "Remove",
            modifier = Modifier.size(20.dp).padding(start = 4.dp).clickable(onClick = onRemoveClick)
        )
    }
}
