/*
 * Runs a screen where the user types a zone code for the parking facility passed in the fragment
 * arguments and confirms it. The facility id is stored in onCreate from the bundle built by
 * createArgument. The confirm button is enabled only while the field has text. Tapping it starts a
 * coroutine that waits, then asks Rest.getPos for the facility, the code and the app language. The
 * first returned Pos is broadcast through NotificationCenter; an error or an empty result clears
 * the field and shows a not-found dialog.
 */
package group.flowbird.mpp.fragments.zone_code

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.text.Editable
import android.text.TextWatcher
import androidx.lifecycle.lifecycleScope
import group.flowbird.mpp.ApplicationParkeon
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.NoTitleActivity
import group.flowbird.mpp.databinding.ChangeZoneCodeFragmentBinding
import group.flowbird.mpp.fragments.account.HeaderAbstractFragment
import group.flowbird.mpp.model.pojo.map.PosesAndGroupsResult
import group.flowbird.mpp.model.pojo.map.pos.Pos
import group.flowbird.mpp.repository.BaseRepository
import group.flowbird.mpp.rest.HttpResult
import group.flowbird.mpp.rest.Rest
import group.flowbird.mpp.utils.NotificationCenter
import group.flowbird.mpp.utils.ProgressBarJobUtils
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyMainThemeButtonBackground
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTextColor
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTintColorOnImageView
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * A null trackScreenNameResId is the default when no screen-name resource is given.
 */
