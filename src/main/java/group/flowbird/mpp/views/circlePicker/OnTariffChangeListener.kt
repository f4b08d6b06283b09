package group.flowbird.mpp.views.circlePicker

import group.flowbird.mpp.parking.data.repository.model.TariffStep

/**
 * Hears the tariff chosen on the circular picker.
 */
interface OnTariffChangeListener {
    fun onTariffSelected(tariff: TariffStep)
}
