package group.flowbird.mpp.di.transit

import android.content.Context
import androidx.lifecycle.Lifecycle
import dagger.BindsInstance
import dagger.Subcomponent
import group.flowbird.transit.customview.features.PdfOrHtmlUrlClickHandler

@Subcomponent
interface TransitUrlHandlerComponent {

    // Expose the injectable URL click handler
    fun onUrlClickHandler(): PdfOrHtmlUrlClickHandler

    // Factory binding the Context and Lifecycle into this subcomponent
    @Subcomponent.Factory
    interface Factory {
        /**
         * The Context is nullable here, so anything injected from this subcomponent must cope with
         * a null Context.
         */
        fun create(
            @BindsInstance context: Context?,
            @BindsInstance lifecycle: Lifecycle
        ): TransitUrlHandlerComponent
    }
}
