/*
 * Holds the app's fixed values in one singleton: keys for bundles, intents, shared preferences and
 * payload maps, activity request codes, HTTP header names and status numbers, and payment, amenity
 * and country strings compared against server data. A group of maps turns server error messages
 * into Android string resource ids, and many of them list each message twice, once wrapped in
 * <error>...</error> and once bare, so an exact lookup hits whichever form arrives. The const
 * values are inlined at compile time into every caller. The maps, OrderChannels.METER and
 * KEY_REGISTER_TYPE are ordinary properties, created when the object is first touched. The maps
 * fill in source order through apply blocks and three init blocks, and each init block writes to a
 * map declared above it.
 */
package group.flowbird.mpp

import group.flowbird.mpp.enumeration.ProductType

/**
 * MPP constant values
 */
object Constants {

    /**
     * Character limits for plate and consumer id input; nothing in this object applies them, so
     * whichever code reads that input has to check against these numbers itself.
     */
    const val LICENSE_PLATE_MAX_LENGTH = 10
    const val CONSUMER_ID_MAX_LENGTH: Int = 30

    //Request codes
    object RequestCode {
        /**
         * Request codes sent with activity launches and handed back in the result callback; the
         * five values (29, 25, 100, 38, 101) are all distinct, so a callback receiving several of
         * them can tell the replies apart, and a new code must avoid these numbers.
         */
        const val LOCATION_SETTINGS_RESOLUTION_REQUEST = 29
        const val CAMERA_REQUEST_CODE = 25
        const val TRANSIT_BIKE_IS_UNLOCKED_CODE = 100
        const val GOOGLE_PAY_APP_REQUEST_CODE = 38
        const val TRANSIT_THIRD_PARTY_CREDIT_CARD_REQUEST_CODE = 101
    }

    // intent keys
    object BundleKey {
        /**
         * Keys for Intent extras and Bundle arguments; writer and reader must use the same
         * constant, and since a Bundle keeps one value per key, two constants carrying the same
         * string address the same entry and the later put replaces the earlier one.
         */
        const val CONFIRMATION_DATA_CLASS = "confirmation_data_class"
        const val CONFIRMATION_PAYMENT_METHOD = "confirmation_payment_method"
        const val ORDER_TYPE = "com.parkeon-mpp.androidapp.order_type"
        const val MODE_EDIT = "com.parkeon-mpp.androidapp.mode_edit"
        const val CIRCULAR_EDIT_BOOKMARK = "com.parkeon-mpp.androidapp.circular_edit_bookmark"
        const val URL_TO_LOAD = "com.parkeon-mpp.androidapp.urltoload"
        const val URL_TO_POST = "com.parkeon-mpp.androidapp.urltopost"
        const val TICKET_ID = "ticketId"
        const val DATA_TO_LOAD = "com.parkeon-mpp.androidapp.datatoload"
        const val URL_PARAMS_TO_LOAD = "com.parkeon-mpp.androidapp.urlParamsToLoad"
        const val PAYMENT_MEANS = "com.parkeon-mpp.androidapp.payment_means"
        const val DURATION_BOOKMARK = "com.parkeon-mpp.androidapp.payment_means"
        const val CIRCULAR_ARGUMENT_BOOKMARK =
            "com.parkeon-mpp.androidapp.circular_argument_bookmark"
        const val IPO_THEME = "com.parkeon-mpp.androidapp.sis_theme"
        const val REGISTRATION_SOCIAL_PROFILE =
            "com.parkeon-mpp.androidapp.registration_social_profile"
        const val COUNTRY_LABEL = "com.parkeon-mpp.androidapp.country_label_bundle_key"
        const val LANGUAGE_LABEL = "com.parkeon-mpp.androidapp.language_label_bundle_key"
        const val PAYMENT_SERVICE_PROVIDER =
            "com.parkeon-mpp.androidapp.payment_srvice_provider"
        const val ORDER_ID = "com.parkeon-mpp.androidapp.order_id"
        const val ORIGIN = "com.parkeon-mpp.androidapp.origin"
        const val UPDATE = "com.parkeon-mpp.androidapp.update"
        const val ORDER_DETAILS = "com.parkeon-mpp.androidapp.order_details"
        const val ORDER_CART_CONFIRMATION_ADDRESS =
            "order_cart_confirmation_address"
        const val ADDRESS_SEARCH_LOCATION = "address_search_location"
        const val ON_ADDRESS_PREDICTION_PICKED = "on_address_prediction_picked"
        const val SHOW_BACK_BUTTON = "show_back_button"
        const val CHOSEN_PAYMENT_METHOD = "chosen_payment_method"
        const val CARD_ACTION_BUNDLE = "card_action"
        const val ORDER_CONFRIMATION_DATA = "com.parkeon-mpp.androidapp.order.confirmation"
        const val SEND_PHONE_VERIFICATION_CODE = "sendPhoneVerificationCode"

        const val SENDER_ACTIVITY_CLASS = "com.parkeon-mpp.androidapp.sender_activity_class_key"
        const val REMAINING_TIME = "com.parkeon-mpp.androidapp.remaining_time"
        const val COUNTRY_CODE_LIST_KEY = "group.flowbird.mpp.country_picker_key"
        const val COUNTRY_CODE_PHONE_PREFIXES =
            "group.flowbird.mpp.country_picker_phone_prefixes_key"

        const val CMI_ARGUMENT_USER_TYPE = "com.parkeon-mpp.androidapp.user_type"
        const val KEY_TRAVEL_CARD_VEHICLE_PLATE = "travel_card_vehicle_plate"

        const val KEY_IDENTIFIER = "identifier"
        const val KEY_CODE = "code"

        const val KEY_SHOW_EMAIL_LOGIN = "show_email_login"
        const val KEY_LOGIN_FIELD = "login_field"

        const val KEY_START_PARKING_ACTIVITY_AFTER_TICKET_BOUGHT =
            "group.flowbird.ticket.bought"

        const val ARG_RESERVATION_EVENT = "group.flowbird.reservation_event"
        const val ARG_RESERVATION_CURRENT_PARKING =
            "group.flowbird.reservation_current_parking"
        const val ARG_PARKBEE_PARKING = "group.flowbird.parkbee_current_parking"
        const val ARG_PEDESTRIAN_DOORS_PLATFORM = "group.flowbird.pedestrian_doors_platform"
        const val ARG_PEDESTRIAN_DOORS_ORDER_ID = "group.flowbird.pedestrian_doors_order_id"
        const val ARG_PEDESTRIAN_DOORS_LIST_OF_DOORS =
            "group.flowbird.pedestrian_doors_list_of_doors"

