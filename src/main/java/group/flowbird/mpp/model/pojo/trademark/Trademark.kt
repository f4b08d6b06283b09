/*
 * Indexes DeploymentCountry entries by country code for adding, listing codes and lookup.
 */
package group.flowbird.mpp.model.pojo.trademark

import group.flowbird.mpp.reimpl.webservices.BusinessObject

public class Trademark : BusinessObject {
    val deploymentCountryMap: HashMap<String, DeploymentCountry> =
        HashMap<String, DeploymentCountry>()

    fun addDeploymentCountry(deploymentCountry: DeploymentCountry) {
        // A duplicate code replaces the earlier entry.
        deploymentCountryMap.put(deploymentCountry.countryCode, deploymentCountry)
    }

    /**
     * Each read copies the keys into a new list, in HashMap order.
     */
    val deploymentCountriesCodesList: List<String>
        get() = if (!deploymentCountryMap.isEmpty()) ArrayList<String>(
            deploymentCountryMap.keys
        ) else emptyList()

    fun getDeploymentCountry(countryCode: String?): DeploymentCountry? {
        // A null code yields null.
        return if (countryCode != null) deploymentCountryMap.get(countryCode) else null
    }
}
