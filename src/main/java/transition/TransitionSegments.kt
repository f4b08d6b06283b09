/*
 * Extension checks that a Compose transition segment runs exactly from one given state to another;
 * matchesSegment only delegates.
 */
package transition

import androidx.compose.animation.core.Transition

object TransitionSegments {
    fun <T : Any> Transition.Segment<T>.matchesSegment(initialState: T?, targetState: T?) = matchesInitialAndTarget(initialState, targetState)

    fun <T : Any> Transition.Segment<T>.matchesInitialAndTarget(initialState: T?, targetState: T?): Boolean {
        // A null argument never matches, since segment states are non-null.
        return initialState == this.initialState && targetState == this.targetState
    }
}
