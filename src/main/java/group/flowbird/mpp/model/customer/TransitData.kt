/*
 * Extension helpers that change a CustomerModel's media list and MaaS flag in place.
 */
package group.flowbird.mpp.model.customer

fun CustomerModel.addMedia(customerMedia: CustomerMedia) {
    val updatedList = this.medias?.toMutableList() ?: mutableListOf()
    // Only an entry with the same mediaId and mediaClass and a null operatorId is replaced; one
    // with an operatorId stays, so both can end up listed.
    val alreadyAddedMedia: CustomerMedia? = updatedList.firstOrNull {
        it.mediaId == customerMedia.mediaId &&
                it.mediaClass == customerMedia.mediaClass &&
                it.operatorId == null
    }
    alreadyAddedMedia?.let {
        updatedList.remove(it)
    }
    updatedList.add(customerMedia)
    this.medias = updatedList
}

fun CustomerModel.isMediaAlreadyAdded(customerMedia: CustomerMedia): Boolean {
    // Compares whole entries with equals, not addMedia's id-and-class match.
    return this.medias?.any { it == customerMedia } ?: false
}

fun CustomerModel.isMaasActive(): Boolean = this.mpp?.isMaasActive ?: false

fun CustomerModel.setMaasActive(isEnabled: Boolean) {
    (this.mpp ?: MppReminderModel()).apply {
        this.isMaasActive = isEnabled
        this@setMaasActive.mpp = this
    }
}
