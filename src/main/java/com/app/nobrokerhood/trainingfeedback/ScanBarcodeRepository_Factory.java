/*
 * Provider of ScanBarcodeRepository. Each get() builds a new repository from a BarcodeApi taken
 * from the wrapped provider at that moment. The static newInstance builds one directly from an api
 * already in hand, and create builds the factory.
 */
package com.app.nobrokerhood.trainingfeedback;

import javax.inject.Provider;

public final class ScanBarcodeRepository_Factory implements Provider<ScanBarcodeRepository> {
  private final Provider<BarcodeApi> barcodeApiProvider;

  public ScanBarcodeRepository_Factory(Provider<BarcodeApi> barcodeApiProvider) {
    this.barcodeApiProvider = barcodeApiProvider;
  }

  @Override
  public ScanBarcodeRepository get() {
    return newInstance(barcodeApiProvider.get());
  }

  public static ScanBarcodeRepository_Factory create(Provider<BarcodeApi> barcodeApiProvider) {
    return new ScanBarcodeRepository_Factory(barcodeApiProvider);
  }

  public static ScanBarcodeRepository newInstance(BarcodeApi barcodeApi) {
    return new ScanBarcodeRepository(barcodeApi);
  }
}
