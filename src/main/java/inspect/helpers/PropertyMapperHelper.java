package inspect.helpers;

import android.view.inspector.PropertyMapper;

/**
 * PropertyMapper helper to map the icon padding property
 */
public final class PropertyMapperHelper {
    /**
     * Map the "iconPadding" int property
     * @param propertyMapper Mapper to map the property with
     * @param value Attribute id of the property
     * @return id of the mapped property
     */
    public static int mapIconPadding(PropertyMapper propertyMapper, int value) {
        // The returned id identifies "iconPadding" when values are read later; value is the
        // attribute id.
        return propertyMapper.mapInt("iconPadding", value);
    }
}
