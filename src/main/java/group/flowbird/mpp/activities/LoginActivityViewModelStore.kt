/*
 * A callable that returns the activity's ViewModelStore each time it is invoked.
 */
package group.flowbird.mpp.activities

import androidx.activity.ComponentActivity

// Used to create viewModels
private class LoginActivityViewModelStore(val activity: ComponentActivity) {
    operator fun invoke() = activity.viewModelStore
}
