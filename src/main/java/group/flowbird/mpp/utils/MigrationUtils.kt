/*
 * Answers per-country feature questions about post payment, email and telephone verification, and
 * fraud profiling. Each looks up the DeploymentCountry that TrademarkSingleton holds for a country
 * code and checks its lists against a customer category. Most checks go through
 * isBrandVerificationActive, which looks for a "stradamobile" entry that names the category.
 * getPhoneVerificationTrigger instead matches the brand derived from the application id. The
 * functions keep no state, and most return false or null when the country, customer or category is
 * missing.
 */
package group.flowbird.mpp.utils

import group.flowbird.mpp.BuildConfig
import group.flowbird.mpp.di.FlowbirdRepository
import group.flowbird.mpp.enumeration.CustomerCategory
import group.flowbird.mpp.model.TrademarkSingleton
import group.flowbird.mpp.model.customer.CustomerModel
import group.flowbird.mpp.model.pojo.trademark.BrandActive
import group.flowbird.mpp.model.pojo.trademark.DeploymentCountry
import group.flowbird.mpp.model.pojo.trademark.FraudPreventionServer
import group.flowbird.mpp.whitebranding.ui.dynamic.initializer.UiParamsInitializer
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams

object MigrationUtils {

    /**
     * The default category is read from the current customer when the call is made. An explicit
     * country code wins; otherwise the current customer's favourite code is used. When that code
     * is null or empty, the code comes from ParkeonUtils.getFavouriteCountryCode, and an empty
     * result gives false.
     */
    fun isPostPaymentCountry(
        uiParams: UiParams,
        flowbirdRepository: FlowbirdRepository,
        countryCode: String? = null,
        customerCategory: CustomerCategory? = flowbirdRepository.accountRepository.getCurrentCustomer()?.customerCategory
    ): Boolean {
        val countryCodeValue = countryCode
            ?: flowbirdRepository.accountRepository.getCurrentCustomer()?.favouriteCountryCode

        return if (!countryCodeValue.isNullOrEmpty()) {
            TrademarkSingleton.getDeploymentCountry(countryCodeValue)
                ?.isPostPaymentActiveForCategory(flowbirdRepository, customerCategory) == true
        } else {
            val favouriteCountryCode =
                ParkeonUtils.getFavouriteCountryCode(flowbirdRepository.accountRepository, uiParams)
            val country = TrademarkSingleton.getDeploymentCountry(favouriteCountryCode)
            favouriteCountryCode.isNotEmpty()
                    && country?.isPostPaymentActiveForCategory(flowbirdRepository, customerCategory) == true
        }
    }

    /**
     * If postPaymentActiveAdvanced has a "stradamobile" list, the category must be in that list.
     * Otherwise postPaymentActive only has to contain the brand, whatever the category, so a null
     * category can still yield true.
     */
    private fun DeploymentCountry.isPostPaymentActiveForCategory(
        flowbirdRepository: FlowbirdRepository,
        customerCategory: CustomerCategory?
    ): Boolean {
        val postPaymentCategoryList =
            postPaymentActiveAdvanced?.get("stradamobile")
        return if (postPaymentCategoryList == null) {
            postPaymentActive?.contains("stradamobile") == true
        } else {
            postPaymentCategoryList.contains(customerCategory)
        }
    }

    /**
     * Requires a non-null person. The person passes when setup is complete and each verification
     * active for the customer has status "verified". EMPLOYEE and MEMBER categories pass on the
     * person alone, whatever their setup or verification state.
     */
    fun isGuideAccountSetupCompleted(customerModel: CustomerModel?): Boolean {
        val person = customerModel?.person
        return person != null && ((person.isAccountSetupCompleted() == true
                && (!isEmailVerificationActive(customerModel) || person.emailStatus == "verified")
                && (!isTelephoneVerificationActive(customerModel) || person.telephoneStatusValue == "verified"))
                    || (customerModel?.customerCategory == CustomerCategory.EMPLOYEE ||
                customerModel?.customerCategory == CustomerCategory.MEMBER))
    }

    fun isEmailVerificationActive(
        customerModel: CustomerModel?
    ): Boolean {
        if (customerModel == null) {
            return false
        }
        val emailVerificationBrandActive = TrademarkSingleton.getDeploymentCountry(
            customerModel.favouriteCountryCode
        )?.emailVerificationActive
        // isBrandVerificationActive is already false for a null category, so a true result also
        // needs a category whose isOwner is true. Telephone verification has no such owner check.
        return isBrandVerificationActive(
            emailVerificationBrandActive, customerModel.customerCategory
        ) && (customerModel.customerCategory == null || customerModel.customerCategory?.isOwner == true)
    }

    fun isTelephoneVerificationActive(
        customerModel: CustomerModel?
    ): Boolean {
        return customerModel != null && isBrandVerificationActive(
            TrademarkSingleton.getDeploymentCountry(customerModel.favouriteCountryCode)?.telephoneVerificationActive,
            customerModel.customerCategory
        )
    }

    fun isFraudProfilingActive(
        countryCode: String?,
        customerCategory: CustomerCategory?
    ): Boolean {
        return countryCode != null && isBrandVerificationActive(
            TrademarkSingleton.getDeploymentCountry(countryCode)?.fraudPreventionActive,
            customerCategory
        )
    }

    /**
     * Returns the first server whose name equals the country's fraudPreventionServersName. Returns
     * null for a null code, an unknown country or no matching server.
     */
    fun getFraudPreventionServer(countryCode: String?): FraudPreventionServer? {
        var fraudPreventionServer: FraudPreventionServer? = null
        countryCode?.let {
            val deploymentCountry = TrademarkSingleton.getDeploymentCountry(countryCode)
            deploymentCountry?.let {
                for (fraudPreventionServerItem in deploymentCountry.fraudPreventionServers.orEmpty()) {
                    if (fraudPreventionServerItem.name ==
                        deploymentCountry.fraudPreventionServersName
                    ) {
                        fraudPreventionServer = fraudPreventionServerItem
                        break
                    }
                }
            }
        }
        return fraudPreventionServer
    }

    fun isBrandVerificationActive(
        brandsActive: List<BrandActive>?,
        currentCategory: CustomerCategory?
    ): Boolean {
        // The category matches when its toString() is a substring of textContent, so one entry can
        // list several categories. A null list or a null category gives false.
        return brandsActive?.any { brandActive ->
            currentCategory != null && brandActive.brand == "stradamobile"
                    && brandActive.textContent?.contains(currentCategory.toString()) == true
        } == true
    }

    /**
     * Unlike isBrandVerificationActive, this matches the brand against the target type built from
     * the application id, and it checks only the first matching entry. It returns that entry's
     * trigger when its textContent names the category, otherwise null.
     */
    fun getPhoneVerificationTrigger(customerModel: CustomerModel?): String? {
        val currentCategory = customerModel?.customerCategory

        var phoneVerificationTriger: String? = null

        if (currentCategory != null) {
            val brandActive = TrademarkSingleton.getDeploymentCountry(
                customerModel?.favouriteCountryCode
            )?.telephoneVerificationActive?.find { brandActive ->
                brandActive.brand == UiParamsInitializer.AppTargetType
                    .initWithApplicationId(BuildConfig.APPLICATION_ID).toString()
            }

            if (brandActive?.textContent?.contains(currentCategory.toString()) == true) {
                phoneVerificationTriger = brandActive.trigger
            }
        }

        return phoneVerificationTriger
    }

}
