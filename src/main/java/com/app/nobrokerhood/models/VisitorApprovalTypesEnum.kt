/*
 * Lists visitor approval types; INCORRECT is its only constant.
 */
package com.app.nobrokerhood.models

enum class VisitorApprovalTypesEnum {

    INCORRECT;
}
