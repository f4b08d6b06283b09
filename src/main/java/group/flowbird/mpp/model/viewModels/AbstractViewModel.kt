/*
 * Empty abstract base type for view models, kept through code shrinking by @Keep.
 */
package group.flowbird.mpp.model.viewModels

import androidx.annotation.Keep

@Keep
abstract class AbstractViewModel {
}
