/*
 * Holds a named group that Jackson reads from JSON: its position, zoom level, theme,
 * Base64-encoded details and a "radius" stored as width. Equality, hashing, ordering and toString
 * all rest on the name alone. Two groups with the same name but different ids therefore count as
 * equal and sort side by side.
 */
package group.flowbird.mpp.model;

import group.flowbird.mpp.analytics.CrashlyticsManager;
import group.flowbird.mpp.utils.Base64;
import group.flowbird.mpp.utils.BkLog;

import java.io.IOException;
import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

public class Group implements Serializable, Comparable<Group>
{
    private static final long serialVersionUID = -1713304474951993122L;
    /**
     * Evaluates to "class group.flowbird.mpp.model.Group", the full class string rather than the
     * simple name.
     */
    private static final String TAG = Group.class.toString();

    private String id;
    private String countryCode;
    private String platform;
    private String details;
    private float mLatitude;
    private float mLongitude;
    private String mName;
    private int mZoomLevel;
    private String theme;
    private String baseUrl;
    private double mWidth;

    @Override
    public boolean equals(Object another)
    {
        if (this == another)
        {
            return true;
        }
        if (another == null || getClass() != another.getClass())
        {
            return false;
        }
        final Group otherGroup = (Group) another;
        // Only mName is compared, and two null names are equal. This matches hashCode below, so
        // hash-based lookups agree with equals.
        return mName != null ? mName.equals(otherGroup.mName) : otherGroup.mName == null;
    }

    @Override
    public int hashCode()
    {
        return mName != null ? mName.hashCode() : 0;
    }

    @JsonProperty("details")
    public void setDetails(String pDetails)
    {
        try
        {
            // The decoded bytes become a String in the platform default charset. On failure
            // details is cleared and the error is reported.
            this.details = new String(Base64.decode(pDetails));
        }
        catch (IOException e)
        {
            BkLog.e(TAG, "Error while decoding a Base64 PND", e);
            details = null;
            // toString() returns the name, so the report identifies the group only if setName ran
            // first.
            CrashlyticsManager.report("Issue while decoding details of PnD " + this.toString());
            CrashlyticsManager.report(e);
        }
    }

    @JsonProperty("radius")
    public void setWidth(String pWidth)
    {
        try
        {
            // The radius arrives as text. "12.5" gives 12.5, while an unparsable value such as
            // "abc" falls back to 1 and is reported.
            mWidth = Double.parseDouble(pWidth);
        }
        catch(NumberFormatException e)
        {
            mWidth = 1;
            CrashlyticsManager.report("Issue while retrieving city width :  " + pWidth);
            CrashlyticsManager.report(e);
        }
    }

    @Override
    public int compareTo(Group group)
    {
        // Orders by name with String.compareTo, which is case-sensitive. A null name on either
        // side throws NullPointerException.
        return mName.compareTo(group.getName());
    }

    public String getCountryCode()
    {
        return countryCode;
    }

    public String getDetails()
    {
        return this.details;
    }

    public String getId()
    {
        return this.id;
    }

    public float getLatitude()
    {
        return this.mLatitude;
    }

    public float getLongitude()
    {
        return this.mLongitude;
    }

    public String getName()
    {
        return mName;
    }

    public String getPlatform()
    {
        return platform;
    }

    public String getTheme()
    {
        return theme;
    }

    public double getWidth()
    {
        return mWidth;
    }

    public int getZoomLevel()
    {
        return mZoomLevel;
    }

    @JsonProperty("country")
    public void setCountryCode(String pCountryCode)
    {
        this.countryCode = pCountryCode;
    }

    @JsonProperty("id")
    public void setId(String pId)
    {
        this.id = pId;
    }

    @JsonProperty("latitude")
    public void setLatitude(float pLatitude)
    {
        this.mLatitude = pLatitude;
    }

    @JsonProperty("longitude")
    public void setLongitude(float pLongitude)
    {
        this.mLongitude = pLongitude;
    }

    @JsonProperty("name")
    public void setName(String pName)
    {
        this.mName = pName;
    }

    @JsonProperty("platform")
    public void setPlatform(String pPlatform)
    {
        this.platform = pPlatform;
    }

    @JsonProperty("theme")
    public void setTheme(String pTheme)
    {
        this.theme = pTheme;
    }

    public void setZoomLevel(int pZoomLevel)
    {
        this.mZoomLevel = pZoomLevel;
    }

    @Override
    public String toString()
    {
        // Returns the name, which may be null if no name was set.
        return mName;
    }
}
