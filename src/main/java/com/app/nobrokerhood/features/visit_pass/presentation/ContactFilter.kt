package com.app.nobrokerhood.features.visit_pass.presentation

import com.app.nobrokerhood.models.Contact

/**
 * Keeps the contacts whose name or phone number matches the query; a blank query keeps all of them.
 */
internal class ContactFilter : suspend (String, List<Contact>) -> List<Contact> {
    override suspend fun invoke(query: String, contacts: List<Contact>): List<Contact> {
        if (query.isBlank()) {
            // A blank query returns the same list instance rather than a filtered copy, so no
            // contact is dropped.
            return contacts
        }
        return contacts.filter { it.doesNameOrPhoneNumberMatches(query) }
    }
}
