package group.flowbird.mpp.model.models

/**
 * The direct-debit validation request: a new account of class [cls] for the customer [login],
 * validated by the backend, which sends the user back to [redirectUrl].
 */
fun PaymentMethodModel(
    cls: String,
    isValidate: Boolean,
    login: String,
    data: PaymentMethodData,
    redirectUrl: String,
    ip: String?,
    ipType: String,
) = PaymentMethodModel().apply {
    this.cls = cls
    setValidate(isValidate)
    customer = login
    this.data = data
    setRedirectUrl(redirectUrl)
    setIp(ip)
    setIpType(ipType)
}

/**
 * The direct-debit request made through the general partner's provider, which returns the user
 * to [mppReturnUrl].
 */
fun PaymentMethodModel(
    paymentMethod: String,
    userId: String,
    generalPartnerPsp: Boolean,
    mppReturnUrl: String,
    remoteClientId: String?,
    iPVersion: String,
    data: PaymentMethodData,
) = PaymentMethodModel().apply {
    cls = paymentMethod
    customer = userId
    setGeneralPartnerPsp(generalPartnerPsp)
    setMppReturnUrl(mppReturnUrl)
    setRemoteClientId(remoteClientId)
    setIPVersion(iPVersion)
    this.data = data
}

/**
 * The provider details of a direct-debit validation: [psp] and [pspReference] with the
 * validation to skip, or, through the general partner, the [service], its reference and the
 * bank ([issuer]).
 */
fun PaymentMethodData(
    psp: String? = null,
    pspReference: String? = null,
    skipIBANValidation: String? = null,
    service: String? = null,
    partnerServiceReference: String? = null,
    issuer: String? = null,
) = PaymentMethodData().apply {
    this.psp = psp
    this.pspReference = pspReference
    this.skipIBANValidation = skipIBANValidation
    this.service = service
    this.partnerServiceReference = partnerServiceReference
    this.issuer = issuer
}
