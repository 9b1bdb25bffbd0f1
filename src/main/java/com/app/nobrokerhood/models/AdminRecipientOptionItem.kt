/*
 * Holds one recipient option with its action, its title, and disabled and selected flags.
 */
package com.app.nobrokerhood.models

class AdminRecipientOptionItem (var action: String, var title: String, var isDisabled:Boolean, var isSelected: Boolean)
