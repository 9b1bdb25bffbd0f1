// Stands in for the MoEngage push SDK's check of whether a push came from MoEngage (SDK not
// served): such pushes carry "push_from" = "moengage" in their data.
package pushfilter;

import java.util.Map;

public class MoEngagePushValidator {

    private static final MoEngagePushValidator INSTANCE = new MoEngagePushValidator();

    public static MoEngagePushValidator getInstance() {
        return INSTANCE;
    }

    public boolean isMoEngagePush(Map<String, String> data) {
        return data != null && "moengage".equalsIgnoreCase(data.get("push_from"));
    }
}
