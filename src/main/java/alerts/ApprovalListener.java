package alerts;

import com.app.nobrokerhood.models.Verified;

/** Told about the visitor verification of the approval screen that is open. */
public interface ApprovalListener {

    void onReset();

    void onVerified(Verified verified, String visitId);
}