        /**
         * These keys join group.flowbird to the rest with an underscore, unlike the dotted prefix
         * on the ARG_ keys above; only the full string counts, so the exact spelling must be kept
         * on both sides.
         */
        const val ARG_CURRENT_PARKING = "group.flowbird_current_parking"
        const val ARG_CURRENT_PARKING_SESSION = "group.flowbird_current_parking_session"
        const val ARG_CURRENT_LOCATION = "group.flowbird_current_location"
        const val ARG_CURRENT_ORDER_ID = "group.flowbird_current_order_id"
        const val ARG_CURRENT_CHARGING_POINT = "group.flowbird_current_charging_point"

        /**
         * Upper-case strings unlike their neighbours; Bundle lookups are case-sensitive, so the
         * casing must be kept exactly.
         */
        const val DEEP_LINK_TOKEN = "SET_DEEP_LINK_TOKEN"
        const val DEEP_LINK_PLATFORM = "SET_LINK_PLATFORM"

        const val PAYMENT_METHOD_DELETED = "paymentMethodDeleted"
        const val DEFAULT_PAYMENT_METHOD_DELETED = "defaultPaymentMethodDeleted"
        const val PAYMENT_METHOD_SAVED = "paymentMethodSaved"

        const val KEY_OPEN_RATE_PLAN_SCREEN = "open_rate_plan_screen"
        const val KEY_OPEN_EV_SUMMARY_SCREEN = "open_ev_summary_screen"
        const val KEY_OPEN_SESSION_HISTORY_SCREEN = "open_session_history_screen"
        const val KEY_OPEN_INVOICE_HISTORY_SCREEN = "open_invoice_history_screen"

        const val KEY_OPEN_DETAIL_WITH_VEHICLE_ID = "open_vehicle_detail_with_id"
        const val SELECTED_MY_SESSIONS_PAGE_CANONICAL_NAME =
            "selected_my_sessions_page_canonical_name"

        const val FINE_ORDER_DETAILS_BUNDLE = "fineOrderDetails"

        const val KEY_OPEN_SESSION_ACTIVE_SCREEN = "open_session_active_screen"

        const val EWALLET_DIRECT_TOPUP = "ewallet_direct_topup"

        const val LANGUAGE_SELECTION = "group.flowbird.mpp.language_selection"

        const val SAVE_PAYMENT_METHOD_DATA = "save_payment_method_data"
        const val ADDING_WITH_PAYMENT_DATA_BUNDLE = "adding_with_payment_data_bundle"
        const val CONFIRMATION_MODEL = "confirmation_model"
        const val ORDER_EXTEND_DATA = "com.parkeon-mpp.androidapp.ticket_to_extend"
        const val FORCE_ANTIDUPLICATE = "com.parkeon-mpp.androidapp.force_antiduplicate"
        const val CROSS_LINK_PAGE_CANONICAL_NAME = "cross_link_page_canonical_name"
        const val CROSS_LINK_SECOND_PAGE_CANONICAL_NAME =
            "cross_link_second_page_canonical_name"
        const val LYON_POLLUTION_PERIOD_KEY_PREFIX =
            "lyon_resident.specific_period.pop_up.pollution"
        const val SHOW_DEFAULT_FAVORITE_COUNTRY_POPUP =
            "show_default_favorite_country_popup"
        const val KEY_EMAIL = "group.flowbird.mpp#email"
        const val NO_PARKING_RIGHTS_CHECK =
            "group.flowbird.mpp#noParkingRightsCheck"
        const val KEY_EXPIRED_EMAIL_VERIFICATION = "expired_email_verification"
        const val KEY_TRAVEL_CARD_PARENT_ID = "travel_card_parent_id"
        const val KEY_TRAVEL_CARD_NUMBER = "travel_card_number"
        const val PAYMENT_ACCOUNT_UID = "payment_account"
        const val NAVITIA_COVERAGE = "us-mi"
        const val NAVIGATION_BAR_INDEX_INSTANCE_STATE =
            "navigation_bar_index_instance_state"

        // payment methods
        const val PAYMENT_METHODS_BUNDLE_KEY = "group.flowbird.mpp.payment_methods"

        const val TUTORIAL_ARG = "is_show_tutorial_arg"
        const val IBAN_REDIRECT = "iban_redirect"
        const val POS_URL = "pos_url"
        const val NAVITIA_CAR_NO_PARK_MODE = "car_no_park"
        const val PAYMENT_SYSTEM_NAME = "paymentSystemName"
        const val KEY_BILLING_DATA = "billing_data"

        const val PLACES_API = "key_places_api"

        const val SAVING_FUNCTIONALITY_NEEDED = "saving_functionality_needed"
    }

    /**
     * Tags for time-picker dialog fragments; within one FragmentManager each tag should be unique
     * so that a lookup by tag returns the intended dialog.
     */
    object DialogTag {
        const val TIME_DATES = "TIME_DATES"
        const val TIME_MINUTES = "TIME_MINUTES"
    }

    // order channels
    object OrderChannels {
        const val ANDROID = "android"
        /**
         * Not const because it reads ProductType.METER.type at runtime, when OrderChannels is
         * first loaded, so it cannot be used where a compile-time constant is required, such as an
         * annotation argument or another const val.
         */
        val METER = ProductType.METER.type
    }

    // HashMap associating the error returned by the WS and the corresponding message to display to the user
    @JvmField
    val ERROR_MESSAGE_MAP: MutableMap<String, Int> = HashMap<String, Int>()

    /**
     * Keys read from payload maps; the strings mix camelCase and snake_case and must match the
     * keys the sender uses exactly.
     */
    object PayLoadKey {
        const val CATEGORY = "category"
        const val LPR_STOP = "lprStop"
        const val LPR_START = "lprStart"
        const val VEHILCE_ID = "vehicle_id"
        const val BATCH_PAY_LOAD = "batchPushPayload"
    }

    /**
     * Maps the refusal to stop a ticket, in both forms, to one string resource;
     * ErrorLabel.STOP_NOT_ALLOWED_MESSAGE holds the same bare text as a separate literal, so
     * editing one does not change the other.
     */
    val STOP_ORDER_ERROR: MutableMap<String, Int> = HashMap<String, Int>().apply {
        put(
            "<error>According to the parking tariff policy, you are not currently allowed to stop this ticket</error>",
            R.string.parkings_create_ticket_confirmation_ticket_cant_stop_error_message
        )

        put(
            "According to the parking tariff policy, you are not currently allowed to stop this ticket",
            R.string.parkings_create_ticket_confirmation_ticket_cant_stop_error_message
        )
    }

