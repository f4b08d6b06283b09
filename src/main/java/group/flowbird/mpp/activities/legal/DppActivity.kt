package group.flowbird.mpp.activities.legal

import group.flowbird.mpp.R

/**
 * Shows the data privacy policy; accepting it closes the screen with RESULT_OK.
 */
class DppActivity : EULAActivity() {
    override val titleResId: Int = R.string.data_privacy_policy_title
}
