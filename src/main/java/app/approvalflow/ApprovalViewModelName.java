package app.approvalflow;

/**
 * Supplies the view model class name as a plain string constant.
 */
public final class ApprovalViewModelName {

  /**
   * The fully qualified class name of the approval view model.
   */
  public static String getClassName() {
    return "com.app.nobrokerhood.features.approvalflow.ApprovalViewModel";
  }
}
