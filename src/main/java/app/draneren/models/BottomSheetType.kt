package app.draneren.models

/**
 * What the visit-pass bottom sheet shows: the flat and date picker, the success page (with the name
 * shown under its text), the "app not available" notice for a contact, or the contact picker.
 */
sealed interface BottomSheetType {
    data class Apartment(val value: String) : BottomSheetType
    data class Success(val value: String) : BottomSheetType
    data object NotAvailable : BottomSheetType
    data object Default : BottomSheetType
}