    /**
     * Both forms of the max_end_time text lead to the forced-rotation string here and in
     * ERROR_MESSAGE_MAP, while ORDER_ERRORS maps the same text to the empty-duration-choice
     * string, so the message shown depends on which map the caller consults.
     */
    val TARIFF_ERRORS: MutableMap<String, Int> = HashMap<String, Int>().apply {
        put(
            "<error>max_end_time reached</error>",
            R.string.parkings_create_ticket_forced_rotation_max_reached
        )
        put(
            "max_end_time reached",
            R.string.parkings_create_ticket_forced_rotation_max_reached
        )
    }

    /**
     * Bare server messages without the <error> wrapper; several of them are keys in
     * ERROR_MESSAGE_MAP, so changing a label here changes which server text that map recognises.
     */
    object ErrorLabel {
        // response error labels
        const val PREPAYMENT_ERROR_ACCOUNT_BLOCKED = "eWhoosh account blocked"
        const val PREPAYMENT_ERROR_SECOND_LEVEL =
            "eWhoosh account blocked - reason : second level reached"
        const val UNAVAILABLE_HOST = "UNAVAILABLE_HOST"
        const val FIELD_TELEPHONE_ALREADY_USED = "Field 'telephone' already used"
        const val FIELD_EMAIL_ALREADY_USED = "Field 'email' already used"
        const val STOP_NOT_ALLOWED_MESSAGE =
            "According to the parking tariff policy, you are not currently allowed to stop this ticket"
        const val FORCED_ROTATION_MESSAGE = "max_end_time reached"
        /**
         * Compared as text, so it matches only a message equal to this exact string; any other
         * wording will not match.
         */
        const val COROUTINE_CANCELLED = "StandaloneCoroutine was cancelled"
    }

    /**
     * Two-letter country codes; NETHERLANDS holds the same value as CountryCode.NL_COUNTRY_CODE,
     * so either constant compares equal to NL.
     */
    const val BELGIUM = "BE"
    const val NETHERLANDS = "NL"

    /**
     * Fills ERROR_MESSAGE_MAP, which is declared above; initializers and init blocks run top to
     * bottom, so this block has to stay below that declaration. Only bare messages are keys here,
     * so a wrapped reply such as ERROR_EMAIL_EXISTED finds nothing unless the wrapper is removed
     * first.
     */
    init {
        ERROR_MESSAGE_MAP[ErrorLabel.FIELD_TELEPHONE_ALREADY_USED] =
            R.string.authent_create_account_step_one_unavailable_phone_message_text
        // Uses a literal equal to ErrorLabel.FIELD_EMAIL_ALREADY_USED, so the key matches that
        // label today but will not follow it if the label changes.
        ERROR_MESSAGE_MAP["Field 'email' already used"] =
            R.string.authent_create_account_step_one_unavailable_email_message_text
        ERROR_MESSAGE_MAP[ErrorLabel.PREPAYMENT_ERROR_ACCOUNT_BLOCKED] =
            R.string.parkings_create_ticket_confirmation_prepayment_blocked_message
        ERROR_MESSAGE_MAP[ErrorLabel.PREPAYMENT_ERROR_SECOND_LEVEL] =
            R.string.parkings_create_ticket_confirmation_missing_documents_message
        ERROR_MESSAGE_MAP[ErrorLabel.FORCED_ROTATION_MESSAGE] =
            R.string.parkings_create_ticket_forced_rotation_max_reached
        ERROR_MESSAGE_MAP[ErrorLabel.STOP_NOT_ALLOWED_MESSAGE] =
            R.string.parkings_create_ticket_confirmation_ticket_cant_stop_error_message
    }

    // HashMap that associate label from the server to error message title
    val TRANSACTION_ERROR_MESSAGE_TITLE_MAP: MutableMap<String, Int> = HashMap<String, Int>().apply {
        // Every entry gives the same general title. A code that has text but no title entry, such
        // as badMAC or blockedAccount from the text map below, makes get return null here.
        put("expiredCard", R.string.general_error_title)
        put("unknownAlias", R.string.general_error_title)
        put("cardRefused", R.string.general_error_title)
        put("technical", R.string.general_error_title)
        put("orderAlreadyProcessed", R.string.general_error_title)
        put("invalidCurrency", R.string.general_error_title)
        put("badPspConfiguration", R.string.general_error_title)
        put("badShaIn", R.string.general_error_title)
        put("cardTypeNotAccepted", R.string.general_error_title)
        put("bankRefused", R.string.general_error_title)
        put("invalidMerchantNumber", R.string.general_error_title)
    }

    @JvmField
    val TRANSACTION_ERROR_MESSAGE_TEXT_MAP: MutableMap<String, Int> = HashMap<String, Int>().apply {
        put(
            "expiredCard",
            R.string.parkings_create_ticket_confirmation_expired_card_web_message_text
        )
        put(
            "unknownAlias",
            R.string.parkings_create_ticket_confirmation_unknown_alias_web_message_text
        )
        put(
            "cardRefused",
            R.string.parkings_create_ticket_confirmation_card_refused_message_text
        )
        put(
            "orderAlreadyProcessed",
            R.string.parkings_create_ticket_confirmation_order_already_processed_message_text
        )
        put(
            "invalidCurrency",
            R.string.parkings_create_ticket_confirmation_invalid_currency_message_text
        )
        put(
            "badPspConfiguration",
            R.string.parkings_create_ticket_confirmation_bad_psp_configuration_message_text
        )
        put(
            "badShaIn",
            R.string.parkings_create_ticket_confirmation_bad_shain_message_text
        )
        put(
            "cardTypeNotAccepted",
            R.string.parkings_create_ticket_confirmation_card_type_not_accepted_text
        )
        put(
            "bankRefused",
            R.string.parkings_create_ticket_confirmation_not_stocked_account_message_text
        )
        // technical, badMAC, unknownMerchant and operationAlreadyProcessed all resolve to one
        // technical-error text, so the user cannot tell those codes apart from the message alone.
        put(
            "technical",
            R.string.parkings_create_ticket_confirmation_technical_error_message
        )
        put(
            "badMAC",
            R.string.parkings_create_ticket_confirmation_technical_error_message
        )
        put(
            "blockedAccount",
            R.string.parkings_create_ticket_confirmation_prepayment_blocked_message
        )
        put(
            "blockedAccountMissingDocument",
            R.string.parkings_create_ticket_confirmation_missing_documents_message
        )
        put(
            "blockedAccountMissingInformations",
            R.string.parkings_create_ticket_confirmation_missing_information_message
        )
        put(
            "unknownMerchant",
            R.string.parkings_create_ticket_confirmation_technical_error_message
        )
        put(
            "operationAlreadyProcessed",
            R.string.parkings_create_ticket_confirmation_technical_error_message
        )
        put(
            "invalidMerchantNumber",
            R.string.parkings_create_ticket_confirmation_invalid_merchant_number_message_text
        )
    }

