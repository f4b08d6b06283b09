/*
 * A pick field whose choices are plain country-name strings, each shown as it stands in the picker
 * list and in the field.
 */
package group.flowbird.mpp.views.viewFields;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The country field of the fine search: country names.
 */
public class FineCountryPickInputEditText extends FinePickInputField<String> {

    public FineCountryPickInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FineCountryPickInputEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected String getTitle(String value) {
        return value;
    }
}
