/*
 * A callable that returns the activity's default ViewModel factory each time it is invoked.
 */
package group.flowbird.mpp.activities

import androidx.activity.ComponentActivity

// Used to create viewModels
private class LoginActivityViewModelFactory(val activity: ComponentActivity) {
    operator fun invoke() = activity.defaultViewModelProviderFactory
}
