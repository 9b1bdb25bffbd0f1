/*
 * Wraps a mutable list of NotifyGateRemoteConfig entries in a Response subtype.
 */
package com.app.nobrokerhood.models

class NotifyGateEnumResponse(
    var data: List<NotifyGateRemoteConfig>
) : Response()
