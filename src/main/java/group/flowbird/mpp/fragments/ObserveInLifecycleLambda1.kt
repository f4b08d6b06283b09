/*
 * Declares a file-private suspending callback that ignores its argument and does nothing.
 */
package group.flowbird.mpp.fragments

private val observeInLifecycleLambda1 : suspend (Any?)->Unit = { }
