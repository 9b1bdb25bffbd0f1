/*
 * Contract cast from the activity component in Hilt_ScannedBarcodeActivity.inject() to fill the
 * injected fields of a ScannedBarcodeActivity.
 */
package com.app.nobrokerhood.trainingfeedback;

public interface ScannedBarcodeActivity_GeneratedInjector {
  void injectScannedBarcodeActivity(ScannedBarcodeActivity scannedBarcodeActivityParam);
}
