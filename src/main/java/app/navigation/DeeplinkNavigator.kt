/*
 * Each destination is one method whose arguments are all the handler passes. An implementer does
 * the actual navigation.
 */
package app.navigation

/** The screens a deeplink can lead to; DeeplinkHandler opens each one. */
interface DeeplinkNavigator {
    /**
     * Receives both the hybrid page address and the raw deeplink.
     */
    fun openAdminScreen(hybridUrl: String, deeplink: String)
    fun openVisitApproval(visitId: String, profileJson: String)
    fun openChats()
    fun openComplaintTicket(ticketId: String)
    fun openCreateTicket()
    fun openSolreMex()
    fun openFacilities(societyID: String, apartmentId: String, screen: String)
    fun openForum()
    fun openMySociety()
    fun openPolls(pollId: String)
    fun openProfile()
    fun openReferEarn()
    fun openSupport()
    fun openVisitors(tab: String, screen: String)
    fun openNoticeBoard(tab: String)
    fun openNoticeDetails(noticeId: String)
    fun openNotifyGate()
    fun openStartForum()
    /**
     * invoiceId and receiptId may be null, so a payment link can open the screen without pointing
     * at a particular invoice or receipt.
     */
    fun openPaymentScreen(societyID: String, apartmentId: String, screen: String, invoiceId: String?, receiptId: String?)
    fun openWebDeeplink()
}
