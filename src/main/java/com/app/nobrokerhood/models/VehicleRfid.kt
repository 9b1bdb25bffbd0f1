/*
 * Wrapper holding a single required, reassignable TagData.
 */
package com.app.nobrokerhood.models

class VehicleRfid(
    var tagData: TagData
)
