/*
 * Provider of TrainingFeedbackViewModel. It depends on the same ScanBarcodeRepository type that
 * ScanBarcodeViewModel uses. Each get() creates a new view model with a repository pulled from the
 * wrapped provider then. newInstance builds one directly from a repository in hand.
 */
package com.app.nobrokerhood.trainingfeedback;

import javax.inject.Provider;

public final class TrainingFeedbackViewModel_Factory implements Provider<TrainingFeedbackViewModel> {
  private final Provider<ScanBarcodeRepository> scanBarcodeRepositoryProvider;

  public TrainingFeedbackViewModel_Factory(
      Provider<ScanBarcodeRepository> scanBarcodeRepositoryProvider) {
    this.scanBarcodeRepositoryProvider = scanBarcodeRepositoryProvider;
  }

  @Override
  public TrainingFeedbackViewModel get() {
    // A new view model on every call. Sharing of the repository with other callers is decided by
    // the provider's scope, not here.
    return newInstance(scanBarcodeRepositoryProvider.get());
  }

  public static TrainingFeedbackViewModel_Factory create(
      Provider<ScanBarcodeRepository> scanBarcodeRepositoryProvider) {
    return new TrainingFeedbackViewModel_Factory(scanBarcodeRepositoryProvider);
  }

  public static TrainingFeedbackViewModel newInstance(ScanBarcodeRepository scanBarcodeRepository) {
    return new TrainingFeedbackViewModel(scanBarcodeRepository);
  }
}
