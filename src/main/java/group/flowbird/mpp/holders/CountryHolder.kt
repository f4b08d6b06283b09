package group.flowbird.mpp.holders

import androidx.annotation.DrawableRes

import group.flowbird.mpp.fragments.base_recycler.AbstractRecyclerViewFragment
import group.flowbird.mpp.model.viewModels.AbstractViewModel

import java.io.Serializable
import java.text.Collator
import java.util.Locale

/**
 * Contains a [Locale] of a country
 *
 * @property customName is null in most cases, but used for modification of the name
 * @property locale to get displayName
 * @property name the stored value is used to get name of country, if [customName] and [locale] are null
 */
class CountryHolder : AbstractViewModel(), Comparable<CountryHolder>, Serializable,
    AbstractRecyclerViewFragment.RecyclerItemEntity {

    companion object {
        private const val serialVersionUID = -8708875681632289233L

        /** Used for getting of a comparator for a country name */
        private val collator: Collator = Collator.getInstance()
    }

    /** The locale object with information about the country */
    var locale: Locale? = null

    /** Used for custom name */
    var customName: String? = null

    /**
     * True, if is used for language
     * False, if is used for country
     */
    var isLanguage = false

    /**
     * Id of the icon to fill imageview
     */
    @DrawableRes
    var flagId = 0

    /** Used to identify the section item */
    var isSection = false

    /** Used to identify favorite country */
    var isFavourite = false

    /**
     * Gets name of country from [customName], otherwise [locale], otherwise the stored value
     *
     * @return string, that represent name of country
     * */
    var name: String = ""
        get() = customName ?: locale?.let { locale ->
            if (isLanguage)
                // Languages get their name in their own language (a French locale shows
                // "français"), but countries use the default display locale.
                locale.getDisplayLanguage(locale)
            else
                locale.displayCountry
        } ?: field

    /**
     * Gets iso locale from [locale], otherwise the stored value
     *
     * @return string, that represent iso locale
     * */
    var isoLocale: String = ""
        get() = locale?.country ?: field

    override fun <T> contentsTheSame(newItem: T): Boolean {
        // Throws ClassCastException if newItem is not a CountryHolder. Only locale and customName
        // count, so a change of flag, favourite or section alone is not seen as a content change.
        return this.locale == (newItem as CountryHolder).locale && this.customName == newItem.customName
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (null == other || CountryHolder::class.java != other.javaClass) return false
        val that = other as CountryHolder
        // Compares the resolved name, so customName wins over locale, and locale wins over the
        // stored value.
        return this.name == that.name
    }

    override fun hashCode(): Int {
        // Hashes the resolved name, the same value that equals compares.
        return name.hashCode()
    }

    /**
     * For sorting list of countries
     * */
    override fun compareTo(other: CountryHolder): Int {
        // PRIMARY strength ignores case and accents, so "Österreich" and "osterreich" sort as
        // equal. The collator is shared, so its strength is set again on every comparison.
        collator.strength = Collator.PRIMARY
        return collator.compare(name, other.name)
    }
}
