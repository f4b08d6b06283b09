package group.flowbird.mobile.feedback.sdk.reporting.interfaces;

import org.json.JSONObject;

/**
 * Told how the submission of a feedback report ended.
 */
public interface ReportSubmissionCallback {

    enum Error {
        NETWORK
    }

    void onSuccess();

    void onFailure(Error error, Throwable cause);

    /**
     * Told the created issue, as the feedback service answered it.
     */
    interface Result {
        void onSuccess(JSONObject issue);
    }
}