    // Server error message
    const val ERROR_ACCOUNT_STATUS_BLOCKED = "blocked"
    /**
     * Lower-case status words without separators; an exact equals check succeeds only against the
     * same spelling, so failedpayment matches but failedPayment does not.
     */
    const val ERROR_ACCOUNT_STATUS_FAILED_PAYMENT = "failedpayment"
    const val ERROR_ACCOUNT_STATUS_BAD_PASSWORD = "badpassword"
    /**
     * Full wrapped server replies; the email and telephone strings equal wrapped keys in
     * USER_UPDATING_ERRORS, while the identifier one is a key in none of the maps here.
     */
    const val ERROR_EMAIL_EXISTED = "<error>Field 'email' already used</error>"
    const val ERROR_TELEPHONE_EXISTED = "<error>Field 'telephone' already used</error>"
    const val ERROR_IDENTIFIER_NOT_FOUND = "<error>Identifier is not found</error>"

    /**
     * Declared empty and filled by the init block just below, which must remain after this
     * declaration.
     */
    val USER_UPDATING_ERRORS: MutableMap<String, Int> = HashMap<String, Int>()

    /**
     * The wrapped and bare form of each message share one resource; the email entries point to the
     * account-edit text, whereas ERROR_MESSAGE_MAP sends the same bare email message to the
     * registration text.
     */
    init {
        USER_UPDATING_ERRORS["<error>Field 'facebookId' already used</error>"] =
            R.string.social_networks_facebook_facebbok_id_already_used_message_text
        USER_UPDATING_ERRORS["Field 'facebookId' already used"] =
            R.string.social_networks_facebook_facebbok_id_already_used_message_text
        USER_UPDATING_ERRORS["<error>Field 'telephone' already used</error>"] =
            R.string.authent_create_account_step_one_unavailable_phone_message_text
        USER_UPDATING_ERRORS["Field 'telephone' already used"] =
            R.string.authent_create_account_step_one_unavailable_phone_message_text
        USER_UPDATING_ERRORS["<error>Field 'email' already used</error>"] =
            R.string.my_account_informations_edit_unavailable_email_message_text
        USER_UPDATING_ERRORS["Field 'email' already used"] =
            R.string.my_account_informations_edit_unavailable_email_message_text
        USER_UPDATING_ERRORS["<error>Suspicious keyword</error>"] =
            R.string.keywords_suspicious_error_message
        USER_UPDATING_ERRORS["Suspicious keyword"] =
            R.string.keywords_suspicious_error_message
    }

    /**
     * Filled by the following init block. Lookups are exact, so payment disabled (lower case) and
     * the two fleet restriction messages, which have no wrapped form, match only their bare text.
     * The extend variant is a separate key from the plain violation.
     */
    val ORDER_ERRORS: MutableMap<String, Int> = HashMap<String, Int>()

    init {
        ORDER_ERRORS["<error>Duplicate tickets found</error>"] =
            R.string.parkings_create_ticket_confirmation_duplicate_tickets_found
        ORDER_ERRORS["Duplicate tickets found"] =
            R.string.parkings_create_ticket_confirmation_duplicate_tickets_found
        ORDER_ERRORS["<error>Creation time expired</error>"] =
            R.string.reservation_creation_time_expired_error_message
        ORDER_ERRORS["Creation time expired"] =
            R.string.reservation_creation_time_expired_error_message
        ORDER_ERRORS["<error>Product out of sale</error>"] =
            R.string.parking_epermit_error_out_of_sale
        ORDER_ERRORS["Product out of sale"] =
            R.string.parking_epermit_error_out_of_sale
        ORDER_ERRORS["<error>Product instances limit reached</error>"] =
            R.string.parking_epermit_error_limit_of_instances
        ORDER_ERRORS["Product instances limit reached"] =
            R.string.parking_epermit_error_limit_of_instances
        ORDER_ERRORS["<error>Product disabled</error>"] =
            R.string.parking_epermit_error_product_disabled
        ORDER_ERRORS["Product disabled"] =
            R.string.parking_epermit_error_product_disabled
        ORDER_ERRORS["<error>Product not found</error>"] =
            R.string.parking_epermit_error_product_not_exist
        ORDER_ERRORS["Product not found"] =
            R.string.parking_epermit_error_product_not_exist
        ORDER_ERRORS["<error>Parking session already paid</error>"] =
            R.string.parking_offstreet_error_session_already_paid
        ORDER_ERRORS["Parking session already paid"] =
            R.string.parking_offstreet_error_session_already_paid
        ORDER_ERRORS["<error>No matching entrance found</error>"] =
            R.string.parking_offstreet_error_no_entrance_for_plate
        ORDER_ERRORS["No matching entrance found"] =
            R.string.parking_offstreet_error_no_entrance_for_plate
        ORDER_ERRORS["<error>Field 'plate' contains non-alphanumeric character</error>"] =
            R.string.parking_vehicle_error_plate_invalid_character
        ORDER_ERRORS["Field 'plate' contains non-alphanumeric character"] =
            R.string.parking_vehicle_error_plate_invalid_character
        ORDER_ERRORS["<error>Field 'plate' too long</error>"] =
            R.string.parking_vehicle_error_plate_max_size
        ORDER_ERRORS["Field 'plate' too long"] =
            R.string.parking_vehicle_error_plate_max_size
        ORDER_ERRORS["<error>Payment account missing, please contact your administrator</error>"] =
            R.string.employee_payment_account_missing_message
        ORDER_ERRORS["Payment account missing, please contact your administrator"] =
            R.string.employee_payment_account_missing_message
        ORDER_ERRORS["<error>Minimum interruption not respected</error>"] =
            R.string.parking_select_location_min_interruption_error_message
        ORDER_ERRORS["Minimum interruption not respected"] =
            R.string.parking_select_location_min_interruption_error_message
        ORDER_ERRORS["<error>Vehicle has already an existing right</error>"] =
            R.string.parking_select_location_existing_right_error_message
        ORDER_ERRORS["Vehicle has already an existing right"] =
            R.string.parking_select_location_existing_right_error_message
        ORDER_ERRORS["<error>Maximum usage reached</error>"] =
            R.string.parking_maximum_tickets_tariff_reached_error_message
        ORDER_ERRORS["Maximum usage reached"] =
            R.string.parking_maximum_tickets_tariff_reached_error_message
        // Both forms of Payment rejected map to the non-operating-period message, so any reply
        // carrying this text shows that message.
        ORDER_ERRORS["<error>Payment rejected</error>"] =
            R.string.parking_non_operating_period_error_message
        ORDER_ERRORS["Payment rejected"] =
            R.string.parking_non_operating_period_error_message
        ORDER_ERRORS["payment disabled"] =
            R.string.parking_qr_code_scan_payment_not_allowed_message
        ORDER_ERRORS["<error>Incorrect duration requested</error>"] =
            R.string.parkings_currents_extend_ticket_duration_choice_empty_message_text
        ORDER_ERRORS["Incorrect duration requested"] =
            R.string.parkings_currents_extend_ticket_duration_choice_empty_message_text
        ORDER_ERRORS["<error>max_end_time reached</error>"] =
            R.string.parkings_currents_extend_ticket_duration_choice_empty_message_text
        ORDER_ERRORS["max_end_time reached"] =
            R.string.parkings_currents_extend_ticket_duration_choice_empty_message_text
        ORDER_ERRORS["<error>Ongoing parking sessions limit exceeded</error>"] =
            R.string.parking_eligibility_start_parking_error_message
        ORDER_ERRORS["Ongoing parking sessions limit exceeded"] =
            R.string.parking_eligibility_start_parking_error_message
        ORDER_ERRORS["Fleet time restrictions violation"] =
            R.string.group_managment_group_restriction_member_parking_not_allowed_popup
        ORDER_ERRORS["Fleet time restrictions violation for extend"] =
            R.string.group_managment_group_restriction_member_parking_extension_not_allowed_popup
    }

