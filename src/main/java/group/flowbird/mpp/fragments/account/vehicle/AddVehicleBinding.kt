package group.flowbird.mpp.fragments.account.vehicle

import group.flowbird.mpp.databinding.AddVehicleFragmentBinding

/** The add-vehicle form's binding, for the helpers of this package that work on the fragment. */
internal val AddVehicleFragment.binding: AddVehicleFragmentBinding get() = addBinding
