/*
 * Groups data points with their batch metadata and an ActionEvent of SDK identifiers.
 */
package sync.batch

import datapoint.DataPoint

class EventBatch(
  val dataPoints: List<DataPoint>,
  val batchMeta: BatchMeta,
  val sdkIdentifiers: ActionEvent
)