    // HashMap that associate label from the server to error message
    val ORDER_CONFIRM_ERRORS: MutableMap<String, Int> = HashMap<String, Int>().apply {
        // Holds card and order-confirmation errors in both forms. Duplicate ticket and This order
        // is already in a confirmation process both resolve to the offstreet duplicate-ticket
        // string, while Duplicate tickets found resolves to a different one.
        put(
            "<error>expiredCard</error>",
            R.string.parkings_create_ticket_confirmation_expired_card_message_text
        )
        put(
            "expiredCard",
            R.string.parkings_create_ticket_confirmation_expired_card_message_text
        )
        put(
            "<error>unknownAlias</error>",
            R.string.parkings_create_ticket_confirmation_unknown_alias_message_text
        )
        put(
            "unknownAlias",
            R.string.parkings_create_ticket_confirmation_unknown_alias_message_text
        )
        put(
            "<error>cardRefused</error>",
            R.string.parkings_create_ticket_confirmation_card_refused_message_text
        )
        put(
            "cardRefused",
            R.string.parkings_create_ticket_confirmation_card_refused_message_text
        )
        put(
            "<error>cardTypeNotAccepted</error>",
            R.string.parkings_create_ticket_confirmation_card_type_not_accepted_text
        )
        put(
            "cardTypeNotAccepted",
            R.string.parkings_create_ticket_confirmation_card_type_not_accepted_text
        )
        put(
            "<error>bankRefused</error>",
            R.string.parkings_create_ticket_confirmation_card_refused_message_text
        )
        put(
            "bankRefused",
            R.string.parkings_create_ticket_confirmation_card_refused_message_text
        )
        put(
            "<error>technical</error>",
            R.string.parkings_create_ticket_confirmation_card_technical_error_message_text
        )
        put(
            "technical",
            R.string.parkings_create_ticket_confirmation_card_technical_error_message_text
        )
        put(
            "<error>orderAlreadyProcessed</error>",
            R.string.parkings_create_ticket_confirmation_order_already_processed_message_text
        )
        put(
            "orderAlreadyProcessed",
            R.string.parkings_create_ticket_confirmation_order_already_processed_message_text
        )
        put(
            "<error>invalidCurrency</error>",
            R.string.parkings_create_ticket_confirmation_invalid_currency_message_text
        )
        put(
            "invalidCurrency",
            R.string.parkings_create_ticket_confirmation_invalid_currency_message_text
        )
        put(
            "<error>badPspConfiguration</error>",
            R.string.parkings_create_ticket_confirmation_bad_psp_configuration_message_text
        )
        put(
            "badPspConfiguration",
            R.string.parkings_create_ticket_confirmation_bad_psp_configuration_message_text
        )
        put(
            "<error>badShaIn</error>",
            R.string.parkings_create_ticket_confirmation_bad_shain_message_text
        )
        put(
            "badShaIn",
            R.string.parkings_create_ticket_confirmation_bad_shain_message_text
        )
        put(
            "<error>Parking session already paid</error>",
            R.string.parking_offstreet_error_session_already_paid
        )
        put(
            "Parking session already paid",
            R.string.parking_offstreet_error_session_already_paid
        )
        put("<error>Duplicate ticket</error>", R.string.parking_offstreet_error_duplicate_ticket)
        put("Duplicate ticket", R.string.parking_offstreet_error_duplicate_ticket)
        put(
            "<error>Duplicate tickets found</error>",
            R.string.parkings_create_ticket_confirmation_duplicate_tickets_found
        )
        put(
            "Duplicate tickets found",
            R.string.parkings_create_ticket_confirmation_duplicate_tickets_found
        )
        // A missing card type is shown with the same card technical-error text as the technical
        // code.
        put(
            "<error>Field cardType missing</error>",
            R.string.parkings_create_ticket_confirmation_card_technical_error_message_text
        )
        put(
            "Field cardType missing",
            R.string.parkings_create_ticket_confirmation_card_technical_error_message_text
        )
        // This order is already in a confirmation process
        put(
            "<error>This order is already in a confirmation process</error>",
            R.string.parking_offstreet_error_duplicate_ticket
        )
        put(
            "This order is already in a confirmation process",
            R.string.parking_offstreet_error_duplicate_ticket
        )
    }

