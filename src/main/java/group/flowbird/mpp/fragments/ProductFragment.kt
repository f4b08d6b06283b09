/*
 * Builds the parking product screen and keeps it in step with the view model's selected parking
 * options. When the view is created, it makes a pay-in-advance date/time picker helper and then
 * starts collecting options. Each non-null options value updates the picker's time and options,
 * then rebuilds the screen from the first user type: the validation code view, optional hourly and
 * long-term tabs, and a queuing alert. A picked date goes back to the view model as UTC, which
 * leads to the next emission. The helper must exist before collection starts, because the
 * collector writes to it.
 */
package group.flowbird.mpp.fragments

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.viewModels
import com.google.android.material.tabs.TabLayout
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.AbstractActivity
import group.flowbird.mpp.activities.MainActivity
import group.flowbird.mpp.databinding.FragmentProductBinding
import group.flowbird.mpp.enumeration.InterParkingOperator
import group.flowbird.mpp.fragments.parking.ProductListFragment
import group.flowbird.mpp.model.order.Order
import group.flowbird.mpp.parking.data.repository.model.ParkingOptions
import group.flowbird.mpp.parking.presentation.observeParkingFlow
import group.flowbird.mpp.utils.getCurrentTime
import group.flowbird.mpp.utils.getDateFromString
import group.flowbird.mpp.utils.observeInLifecycle
import group.flowbird.mpp.utils.toUTC
import group.flowbird.mpp.utils.utcToOffset
import group.flowbird.mpp.viewInitializers.PayByAdvanceViewInitializer
import group.flowbird.mpp.viewInitializers.ValidationCodeViewInitializer
import group.flowbird.mpp.viewModel.parkingmap.ProductViewModel
import group.flowbird.mpp.views.BaseParkingDateTimePicker
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applySwitcherTheme
import java.time.OffsetDateTime
import java.time.ZoneId
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onEach

