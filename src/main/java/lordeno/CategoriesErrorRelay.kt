package lordeno

import lordeno.response.ErrorMsg
import utils.doLambdaError

internal class CategoriesErrorRelay(
    private val callback: (ErrorMsg) -> Unit
) : (ErrorMsg) -> Unit {

    private fun relayCategoriesError(error: ErrorMsg) {
        // Categories errors go to the callback only through doLambdaError.
        error.doLambdaError(callback)
    }

    override operator fun invoke(p1: ErrorMsg) {
        relayCategoriesError(p1)
    }
}
