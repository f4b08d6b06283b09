package lordeno.request

/**
 * Names a third party service by its adapter and operator.
 */
class ThirdPartyInfo(val thirdPartyAdapterId: String, val operatorId: String)
