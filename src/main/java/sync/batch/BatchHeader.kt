/*
 * Immutable holder of a batch's id, request time, device preferences and integrations.
 */
package sync.batch

import config.DevicePreferences
import config.Integration

class BatchHeader(
  val batchId: String,
  val requestTime: String,
  val devicePreferences: DevicePreferences,
  val integrations: List<Integration>
)
