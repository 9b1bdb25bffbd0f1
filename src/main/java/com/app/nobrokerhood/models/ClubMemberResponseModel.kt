/*
 * Response model wrapping a single club member record with billing period, validity dates and
 * balances, all kept as strings.
 */
package com.app.nobrokerhood.models

class ClubMemberResponseModel : Response() {
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var data: Member

    class Member {
        lateinit var membershipNo: String
        lateinit var billConfigId: String
        lateinit var billEndDate: String
        lateinit var configKey: String
        lateinit var billStartDate: String
        lateinit var closingBalance: String
        lateinit var billValidFrom: String
        lateinit var openingBalance: String
        lateinit var billValidTo: String
        lateinit var displayName: String
    }
}
