/*
 * Pairs a required name with a nullable connector, organization id and profiling URL.
 */
package group.flowbird.mpp.model.pojo.trademark

data class FraudPreventionServer(
    val name: String,
    val connector: String?,
    val organizationId: String?,
    val profilingUrl: String?
)