    /**
     * One pair of keys lacks the closing tag and the rest of the sentence, so an exact HashMap
     * lookup would match only that fragment. It can match a longer server message only when the
     * message is tested for containing or starting with the key. Duplicate tickets found gives the
     * already-exists text here, unlike in ORDER_ERRORS and ORDER_CONFIRM_ERRORS.
     */
    val PARTIALLY_COMPARABLE_ERRORS: MutableMap<String, Int> = HashMap<String, Int>().apply {
        put(
            "<error>A problem occurred with external",
            R.string.parking_platform_not_reachable_error_message_text
        )
        put(
            "A problem occurred with external",
            R.string.parking_platform_not_reachable_error_message_text
        )
        put(
            "<error>Duplicate tickets found</error>",
            R.string.parking_start_ticket_error_already_exists
        )
        put(
            "Duplicate tickets found",
            R.string.parking_start_ticket_error_already_exists
        )
        put(
            "<error>Payment method not supported in this location</error>",
            R.string.parking_start_new_parking_country_check_error_message
        )
        put(
            "Payment method not supported in this location",
            R.string.parking_start_new_parking_country_check_error_message
        )
    }

    /**
     * Both forms of the usage-limit message map to one popup text.
     */
    val VERIFICATION_ERRORS: MutableMap<String, Int> = HashMap<String, Int>().apply {
        put(
            "<error>Usage limit exceeded</error>",
            R.string.authent_create_account_code_verification_error_popup_limit_text
        )
        put(
            "Usage limit exceeded",
            R.string.authent_create_account_code_verification_error_popup_limit_text
        )
    }

    /**
     * Both forms of the in-validation message map to the under-review text.
     */
    val DIRECT_DEBIT_CANCEL_ERRORS: MutableMap<String, Int> = HashMap<String, Int>().apply {
        put(
            "<error>Customer in IBAN validation process</error>",
            R.string.account_setup_payment_method_direct_debit_under_review_text
        )
        put(
            "Customer in IBAN validation process",
            R.string.account_setup_payment_method_direct_debit_under_review_text
        )
    }

    /**
     * Contains keys used in the preference file
     */
    object PreferencesKey {

        /**
         * Stored values are found by exact key, so renaming any string in this object leaves data
         * already saved under the old key unread.
         */
        const val PARKEON_PREFS = "com.parkeon-mpp.androidapp.preferences"

        const val MAIN_AUTHORIZATION_DATA = "m_authorization_data"
        const val SOCIAL_AUTHORIZATION_DATA = "s_authorization_data"
        const val SOCIAL_AUTHORIZATION_TYPE = "s_authorization_type"
        const val PARKEON_TRANSLATIONS_HASH_CODE =
            "com.parkeon-mpp.androidapp.preferences_translations_hash"
        const val PARKEON_TRANSLATIONS = "group.flowbird.mpp.translations"
        const val PARKEON_USERNAME =
            "com.parkeon-mpp.androidapp.preferences_username"
        const val PARKEON_FIRST_LAUNCH_APP =
            "com.parkeon-mpp.androidapp.preferences_first_launch"
        const val FAVOURITE_COUNTRY =
            "com.parkeon-mpp.androidapp.favourite_country"
        const val FAVOURITE_COUNTRY_PHONE_CODE = "com.parkeon-mpp.androidapp.phone_code"
        const val HK_APP_LANGUAGE = "group.flowbird.mpp.hong_kong.app_language"

        const val SERVICES_LOGIN_LAUNCH_APP = "services_login"
        const val LOGIN_TYPE = "login_type"

        const val KEEP_ME_LOGGED_IN =
            "group.flowbird.mpp.keep_me_logged_in"
        const val SHOW_WITHDRAWAL_EXPLANATION_MESSAGE = "com.parkeon-mpp.androidapp.preferences_show_withdrawal_explanation_message"

        // MAP
        const val SHOW_MAP_EXPLANATION_MESSAGE =
            "com.parkeon-mpp.androidapp.preferences_show_map_explanation_message"
        const val SHOW_LEGAL_EXPLANATION_MESSAGE =
            "com.parkeon-mpp.androidapp.preferences_show_legal_explanation_message"
        /**
         * Short bare keys; within one preference file a key must not equal any other, or a later
         * write overwrites the earlier value.
         */
        const val LAST_LOCATION = "last_location"
        const val LAST_ZOOM = "last_zoom"
        const val LAST_PARK_FACILITY_NAME = "last_park_facility_name"
        const val SUGGEST_FINGERPRINT_USERS =
            "com.parkeon-mpp.androidapp.preferences_suggest_fingerprint_users"
        const val FINGERPRINT_PASSWORD = "fingerprint_password"
        const val REMEMBER_PASSWORD = "remember_password"

        const val YELLOW_BRICK_USER_TOKEN = "yellow_brick_user_token"
        const val IS_TUTORIAL_SHOWN = "group.flowbird.mpp.flowbird.is_tutorial_shown"

        // Dynamic JWT tokens
        const val JWT_ACCESS_TOKEN = "access_token"
        /**
         * Plain, unprefixed key names, so no other entry in the same preference file may reuse
         * them.
         */
        const val JWT_REFRESH_TOKEN = "refresh_token"
        const val JWT_APP_TOKEN = "app_token"

        // Filter
        const val EV_FILTER_MAX_CHARGING_POWER = "ev_max_charging_power"
        const val EV_MAX_CHARGING_POWER_VALUE = "ev_max_charging_power_value"

        const val EVENTS_DEFAUILT_CITY_ID = "events_default_city_id"

        const val TRANSIT_TAB_ENABLED = "transit_tab_enabled"
    }

    // Triggers used in the prepayment onboarding / registration process
    const val TRIGGER_AFTER_REGISTRATION = "afterRegistration"
    const val TRIGGER_BEFORE_REGISTRATION = "beforeRegistration"

    /**
     * Mode strings with different casing, startStop in camelCase and hourly in lower case, so
     * exact comparisons must keep each spelling.
     */
    const val START_STOP_MODE = "startStop"
    const val HOURLY_MODE = "hourly"

    /**
     * Int values in the range of HTTP status codes (406, 409, 402, 423, and 422 below); as Int
     * constants they compare directly with an Int status code without any conversion.
     */
    const val ACCOUNT_BLOCKED = 406

    const val PAYMENT_LOCKING_MECHANISM = 409
    const val PAYMENT_STILL_IN_PROGRESS_CODE = 402
    const val THIRDPARTY_PSP_CODE_ALREADY_PAID = 423
    /**
     * Header name; HTTP header names are case-insensitive, so a lookup that compares names exactly
     * could miss this header if it arrives with other casing.
     */
    const val HEADER_X_MPP_STATUS = "X-MPP-Customer-Status"

    //Header Error
    const val DEPRECATED_HTTP_UNPROCESSABLE_ENTITY_CODE = 422

    /**
     * Capitalised exactly as IPv4, so an equals check against ipv4 in lower case fails.
     */
    const val IPV4 = "IPv4"

