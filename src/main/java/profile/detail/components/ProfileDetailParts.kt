/*
 * Builds the profile detail screen's pieces: text inputs that share one text style, icon-and-text
 * detail rows, section headers with an edit pencil, the photo-and-name block, and the person,
 * interests and bio sections. The section builders turn a model's nullable fields into rows,
 * replacing each missing value with an italic prompt, and pass them to PersonalDetailsView or to a
 * chip flow. Each tap is reported upward as a ProfileEvent through onUiAction with a fixed
 * event-name string. Edit pencils ask for their section's bottom sheet, and the photo asks for the
 * full-size image or the image picker. No state is kept here, so what shows is decided from the
 * arguments on each composition.
 */
package profile.detail.components

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.profile.event.ProfileEvent
import app.profile.ui.hoodComposeImage
import app.profile.ui.hoodComposeText
import app.ui.theme.AppFontFamily
import app.ui.theme.ColorPalette
import com.app.nobrokerhood.R
import com.app.nobrokerhood.features.profile.ProfileSection
import com.app.nobrokerhood.features.profile.data.remote.model.BioDetails
import com.app.nobrokerhood.features.profile.data.remote.model.InterestDetails
import com.app.nobrokerhood.features.profile.data.remote.model.PersonDetails
import com.app.nobrokerhood.features.profile.data.remote.model.ProfileNameAndPic
import com.app.nobrokerhood.features.profile.data.ui_model.DetailUIItemData

/**
 * This is a getter rather than a stored value because ColorPalette.textPrimary() must be read
 * inside composition, so each access builds a fresh 14 sp style in the current theme's primary
 * text colour.
 */
private val fieldTextStyle
    @Composable get() = TextStyle(color = ColorPalette.textPrimary(), fontSize = 14.sp, fontFamily = AppFontFamily)

/** A bare multi-line input (the caller draws its frame); [placeholder] shows while [value] is empty. */
@Composable
fun ProfileInputField(
    modifier: Modifier = Modifier,
    hint: String = "",
    value: String,
    maxLines: Int = 1,
    minLines: Int = 1,
    enabled: Boolean = true,
    placeholder: @Composable () -> Unit = {},
    onValueChange: (String) -> Unit
) {
    // BasicTextField draws no frame, label or padding, so the decorationBox below adds only the
    // empty-state hint and placeholder around the caller's own layout.
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        enabled = enabled,
        textStyle = fieldTextStyle,
        maxLines = maxLines,
        minLines = minLines,
        decorationBox = { inner ->
            Box {
                // The hint and placeholder disappear on the first typed character and return once
                // the text is cleared to empty again.
                if (value.isEmpty()) {
                    // An empty hint draws nothing, so callers that pass only a placeholder get no
                    // blank Text; the hint uses the field style in the muted subtitle colour.
                    if (hint.isNotEmpty()) Text(hint, style = fieldTextStyle.copy(color = ColorPalette.subtitleText()))
                    // This is called even when a hint is shown, so if a caller passes both, they
                    // stack at the Box's top-left.
                    placeholder()
                }
                // This is drawn last so the typed text and cursor sit above the hint; a decoration
                // box must call inner exactly once for the field to appear.
                inner()
            }
        }
    )
}

/** An outlined field labelled [hint], with [caption] under it (an error message); read-only fields still take focus. */
@Composable
fun CustomTextField(
    modifier: Modifier = Modifier,
    hint: String,
    value: String,
    caption: @Composable () -> Unit = {},
    readOnly: Boolean = false,
    isError: Boolean = false,
    onTextChange: (String) -> Unit
) {
    // singleLine keeps the value on one scrolling line, and readOnly blocks edits while still
    // letting the field take focus and have its text selected, unlike a disabled field.
    OutlinedTextField(
        value = value,
        onValueChange = onTextChange,
        modifier = modifier,
        readOnly = readOnly,
        label = { Text(hint) },
        textStyle = fieldTextStyle,
        isError = isError,
        supportingText = caption,
        singleLine = true
    )
}

