/*
 * Decides when to ask the user for an in-app Play Store review and starts that flow.
 * showInAppReview checks the ticket count and the last prompt time held in this data class, then
 * requests a review flow asynchronously and stamps the current time at once. The completion
 * listener launches the review only if the request succeeded.
 */
package group.flowbird.mpp.data

import android.app.Activity
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams
import java.util.Date

data class AppRater(
    var boughtTicketsCount: Int = 0,
    var lastRateUsShowedTimeStamp: Long = 0
)
{
    private fun shouldShowReviewPrompt(rateUsDaysDelayInMillis: Long): Boolean {
        // The first prompt needs exactly five bought tickets, so four or six never match. After
        // that it is true once the delay has passed since the stamp: with a one-day delay and a
        // stamp at t, it is true from t + 86,400,000 ms.
        return (lastRateUsShowedTimeStamp == 0L && boughtTicketsCount == 5)
                || (lastRateUsShowedTimeStamp != 0L && (Date().time - rateUsDaysDelayInMillis >= lastRateUsShowedTimeStamp))
    }

    private fun onReviewRequestComplete(
        manager: ReviewManager,
        context: Activity,
        request: Task<*>
    ) {
        // A failed request is dropped here, and nothing is launched.
        if (request.isSuccessful) {
            // We can get the ReviewInfo object
            val reviewInfo = request.result as ReviewInfo
            manager.launchReviewFlow(context, reviewInfo)
        }
    }

    // Show in apps rating to user, in case of failure, never tries again
    fun showInAppReview(context: Activity, uiParams: UiParams) {
        // toLong() runs before the multiplications so they use Long; 30 days gives 2,592,000,000
        // ms, which is beyond Int range.
        if (shouldShowReviewPrompt(uiParams.rateUsDaysDelayValue.toLong() * 24 * 60 * 60 * 1000)) {
            val manager = ReviewManagerFactory.create(context)
            val task = manager.requestReviewFlow()
            task.addOnCompleteListener { request -> onReviewRequestComplete(manager, context, request) }
            // The stamp is set before the asynchronous request finishes, so a failed request still
            // waits the full delay before the next try.
            lastRateUsShowedTimeStamp = Date().time
        }
    }

}
