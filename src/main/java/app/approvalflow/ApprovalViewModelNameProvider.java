package app.approvalflow;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * A provider that provides an encoded String of the view model's class name.
 */
public final class ApprovalViewModelNameProvider implements Provider {
  /**
   * Every call returns the encoded class name; nothing is cached here.
   */
  @Override
  public String get() {
    return getName();
  }

  /**
   * An encoded String of the view model's class name.
   */
  public static String getName() {
    // Encoding happens on each call rather than once at class load.
    return Preconditions.checkNotNullFromProvides(ApprovalViewModelName.getClassName());
  }
}
