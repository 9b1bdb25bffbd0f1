/*
 * Provider of ScanBarcodeViewModel. Each get() builds a new view model around a
 * ScanBarcodeRepository fetched from the wrapped provider at call time. create makes the factory,
 * and newInstance builds the view model from a repository the caller already holds.
 */
package com.app.nobrokerhood.trainingfeedback;

import javax.inject.Provider;

public final class ScanBarcodeViewModel_Factory implements Provider<ScanBarcodeViewModel> {
  private final Provider<ScanBarcodeRepository> scanBarcodeRepositoryProvider;

  public ScanBarcodeViewModel_Factory(
      Provider<ScanBarcodeRepository> scanBarcodeRepositoryProvider) {
    this.scanBarcodeRepositoryProvider = scanBarcodeRepositoryProvider;
  }

  @Override
  public ScanBarcodeViewModel get() {
    // The repository provider is asked on every call. Whether two view models share one repository
    // therefore depends on how that provider is scoped.
    return newInstance(scanBarcodeRepositoryProvider.get());
  }

  public static ScanBarcodeViewModel_Factory create(
      Provider<ScanBarcodeRepository> scanBarcodeRepositoryProvider) {
    return new ScanBarcodeViewModel_Factory(scanBarcodeRepositoryProvider);
  }

  public static ScanBarcodeViewModel newInstance(ScanBarcodeRepository scanBarcodeRepository) {
    return new ScanBarcodeViewModel(scanBarcodeRepository);
  }
}