class ChangeZoneCodeFragment(override val trackScreenNameResId: Int? = null)
    : HeaderAbstractFragment() {
    companion object {
        /**
         * The key must equal the name of the parkFacilityId property, since onCreate reads it
         * through the property reference; renaming either one breaks the lookup.
         */
        fun createArgument(facilityId: String): Bundle = Bundle().apply { putString("parkFacilityId", facilityId) }

        /** The zone info dialog's OK, dispatched through DialogActionClickListener: it closes. */
        @JvmStatic
        fun onZoneDialogClick(dialog: DialogInterface, which: Int) = dialog.dismiss()

        /** The zone-not-found dialog's OK, dispatched through DialogSwitchClickListener: it closes. */
        @JvmStatic
        fun onZoneDialogDismiss(dialog: DialogInterface, which: Int) = dialog.dismiss()
    }

    /* Instance Ui elements */
    private val zoneCodeBinding: ChangeZoneCodeFragmentBinding
        get() = binding as ChangeZoneCodeFragmentBinding

    /**
     * Set only in onCreate, and only when arguments exist, so the fragment must be created with
     * the bundle from createArgument before a lookup reads it.
     */
    private lateinit var parkFacilityId: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A bundle without the key throws here, at creation, instead of failing later in
        // lookupZoneCode.
        arguments?.let { parkFacilityId = it.getString(ChangeZoneCodeFragment::parkFacilityId.name) ?: throw IllegalArgumentException("No Facility ID") }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Clearing after super removes every item added so far, leaving this screen's toolbar
        // without options.
        menu.clear()
    }

    override fun onStart() {
        // Runs on every start, so returning to the screen refocuses the field and reopens the
        // keyboard.
        super.onStart()
        with(zoneCodeBinding) {
            //Force Soft Keyboard to appear
            zoneCodeEditText.requestFocus()
            showSoftKeyboard(zoneCodeEditText)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as NoTitleActivity?)?.let {parkeonActivity ->
            with(zoneCodeBinding) {
                parkeonActivity.setDefaultToolbar(toolbar.root)
                zoneCodeRoot.setBackgroundColor(uiParams.white100)
                buttonWithBackground.buttonBackground.setBackgroundColor(uiParams.white100)
                buttonWithBackground.button.text = getTranslatedString(R.string.general_confirm)
                // The button starts disabled because the field starts empty; the watcher below
                // enables it once text appears.
                buttonWithBackground.button.isEnabled = false
                buttonWithBackground.button.applyMainThemeButtonBackground(uiParams)
                // this is the binding from the enclosing with, so the click handler reads the same
                // field the watcher observes.
                buttonWithBackground.button.setOnClickListener{ onConfirmClicked(this) }
                header.headerTextView.setText(R.string.parking_enter_zone_screen_title)

                with(zoneCodeEditText) {
                    applyTextColor(uiParams.black100)
                    setHintTextColor(uiParams.black50)
                    addTextChangedListener(object: TextWatcher{
                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                        override fun afterTextChanged(s: Editable?) {
                            // Typing "A" enables the button and deleting it disables it again; a
                            // null Editable counts as empty.
                            buttonWithBackground.button.isEnabled = !s?.toString().isNullOrEmpty()
                        }
                    })
                }

                info.applyTintColorOnImageView(uiParams.black50)
                info.setOnClickListener { onInfoClicked() }
            }
        }
    }

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?): ChangeZoneCodeFragmentBinding = ChangeZoneCodeFragmentBinding.inflate(inflater, container, false)

    private fun onConfirmClicked(changeZoneCodeFragmentBinding: ChangeZoneCodeFragmentBinding) {
        confirmZoneCode(changeZoneCodeFragmentBinding)
    }

    private fun confirmZoneCode(changeZoneCodeFragmentBinding: ChangeZoneCodeFragmentBinding) {
        // With null text nothing is looked up and no dialog appears.
        changeZoneCodeFragmentBinding.zoneCodeEditText.text?.let { editable ->
            lookupZoneCode(editable.toString())
        }
    }

    private fun onInfoClicked() {
        showInfoDialog()
    }

    private fun showInfoDialog() {
        showAlertDialog(messageResId = R.string.parking_enter_zone_info_message, rightButtonAction = DialogInterface.OnClickListener{ dialogInterface, _ ->
            dialogInterface.dismiss()
        })
    }

    private fun lookupZoneCode(code: String) {
        // When the fragment has no context, no job is launched and the tap has no effect.
        context?.let { safeContext ->
            val lookupJob = lifecycleScope.launch {
                var pos: Pos? = null
                // The request starts 1.5 seconds after the tap, inside the same job whose progress
                // bar is shown.
                delay(1500L)
                val result = BaseRepository.safeApiCall {
                    // The facility id is stored as a String and converted to Int for this request.
                    Rest.getPos(parkFacilityId.toInt(), code, (safeContext.applicationContext as ApplicationParkeon).language)
                }
                when (result) {
                    is HttpResult.Error -> {
                        showZoneNotFound()
                    }
                    is HttpResult.Success -> {
                        (result.data as PosesAndGroupsResult?)?.poses?.let { poses ->
                            poses.firstOrNull()?.let { resPos ->
                                pos = resPos
                            }
                        }
                        // Only the first Pos is used. A null body, null poses or an empty list all
                        // leave pos null and lead to the not-found dialog, the same as an
                        // HttpResult.Error.
                        pos?.let { zone ->
                            NotificationCenter.notify(NotificationCenter.ON_RE_INIT_ON_STREET_ORDER, zone)
                        }?: showZoneNotFound()
                    }
                }
            }
            // manageProgressbarVisibility is an extension declared in ProgressBarJobUtils, so the
            // with block brings it into scope for lookupJob.
            with(ProgressBarJobUtils) { lookupJob.manageProgressbarVisibility() }
        }
    }

    private fun showZoneNotFound() {
        // Clearing the text also fires afterTextChanged with empty text, so the confirm button is
        // disabled again until a new code is typed.
        zoneCodeBinding.zoneCodeEditText.setText(null)
        showAlertDialog(titleResId = R.string.error_zone_not_found_title, messageResId = R.string.error_zone_not_found_message, rightButtonAction = DialogInterface.OnClickListener { dialogInterface, which ->
            dialogInterface.dismiss()
        })
    }

}
