/*
 * Keeps account-setup state in SharedPreferences. A payment method is stored as Gson JSON in a
 * preferences file named after the user id, and a boolean flag is stored in a shared
 * "account_setup" file. The writes use commit, which blocks until the data is saved.
 */
package group.flowbird.mpp.utils

import android.content.Context

import com.google.gson.Gson

import group.flowbird.mpp.model.models.PaymentMethodModel

object AccountSetupUtil {

    const val IS_FROM_REGISTRATION_FLOW = "is_from_registration_flow"

    fun saveDirectDebit(context: Context, userId: String, paymentMethodModel: PaymentMethodModel) {
        // Each user id gets its own preferences file, so a direct debit saved under one id is
        // never returned for another.
        val prefs = context.getSharedPreferences(userId, Context.MODE_PRIVATE)
        val editor = prefs.edit()
        val gson = Gson()
        editor.putString("direct_debit", gson.toJson(paymentMethodModel))
        editor.commit()
    }

    fun getDirectDebit(context: Context, userId: String): PaymentMethodModel? {
        val prefs = context.getSharedPreferences(userId, Context.MODE_PRIVATE)
        val json = prefs.getString("direct_debit", null)

        // A missing key and an empty string both lead to a null result.
        if (json.isNullOrEmpty().not()) {
            val gson = Gson()
            return gson.fromJson(json, PaymentMethodModel::class.java)
        }
        return null
    }

    fun saveFromAccountSetupFlow(context: Context?, isFromAccountSetupFlow: Boolean) {
        // A null context makes the call do nothing, so no flag is stored.
        if (context != null) {
            val prefs = context.getSharedPreferences("account_setup", Context.MODE_PRIVATE)
            val editor = prefs.edit()
            editor.putBoolean("is_from_account_setup_flow", isFromAccountSetupFlow)
            editor.commit()
        }
    }

    fun isAccountSetupFinished(context: Context): Boolean {
        val prefs = context.getSharedPreferences("account_setup", Context.MODE_PRIVATE)

        // Reads the key written by saveFromAccountSetupFlow, and returns false until that method
        // has stored true.
        return prefs.getBoolean("is_from_account_setup_flow", false)
    }
}