/** An outlined field labelled [label]; [errorMessage] marks it as in error together with [isError]. */
@Composable
fun ProfileTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    label: String,
    errorMessage: String? = null,
    isError: Boolean = errorMessage != null,
    supportingText: @Composable () -> Unit = {},
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default
) {
    // errorMessage only sets the default of isError here, so errorMessage = "Too short" turns the
    // outline red; the message text appears only if the caller also draws it in supportingText.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        label = { Text(label) },
        textStyle = fieldTextStyle,
        isError = isError,
        supportingText = supportingText,
        keyboardOptions = keyboardOptions,
        singleLine = true
    )
}

/** One detail row: its icon and text; a prompt for missing data ([isItalic]) is drawn in italics and muted. */
@Composable
fun SingleItem(title: String?, isItalic: Boolean, drawable: Int?) {
    // wrapContentHeight lets a two-line title make the row taller, and the icon stays centred
    // against it.
    Row(modifier = Modifier.fillMaxWidth().wrapContentHeight(), verticalAlignment = Alignment.CenterVertically) {
        // With no icon there is no spacer either, so the text then starts at the row's left edge.
        if (drawable != null) {
            // The icon is tinted in the muted subtitle colour whatever the drawable's own colours
            // are, and it reuses the title as its content description.
            hoodComposeImage(
                modifier = Modifier.size(18.dp),
                drawableRes = drawable,
                colorFilter = ColorFilter.tint(ColorPalette.subtitleText()),
                contentDescription = title
            )
            Spacer(modifier = Modifier.width(10.dp))
        }
        // A null title renders as an empty line, and longer text stops at two lines.
        hoodComposeText(
            text = title ?: "",
            style = TextStyle(
                color = if (isItalic) ColorPalette.subtitleText() else ColorPalette.textPrimary(),
                fontSize = 14.sp,
                fontStyle = if (isItalic) FontStyle.Italic else FontStyle.Normal,
                fontFamily = AppFontFamily
            ),
            textAlign = TextAlign.Start,
            maxLines = 2
        )
    }
}

/**
 * A detail section's header: its title, "Private to you" while [isCollapsed], and a pencil that runs [onEditClick]
 * when the section [isEditable].
 */
@Composable
fun showHeader(title: String, isEditable: Boolean, isCollapsed: Boolean, onEditClick: () -> Unit) {
    // This spacer is emitted before the Row in the caller's layout, so every header brings its own
    // 22 dp gap above it.
    Spacer(modifier = Modifier.height(22.dp))
    // SpaceBetween pushes the pencil to the far right while the title column stays on the left.
    Row(
        modifier = Modifier.fillMaxWidth().wrapContentHeight(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column {
            hoodComposeText(
                text = title,
                style = TextStyle(color = ColorPalette.titleText(), fontSize = 16.sp, fontWeight = FontWeight.SemiBold, fontFamily = AppFontFamily),
                textAlign = TextAlign.Start
            )
            // HeaderViewSingletons.lambda1 receives this RowScope and fills the row, and it is
            // composed only while isCollapsed is true.
            if (isCollapsed) {
                Row(verticalAlignment = Alignment.CenterVertically) { HeaderViewSingletons.lambda1(this) }
            }
        }
        // Without editing rights no pencil is drawn, so onEditClick can never fire.
        if (isEditable) {
            hoodComposeImage(
                modifier = Modifier.size(20.dp).clickable(onClick = onEditClick),
                drawableRes = R.drawable.ic_pencil,
                contentDescription = "Edit $title"
            )
        }
    }
}

/** The profile photo (tap: full size; pencil when editable: pick a new one) and the name under it. */
@Composable
fun ProfileImageSection(profileImage: ProfileNameAndPic, onUiAction: (ProfileEvent) -> Unit) {
    Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
        // A Box is used so the camera badge can be aligned over the photo's bottom-end corner.
        Box {
            // The photo is clipped to a circle before clickable is applied, so the press ripple is
            // circular too.
            hoodComposeImage(
                modifier = Modifier
                    .size(96.dp)
                    .clip(CircleShape)
                    .clickable {
                        // A tap sends the current photo URL, which may be null, with true to open
                        // the full-size view.
                        onUiAction(ProfileEvent.ShowFullSizeImage(true, profileImage.photo, "profile_detail_new_photo_clicked"))
                    },
                url = profileImage.photo,
                placeholder = R.drawable.ic_person,
                isRoundedPlaceholderEnabled = true,
                contentDescription = profileImage.name
            )
            // editable is nullable, and null counts as not editable, so no camera badge is drawn.
            if (profileImage.editable == true) {
                hoodComposeImage(
                    modifier = Modifier
                        .size(28.dp)
                        .align(Alignment.BottomEnd)
                        .clickable {
                            // The badge does not change the photo itself; it only asks for the
                            // image picker dialog to be shown.
                            onUiAction(ProfileEvent.SetShowImagePickerDialog(true, "profile_detail_new_photo_edit_clicked"))
                        },
                    drawableRes = R.drawable.ic_camera_black_24dp,
                    contentDescription = "Change photo"
                )
            }
        }
        Spacer(modifier = Modifier.height(12.dp))
        // A null name shows as an empty line under the photo.
        hoodComposeText(
            text = profileImage.name ?: "",
            style = TextStyle(color = ColorPalette.titleText(), fontSize = 18.sp, fontWeight = FontWeight.Bold, fontFamily = AppFontFamily),
            maxLines = 2
        )
    }
}