class ProductFragment(override val trackScreenNameResId: Int? = null) :
  ScreenTrackAbstractFragment() {

  /**
   * Assigned in onViewCreated before initViewModel runs, so calling getSelectedTime before the
   * view exists throws.
   */
  private lateinit var payByAdvanceViewInitializer: PayByAdvanceViewInitializer

  private val viewModel: ProductViewModel by viewModels { viewModelFactory }

  private val binding
    get() = getBinding() as FragmentProductBinding

  private fun applyParkingOptions(parkingOptions: ParkingOptions?) {
    // Only the first user type is used. Null options, null userTypes or an empty list leave the
    // screen as it is.
    parkingOptions?.userTypes?.firstOrNull()?.let { userType ->
      ValidationCodeViewInitializer(
        activity = requireActivity() as AbstractActivity,
        fragmentView = requireView(),
        codeVisibility = userType.isCodesServiceActive,
      )

      // With tariff steps the user can choose between two tabs. Without them the tab bar is hidden
      // and the product list (position 1) is shown directly.
      binding.tabLayout.visibility = if (userType.tariffGeneralInfo.tariffSteps.isNotEmpty()) {
        with(binding.tabLayout) {
          // This runs again on every options emission, so the old tabs are cleared first to avoid
          // duplicates.
          removeAllTabs()

          // Position 0, the hourly tab, maps to CircularPaymentFragment in showTabContent.
          newTab().also { tab ->
            val tabView = LayoutInflater.from(activity).inflate(
              R.layout.switch_tab_layout_custom_view,
              null,
              false,
            )

            tabView.findViewById<TextView>(R.id.title_description).text =
              getTranslatedString(R.string.parking_mode_hourly_label)

            tabView.findViewById<ImageView>(R.id.icon).setImageDrawable(
              AppCompatResources.getDrawable(requireContext(), R.drawable.ic_short_time_parking_icon)
            )

            addTab(tab.setCustomView(tabView))
          }

          // Position 1, the long-term tab, maps to ProductListFragment.
          newTab().also { tab ->
            val tabView = LayoutInflater.from(activity).inflate(
              R.layout.switch_tab_layout_custom_view,
              null,
              false,
            )

            tabView.findViewById<TextView>(R.id.title_description).text =
              getTranslatedString(R.string.parking_mode_longterm_label)

            tabView.findViewById<ImageView>(R.id.icon).setImageDrawable(
              AppCompatResources.getDrawable(requireContext(), R.drawable.ic_long_term_parking_icon)
            )

            addTab(tab.setCustomView(tabView))
          }

          applySwitcherTheme(
            tabLayout = this,
            context = requireContext(),
            primaryColor = uiParams.primary100,
            tint = uiParams.secondary100,
            backGrounDrawableTint = uiParams.black100,
            unselectedStateTab = uiParams.black50
          )

          // A selected tab's position picks the nested child fragment. A null tab is ignored.
          addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
              if (tab == null)
                return

              showTabContent(tab.position)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
          })

          // The listener is registered after the tabs are added, so the first tab's selection does
          // not fire it. The hourly content is therefore shown explicitly.
          showTabContent(0)

        }
        View.VISIBLE
      } else {
        showTabContent(1)
        View.GONE
      }

      // The plate comes from the order confirmation first. If that is missing, it falls back to
      // the long-term order's car, but only when that order is an Order. The alert appears only
      // when a plate is found.
      if (userType.isTicketQueuingApplied) {
        val plate =
          flowbirdRepository.accountRepository.orderConfirmation?.vehiclePlate
            ?: flowbirdRepository.accountRepository.lttParkingOrder?.let { (it as? Order)?.car?.plate }

        if (plate != null) {
          screenManager?.displayAlertDialog(
            String.format(
              getTranslatedString(R.string.parking_queuing_ltt_change_strart_time_message_text),
              plate
            ),
            R.string.parking_queuing_ltt_change_strart_time_message_title
          )
        }
      }
    }
  }

  private fun initViewModel() {
    viewModel.selectedParkingOptions
      .filterNotNull()
      .onEach { options ->
        payByAdvanceViewInitializer.apply {
          // The options hold a UTC start time, which is shifted to the device zone to match
          // getDefaultSelectedTime.
          selectedOffsetDateTime = options.startTime.utcToOffset(ZoneId.systemDefault())
          payByAdvanceViewInitializer.options = options
        }
        // Runs after the picker is updated, so the rebuilt views see the new time and options.
        applyParkingOptions(options)
      }
      .observeInLifecycle(viewLifecycleOwner)

    observeParkingFlow(viewModel = viewModel)
  }

  private fun showTabContent(position: Int) {
    // Every position other than 0, including 1, gives the product list.
    val fragment = when (position) {
      0 -> CircularPaymentFragment()
      else -> ProductListFragment()
    }

    // The child gets this fragment's arguments, so it sees the same keys, such as the theme name.
    fragment.arguments = arguments

    // Tagged with the class name. The commit is allowed after state is saved, so the swap may be
    // lost on restore instead of throwing.
    childFragmentManager.beginTransaction().replace(
      R.id.nested_fragment_container,
      fragment,
      fragment.javaClass.canonicalName,
    ).commitAllowingStateLoss()
  }

  /**
   * Parses the default order's start time and shifts it from UTC to the device zone. If the order,
   * the time or the parse result is null, the current local time is used.
   */
  private fun getDefaultSelectedTime(): OffsetDateTime =
    flowbirdRepository
      .accountRepository
      .defaultParkingOrder?.startTime.getDateFromString()?.utcToOffset(ZoneId.systemDefault())
      ?: getCurrentTime(ZoneId.systemDefault())

  /**
   * A time chosen in the picker wins over the default.
   */
  fun getSelectedTime(): OffsetDateTime =
    payByAdvanceViewInitializer.selectedOffsetDateTime ?: getDefaultSelectedTime()

  override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
    super.onCreateOptionsMenu(menu, inflater)
    // Clears every item, so this screen shows an empty options menu.
    menu.clear()
  }

  @SuppressLint("InflateParams")
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Setup is skipped when the fragment has no activity.
    val activity = this.activity as MainActivity? ?: return

    activity.setDefaultToolbar(binding.toolbar.root)

    // The theme key is optional. When present, its operator name selects the toolbar title icon.
    arguments?.getString("com.parkeon-mpp.androidapp.sis_theme", null)?.let {
      activity.setTitleIcon(InterParkingOperator.getByName(it).getIcon(activity))
    }

    payByAdvanceViewInitializer = PayByAdvanceViewInitializer(
      fragmentView = view,
      fragmentManager = activity.supportFragmentManager,
      offsetDateTime = getDefaultSelectedTime(),
      uiTheme = uiParams,
      parkingDateTimePickerListener = object :
        BaseParkingDateTimePicker.ParkingDateTimePickerListener {
        override fun onDateTimePicked(offsetDateTime: OffsetDateTime?) {
          // The picked time is converted to UTC for the view model. A null pick is passed on as
          // null.
          viewModel.updateParkingOptions(offsetDateTime?.toUTC())
          activity.trackEvent(
            activity.getString(R.string.firebase_analytics_categpry_user),
            activity.getString(R.string.firebase_analytics_action_enable_pay_by_advance),
            null,
            null,
          )
        }
      }
    )

    // Must come after the helper is assigned, because the options collector writes to it.
    initViewModel()
  }

  /**
   * The binding is inflated without being attached to the container.
   */
  override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
    FragmentProductBinding.inflate(inflater, container, false)

}
