package group.flowbird.mpp.extensions

import androidx.appcompat.widget.SearchView

/**
 * Hands every change of the query text to [onTextChange]; submitting is left to the search view.
 */
fun SearchView.onQueryTextChangedListener(onTextChange: (String) -> Unit) {
    setOnQueryTextListener(object : SearchView.OnQueryTextListener {
        override fun onQueryTextSubmit(query: String?): Boolean = false

        override fun onQueryTextChange(newText: String?): Boolean {
            onTextChange(newText.orEmpty())
            return true
        }
    })
}
