/*
 * Pairs one nullable Area with a nullable list of Guard entries.
 */
package com.app.nobrokerhood.models

data class GateGuardsDetails(
    val area: Area?,
    val guards: List<Guard>?
)
