/*
 * Turns a customer's notification preferences into a list of patch requests that update "/mpp"
 * fields of a CustomerModel. getPatchData is the only public entry point. It adds a batch for each
 * channel that is present (push, email, SMS), then the two offer flags when they are set, then a
 * category entry. The channel builders read the customer's current values only to choose ADD or
 * REPLACE; the values sent come from ChannelNotificationData. Delays are written as ISO 8601
 * duration strings, and each call builds a fresh list without storing state.
 */
package group.flowbird.mpp.model.pojo.backup

import group.flowbird.mpp.model.customer.CustomerModel
import group.flowbird.mpp.model.epurse.PatchReqModel
import group.flowbird.mpp.rest.PatchOperation

/**
 * A null field means "not supplied": a null channel or offer flag adds no patches. A null
 * defaultUserTypeCategory can still produce a REMOVE when the customer already has a category.
 */
data class AccountNotificationData(
    val emailSubscription: Boolean? = null, // Accept promotional offers by email
    val acceptOffersPush: Boolean? = null, // Accept promotional offers by push
    val defaultUserTypeCategory: String? = null,

    val push: ChannelNotificationData? = null,
    val email: ChannelNotificationData? = null,
    val sms: ChannelNotificationData? = null

) {
    /**
     * Compares the customer's stored category with the requested one. For example, old "A" and new
     * null gives REMOVE, and old null and new "B" gives ADD. Equal non-null values still give
     * REPLACE, because no equality check is made.
     */
    private fun getCategoryPatchOperation(oldValue:String?, newValue: String?): PatchOperation? {
        return when {
            // A null result tells getPatchData to emit no category patch at all.
            newValue == null && oldValue == null -> null
            oldValue == null -> PatchOperation.ADD
            newValue == null -> PatchOperation.REMOVE
            else -> PatchOperation.REPLACE
        }
    }

    /**
     * Builds five push patches in a fixed order. The reminder flag is always REPLACE; the others
     * use getPatchOperation on the matching customer field. For example, hourlyMinutesDelay 30
     * gives "PT30M", longTermDaysDelay 2 with longTermHoursDelay 5 gives "P2DT5H", and
     * recurrentHourlyHours 1 with recurrentHourlyMinutes 15 gives "PT1H15M".
     */
    private fun getPushDataBatchList(channel : ChannelNotificationData, customer : CustomerModel) : List<PatchReqModel> {
        val patchList = mutableListOf<PatchReqModel>()

        //isReminderPush
        patchList.add(
            PatchReqModel(
                op = PatchOperation.REPLACE.toString(),
                path = "/mpp/isReminderPush",
                value = channel.isReminder.toString()
            )
        )

        //reminderDelayHourlyPush
        patchList.add(
            PatchReqModel(
                op = getPatchOperation(customer.reminderDelayHourlyPush),
                path = "/mpp/reminderDelayHourlyPush",
                value = "PT" + channel.hourlyMinutesDelay +"M"
            )
        )

        //reminderDelayLongTermPush
        patchList.add(
            PatchReqModel(
                op = getPatchOperation(customer.reminderDelayLongTermPush),
                path = "/mpp/reminderDelayLongTermPush",
                value = "P" + channel.longTermDaysDelay +"DT"+ channel.longTermHoursDelay +"H"
            )
        )

        //isReminderRecurrentPush
        patchList.add(
            PatchReqModel(
                op = getPatchOperation(customer.isReminderRecurrentPush),
                path = "/mpp/isReminderRecurrentPush",
                value = channel.isRecurrentReminder
            )
        )

        //reminderRecurrentHourlyPush
        patchList.add(
            PatchReqModel(
                op = getPatchOperation(customer.reminderRecurrentHourlyPush),
                path = "/mpp/reminderRecurrentHourlyPush",
                value = "PT" + channel.recurrentHourlyHours +"H"+ channel.recurrentHourlyMinutes +"M"
            )
        )

        return patchList
    }

    /**
     * Returns ADD when the customer has no value yet at that path, otherwise REPLACE. The stored
     * value is never compared with the new one, so an unchanged setting is still sent.
     */
    private fun getPatchOperation(input: Any?): String =
        if (input != null) PatchOperation.REPLACE.toString() else PatchOperation.ADD.toString()

    /**
     * Follows the push builder's pattern and adds an isConfirmationEmail entry taken from
     * isConfirmation, giving six patches.
     */
    private fun getEmailDataBatchList(channel : ChannelNotificationData, customer : CustomerModel) : List<PatchReqModel> {

        val patchList = mutableListOf<PatchReqModel>()

        //isReminderEmail
        patchList.add(
            PatchReqModel(
                op = PatchOperation.REPLACE.toString(),
                path = "/mpp/isReminderEmail",
                value = channel.isReminder.toString()
            )
        )

        //isConfirmationEmail
        patchList.add(
            PatchReqModel(
                op = PatchOperation.REPLACE.toString(),
                path = "/mpp/isConfirmationEmail",
                value = channel.isConfirmation.toString()
            )
        )

        //reminderDelayHourlyEmail
        patchList.add(
            PatchReqModel(
                op = getPatchOperation(customer.reminderDelayHourlyEmail),
                path = "/mpp/reminderDelayHourlyEmail",
                value = "PT" + channel.hourlyMinutesDelay +"M"
            )
        )

        //reminderDelayLongTermEmail
        patchList.add(
            PatchReqModel(
                op = getPatchOperation(customer.reminderDelayLongTermEmail),
                path = "/mpp/reminderDelayLongTermEmail",
                value = "P" + channel.longTermDaysDelay +"DT"+ channel.longTermHoursDelay +"H"
            )
        )

        //isReminderRecurrentEmail
        patchList.add(
            PatchReqModel(
                op = getPatchOperation(customer.isReminderRecurrentEmail),
                path = "/mpp/isReminderRecurrentEmail",
                value = channel.isRecurrentReminder
            )
        )

        //reminderRecurrentHourlyEmail
        patchList.add(
            PatchReqModel(
                op = getPatchOperation(customer.reminderRecurrentHourlyEmail),
                path = "/mpp/reminderRecurrentHourlyEmail",
                value = "PT" + channel.recurrentHourlyHours +"H"+ channel.recurrentHourlyMinutes +"M"
            )
        )

        return patchList
    }

    /**
     * Builds six SMS patches; here isConfirmation is written to "/mpp/isAckAfterPaymentsSMS".
     */
    private fun getSMSDataBatchList(channel : ChannelNotificationData, customer : CustomerModel) : List<PatchReqModel> {
        val patchList = mutableListOf<PatchReqModel>()

        //isReminderSMS
        patchList.add(
            PatchReqModel(
                op = PatchOperation.REPLACE.toString(),
                path = "/mpp/isReminderSMS",
                value = channel.isReminder.toString()
            )
        )

        //isAckAfterPaymentsSMS
        patchList.add(
            PatchReqModel(
                op = PatchOperation.REPLACE.toString(),
                path = "/mpp/isAckAfterPaymentsSMS",
                value = channel.isConfirmation.toString()
            )
        )
        //reminderDelayHourlySMS
        patchList.add(
            PatchReqModel(
                op = getPatchOperation(customer.reminderDelayHourlySMS),
                path = "/mpp/reminderDelayHourlySMS",
                value = "PT" + channel.hourlyMinutesDelay +"M"
            )
        )

        //reminderDelayLongTermSMS
        patchList.add(
            PatchReqModel(
                op = getPatchOperation(customer.reminderDelayLongTermSMS),
                path = "/mpp/reminderDelayLongTermSMS",
                value = "P" + channel.longTermDaysDelay +"DT"+ channel.longTermHoursDelay +"H"
            )
        )

        //isReminderRecurrentSMS
        patchList.add(
            PatchReqModel(
                op = getPatchOperation(customer.isReminderRecurrentSMS),
                path = "/mpp/isReminderRecurrentSMS",
                value = channel.isRecurrentReminder
            )
        )

        //reminderRecurrentHourlySMS
        patchList.add(
            PatchReqModel(
                op = getPatchOperation(customer.reminderRecurrentHourlySMS),
                path = "/mpp/reminderRecurrentHourlySMS",
                value = "PT" + channel.recurrentHourlyHours +"H"+ channel.recurrentHourlyMinutes +"M"
            )
        )
        return patchList
    }

    /**
     * The result lists the push, email and SMS batches first, then isAcceptOffersEmail,
     * isAcceptOffersPush and defaultUserTypeCategory. With only email set, and with the offer
     * flags and both categories null, the result holds just the six email patches.
     */
    fun getPatchData(customer: CustomerModel): List<PatchReqModel> {
        val patchList = mutableListOf<PatchReqModel>()

        // let skips a channel whose data is null, so none of that channel's customer fields are
        // touched.
        push?.let { patchList.addAll(getPushDataBatchList(it, customer)) }
        email?.let { patchList.addAll(getEmailDataBatchList(it, customer)) }
        sms?.let { patchList.addAll(getSMSDataBatchList(it, customer)) }

        // - isAcceptOffersEmail //Accept promotional offers
        emailSubscription?.let {
            // Sent as REPLACE whether or not the customer already has a value.
            patchList.add(
                PatchReqModel(
                    op = PatchOperation.REPLACE.toString(),
                    path = "/mpp/isAcceptOffersEmail",
                    value = emailSubscription.toString()
                )
            )
        }

        // - isAcceptOffersPush //Accept promotional offers
        acceptOffersPush?.let {
            patchList.add(
                PatchReqModel(
                    op = PatchOperation.REPLACE.toString(),
                    path = "/mpp/isAcceptOffersPush",
                    value = acceptOffersPush.toString()
                )
            )
        }

        // The customer's value goes first as oldValue and the requested one second as newValue.
        val categoryPatchOperation = getCategoryPatchOperation(customer.defaultUserTypeCategory, defaultUserTypeCategory)
        categoryPatchOperation?.let {
            // On REMOVE, defaultUserTypeCategory is null, so the value falls back to an empty
            // string.
            patchList.add(
                PatchReqModel(
                    op = categoryPatchOperation.toString(),
                    path = "/mpp/defaultUserTypeCategory",
                    value = defaultUserTypeCategory ?: ""
                )
            )
        }

        return patchList
    }
}