    /**
     * The same text as OrderChannels.ANDROID, but a separate constant, so each can change without
     * touching the other.
     */
    const val CLIENT_ID = "android"
    const val CLIENT_SECRET = "<client-secret>"

    // bank list
    const val BUCKAROO_BANK_LIST_FILE_NAME = "buckaroo_banks.json"

    // for tmp vehicle
    const val TMP_VEHICLE_ID = 1

    /**
     * A camelCase value that matches only the identical class string.
     */
    const val POS_CLASS_TARIFF_AREA = "tariffArea"

    /**
     * View alpha values on the 0 to 1 scale: 1.0f is fully opaque and 0.5f is half transparent.
     * The names read as percentages, but the values are fractions.
     */
    const val ALPHA_100 = 1.0f
    const val ALPHA_50 = 0.5f

    /**
     * Amenity codes compared with server strings. Spellings vary: indoor and isindoor are
     * different codes, and wheelchairaccessible has no separators, so each must be matched exactly
     * as written.
     */
    object Amenities {
        //Parking
        const val OUTDOOR = "outdoor"
        const val INDOOR = "indoor"
        const val TAILGATE = "tailgate"
        const val VALET = "valet"
        const val SECURITY = "security"
        const val RESTROOM = "restroom"
        const val SHUTTLE = "shuttle"
        const val SHUTTLE_TO_VENUE = "shuttle_to_venue"
        const val SHUTTLE_FROM_VENUE = "shuttle_from_venue"
        const val RV = "rv"
        const val EV_CHARGING = "evcharging"
        const val VEHICLE_CHARGING = "vehicle_charging"
        const val HANDICAP = "handicap"
        const val IS_INDOOR = "isindoor"
        const val IS_OUTDOOR = "isoutdoor"
        /**
         * camelCase, unlike the snake_case codes around them, and their strings name values in
         * metres.
         */
        const val WIDTH_SPACE = "widthRestrictionInMeters"
        const val HEIGHT_SPACE = "maximumHeadSpaceInMeters"
        const val PRICE_PREMIUM = "price_premium"
        const val ATTENDED = "attended"
        const val MANNED = "manned"
        const val REENTRY = "reentry"
        const val PRINTED_PASS = "printed_pass"
        const val WHEEL_CHAIR_ACCESSIBLE = "wheelchairaccessible"
        const val UNOBSTRUCTED = "unobstructed"

        //Charging
        const val EV_CONNECTOR_TYPE1 = "ev_type1"
        /**
         * Connector codes share the ev_ prefix. parkAndCharge is a camelCase value, and AC and DC
         * are upper-case current types.
         */
        const val EV_CONNECTOR_TYPE2 = "ev_type2"
        const val EV_CONNECTOR_CHAOJI = "ev_chaoji"
        const val EV_CONNECTOR_DOMESTIC = "ev_domestic"
        const val EV_CONNECTOR_TESLA_USA = "ev_tesla_usa"
        const val EV_CONNECTOR_TESLA_ROADSTER = "ev_tesla_roadster"
        const val EV_CONNECTOR_CHADEMO = "ev_chademo"
        const val EV_CONNECTOR_OTHER = "ev_other_connectors"
        const val PARK_AND_CHARGE_VALUE = "parkAndCharge"
        const val EV_CONNECTOR_ALTERNATIVE_CURRENT = "AC"
        const val EV_CONNECTOR_DIRECT_CURRENT = "DC"
    }

    /**
     * A var, not a const, so any code can reassign it at runtime, and every later reader sees the
     * new key because all readers share this one value.
     */
    var KEY_REGISTER_TYPE = "type"

    const val OCCUPANCY_HEADER = "X-MPP-Occupancy-parkFacilityIds"
    /**
     * Channel id and notification id for the active-session notification. On Android 8.0 and above
     * a channel with this id must exist before posting. Posting again with id 99 replaces the
     * earlier notification instead of adding a second one.
     */
    const val CHANNEL_ACTIVE_SESSIONS = "channel_active_session"
    const val NOTIFICATION_ID_ACTIVE_SESSION = 99

    // 30 seconds in milliseconds
    const val BUCKAROO_VALIDATION_TIMER = 30000L

    const val REGISTRATION_TYPE = "registration_type"
    const val VERIFIED = "verified"

    // SHA-256 encode
    const val SHA256_ENCODE_PREFIX = "{SSHA256}"

    const val EXPIRATION_DATE_ALARM = 2

    /**
     * Status strings; LINKED_TO_AUTORECHARGE is a phrase with spaces and a capital L, so it only
     * matches identical text.
     */
    const val ACCOUNT_STATUS_ACTIVE = "active"
    const val LINKED_TO_AUTORECHARGE = "Linked to autorecharge"
    const val ORDER_STATUS_PENDING = "pending"
    const val STATUS_AUTO = "auto"

    /**
     * Header names; Set-Cookie and Content-Type are standard HTTP headers, while the X-MPP names
     * are app-specific.
     */
    const val FB_ACCESS_TOKEN_KEY = "X-MPP-Facebook-AccessToken"
    const val GOOGLE_ACCESS_TOKEN_KEY = "X-MPP-Google-AccessToken"
    const val SET_COOKIE_KEY = "Set-Cookie"
    const val CONTENT_TYPE_KEY = "Content-Type"
    const val THREATMETRIX_SESSION_ID_KEY = "ThreatMetrixSessionId"

    /**
     * Lower-case verification type values that must equal the type string exactly.
     */
    const val VERIFICATION_TYPE_PLATE = "plate"
    const val VERIFICATION_TYPE_PHONE = "phone"
    const val VERIFICATION_TYPE_EMAIL = "email"

    /**
     * Separator for comma-joined strings: splitting a,b gives [a, b], and splitting an empty
     * string gives one empty element, not an empty list.
     */
    const val COMMA_SPLITER = ","

