/*
 * Maps known server error message texts to the Android string resources the app shows for them,
 * one enum constant per known text. Each constant pairs its message text with a message resource,
 * an optional title resource, an integer code and a partial-match flag. Constants that pass only
 * the text and the message resource take titleId 0, code 406 and partial false. Many constants
 * share a message resource, and a few share their message text with another constant, as noted at
 * each one. Declaration order fixes each constant's ordinal and the order that values() returns.
 */
package group.flowbird.mpp.utils.errorManagement

import androidx.annotation.StringRes
import group.flowbird.mpp.R

enum class ErrorWording(
    val message: String,
    @StringRes val messageId: Int,
    val titleId: Int = 0,
    val code: Int = 406,
    val partial: Boolean = false // true if response error message is partially matched
) {
    // create ticket Error wording
    STOP_ORDER_ERROR(
        "According to the parking tariff policy, you are not currently allowed to stop this ticket",
        R.string.parkings_create_ticket_confirmation_ticket_cant_stop_error_message
    ),
    /**
     * Every validation-code constant from here through VALIDATION_CODE_CONFIRMATION_TIME_EXPIRED
     * passes only text and message, so each has no title and code 406.
     */
    VALIDATION_CODE_INVALID(
        "No matching code found",
        R.string.parkings_code_input_invalid_error_message
    ),
    VALIDATION_CODE_NOT_IN_TIME(
        "Code cannot be used at this time",
        R.string.parkings_code_input_code_applicable_period_message
    ),
    VALIDATION_CODE_EXPIRED(
        "Max usage reached",
        R.string.parkings_code_input_code_expired_message
    ),
    /**
     * This constant and VALIDATION_CODE_INVALID_PLACE map different texts to one message resource,
     * so the user sees the same wording for either case.
     */
    VALIDATION_CODE_INVALID_DEVICE(
        "Invalid machine",
        R.string.parkings_code_input_invalid_space_or_location_message
    ),
    VALIDATION_CODE_INVALID_PLACE(
        "Invalid space",
        R.string.parkings_code_input_invalid_space_or_location_message
    ),
    VALIDATION_CODE_CONNECTION_ERROR(
        "A problem occurred with external server : validation codes",
        R.string.parkings_code_input_connection_error_message
    ),
    /**
     * This constant has the same text, message resource and code 406 as CONFIRMATION_TIME_EXPIRED
     * near the end of the list, so the two differ only in name and ordinal.
     */
    VALIDATION_CODE_CONFIRMATION_TIME_EXPIRED(
        "Confirmation time expired",
        R.string.parking_session_proposal_confirmation_time_expired_warning_pop_up_message
    ),
    PARKING_SESSION_ALREADY_STARTED(
        "On going parking session already started for this area",
        R.string.parking_start_ticket_error_already_exists
    ),
    PARKING_ORDER_NOT_ALLOWED_FOR_USERTYPE(
        "Order creation is not allowed for selected usertype",
        R.string.parkings_create_ticket_forced_rotation_max_reached
    ),
    /**
     * The third positional argument becomes titleId. The single quotes around pmr are part of the
     * message text itself.
     */
    PARKING_PMR_NOT_AVAILABLE(
        "Tariff 'pmr' not available",
        R.string.parking_pmr_tariff_not_available_message,
        R.string.parking_pmr_tariff_not_available_title
    ),
    /**
     * From here the constants pass a third argument, mostly general_error_message_oops_title, and
     * all keep code 406.
     */
    PAYMENT_METHOD_CAN_NOT_REMOVE(
        "PaymentAccount can't be removed in this park",
        R.string.parkings_create_ticket_confirmation_technical_error_message,
        R.string.general_error_message_oops_title
    ),
    PAYMENT_FPS_SERVER_ERROR(
        "A problem occurred with fines server",
        R.string.fps_error_patch_failed_message,
        R.string.general_error_message_oops_title
    ),
    /**
     * This constant shares its text and message resource with MAXIMUM_USAGE_REACHED. It sets the
     * oops title, while the other leaves titleId at 0.
     */
    APTR_MAXIMUM_USAGE_REACHED(
        "Maximum usage reached",
        R.string.parking_maximum_tickets_tariff_reached_error_message,
        R.string.general_error_message_oops_title
    ),
    PAL_SERVICE_ONE_SESSION_ONLY(
        "No ticket during a valid one",
        R.string.parking_no_new_ticket_during_a_valid_one_error_message_text,
        R.string.general_error_message_oops_title
    ),
    QR_CODE_NOT_VALID(
        "QRCodeNotValid",
        R.string.parking_qr_code_scan_not_valid_error_message,
        R.string.general_error_message_oops_title
    ),
    QR_CODE_NOT_VALID_CHECKSUM(
        "InvalidChecksum",
        R.string.parking_qr_code_scan_invalid_checksum_error_message,
        R.string.general_error_message_oops_title
    ),
    QR_CODE_EXPIRED(
        "ExpiredQRCode",
        R.string.parking_qr_code_scan_expired_error_message,
        R.string.general_error_message_oops_title
    ),
    QR_CODE_WRONG_SPACE(
        "ValidParkingSpaceNotFound",
        R.string.parking_qr_code_scan_wrong_space_error_message,
        R.string.general_error_message_oops_title
    ),
    QR_CODE_WRONG_TERMINAL(
        "ValidTerminalNotFound",
        R.string.parking_qr_code_scan_wrong_terminal_error_message,
        R.string.general_error_message_oops_title
    ),
    PAYMENT_REJECTED(
        "Payment rejected",
        R.string.parking_non_operating_period_error_message,
        R.string.general_error_message_oops_title
    ),
    PAYMENT_FAILED(
        "Payment failed",
        R.string.parking_purchase_step_octopus_payment_failed_transaction_error_message,
        R.string.general_error_message_oops_title
    ),
    VEHICLE_WRONG_PLATE(
        "@plate should contain only alphabetical characters and numbers.",
        R.string.parking_vehicle_error_plate_invalid_character,
        R.string.general_error_message_oops_title
    ),
    FIELD_PLATE_ERROR(
        "Field 'plate' invalid, contains non-alphanumeric characters",
        R.string.parking_vehicle_error_plate_invalid_character,
        R.string.general_error_message_oops_title
    ),
    /**
     * The title is passed positionally on the same line as the message. The message resource is
     * shared with PLATE_TOO_LONG, which leaves titleId at 0.
     */
    VEHICLE_PLATE_TOO_LONG(
        "@plate is too long, length should be 1-15 symbols.",
        R.string.parking_vehicle_error_plate_max_size, R.string.general_error_message_oops_title
    ),
    /**
     * This constant takes general_warning as its title instead of the oops title used by the
     * neighbouring constants.
     */
    SUSPICIOUS_LICENSE_PLATE(
        "Suspicious license plate",
        R.string.license_plate_suspicious_error_message,
        R.string.general_warning
    ),
    SUSPICIOUS_KEYWORD(
        "Suspicious keyword",
        R.string.keywords_suspicious_error_message
    ),
    VEHICLE_LIMIT_IS_REACHED(
        "Vehicle limit is reached",
        R.string.my_account_vehicles_list_vehicle_over_limit_warning_text,
        R.string.my_account_vehicles_list_vehicle_over_limit_warning_text_title
    ),
    FIELD_TELEPHONE_INVALID(
        "Field 'telephone' invalid",
        R.string.my_account_informations_edit_invalid_phone_message_text
    ),
    RENEWAL_UNKNOWN_TRADEMARK(
        "Unknown trademark",
        R.string.parking_ticket_error_unknown_trademark,
        R.string.general_error_message_oops_title
    ),
    RENEWAL_INVALID_XML(
        "Invalid XML",
        R.string.parking_ticket_error_invalid_xml,
        R.string.general_error_message_oops_title
    ),
    RENEWAL_FIELD_MODIFICATION(
        "Field 'autoRenewal' cannot be modified",
        R.string.parking_ticket_error_field_is_not_changeable,
        R.string.general_error_message_oops_title
    ),
    RENEWAL_ORDER_CANNOT_BE_MODIFIED(
        "Order cannot be modified",
        R.string.parking_ticket_error_cannot_modify_order,
        R.string.general_error_message_oops_title
    ),
    RENEWAL_MALFORMED_MESSAGE_FORMAT(
        "Malformed message format",
        R.string.parking_ticket_error_wrong_format,
        R.string.general_error_message_oops_title
    ),
    RENEWAL_ORDER_IN_MODIFICATION_PROCESS(
        "This order is already in a modification process",
        R.string.parking_ticket_error_order_is_in_modification,
        R.string.general_error_message_oops_title
    ),
    AVS_ADDRESS_MISMATCH(
        "AVS Check Failed",
        R.string.payment_avs_address_mismatch_popup_text,
        R.string.payment_avs_popup_title
    ),
    /**
     * This text starts with "A problem occurred with external PRDB", which is the text of
     * TRANSACTION_STATUS_EXTERNAL_ERROR. That constant is flagged partial and uses code 200, while
     * this one keeps 406.
     */
    ORDER_PRDB_PROBLEM(
        "A problem occurred with external PRDB: GPR",
        R.string.parking_platform_not_reachable_error_message_text,
        R.string.general_error_message_oops_title
    ),
    /**
     * This text and STREET_SMART_PRDB_ERROR's differ only in the spacing around the colon and the
     * trailing " error.". Both map to the same message resource, and neither has a title.
     */
    STREET_SMART_PRDB_PROBLEM(
        "A problem occurred with external PRDB: StreetSmart error.",
        R.string.parking_platform_not_reachable_error_message_text
    ),
    STREET_SMART_PRDB_ERROR(
        "A problem occurred with external PRDB : StreetSmart",
        R.string.parking_platform_not_reachable_error_message_text
    ),
    DUPLICATE_TICKET_FOUND(
        "Duplicate tickets found",
        R.string.parkings_create_ticket_confirmation_duplicate_tickets_found,
        R.string.general_api_error_message_title
    ),
    PRODUCT_OUT_OF_SALE(
        "Product out of sale",
        R.string.parking_epermit_error_out_of_sale
    ),
    PRODUCT_LIMIT_REACHED(
        "Product instances limit reached",
        R.string.parking_epermit_error_limit_of_instances
    ),
    PRODUCT_DISABLED(
        "Product disabled",
        R.string.parking_epermit_error_product_disabled
    ),
    PRODUCT_NOT_FOUND(
        "Product not found",
        R.string.parking_epermit_error_product_not_exist
    ),
    PARKING_SESSION_ALREADY_PAID(
        "Parking session already paid",
        R.string.parking_offstreet_error_session_already_paid
    ),
    NO_MATCHING_ENTRANCE_FOUND(
        "No matching entrance found",
        R.string.parking_offstreet_error_no_entrance_for_plate
    ),
    PLATE_NON_ALPHANUMERIC(
        "Field 'plate' contains non-alphanumeric character",
        R.string.parking_vehicle_error_plate_invalid_character
    ),
    PLATE_TOO_LONG(
        "Field 'plate' too long",
        R.string.parking_vehicle_error_plate_max_size
    ),
    PAYMENT_ACCOUNT_MISSING(
        "Payment account missing, please contact your administrator",
        R.string.employee_payment_account_missing_message
    ),
    MINIMUM_INTERRUPTION(
        "Minimum interruption not respected",
        R.string.parking_select_location_min_interruption_error_message
    ),
    VEHICLE_EXISTING(
        "Vehicle has already an existing right",
        R.string.parking_select_location_existing_right_error_message
    ),
    MAXIMUM_USAGE_REACHED(
        "Maximum usage reached",
        R.string.parking_maximum_tickets_tariff_reached_error_message
    ),
    PAYMENT_DISABLED(
        "payment disabled",
        R.string.parking_qr_code_scan_payment_not_allowed_message
    ),
    INCORRECT_DURATION_REQUESTED(
        "Incorrect duration requested",
        R.string.parkings_currents_extend_ticket_duration_choice_empty_message_text
    ),
    MAX_END_TIME_REACHED(
        "max_end_time reached",
        R.string.parkings_currents_extend_ticket_duration_choice_empty_message_text
    ),
    /**
     * Each constant in this group uses the prefix "Specific ticket service error: " followed by
     * one lowercase key. The group runs through PARKBEE_INVALID_OPERATION. None passes a title or
     * code, so all keep titleId 0 and code 406.
     */
    PARKBEE_SERVICE_UNAVAILABLE(
        "Specific ticket service error: service_unavailable",
        R.string.parking_off_street_choose_door_error_message
    ),
    PARKBEE_BUSINESS_RULE_VIOLATION(
        "Specific ticket service error: business_rule_violation",
        R.string.parking_off_street_booking_no_active_parking_error_message
    ),
    PARKBEE_GARAGE_CLOSED(
        "Specific ticket service error: garage_closed",
        R.string.parking_off_street_start_session_garage_closed_error_message
    ),
    PARKBEE_USER_BLACKLISTED(
        "Specific ticket service error: user_blacklisted",
        R.string.parking_off_street_start_session_user_blocked_error_message
    ),
    PARKBEE_GARAGE_FULL(
        "Specific ticket service error: garage_full",
        R.string.parking_off_street_start_session_garage_occupied_error_message
    ),
    PARKBEE_GARAGE_SUSPENDED(
        "Specific ticket service error: garage_suspended",
        R.string.parking_off_street_start_session_garage_suspended_error_message
    ),
    PARKBEE_GARAGE_DOES_NOT_EXIST(
        "Specific ticket service error: garage_does_not_exist",
        R.string.parking_off_street_start_session_garage_id_error_message
    ),
    PARKBEE_PAYPERMINUTE_TRANSACTIONS_NOT_ALLOWED(
        "Specific ticket service error: payperminute_transactions_not_allowed",
        R.string.parking_off_street_start_session_garage_direct_error_message
    ),
    PARKBEE_DOOR_INDICATION_REQUIRED(
        "Specific ticket service error: door_indication_required",
        R.string.parking_off_street_start_session_choose_door_error_message
    ),
    PARKBEE_INVALID_OPERATION(
        "Specific ticket service error: invalid_operation",
        R.string.parking_off_street_stop_session_close_error_message
    ),
    /**
     * SHPV_PRDB_ERROR's text is a prefix of this text and the next one. All three are full texts
     * with partial false, each with its own message resource.
     */
    SHPV_TECHNICAL_FAILURE(
        "A problem occurred with external PRDB : SHPV - technical failure",
        R.string.parking_summary_offstreet_shpv_technical_failure_error_message
    ),
    SHPV_NOT_RECOGNIZED(
        "A problem occurred with external PRDB : SHPV - not recognized",
        R.string.parking_summary_offstreet_shpv_not_recognized_error_message
    ),
    SHPV_PRDB_ERROR(
        "A problem occurred with external PRDB : SHPV",
        R.string.parking_summary_offstreet_no_response_error_message
    ),
    /**
     * This constant has the same text, message resource and code as PRDB_REQUEST_TIMEOUT further
     * down, so the two differ only in name and ordinal.
     */
    PRDB_TIMEOUT_ERROR(
        "Platform request timeout",
        R.string.prdb_utfardaren_timeout_error_message
    ),
    /**
     * The named argument code = 200 skips titleId, which therefore stays 0. This is one of three
     * constants with code 200, together with TRANSACTION_STATUS_EXTERNAL_ERROR and FPS_DETECTED.
     */
    TRANSACTION_STATUS_TIMEOUT(
        "timeout", R.string.parkings_create_ticket_confirmation_card_cancel_message_text, code = 200
    ),
    /**
     * This is one of three constants with partial = true, together with
     * MIGRATED_USER_RESET_REQUIRED and THREE_D_SECURE_AUTHENTICATION. Its text is a prefix of the
     * ORDER_PRDB_PROBLEM, STREET_SMART and SHPV texts, all of which carry code 406 rather than
     * 200.
     */
    TRANSACTION_STATUS_EXTERNAL_ERROR(
        "A problem occurred with external PRDB",
        R.string.parkings_create_ticket_confirmation_card_technical_error_message_text,
        code = 200,
        partial = true
    ),
    /**
     * This is the only constant with code 422. The title is skipped by using the named argument.
     */
    TRANSACTION_ACTIVE_IS_FOUND(
        "Active transaction is found",
        R.string.my_account_payment_confirm_remove_linked_session_warning_message,
        code = 422
    ),
    /**
     * The AfterPay texts all begin with "AfterPay: ". Six of them show
     * payment_afterpay_not_available_message, and INVALID_FORMAT and BANK_DETAILS_INVALID share
     * payment_afterpay_invalid_data_message.
     */
    AFTER_PAY_INVALID_FORMAT_ERROR(
        "AfterPay: Invalid format",
        R.string.payment_afterpay_invalid_data_message
    ),
    AFTER_PAY_UNKNOWN_ERROR(
        "AfterPay: Unknown error",
        R.string.payment_afterpay_not_available_message
    ),
    AFTER_PAY_DUPLICATE_ERROR(
        "AfterPay: Payment account with same pspId already exists",
        R.string.payment_billing_account_found_error_message
    ),
    AFTER_PAY_CURRENTLY_NOT_AVAILABLE(
        "AfterPay: Payment method currently not available",
        R.string.payment_afterpay_not_available_message
    ),
    AFTER_PAY_SUSPICIOUS_TRANSACTION(
        "AfterPay: Fraud suspicious transaction",
        R.string.payment_afterpay_not_available_message
    ),
    AFTER_PAY_NEGATIVE_CUSTOMER_SCORE(
        "AfterPay: Negative Customer Score",
        R.string.payment_afterpay_not_available_message
    ),
    AFTER_PAY_PRESCORING(
        "AfterPay: Prescoring",
        R.string.payment_afterpay_not_available_message
    ),
    AFTER_PAY_CUSTOMER_LIMIT(
        "AfterPay: Customer Limit reached",
        R.string.payment_afterpay_not_available_message
    ),
    AFTER_PAY_BANK_DETAILS_INVALID(
        "AfterPay: Bank details are invalid",
        R.string.payment_afterpay_invalid_data_message
    ),
    AFTER_PAY_NOT_SUPPORTED(
        "AfterPay: Account number from this country is not supported for this AfterPay merchant",
        R.string.payment_afterpay_number_not_supported_message
    ),

    // Migrated user
    MIGRATED_USER_RESET_REQUIRED(
        "Reset required",
        R.string.payment_afterpay_number_not_supported_message, code = 403, partial = true
    ),

    /**
     * Code 403 is set here and on EMAIL_USER_BLOCKED_ON_LOGIN, MIGRATED_USER_RESET_REQUIRED,
     * BLOCKED_RESET_PASSWORD and BLOCKED_FAILED_PAYMENT.
     */
    NO_PERMISSION_TO_PAY_FINE(
        "No permission to pay fine",
        R.string.my_account_missing_right_for_setting_reminders_warning_text,
        code = 403
    ),

    /**
     * The text "Blocked" differs from EMAIL_USER_BLOCKED_ON_SSO_LOGIN's "blocked" only in letter
     * case. The two also differ in code, 403 here and 205 there. Both show the same message
     * resource.
     */
    EMAIL_USER_BLOCKED_ON_LOGIN(
        "Blocked",
        R.string.authent_login_admin_blocked_account_error_popup_text,
        code = 403
    ),

    /**
     * Code 205 appears only here and on SSO_USER_BLOCKED, and both use the blocked-account popup
     * text.
     */
    EMAIL_USER_BLOCKED_ON_SSO_LOGIN(
        "blocked",
        R.string.authent_login_admin_blocked_account_error_popup_text,
        code = 205
    ),

    ONGOING_LIMIT_EXCEEDED(
        "Ongoing parking sessions limit exceeded",
        R.string.parking_eligibility_start_parking_error_message
    ),

    /**
     * The "406" inside this text is part of the string. It is separate from the code field, which
     * here also keeps the default 406.
     */
    BLOCKED_USER_MESSAGE(
        "Error during payment: 406 - Account is blocked due to failed payment",
        R.string.parkings_blocked_account_unsuccessful_payments
    ),

    /**
     * The text is a single lowercase word with no spaces. It shares code 205 and the message
     * resource with EMAIL_USER_BLOCKED_ON_SSO_LOGIN.
     */
    SSO_USER_BLOCKED(
        "badpassword",
        R.string.authent_login_admin_blocked_account_error_popup_text,
        code = 205
    ),

    /**
     * This is the only constant with code 0, and its text equals its name. It shares the
     * network-error message with NO_CONNECTION_MESSAGE, which keeps code 406.
     */
    UNAVAILABLE_HOST(
        "UNAVAILABLE_HOST",
        R.string.general_network_error_message_text,
        code = 0
    ),

    PRDB_REQUEST_TIMEOUT(
        "Platform request timeout",
        R.string.prdb_utfardaren_timeout_error_message
    ),

    /**
     * This mirrors BLOCKED_USER_MESSAGE with "Employee" in place of "Account". It uses a separate
     * employee message resource, and the code stays 406.
     */
    BLOCKED_EMPLOYEE_MESSAGE(
        "Error during payment: 406 - Employee is blocked due to failed payment",
        R.string.parkings_blocked_account_unsuccessful_payments_employee
    ),

    NO_CONNECTION_MESSAGE(
        "Unable to resolve host",
        R.string.general_network_error_message_text
    ),

    CUSTOMER_ALREADY_HAS_PAYMENT_ACCOUNT(
        "Customer already has payment account", R.string.payments_ewallet_account_exists_error_message
    ),

    PAYMENT_NOT_SUPPORTED(
        "Payment method not supported in this location",
        R.string.parking_start_new_parking_country_check_error_message
    ),
    FREE_ZONE_MESSAGE(
        "Current time is outside from paid period",
        R.string.parking_create_ticket_free_zone_popup
    ),

    /**
     * The single-line constants from here on use the same positional order of text, message and
     * optional title, with code and partial passed by name.
     */
    SEVERAL_ACCOUNT_FOUND("Several accounts found", R.string.duplicate_credentials_found_error_text),
    CONFIRMATION_TIME_EXPIRED("Confirmation time expired",R.string.parking_session_proposal_confirmation_time_expired_warning_pop_up_message),
    RESERVATION_CREATION_TIME_EXPIRED("Creation time for off-street ticket is expired", R.string.reservation_creation_time_expired_error_message),
    CREATION_TIME_EXPIRED("Creation time expired", R.string.parking_creation_time_expired_error_message),
    /**
     * This constant and BLOCKED_FAILED_PAYMENT below set code 403 explicitly. The other
     * single-line constants keep 406.
     */
    BLOCKED_RESET_PASSWORD("Reset password blocked", R.string.authent_login_admin_blocked_account_error_popup_text, code = 403),
    BLOCKED_FAILED_PAYMENT("Account is blocked with failed payment status", R.string.parkings_blocked_account_unsuccessful_payments, code = 403),
    MAXIMUM_ATTEMPTS_REACHED("Maximum attempts reached", R.string.authent_create_account_code_verification_max_limit_error_popup_text),
    USAGE_LIMIT_EXCEEDED("Usage limit exceeded", R.string.authent_create_account_code_verification_error_popup_limit_text),
    /**
     * Code 406 is written out but equals the default. Partial = true is the setting that differs
     * from the defaults.
     */
    THREE_D_SECURE_AUTHENTICATION("3DSecureOutdated", R.string.payex_payment_failure_error_text, code = 406, partial = true),
    /**
     * This constant has the same text and code 406 as USAGE_LIMIT_EXCEEDED just above, but it
     * points to a different message resource. The two differ in resource as well as in name and
     * ordinal.
     */
    PAYMENT_PERIOD_EXCEEDED("Usage limit exceeded", R.string.fps_error_payment_delay_surpassed_message),
    FPS_CAN_NOT_BE_PAID_ONLINE("FPS can not be paid online", R.string.fps_error_impossible_online_payment_message),
    FPS_TRANSFERRED("FPS transferred", R.string.fps_error_transferred_message),
    FPS_REPLACED("FPS replaced", R.string.fps_error_replaced_message),
    FPS_CANCELLED("FPS cancelled", R.string.fps_error_cancelled_message),
    FPS_PAID("FPS already paid", R.string.fps_error_already_paid_message),
    FPS_PLATE_MISMATCH("FPS plate mismatch", R.string.fps_error_plate_mismatch_message),
    FPS_ZIP_CODE_MISMATCH("FPS zipcode mismatch", R.string.fps_error_zipcode_mismatch_message),
    /**
     * The text is a dotted key string rather than a sentence, and it is paired with code 200 and a
     * message resource of matching name.
     */
    FPS_DETECTED("parking.valid_fps.block_session.message", R.string.parking_valid_fps_block_session_message, code = 200),
    PCARD_INVALID_NUMBER("UpdateToken action failed at PSP side: servipark - invalid card", R.string.parkings_create_ticket_confirmation_invalid_card_number),
    EV_UNABLE_TO_STOP_CHARGING("Unable to stop charging session", R.string.general_api_error_message_text),
    MEMBERS_LIMIT_EXCEEDED("Delete can not be processed members limit exceeded", R.string.big_fleet_account_deleting_warning_text),
    CUSTOMER_IN_VALIDATION_PROCESS("Customer in validation process", R.string.payment_direct_debit_retrieve_info_too_frequent_error_popup_message),
    /**
     * Code 406 is given explicitly here and on the two fleet constants below. It equals the
     * default, so removing it would not change their values.
     */
    FLEET_TIME_RESTRICTION("Fleet time restrictions violation", R.string.group_managment_group_restriction_member_parking_not_allowed_popup, code = 406),
    FLEET_TIME_RESTRICTION_EXTEND("Fleet time restrictions violation for extend", R.string.group_managment_group_restriction_member_parking_extension_not_allowed_popup, code = 406),
    /**
     * As the last constant this entry needs no trailing comma or semicolon. Adding members to the
     * enum body would require a semicolon after it.
     */
    FLEET_PHONE_NUMBER_IS_NOT_VERIFIED("telephoneStatus is not verified", R.string.phoneverif_fleetblockedadminverif_error_message, code = 406)
}
