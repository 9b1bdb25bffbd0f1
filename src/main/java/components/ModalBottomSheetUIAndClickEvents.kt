/*
 * Renders the profile edit bottom sheet for the ProfileSection held in the second half of the
 * state pair, and turns the sheet's apply and dismiss actions into ProfileEvent calls.
 * ModalBottomSheetUIAndClickEvents picks the title and hands the body to
 * BottomSheetUIForEachSection. On apply, it runs a check for that section, which either emits an
 * error event for the field or a PostUserData event tagged with the section name. Edit views
 * report each text change through OnTextChange, and the caller's state feeds the current values
 * back in on the next composition. The email path does not post directly; it opens an OTP
 * verification activity through a launcher remembered in the composable.
 */
package components

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Patterns
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import result.ApiResult
import com.app.nobrokerhood.R
import com.app.nobrokerhood.activities.OTPVerificationActivity
import com.app.nobrokerhood.features.profile.ProfileField
import com.app.nobrokerhood.features.profile.ProfileSection
import com.app.nobrokerhood.features.profile.data.remote.model.InterestList
import app.profile.event.ProfileEvent
import app.util.DoorUtilities
import profile.detail.components.BioEdit
import profile.detail.components.graphemeCount
import profile.detail.components.EditNameView
import profile.detail.components.PersonDetailEditView
import profile.detail.components.AboutMeEditView
import profile.detail.components.ModalBottomSheet
import profile.detail.components.interestEditView
import profile.detail.components.linkedInEditView

/**
 * Only the pair's second element is read, and a null section falls to the else branch and renders
 * an empty body. Every text-based view wraps its (text, field) callback into OnTextChange, so
 * routing each field to its property is left to the event handler.
 */
@Composable
private fun BottomSheetUIForEachSection(
    showBottomSheetState: Pair<Boolean, ProfileSection?>,
    age: String?,
    gender: String?,
    education: String?,
    profession: String?,
    onUiAction: (ProfileEvent) -> Unit,
    linkedInUrl: String?,
    email: String?,
    phone: String?,
    bio: String?,
    interestState: ApiResult<InterestList>,
    firstName: String?,
    lastName: String?
) {
    when (showBottomSheetState.second) {
        // Null values become empty strings for the views that take non-null text, while profession
        // here and email below are passed through as they are.
        ProfileSection.ABOUT_ME -> AboutMeEditView(
            age = age ?: "",
            gender = gender ?: "",
            education = education ?: "",
            profession = profession,
            onTextChangedFilter = { text, field ->
                onUiAction(ProfileEvent.OnTextChange(text, field))
            }
        )

        ProfileSection.LINKEDIN -> linkedInEditView(
            profileURL = linkedInUrl ?: ""
        ) { text, field ->
            onUiAction(ProfileEvent.OnTextChange(text, field))
        }

        ProfileSection.PERSONAL_DETAILS -> PersonDetailEditView(
            text = email
        ) { text, field ->
            onUiAction(ProfileEvent.OnTextChange(text, field))
        }

        ProfileSection.BIO -> BioEdit(
            value = bio ?: ""
        ) { text, field ->
            onUiAction(ProfileEvent.OnTextChange(text, field))
        }

        // Interest selection sends the clicked item rather than text, and the view receives the
        // whole ApiResult, not an unwrapped list.
        ProfileSection.INTERESTS -> interestEditView(
            interestApiResult = interestState,
            onClicked = { interestItem -> onUiAction(ProfileEvent.OnInterestItemClicked(interestItem)) }
        )

        // Only firstName is passed in, which matches validateName, since that check looks at
        // firstName alone.
        ProfileSection.NAME -> EditNameView(
            nameValue = firstName ?: "",
            errorText = null,
        ) { text, field ->
            onUiAction(ProfileEvent.OnTextChange(text, field))
        }

        else -> {}
    }
}

/**
 * Hosts the sheet for one profile section; personId is used only when email verification is
 * started.
 */
