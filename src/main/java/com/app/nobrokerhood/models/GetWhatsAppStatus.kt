/*
 * Carries a WhatsAppConsent payload on top of the shared Response base.
 */
package com.app.nobrokerhood.models

class GetWhatsAppStatus(var data: WhatsAppConsent) :Response() {

}
