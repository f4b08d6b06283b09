/*
 * Patch operation kinds; each constant overrides toString to return its lowercase name, such as
 * "replace" for REPLACE.
 */
package group.flowbird.mpp.rest

enum class PatchOperation {
    ADD{
        override fun toString(): String {
            return "add"
        }
    },
    REMOVE{
        override fun toString(): String {
            return "remove"
        }
    },
    REPLACE{
        override fun toString(): String {
            return "replace"
        }
    }
}
