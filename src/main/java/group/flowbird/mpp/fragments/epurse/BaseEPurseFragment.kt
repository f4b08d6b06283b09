/*
 * Shared base for e-purse screens that injects dependencies on attach, exposes an EPurseViewModel
 * shared across the activity, and shows that view model's errors in the UI. onAttach must run the
 * injection before viewModel is first read, because the factory is built from the injected map. It
 * also turns user-typed amounts into whole cents.
 */
package group.flowbird.mpp.fragments.epurse

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModel
import group.flowbird.mpp.ApplicationParkeon
import group.flowbird.mpp.di.StateViewModelFactory
import group.flowbird.mpp.utils.observeInLifecycle
import group.flowbird.mpp.viewModel.epurse.EPurseViewModel
import group.flowbird.mpp.views.ManagedAbstractFragment
import java.text.NumberFormat
import java.text.ParseException
import java.util.Locale
import javax.inject.Inject
import javax.inject.Provider
import kotlin.math.roundToLong
import kotlinx.coroutines.flow.onEach

abstract class BaseEPurseFragment : ManagedAbstractFragment() {
    @Inject
    lateinit var viewModels: Map<Class<out ViewModel>, Provider<ViewModel>>

    /**
     * Scoped to the activity, so every fragment of this type in the same activity gets one
     * instance; it is created lazily on first access.
     */
    protected val viewModel: EPurseViewModel by activityViewModels {
        StateViewModelFactory(viewModels, activity as AppCompatActivity)
    }

    override fun onAttach(context: Context) {
        // Injection happens before super.onAttach; if rootComponent is null nothing is injected
        // and the first read of viewModel fails on the unset lateinit map.
        ApplicationParkeon.rootComponent?.inject(this)
        super.onAttach(context)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The arguments bundle is stored under this class's canonical name as its key.
        outState.putBundle(BaseEPurseFragment::class.java.canonicalName, this.arguments)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both flows are bound to the view lifecycle, so collection stops when the view is
        // destroyed and restarts on each onViewCreated.
        viewModel.callError.onEach { onUnSuccessResponse(it) }.observeInLifecycle(viewLifecycleOwner)
        viewModel.callErrorResId.onEach { displayMessage(it) }.observeInLifecycle(viewLifecycleOwner)
    }

    /**
     * Parses an amount whose last ',' or '.' is the decimal separator and returns it in cents,
     * or null when it cannot be parsed.
     */
    protected fun parseAmount(text: String) : Long? {
        // Both separators become ',' so that only the last one is later treated as decimal.
        val parsedPrice = text.replace(".", ",")
        val price = run {
            val index = parsedPrice.indexOfLast { it == ',' }

            var newPrice = parsedPrice
            if (index >= 0) {
                val firstPart = parsedPrice.substring(0, index)
                val lastPart = parsedPrice.substring(index + 1)
                // Example: "1.234,56" becomes "1,234,56", then "1,234.56".
                newPrice = "$firstPart.$lastPart"
            }

            try {
                // In the English locale ',' is grouping and '.' is decimal, so "1,234.56" parses
                // as 1234.56.
                NumberFormat.getInstance(Locale.ENGLISH).parse(newPrice)
            } catch (e: ParseException) {
                null
            }
        }
        // 1234.56 × 100 rounds to 123456 cents; input "12" with no separator gives 1200.
        return price?.toDouble()?.times(100)?.roundToLong()
    }
}
