/*
 * Carries a single WhatsApp consent value as a mutable string, empty by default.
 */
package com.app.nobrokerhood.models

class WhatsAppConsent(
    var whatsappConsent: String = "")
