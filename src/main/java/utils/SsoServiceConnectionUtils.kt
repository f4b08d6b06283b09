/*
 * Parameter lookups by code, compiled into SsoServiceConnectionKt. findParameterByCode returns the
 * first match in parametersWithValue; getDefaultValueByCode builds on it;
 * getEditableTextParameterCodes lists editable TEXT codes, dropping null codes, for
 * SsoServiceConnection to fill.
 */
@file:JvmName("SsoServiceConnectionKt")

package utils

import lordeno.response.model.Parameters
import lordeno.response.model.Product
import lordeno.response.model.TypeProductParameter
import lordeno.response.model.options.DefaultValuesOption

internal fun Product.findParameterByCode(code: String): Parameters? {
    return parametersWithValue.find { it.first.code == code }?.first
}

internal fun Product.getDefaultValueByCode(code: String): String? {
    return findParameterByCode(code)
        ?.getDefaultValueOptions { DefaultValuesOption(it) }
        ?.defaultValue
}

internal fun Product.getEditableTextParameterCodes(): List<String> {
    return parametersWithValue
        .filter {
            it.first.type == TypeProductParameter.TEXT && it.first.isEditable
        }.mapNotNull { it.first.code }
}
