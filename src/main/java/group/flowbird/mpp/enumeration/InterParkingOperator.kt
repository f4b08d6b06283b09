/*
 * Known parking operators keyed by the operator name string used in data, each constant supplying
 * its own icon and logo drawables. getByName turns a name into a constant, falling back to
 * DEFAULT, and toString turns a constant back into its name. getIcon and getLogo take a nullable
 * Context and share getDrawable. They therefore return null when no context is given, as well as
 * for operators without artwork.
 */
package group.flowbird.mpp.enumeration

import android.content.Context
import android.graphics.drawable.Drawable

import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources

import group.flowbird.mpp.R

/**
 * operatorName is null only for DEFAULT, which keeps DEFAULT from ever matching a name lookup.
 */
enum class InterParkingOperator(val operatorName: String?) {
    DEFAULT(null) {
        // DEFAULT has no artwork, so both methods return null whatever the context.
        override fun getIcon(context: Context?): Drawable? {
            return null
        }

        override fun getLogo(context: Context?): Drawable? {
            return null
        }
    },
    SIS("sis") {
        override fun getIcon(context: Context?): Drawable? {
            return getDrawable(context, R.drawable.sis_logo_right_padding)
        }

        override fun getLogo(context: Context?): Drawable? {
            return getDrawable(context, R.drawable.ic_sis_logo)
        }
    },
    CITYPARK("citycarpark") {
        override fun getIcon(context: Context?): Drawable? {
            return getDrawable(context, R.drawable.ic_citypark_logo)
        }

        override fun getLogo(context: Context?): Drawable? {
            return getDrawable(context, R.drawable.ic_citypark_logo_orig)
        }
    },
    /**
     * Only a logo is provided here and getIcon returns null, so callers must handle a missing
     * icon.
     */
    THINPARK("thinkpink") {
        override fun getIcon(context: Context?): Drawable? {
            return null
        }

        override fun getLogo(context: Context?): Drawable? {
            return getDrawable(context, R.drawable.ic_thinpark_logo)
        }
    },
    /**
     * The same drawable serves as both icon and logo.
     */
    WAYTOPARK("WayToPark") {
        override fun getIcon(context: Context?): Drawable? {
            return getDrawable(context, R.drawable.ico_actionbar)
        }

        override fun getLogo(context: Context?): Drawable? {
            return getDrawable(context, R.drawable.ico_actionbar)
        }
    },
    /**
     * From CONTIPARK on, both methods return null, so callers need a fallback when showing these
     * operators.
     */
    CONTIPARK("contipark") {
        override fun getIcon(context: Context?): Drawable? {
            //TODO: replace with real icon/logo when available
            return null
        }

        override fun getLogo(context: Context?): Drawable? {
            //TODO: replace with real icon/logo when available
            return null
        }
    },
    PKP("PKP") {
        override fun getIcon(context: Context?): Drawable? {
            //TODO: replace with real icon/logo when available
            return null
        }

        override fun getLogo(context: Context?): Drawable? {
            //TODO: replace with real icon/logo when available
            return null
        }
    },
    SPACE("space") {
        override fun getIcon(context: Context?): Drawable? {
            //TODO: replace with real icon/logo when available
            return null
        }

        override fun getLogo(context: Context?): Drawable? {
            //TODO: replace with real icon/logo when available
            return null
        }
    },
    PANEL("flowbirdPanel") {
        override fun getIcon(context: Context?): Drawable? {
            //TODO: replace with real icon/logo when available
            return null
        }

        override fun getLogo(context: Context?): Drawable? {
            //TODO: replace with real icon/logo when available
            return null
        }
    },
    YELLOWBRICK("yellowbrick") {
        override fun getIcon(context: Context?): Drawable? {
            //TODO: replace with real icon/logo when available
            return null
        }

        override fun getLogo(context: Context?): Drawable? {
            //TODO: replace with real icon/logo when available
            return null
        }
    };

    protected fun getDrawable(context: Context?, @DrawableRes resId: Int): Drawable? {
        // A null context short-circuits to null instead of reaching AppCompatResources.
        return if (null != context) AppCompatResources.getDrawable(context, resId) else null
    }

    /**
     * Each constant must override both methods, since there is no shared default body.
     */
    abstract fun getIcon(context: Context?): Drawable?
    abstract fun getLogo(context: Context?): Drawable?

    override fun toString(): String {
        // DEFAULT prints as an empty string because its name is null.
        return operatorName ?: ""
    }

    companion object {
        fun getByName(operatorName: String?): InterParkingOperator {
            // Matching ignores case, so "SIS" and "sis" both give SIS, while null and unknown
            // names give DEFAULT.
            return if (null != operatorName)
                (values().find { value -> value.operatorName.equals(operatorName, ignoreCase = true) } ?: DEFAULT)
            else
                DEFAULT
        }
    }
}
