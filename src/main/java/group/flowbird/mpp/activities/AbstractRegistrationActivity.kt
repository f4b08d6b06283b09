/*
 * Base for registration screens that sets the screen title once created: cleared when the
 * navigation-bar logo is enabled, otherwise the create-account title.
 */
package group.flowbird.mpp.activities

import android.os.Bundle

import group.flowbird.mpp.R

abstract class AbstractRegistrationActivity : ResultActivity() {

    private fun updateTitle() {
        if (uiParams.isNavBarLogoEnabled) {
            title = null
        } else
            setTitle(R.string.authent_create_account_create_account_title)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        updateTitle()
    }
}
