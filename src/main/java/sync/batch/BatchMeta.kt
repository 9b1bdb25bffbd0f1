/*
 * Batch metadata whose batchId and requestTime can be reassigned after construction; the device
 * preferences and SDK config may be null.
 */
package sync.batch

import config.DevicePreferences
import config.Integration
import sdk.SdkConfig

class BatchMeta(
  val devicePreferences: DevicePreferences?,
  var batchId: String?,
  var requestTime: String?,
  val sdkConfig: SdkConfig?,
  val enabled: Boolean,
  val integrations: List<Integration>,

  ) {

  /**
   * Leaves sdkConfig null and sets enabled to false.
   */
  constructor(
    devicePreferences: DevicePreferences?,
    batchId: String?,
    requestTime: String?,
    integrations: List<Integration>,

    ) : this(
    devicePreferences,
    batchId,
    requestTime,
    null,
    false,
    integrations,

    )
}