    /**
     * Several method keys equal a class-type key: nativeWallet, bankCard, pCard, ePurse, afterPay
     * and directDebit, and paypal also matches KEY_METHOD_PAYPAL. For these, comparisons give the
     * same result whichever constant is used. KEY_PAYMENT_VIPPS and KEY_CLASS_TYPE_VIPPS hold
     * different strings, so they are not interchangeable.
     */
    object Payment {
        const val KEY_PAYMENT_CB = "cb"
        /**
         * KEY_PAYMENT_AMERICAN_EXPRESS and its FULL_NAME variant are two spellings, so a check
         * meant to cover both must test both strings.
         */
        const val KEY_PAYMENT_AMERICAN_EXPRESS = "amex"
        const val KEY_PAYMENT_AMERICAN_EXPRESS_FULL_NAME = "american express"
        const val KEY_PAYMENT_VISA = "visa"
        const val KEY_PAYMENT_MASTERCARD = "mastercard"
        const val KEY_PAYMENT_MAESTRO = "maestro"
        const val KEY_PAYMENT_PCARD = "pCard"
        const val KEY_PAYMENT_NATIVE = "nativeWallet"
        const val KEY_PAYMENT_SAMSUNG_PAY = "samsungPay"
        const val KEY_PAYMENT_PAYPAL = "paypal"
        const val KEY_PAYMENT_BANK_CARD = "bankCard"
        const val KEY_PAYMENT_EPURSE = "ePurse"
        const val KEY_PAYMENT_GOOGLE_PAY = "googlePay"
        const val KEY_PAYMENT_APPLEPAY = "applepay"
        const val KEY_PAYMENT_UPOP = "unionpay"
        const val KEY_PAYMENT_WECHAT = "swiftpasswechatpay"
        const val KEY_PAYMENT_ALIPAY = "swiftpassalipay"
        const val KEY_PAYMENT_SWISH = "swish"
        const val KEY_PAYMENT_PAYEX_SWISH = "payexSwish"
        const val KEY_PAYMENT_MASTERDEBIT = "masterdebit"
        const val KEY_PAYMENT_OCTOPUS = "octopus"
        const val KEY_PAYMENT_FPS = "fps"
        const val KEY_PAYMENT_DISCOVER = "discover"
        const val KEY_PAYMENT_VIPPS = "systemVippsOslo"
        const val KEY_PAYMENT_AFTER_PAY = "afterPay"
        const val KEY_PAYMENT_DIRECT_DEBIT = "directDebit"

        const val KEY_CLASS_TYPE_WALLET = "wallet"
        const val KEY_CLASS_TYPE_NATIVE_WALLET = "nativeWallet"
        const val KEY_CLASS_TYPE_BANKCARD = "bankCard"
        const val KEY_CLASS_TYPE_PCARD = "pCard"
        const val KEY_CLASS_TYPE_EPURSE = "ePurse"
        const val KEY_CLASS_TYPE_VIPPS = "vipps"
        const val KEY_CLASS_TYPE_AFTER_PAY = "afterPay"
        const val KEY_CLASS_DIRECT_DEBIT = "directDebit"
        const val KEY_METHOD_PAYPAL = "paypal"

        /**
         * Holds the same string as KEY_CLASS_TYPE_WALLET, so the two compare equal.
         */
        const val WALLET_CLASS = "wallet"
        const val ORDER_STATUS_CONFIRMED = "confirmed"

        const val KEY_STATUS_REJECTED = "rejected"

        // E-purse data
        const val KEY_EPURSE_TRANSFER = "transfer"
        /**
         * Stored as callcenter rather than adjustment, so comparisons must use the constant, not a
         * string guessed from its name.
         */
        const val KEY_EPURSE_ADJUSTMENT = "callcenter"

        const val KEY_PAYMENT_PSP_DATA = "missing_token"
    }

    /**
     * Lower-case provider identifiers; each matches only its exact string.
     */
    object PaymentProvider {
        const val KEY_PAYMENT_PROVIDER_CYBERSOURCE = "cybersource"
        const val KEY_PAYMENT_PROVIDER_OGONE = "ogone"
        const val KEY_PAYMENT_PROVIDER_EAGLE= "eagle"
        const val KEY_PAYMENT_PROVIDER_PAYEX = "payex"
        const val KEY_PAYMENT_PROVIDER_SERVIPARK_PCARD = "servipark"
        const val KEY_PAYMENT_PROVIDER_SIMPLEPAY = "simplepay"
    }

    /**
     * Only two availability statuses are defined here; any other status string matches neither.
     */
    object SpaceAvailability {
        const val STATUS_UNAVAILIBLE = "unavailable"
        const val STATUS_LIMITED = "limited"
    }

    /**
     * Int thresholds whose units are set by the code that compares against them.
     */
    const val MAX_CLICK_DISTANCE = 15
    const val MAX_CLICK_DURATION = 500

    /**
     * Capitalised door type names, so entry in lower case does not equal ENTRY.
     */
    object DoorTypes {
        const val ENTRY = "Entry"
        const val EXIT = "Exit"
        const val HUMAN = "Human"
    }

    object NoteCategory {
        const val CLASS_VALUE = "purpose"
    }

    /**
     * Length bounds counted in characters for passwords (8 and 128), salts and p-card numbers.
     */
    object SizeLimit {
        const val PASSWORD_MINIMUM_LENGTH = 8
        const val PASSWORD_MAXIMUM_LENGTH = 128

        const val SALT_LENGTH = 8
        const val PCARD_LENGTH = 16
    }

    object Pdf {
        const val UID = "uid"
        const val TYPE = "type"
    }

    /**
     * The dialing prefixes (86, 852, 853, 886) are Int, while the *_COUNTRY_CODE entries are
     * two-letter strings, so values from the two groups cannot be compared with each other
     * directly.
     */
    object CountryCode {
        const val CHINA = 86
        const val CHINA_HONGKONG = 852
        const val CHINA_MACAU = 853
        const val CHINA_TAIWAN = 886

        const val FI_COUNTRY_CODE = "FI"
        const val DK_COUNTRY_CODE = "DK"
        const val NO_COUNTRY_CODE = "NO"
        const val CA_COUNTRY_CODE = "CA"
        const val SE_COUNTRY_CODE = "SE"
        const val FR_COUNTRY_CODE = "FR"
        const val US_COUNTRY_CODE = "US"
        const val NL_COUNTRY_CODE = "NL"
    }

    /**
     * A Long, so it can be passed without conversion to APIs that take a Long delay.
     */
    const val SEARCH_DELAY = 500L

    // Customer branding
    const val CUSTOMER_DEFAULT_FONT_FAMILY_CODE = "systemDefault"

    /**
     * The standard Android XML namespace; passing it to AttributeSet.getAttributeValue reads
     * android: attributes from an inflated layout.
     */
    const val ANDROID_SCHEMA = "http://schemas.android.com/apk/res/android"
    const val CITIES_FILE = "com.parkeon-mpp.androidapp.cities"
    /**
     * Two separate keys, so dismissing one prompt does not hide the other.
     */
    const val DONT_SHOW_AGAIN = "dont_show_again"
    const val DONT_SHOW_AGAIN_OLD_EMAIL = "dont_show_again_old_email"
}
