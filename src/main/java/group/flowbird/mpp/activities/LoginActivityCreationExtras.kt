/*
 * Supplies ViewModel creation extras from the given producer, or else from the activity's
 * defaults, which are read when invoked rather than at construction.
 */
package group.flowbird.mpp.activities

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

// Used to create viewModels
private class LoginActivityCreationExtras(extrasProducer: (() -> CreationExtras)?, activity: ComponentActivity) {

    val extrasProducer = extrasProducer ?: { activity.defaultViewModelCreationExtras }

    operator fun invoke() = extrasProducer()
}