@Composable
fun ModalBottomSheetUIAndClickEvents(
    showBottomSheetState: Pair<Boolean, ProfileSection?>,
    bottomSheetModifier: Modifier,
    age: String?,
    gender: String?,
    education: String?,
    profession: String?,
    onUiAction: (ProfileEvent) -> Unit,
    linkedInUrl: String?,
    email: String?,
    phone: String?,
    bio: String?,
    interestState: ApiResult<InterestList>,
    firstName: String?,
    lastName: String?,
    personId: String
) {
    val context = LocalContext.current

    // rememberLauncherForActivityResult must be called during composition, not inside a click
    // callback, so the launcher is built here and handed to validateEmail when apply runs.
    val emailVerificationLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val data: Intent? = result.data
        }
    }

    // The section is read in three places (title, body, apply), and all three must stay in step
    // when a ProfileSection is added. The title when is exhaustive, so it will not compile without
    // the new entry, but the body and apply fall back to doing nothing.
    ModalBottomSheet(
        modifier = bottomSheetModifier,
        title = when (showBottomSheetState.second) {
            ProfileSection.ABOUT_ME -> "About Me"
            ProfileSection.LINKEDIN -> "Connect with LinkedIn"
            ProfileSection.PERSONAL_DETAILS -> "Personal Details"
            ProfileSection.BIO -> "Bio"
            ProfileSection.INTERESTS -> "Interests"
            ProfileSection.NAME -> "Name"
            null -> null
        },
        content = {
            BottomSheetUIForEachSection(
                showBottomSheetState = showBottomSheetState,
                age = age,
                gender = gender,
                education = education,
                profession = profession,
                onUiAction = onUiAction,
                linkedInUrl = linkedInUrl,
                email = email,
                phone = phone,
                bio = bio,
                interestState = interestState,
                firstName = firstName,
                lastName = lastName
            )
        },
        onApply = {
            when (showBottomSheetState.second) {
                ProfileSection.ABOUT_ME -> validateAge(age, onUiAction)
                // LinkedIn and interests are posted without any local check.
                ProfileSection.LINKEDIN -> onUiAction(ProfileEvent.PostUserData("LINKEDIN"))
                ProfileSection.PERSONAL_DETAILS -> validateEmail(
                    email = email,
                    context = context,
                    onUiAction = onUiAction,
                    personId = personId,
                    emailVerificationLauncher = emailVerificationLauncher
                )
                // Example: a bio of 151 grapheme clusters shows the limit alert and posts nothing,
                // while exactly 150 posts. A null or empty bio is posted, so clearing the bio is
                // allowed.
                ProfileSection.BIO -> {
                    if (bio != null && bio.isNotEmpty() && bio.graphemeCount() > 150) {
                        DoorUtilities.getInstance2().showUniqueAlert(
                            "Character limit exceeded",
                            context
                        )
                    } else if (bio == null || bio.isEmpty() || bio.trim().isNotEmpty()) {
                        // a non-empty bio made only of whitespace is not submitted
                        onUiAction(ProfileEvent.PostUserData("BIO"))
                    }
                }
                ProfileSection.INTERESTS -> onUiAction(ProfileEvent.PostUserData("INTERESTS"))
                ProfileSection.NAME -> validateName(firstName, context, onUiAction)
                else -> {}
            }
        },
        onDismiss = {
            onUiAction(ProfileEvent.SetShowBottomSheetVisibility(false, null, null))
        }
    )
}


/**
 * A missing or empty age is accepted and posted, so age is optional. Otherwise any non-digit makes
 * the filtered string differ: "25a" filters to "25" and "-5" to "5", and both give the
 * numeric-only error.
 */
