package group.flowbird.mpp.activities.legal

import android.os.Bundle
import android.view.LayoutInflater
import group.flowbird.mpp.activities.ScreenTrackAbstractActivity
import group.flowbird.mpp.databinding.ActivityContentFrameBinding
import group.flowbird.mpp.fragments.terms_conditions_and_privacy_policy.YBConditionAcceptanceFragment

/**
 * The legal consent of a post-payment country's customer: hosts [YBConditionAcceptanceFragment],
 * which closes the screen once the conditions are accepted.
 */
class YBConditionAcceptanceActivity : ScreenTrackAbstractActivity() {

    override val trackScreenNameResId: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ActivityContentFrameBinding.inflate(LayoutInflater.from(this)).root)
        if (savedInstanceState == null) {
            goToFragment(YBConditionAcceptanceFragment::class.java.canonicalName!!, intent.extras, false, false)
        }
    }
}
