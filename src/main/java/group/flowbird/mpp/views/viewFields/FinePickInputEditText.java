/*
 * A pick field whose choices are ParkFacility objects, shown by their names in the picker list and
 * in the field.
 */
package group.flowbird.mpp.views.viewFields;

import android.content.Context;
import android.util.AttributeSet;

import group.flowbird.mpp.model.pojo.searchFields.ParkFacility;

/**
 * The city (park facility) field of the fine search.
 */
public class FinePickInputEditText extends FinePickInputField<ParkFacility> {

    public FinePickInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FinePickInputEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected String getTitle(ParkFacility value) {
        // Called for every entry when the picker opens and for each chosen value, so every
        // facility in the list must be non-null.
        return value.getName();
    }
}
