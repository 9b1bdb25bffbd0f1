/*
 * Declares two process-wide atomic counters that start at 1 and 100.
 */
package com.app.nobrokerhood.epoxy.drawer

import java.util.concurrent.atomic.AtomicInteger

internal val globalId = AtomicInteger(1)
private val itemId = AtomicInteger(100)