internal fun validateAge(age: String?, onUiAction: (ProfileEvent) -> Unit) {
    if (age.isNullOrEmpty()) {
        onUiAction(ProfileEvent.PostUserData("ABOUT_ME"))
        return
    }

    val filteredText = age.filter { it.isDigit() }
    if (filteredText != age) {
        onUiAction(ProfileEvent.SetErrorTextForTextField("Only numeric values are allowed", ProfileField.AGE))
    } else {
        // Digit-only text can still fail to parse when it overflows Int, for example
        // "99999999999", and it then lands in the invalid-age branch along with 0. "007" parses to
        // 7 and is accepted, and 1..100 is inclusive at both ends.
        val ageInt = filteredText.toIntOrNull()
        if (ageInt == null || ageInt !in 1..100) {
            onUiAction(ProfileEvent.SetErrorTextForTextField("Invalid age", ProfileField.AGE))
        } else {
            onUiAction(ProfileEvent.PostUserData("ABOUT_ME"))
        }
    }
}

/**
 * A null first name returns without any event, so nothing is posted and no error is shown.
 */
private fun validateName(firstName: String?, context: Context, onUiAction: (ProfileEvent) -> Unit) {
    if (firstName == null) return

        // If the stored user cannot be loaded, currentName is null and never equals the non-null
        // firstName, so the duplicate check passes.
        val user = DoorUtilities.getInstance2().getUser2(context)
        val currentName = user?.person?.name

        when {
            firstName.isNotEmpty().not() -> {
                onUiAction(
                    ProfileEvent.SetErrorTextForTextField("Name cannot be empty", ProfileField.NAME)
                )
            }

            // The comparison is exact and case-sensitive, so a name that differs only in case or
            // surrounding spaces counts as changed.
            currentName == firstName -> {
                onUiAction(
                    ProfileEvent.SetErrorTextForTextField("Name already exits", ProfileField.NAME)
                )
            }

            else -> {
                // The error is cleared before the post so that a message from an earlier failed
                // apply does not stay on the field.
                onUiAction(ProfileEvent.SetErrorTextForTextField(null, ProfileField.NAME))
                onUiAction(ProfileEvent.PostUserData("NAME"))
            }
        }
}

/**
 * The checks run in order (empty, format, unchanged), and only the first one that fails reports
 * its error. A passing email is not posted here; it goes to OTPVerificationActivity with the
 * stored user and personId as extras.
 */
private fun validateEmail(
    email: String?,
    context: Context,
    onUiAction: (ProfileEvent) -> Unit,
    personId: String?,
    emailVerificationLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>
) {
    if (email == null) return

    val user = DoorUtilities.getInstance2().getUser2(context)

    when {
        email.isNotEmpty().not() -> {
            onUiAction(
                ProfileEvent.SetErrorTextForTextField(
                    context.getString(R.string.email_cannot_empty),
                    ProfileField.EMAIL
                )
            )
        }

        // matches() requires the whole string to fit Android's built-in address pattern, so
        // leading or trailing spaces fail.
        !Patterns.EMAIL_ADDRESS.matcher(email).matches() -> {
            onUiAction(
                ProfileEvent.SetErrorTextForTextField(
                    context.getString(R.string.enter_valid_email),
                    ProfileField.EMAIL
                )
            )
        }

        // A user that cannot be loaded gives a null email here, which never equals the non-null
        // input, so verification still starts.
        user?.person?.email == email -> {
            onUiAction(
                ProfileEvent.SetErrorTextForTextField(
                    context.getString(R.string.email_already_exist),
                    ProfileField.EMAIL
                )
            )
        }

        else -> {
            onUiAction(ProfileEvent.SetErrorTextForTextField(null, ProfileField.EMAIL))


            val intent = Intent(context, OTPVerificationActivity::class.java)
            intent.putExtra("bundleItem", true)
            intent.putExtra("generateOtp", true)
            intent.putExtra("email", email)
            intent.putExtra("user", user)
            intent.putExtra("personId", personId)

            // Launching hands control to the OTP screen, and its result comes back to the callback
            // registered in ModalBottomSheetUIAndClickEvents.
            emailVerificationLauncher.launch(intent)
        }
    }
}
