/*
 * Exposes white-label branding settings as typed properties, each computed lazily from the
 * constructor's collections: colors from colorScheme, on/off flags from the features list, and
 * single or list settings from specificValues and specificLists. A missing color reads as 0, a
 * missing flag as false and a missing list as empty. A missing string setting, depending on the
 * property, comes back as null, is replaced by a fallback, or makes the read throw. Every property
 * is computed on its first read and cached, so the collections must be filled before any property
 * is read. Replacing a collection later does not change properties that have already been read.
 */
package group.flowbird.mpp.whitebranding.ui.dynamic.params

import android.graphics.Color
import group.flowbird.mpp.whitebranding.models.WhiteBrandingFeature
import javax.inject.Inject

/**
 * As a data class, equals, hashCode, toString and copy use only the five constructor fields, never
 * the lazy properties. Two instances with equal collections therefore compare equal whatever has
 * been read from them. A copy starts with nothing cached and computes each property again from the
 * collections it holds. The fields are var, so callers may assign new collections, but each lazy
 * property keeps the value it computed first.
 */
data class UiParams(
    var colorScheme: Map<String, Int>,
    var colorSchemeBools: Map<String, Boolean>,
    var features: List<WhiteBrandingFeature<Boolean>>,
    var specificValues: Map<String, String?>,
    var specificLists: Map<String, ArrayList<String>>
) {

    /**
     * Each color is looked up once, on first read, through getColorOrDefault and then cached.
     * Kotlin's default lazy mode is synchronized, so concurrent first reads still compute the
     * value only once. A key missing from colorScheme gives 0 rather than an error.
     */
    val white100 by lazy { getColorOrDefault("White-100") }
    val textActionColor by lazy { getColorOrDefault("ActionTextColor") }
    val textSecondaryButton100 by lazy { getColorOrDefault("TextSecondaryButton-100") }
    val primaryButton100 by lazy { getColorOrDefault("PrimaryButton-100") }
    val tertiaryButton100 by lazy { getColorOrDefault("TertiaryButton-100") }
    val primaryTabText by lazy { getColorOrDefault("PrimaryTabText") }
    val accountScreenTextColor by lazy { getColorOrDefault("AccountTextColor") }
    val primaryIcon100 by lazy { getColorOrDefault("PrimaryIcon-100") }
    val secondaryIcon100 by lazy { getColorOrDefault("SecondaryIcon-100") }
    val secondary50 by lazy { getColorOrDefault("Secondary-50") }
    val secondary100 by lazy { getColorOrDefault("Secondary-100") }
    val focusedColor by lazy { getColorOrDefault("FocusedColor") }
    val statusBarColor by lazy { getColorOrDefault("StatusBarColor") }
    val primary20 by lazy { getColorOrDefault("Primary-20") }
    val primary40 by lazy { getColorOrDefault("Primary-40") }
    val primary50 by lazy { getColorOrDefault("Primary-50") }
    val primary100 by lazy { getColorOrDefault("Primary-100") }
    val tabBarActive100 by lazy { getColorOrDefault("TabBarActive-100") }
    val black20 by lazy { getColorOrDefault("Black-20") }
    val black30 by lazy { getColorOrDefault("Black-30") }
    val black40 by lazy { getColorOrDefault("Black-40") }
    val black50 by lazy { getColorOrDefault("Black-50") }
    val black70 by lazy { getColorOrDefault("Black-70") }
    val black100 by lazy { getColorOrDefault("Black-100") }
    val warning100 by lazy { getColorOrDefault("Warning-100") }
    val error100 by lazy { getColorOrDefault("Error-100") }
    val success100 by lazy { getColorOrDefault("Success-100") }
    val success20 by lazy { getColorOrDefault("Success-20") }
    val accent100 by lazy { getColorOrDefault("Accent-100") }
    val navigationBarTintColor by lazy { getColorOrDefault("NavBarTintColor") }
    val navBarActionColor by lazy { getColorOrDefault("NavBarActionColor") }
    val navigationBarTextColor by lazy { getColorOrDefault("NavBarTextColor") }
    /**
     * A flag placed among the colors: it comes from the features list, not colorScheme. The two
     * gradient colors below are read independently of it, so each still resolves to a color, or to
     * 0, whatever this flag says.
     */
    val navBarGradientEnabled by lazy { getFeatureOrDefault("NavBarGradientEnabled", false) }
    val navBarGradientFirstColor by lazy { getColorOrDefault("NavBarGradientColor1") }
    val navBarGradientSecondColor by lazy { getColorOrDefault("NavBarGradientColor2") }
    val tabTextColor by lazy { getColorOrDefault("TabTextColor") }
    val tabSelectedTextColor by lazy { getColorOrDefault("TabSelectedTextColor") }
    val secondary20 by lazy { getColorOrDefault("Secondary-20") }
    val secondary40 by lazy { getColorOrDefault("Secondary-40") }
    val greenHKPos by lazy { getColorOrDefault("GreenHKPos") }
    val orangeHKPos by lazy { getColorOrDefault("OrangeHKPos") }
    val redHKPos by lazy { getColorOrDefault("RedHKPos") }
    val greyHKPos by lazy { getColorOrDefault(("GreyHKPos")) }
    val directDebitColor by lazy { getColorOrDefault("DirectDebitColor") }
    val parkingLowPressureColor by lazy { getColorOrDefault("ParkingLowPressureColor") }
    val parkingMediumPressureColor by lazy { getColorOrDefault("ParkingMediumPressureColor") }
    val parkingHighPressureColor by lazy { getColorOrDefault("ParkingHighPressureColor") }
    val payPalButtonColor by lazy { getColorOrDefault("PayPalButtonColor") }
    val background100 by lazy { getColorOrDefault("Background-100") }

    /**
     * From here, each flag resolves through getFeatureOrDefault, which scans the features list for
     * the first entry with a matching key. An absent key yields false. Each property scans the
     * list only once, because the lazy delegate caches the result.
     */
    val isPhoneNumberVerificationEnabled by lazy { getFeatureOrDefault("PhoneNumberVerificationFeature", false) }
    val isNavigationToPosEnabled by lazy { getFeatureOrDefault("NavigationToPosFeature", false) }
    val isVehicleVisibilityEnabled by lazy { getFeatureOrDefault("VehicleVisibilityFeature", false) }
    val isFacebookLoginEnabled by lazy { getFeatureOrDefault("FacebookSignInFeature", false) }
    val isPedestrianNavigationEnabled by lazy { getFeatureOrDefault("StoreCarParkLocationFeature", false) }
    val isTransactionNotesEnabled by lazy { getFeatureOrDefault("AddCommentsToTransactionFeature", false) }
    val isParkingPressureEnabled by lazy { getFeatureOrDefault("ParkingPressureFeature", false) }
    val isInteroperabilityEnabled by lazy { getFeatureOrDefault("InteroperabilityFeature", false) }
    val isPDFExportEnabled by lazy { getFeatureOrDefault("PDFExportFeature", false) }
    val isPCardEnabled by lazy { getFeatureOrDefault("PCardFeature", false) }
    val isOverrideCountriesNameFeature by lazy { getFeatureOrDefault("OverridenCountriesNameFeature", false) }
    val isPaymentLoadingMessageEnabled by lazy { getFeatureOrDefault("PaymentLoadingViewMessage", false) }
    val isMapPromotionEnabled by lazy { getFeatureOrDefault("MapPromotionPinFeature", false) }
    val isSalesforceFeatureEnabled by lazy { getFeatureOrDefault("SalesforceFeature", false) }
    val isTicketSearchPredefinedPeriodFeature by lazy { getFeatureOrDefault("TicketSearchPredefinedPeriodFeature", false) }
    val isRememberMeEnabled by lazy { getFeatureOrDefault("RememberMeFeature", false) }
    val isBusinessRegistrationEnabled by lazy { getFeatureOrDefault("BusinessRegistrationFeature", false) }
    val isAppAnalyticsEnabled by lazy { getFeatureOrDefault("AppAnalyticsFeature", false) }
    val isOnboardingEnabled by lazy { getFeatureOrDefault("OnboardingFeature", false) }
    val isTutorialEnabled by lazy { getFeatureOrDefault("TutorialFeature", false) }
    val isPersonalInfoVisibilityEnabled by lazy { getFeatureOrDefault("PersonalInfoVisibilityFeature", false) }
    val isValidZoneMentionEnabled by lazy { getFeatureOrDefault("ValidZoneMentionFeature", false) }
    val isShowPosNumberEnabled by lazy { getFeatureOrDefault("ShowPosNumberFeature", false) }
    val isSocialNetworksEnabled by lazy { getFeatureOrDefault("SocialNetworksFeature", false) }
    val isLegalInformationTwoStepsEnabled by lazy { getFeatureOrDefault("LegalInformationTwoStepsFeature", false) }
    val isPhoneNumberVisibilityEnabled by lazy { getFeatureOrDefault("PhoneNumberVisibilityFeature", false) }
    val isMoreEditorEnabled by lazy { getFeatureOrDefault("MoreEditorFeature", false) }
    val isMapPosGroupWordingEnabled by lazy { getFeatureOrDefault("MapPosGroupWordingFeature", false) }
    val isTicketSummaryLegalEnabled by lazy { getFeatureOrDefault("TicketSummaryLegalFeature", false) }
    val isCardExpiryDateVisibilityEnabled by lazy { getFeatureOrDefault("CardExpiryDateVisibilityFeature", false) }
    val isBookmarkEditDuration by lazy { getFeatureOrDefault("BookmarkEditDurationFeature", false) }
    val isTarriffVisibility by lazy { getFeatureOrDefault("TarriffVisibilityFeature", false) }
    val isFavouriteCountrySelection by lazy { getFeatureOrDefault("FavouriteCountrySelectionFeature", false) }
    val isNavBarLogoEnabled by lazy { getFeatureOrDefault("NavBarLogoEnabled", false) }
    val isNavBarTextForceUpperCase by lazy { getFeatureOrDefault("NavBarTextForceUpperCase", false) }
    val isUSAutoDefinitionEnabled by lazy { getFeatureOrDefault("USAutoDefinitionFeature", false) }
    val isSendTicketByEmailEnabled by lazy { getFeatureOrDefault("SendTicketByEmailFeature", false) }
    val isMapAddressSearching by lazy { getFeatureOrDefault("MapAddressSearchingFeature", false) }
    val isHowItWorksEnabled by lazy { getFeatureOrDefault("HowItWorksFeature", false) }
    val isFPSEnabled by lazy { getFeatureOrDefault("FPSFeature", false) }
    val isEPurseEnabled by lazy { getFeatureOrDefault("ePurseFeature", false) }
    val isReservationEnabled by lazy { getFeatureOrDefault("ReservationFeature", false) }
    val isWheelStepperEnabled by lazy { getFeatureOrDefault("WheelStepperFeature", false) }
    val isWheelStepperMaxEnabled by lazy { getFeatureOrDefault("WheelStepperMaxFeature", false) }
    val isWheelBlockMaxStepEnabled by lazy { getFeatureOrDefault("WheelBlockMaxStepFeature", false) }
    val isFaqFeatureEnabled by lazy { getFeatureOrDefault("FAQFeature", false) }
    val isEmailVisibilityEnabled by lazy { getFeatureOrDefault("EmailVisibilityFeature", false) }
    val isBookmarkEnabled by lazy { getFeatureOrDefault("BookmarkFeature", false) }
    val isPushSetupDuringRegiFeature by lazy { getFeatureOrDefault("PushSetupDuringRegiFeature", false) }
    val isLanguageSelectionFeatureEnabled by lazy { getFeatureOrDefault("LanguageSelectionFeature", false) }
    val isAuthViaPhoneNumber by lazy { getFeatureOrDefault("AuthViaPhoneNumberFeature", false) }
    val isAccountPhoneNumberUpdate by lazy { getFeatureOrDefault("AccountPhoneNumberUpdateFeature", false) }
    val isDeleteAccountEnabled by lazy { getFeatureOrDefault("DeleteAccountFeature", false) }
    val isParkingPressureEnabledByDefault by lazy { getFeatureOrDefault("ParkingPressureEnabledByDefaultFeature", false) }
    val isPaymentMethodScreenEnabled by lazy { getFeatureOrDefault("PaymentMethodScreen", false) }
    val isTransitDoubleMenu by lazy { getFeatureOrDefault("TransitFeatureDoubleMenu", false) }
    val isTransitBasketEnabled by lazy { getFeatureOrDefault("TransitBasketFeature", false) }
    val isTransitCategoryEnabled by lazy { getFeatureOrDefault("TransitCategory", false) }
    val isChangeCardOnExtensionEnabled by lazy { getFeatureOrDefault("ChangeCardOnExtensionFeature", false) }
    val isResetPasswordViaPhone by lazy { getFeatureOrDefault("ResetPasswordViaPhonenumberFeature", false) }
    val isDetailsShowHideLinkEnabled by lazy { getFeatureOrDefault("GarageDetailsShowHideLinkFeature", false) }
    val isGoogleSignInFeatureEnabled by lazy { getFeatureOrDefault("GoogleSignInFeature", false) }
    val isPosPreselectEnabled by lazy { getFeatureOrDefault("PosPreselectedOnStartFeature", false) }
    val isShowDirectlyLoginScreenEnabled by lazy { getFeatureOrDefault("DirectlyShowLoginScreenFeature", false) }
    val isZoneEnterFeatureEnabled by lazy { getFeatureOrDefault("ZoneEnterFeature", false) }
    val isTransitServicesEnabled by lazy { getFeatureOrDefault("TransitServicesFeature", false) }
    val isTrafficInfoEnabled by lazy { getFeatureOrDefault("TrafficInfoFeature", false) }
    val isTransitActivateTicketAfterBuying by lazy { getFeatureOrDefault("TransitActivateTicketAfterBuying", false) }
    val isZoneEnterListEnabled by lazy { getFeatureOrDefault("ZoneEnterListFeature", false) }
    val isShowRateUsEnabled by lazy { getFeatureOrDefault("ShowRateUs", false) }

    /**
     * The !! makes the read throw NullPointerException when the key is absent or maps to null.
     * toInt throws NumberFormatException for text such as "7 days" or "". Kotlin's lazy does not
     * cache a thrown exception, so every later read runs the lookup and throws again until the
     * value can be parsed.
     */
    val rateUsDaysDelayValue: Int by lazy { getSpecificValue("RateUsDaysDelayFeature")!!.toInt() }
    /**
     * The !! makes every read throw while "DefaultFavouriteCountry" is absent or null. Any string,
     * including an empty one, is returned unchanged.
     */
    val defaultFavouriteCountry by lazy { getSpecificValue(
        "DefaultFavouriteCountry")!! }
    /**
     * Unlike the !! properties, an absent or null entry is not an error here: it falls back to the
     * literal "systemDefault".
     */
    val fontFamily by lazy { getSpecificValue("FontFamily") ?: "systemDefault" }
    /**
     * Same failure rules as rateUsDaysDelayValue: an absent key throws NullPointerException and
     * non-integer text throws NumberFormatException, with a retry on each read.
     */
    val reservationDefaultDuration by lazy { getSpecificValue("ReservationDefaultDurationFeature")!!.toInt()}
    /**
     * The stored value must be an integer string. It is divided by 1000.0, so "2500" gives 2.5 and
     * "800" gives 0.8. Text such as "2.5" or "abc" fails toIntOrNull, and an absent key gives
     * null. Both cases yield null instead of throwing.
     */
    val customInitialZoomLevelInKilometers by lazy { getSpecificValue("MapCustomZoomLevelFeature")?.toIntOrNull()?.let { it / 1000.0 } }
    /**
     * Nullable: null means the key is absent or was stored with a null value, and callers must
     * handle both.
     */
    val defaultLanguage by lazy { getSpecificValue("DefaultLanguage")}
    val isPurchaseChangeZoneEnabled by lazy { getFeatureOrDefault("PurchaseChangeZoneFeature", false) }
    val isExternalLinkEnabled by lazy { getFeatureOrDefault("MyAccountExternalLinkFeature", false) }
    val isLongTermReminderEnabled by lazy { getFeatureOrDefault("LongTermReminderFeature", false) }
    val hardcodedOnStreetPosColor by lazy {
        // A missing or malformed color value yields no color
        try {
            // getSpecificValue returns null for an absent key, and parseColor rejects null with
            // NullPointerException, which is why both exceptions are caught. A value such as
            // "#FF0000" gives the ARGB int 0xFFFF0000. Unrecognized text raises
            // IllegalArgumentException, so the property's type is Int?.
            Color.parseColor(getSpecificValue("HardcodedOnStreetPosColorFeature"))
        } catch (e: IllegalArgumentException) {
            null
        } catch (e: NullPointerException) {
            null
        }
    }
    /**
     * "2" gives 2, while "two", "" or an absent key give null. Nothing here checks the index
     * against the number of tabs, so a negative or too-large number is passed through as is.
     */
    val defaultSelectedTabIndex by lazy {
        getSpecificValue("DefaultSelectedTabIndex")?.toIntOrNull()
    }
    val isWidgetLogoEnabled by lazy { getFeatureOrDefault("WidgetLogoEnabled", false) }
    val isParkingStepTitleEnabled: Boolean by lazy { getFeatureOrDefault("ParkingStepTitleFeature", false) }
    val isGooglePayCardsEnabled by lazy { getFeatureOrDefault("GooglePayCardsFeature", false) }
    val isBankCardUsagePurposeEnabled by lazy { getFeatureOrDefault("BankcardUsagePurposeFeature", false) }
    val isOptInSubscriptionEnabled: Boolean by lazy { getFeatureOrDefault("OptionSubscriptionFeature", false) }
    val isAddNoteCategoryEnabled: Boolean by lazy { getFeatureOrDefault("AddNoteCategoryFeature", false) }
    /**
     * Reads the same "GoogleSignInFeature" key as isGoogleSignInFeatureEnabled. Both are cached
     * separately, so they match unless features is reassigned between their first reads.
     */
    val isGoogleSignInEnabled: Boolean by lazy { getFeatureOrDefault("GoogleSignInFeature", false) }
    val isPDFExportOngoingTicketEnabled: Boolean by lazy { getFeatureOrDefault("PDFExportOngoingTicketFeature", false) }
    val isTransitEnabled: Boolean by lazy { getFeatureOrDefault("TransitFeature", false) }
    val isParkingEnabled: Boolean by lazy { getFeatureOrDefault("ParkingFeature", false) }
    val isExtraFieldMoreEnabled: Boolean by lazy { getFeatureOrDefault("ExtraFieldMoreSectionFeature", false) }
    val isDefaultVehicleEnabled: Boolean by lazy { getFeatureOrDefault("DefaultVehicleFeature", false) }
    val isVehicleFieldOnTheMapEnabled: Boolean by lazy { getFeatureOrDefault("VehicleFieldOnTheMapFeature", false) }
    val isOffstreetFilterEnabledByDefault: Boolean by lazy {
        getFeatureOrDefault("OffStreetFilterEnabledByDefault", false)
    }
    val isOccupancyEnabled: Boolean by lazy { getFeatureOrDefault("OccupancyFeature", false) }
    val isMapListViewEnabled: Boolean by lazy { getFeatureOrDefault("MapListViewFeature", false) }
    val isUpcomingSectionVisibilityEnabled: Boolean by lazy { getFeatureOrDefault("UpcomingSectionVisibilityFeature", false) }
    val isBrandLogoOngoingTicketEnabled: Boolean by lazy { getFeatureOrDefault("BrandLogoOnOngoingTicket", false) }
    val isCartManagementEnabled: Boolean by lazy { getFeatureOrDefault("CartManagementFeature", false) }
    val isAppIconBadgeEnabled: Boolean by lazy { getFeatureOrDefault("AppIconBadge", false) }
    val isWelcomeScreenNoPayButtonEnabled: Boolean by lazy { getFeatureOrDefault("WelcomeScreenNoPayButtonFeature", false) }
    /**
     * Reads the same "AddNoteCategoryFeature" key as isAddNoteCategoryEnabled, with the same
     * separate caching.
     */
    val isCategoryForAddNoteEnabled: Boolean by lazy { getFeatureOrDefault("AddNoteCategoryFeature", false) }

    /**
     * Resolves through getSpecificList, so an absent key yields an empty list instead of null or
     * an exception. The cached list is the one held in specificLists when the key is present.
     */
    val topCountriesSelectorList: ArrayList<String> by lazy { getSpecificList("TopCountriesSelectorFeature") }
    /**
     * Declared as non-null String. The !! makes every read throw NullPointerException while the
     * key is absent or null, and that failure repeats on each read because lazy does not cache it.
     */
    val defaultFPSCountry: String by lazy { getSpecificValue("DefaultFPSCountry")!! }

    val isDynamicPosIconFeature: Boolean by lazy { getFeatureOrDefault("DynamicPosIconFeature", false) }

    val isOnStreetFilterEnabledByDefault: Boolean by lazy { getFeatureOrDefault("OnStreetFilterEnabledByDefault", false) }
    val garageFilterEnabledByDefault: Boolean by lazy { getFeatureOrDefault("GarageFilterEnabledByDefault", false) }
    val isPaymentTypeSwishEnabled: Boolean by lazy { getFeatureOrDefault("PaymentTypeSwishFeature", false) }
    val isWheelFullDurationEnabled: Boolean by lazy { getFeatureOrDefault("WheelFullDurationDisplayFeature", false) }
    val isLongDateFormatEnabled: Boolean by lazy { getFeatureOrDefault("LongDayFormatFeature", false) }
    val isLongTermStopMassageEnabled: Boolean by lazy { getFeatureOrDefault("LongTermStopMessageSummaryFeature", false) }
    val isNewsDisplayEnabled: Boolean by lazy { getFeatureOrDefault("NewsDisplayFeature", false) }
    val isFlagIconVisible: Boolean by lazy { getFeatureOrDefault("FlagIconVisibilityFeature", false) }
    val isSearchCountryVisible: Boolean by lazy { getFeatureOrDefault("SearchCountryVisibilityFeature", false) }
    val isRegistrationPersonalInfoEnabled: Boolean by lazy { getFeatureOrDefault("RegistrationPersonalInfoFeature", false) }
    val isCheckPermitOnUpdatePlate: Boolean by lazy { getFeatureOrDefault("CheckPermitOnUpdatePlate", false) }
    val isForwardGpsCoordinates by lazy { getFeatureOrDefault("ForwardGPSCoordinatesFeature", false) }

    /**
     * Explicitly nullable: no fallback state is applied here, so null reaches callers when the key
     * is missing.
     */
    val defaultUSState: String? by lazy {
        getSpecificValue("DefaultUSState")
    }
    val isParkingPreferencesEnabled: Boolean by lazy { getFeatureOrDefault("ParkingUserTypePreferencesFeature", false) }
    val isTravelCardEnableEnabled: Boolean by lazy { getFeatureOrDefault("TravelCardFeature", false) }
    val isMaintenancePeriodMessageEnabled: Boolean by lazy { getFeatureOrDefault("MaintenancePeriodMessageFeature", false) }
    val isRegistrationVehicleInfoEnabled: Boolean by lazy { getFeatureOrDefault("RegistrationVehicleInfoFeature", false) }
    val isRegistrationTwoStepsEnabled: Boolean by lazy { getFeatureOrDefault("RegistrationTwoStepsFeature", false) }
    val isRegistrationMarketingNewsletterEnabled: Boolean by lazy { getFeatureOrDefault("RegistrationMarketingNewsletterFeature", false) }
    val isVehicleConfirmPlateNumberFeature: Boolean by lazy { getFeatureOrDefault("VehicleConfirmPlateNumberFeature", false) }
    val isPreferencesRecurrentReminderEnabled: Boolean by lazy { getFeatureOrDefault("PreferencesRecurrentReminderFeature", false) }
    val isAutoVehicleCategoryDefinitionEnabled: Boolean by lazy { getFeatureOrDefault("AutoVehicleCategoryDefinitionFeature", false) }
    val isCombinedZoneAddressSearchFeatureEnabled: Boolean by lazy { getFeatureOrDefault("CombinedZoneAddressSearchFeature", false) }
    val onstreetClusterPFeature: Boolean by lazy { getFeatureOrDefault("OnstreetClusterPFeature", false) }
    val isTutorialLastStepTextFeatureEnabled: Boolean by lazy { getFeatureOrDefault("TutorialLastStepTextFeature", false) }
    val isBusinessCINFeatureEnabled: Boolean by lazy { getFeatureOrDefault("BusinessCINFeature", false) }
    val isBusinessVATFeatureEnabled: Boolean by lazy { getFeatureOrDefault("BusinessVATFeature", false) }
    val isSMSConfirmationCheckboxEnabled: Boolean by lazy { getFeatureOrDefault("SMSConfirmationTransactionCheckbox", false) }
    val isOnlyPaymentMethodFeatureEnabled: Boolean by lazy { getFeatureOrDefault("OnlyPaymentMethodFeature", false) }
    val isOperatorNameDisplayEnabled: Boolean by lazy { getFeatureOrDefault("OperatorNameDisplayFeature", false) }
    val isContactUsFeatureEnabled: Boolean by lazy { getFeatureOrDefault("ContactUsFeature", false) }
    val isUpdateLegalConsentEnabled: Boolean by lazy { getFeatureOrDefault("UpdateLegalConsentFeature", false) }
    val isThinkpinkLogoFeatureEnabled: Boolean by lazy { getFeatureOrDefault("ThinkpinkLogoFeature", false) }
    val antiDuplicateForceRestricted: Boolean by lazy { getFeatureOrDefault("AntiDuplicateNoForceFeature", false)}
    val isNavitaFeatureEnabled: Boolean by lazy { getFeatureOrDefault("NavitiaFeature", false) }
    val isOffstreetClustersEnabled: Boolean by lazy { getFeatureOrDefault("OffstreetClustersEnabledFeature", false) }
    val isZoneCodeDisplay: Boolean by lazy { getFeatureOrDefault("ZoneCodeDisplayFeature", false) }
    val isPhoneNumberRequired: Boolean by lazy { getFeatureOrDefault("PhoneNumberRequired", false) }
    val isForceTransitFeatureEnabled: Boolean by lazy { getFeatureOrDefault("ForceTransitFeature", false) }
    val isSignupGenderFeatureEnabled: Boolean by lazy { getFeatureOrDefault("SignupGenderFeature", false) }
    /**
     * Parsed leniently: "3" gives 3, while "three" or a missing key give null. There is no lower
     * bound, so "0" or "-1" are returned as they are.
     */
    val transitMainCategoriesColumnsNumber: Int? by lazy { getSpecificValue("TransitMainCategoriesColumnsNumber")?.toIntOrNull() }

    /**
     * Map.getOrElse calls the lambda only when the key is absent, since colorScheme holds non-null
     * Ints. The default of 0 is, as an Android ARGB int, fully transparent black.
     */
    private fun getColorOrDefault(colorKey: String, default: Int = 0) = colorScheme.getOrElse(colorKey) { default }
    /**
     * find returns the first list entry whose key matches, so with duplicate keys the earlier
     * entry wins and later ones are ignored. The elvis falls back to the default when no entry
     * matches. Every caller passes false, which equals the parameter's default.
     */
    private fun getFeatureOrDefault(featureKey: String, default: Boolean = false): Boolean = features.find{ it.key == featureKey} ?.value ?: default
    /**
     * Returns the list stored under the key, or a fresh empty ArrayList when the key is absent.
     * Callers never receive null.
     */
    private fun getSpecificList(valueKey: String): ArrayList<String> {
        return specificLists.getOrElse(valueKey) { ArrayList() }
    }
    /**
     * A plain map lookup. It returns null both when the key is absent and when it is present with
     * a null value, because specificValues allows null values.
     */
    private fun getSpecificValue(valueKey: String): String? = specificValues[valueKey]

    /**
     * Used by dependency injection, this constructor starts with all five collections empty. Until
     * they are replaced, every color reads 0, every flag false and every list empty. The !!-based
     * properties (rateUsDaysDelayValue, defaultFavouriteCountry, reservationDefaultDuration,
     * defaultFPSCountry) throw on read. The real collections must be assigned before the first
     * read, because a read made earlier caches these empty-collection results.
     */
    @Inject constructor(): this(HashMap(), HashMap(), ArrayList(), HashMap(), HashMap())
}
