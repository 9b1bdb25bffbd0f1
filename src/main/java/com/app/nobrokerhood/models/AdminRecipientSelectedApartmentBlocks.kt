/*
 * Holds a selectable entry with its id, name, type and selection state.
 */
package com.app.nobrokerhood.models

class AdminRecipientSelectedApartmentBlocks(var id: String, var name: String, var type: String, var isSelected: Boolean)