/** Name, phone and e-mail; a missing value shows an "Add ..." prompt. */
@Composable
fun renderDetail(personDetail: PersonDetails, onUiAction: (ProfileEvent) -> Unit) {
    // This local helper turns a null or empty value into its italic prompt and shows anything else
    // as it is; for example, phone = null gives ("Add Phone", phone icon, true), while a name of "
    // " counts as present and shows as spaces.
    fun row(value: String?, prompt: String, icon: Int) =
        if (value.isNullOrEmpty()) DetailUIItemData(prompt, icon, true) else DetailUIItemData(value, icon, false)
    // There are always three rows, in the fixed order name, phone and e-mail, each with its own
    // icon.
    PersonalDetailsView(
        title = "Personal Details",
        isEditable = personDetail.editable ?: false,
        list = listOf(
            row(personDetail.name, "Add Name", R.drawable.ic_user),
            row(personDetail.phone, "Add Phone", R.drawable.ic_contact_phone),
            row(personDetail.email, "Add Email", R.drawable.ic_profile_placeholder)
        ),
        onEditClick = {
            onUiAction(ProfileEvent.SetShowBottomSheetVisibility(true, ProfileSection.PERSONAL_DETAILS, "profile_detail_new_personal_details_edit_clicked"))
        }
    )
}

/** The interests as chips; with none yet, an "Add Interests" prompt. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ProfileInterestsSection(onUiAction: (ProfileEvent) -> Unit, interest: InterestDetails) {
    // A null list gives no chips, and null entries inside it are dropped before the emptiness
    // check.
    val items = interest.interests.orEmpty().filterNotNull()
    // false is passed for isCollapsed, so this header never shows the collapsed row.
    showHeader("Interests", interest.editable ?: false, false) {
        onUiAction(ProfileEvent.SetShowBottomSheetVisibility(true, ProfileSection.INTERESTS, "profile_detail_new_interests_edit_clicked"))
    }
    Spacer(modifier = Modifier.height(14.dp))
    // The check runs after filtering, so a list holding only nulls still shows the prompt.
    if (items.isEmpty()) {
        SingleItem(title = "Add Interests", isItalic = true, drawable = null)
    } else {
        // Chips wrap onto new lines when the width runs out, spaced 8 dp apart in both directions.
        FlowRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // These chips have no click handler and no dimming; selection is handled only in
            // interestEditView.
            items.forEach { ChipItem(interestItem = it) }
        }
    }
}

/** The bio; while empty, a "Write something fun" prompt. */
@Composable
fun renderBio(bioDetails: BioDetails, onUiAction: (ProfileEvent) -> Unit) {
    // This uses isNullOrBlank, unlike the isNullOrEmpty in renderDetail, so a bio of only spaces
    // or newlines also shows the prompt.
    val hasBio = !bioDetails.bio.isNullOrBlank()
    // This builds a single row that reuses the pencil icon, with isItalic true exactly when the
    // prompt replaces the bio.
    PersonalDetailsView(
        title = "Bio",
        isEditable = bioDetails.editable ?: false,
        list = listOf(DetailUIItemData(if (hasBio) bioDetails.bio else "Write something fun", R.drawable.ic_pencil, !hasBio)),
        onEditClick = {
            onUiAction(ProfileEvent.SetShowBottomSheetVisibility(true, ProfileSection.BIO, "profile_detail_new_bio_edit_clicked"))
        }
    )
}
