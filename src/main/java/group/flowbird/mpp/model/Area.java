/*
 * Holds one area, filled in one of three ways: from JSON by Jackson through the @JsonProperty
 * setters, from a Pos through the two-argument constructor, or from XML through the setters that
 * also take an Element. The Element references are kept so that updateLabel, updateZoneNumber and
 * updateIdAndPndURL write new values into the same XML nodes as well as the fields. The Elements
 * and the current Location are transient, so after Java deserialization the update methods change
 * only the fields.
 */
package group.flowbird.mpp.model;

import android.location.Location;

import androidx.annotation.Nullable;

import group.flowbird.mpp.analytics.CrashlyticsManager;
import group.flowbird.mpp.model.pojo.map.pos.Pos;
import group.flowbird.mpp.reimpl.webservices.BusinessObject;
import group.flowbird.mpp.utils.Base64;
import group.flowbird.mpp.utils.BkLog;

import java.io.IOException;
import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class Area implements BusinessObject, Serializable
{
    private static final long serialVersionUID = 3768560772375554808L;
    private static final String TAG = "Area";
    private boolean isMinipark;
    private boolean isVarioflex;
    private String details;
    private String category;
    @Nullable
    private double mLatitude;
    @Nullable
    private double mLongitude;
    private String mLabel;
    private String mZoneNumber;
    private String mId;
    private String mPndUrl;
    private float mDistance;
    /**
     * Transient: it is not serialized and is null after deserialization until setCurrentLocation
     * runs again.
     */
    private transient Location mCurrentLocation;
    private boolean mConvertDistanceToMiles;
    /**
     * Set only by the Pos constructor; isStartStopAvailable() reads the separate
     * isStartStopAvailable field instead.
     */
    boolean startStopAvailable;
    private boolean isStartStopAvailable;
    private String mColor;
    private String countryCode;
    private String platform;
    /**
     * Bound by setLabel, setZoneNumber and setIdAndUrl. They stay null when the object comes from
     * JSON or a Pos, and the update methods then skip the XML write.
     */
    private transient Element mLabelElement;
    private transient Element mZoneNumberElement;
    private transient Element mIdElement;


    public Area() {}

    @JsonProperty("category")
    public void setCategory(@Nullable String category) {
        // A null category is ignored, which leaves any earlier category and flags in place. The
        // flags are only ever set to true here, so a later call with another category does not
        // clear them: "minipark" followed by "varioflex" leaves both true.
        if(category != null) {
            this.category = category;
            if(category.equals("minipark")) {
                this.isMinipark = true;
            }
            if(category.equals("varioflex")) {
                this.isVarioflex = true;
            }
        }
    }

    @JsonProperty("details")
    public void setDetails(String pDetails)
    {
        try
        {
            // Null or empty input leaves details as it was. Otherwise the decoded bytes become a
            // String in the platform default charset.
            if (pDetails != null && !"".equals(pDetails))
            {
                this.details = new String(Base64.decode(pDetails));

            }
        }
        catch (IOException e)
        {
            // On a decode failure details is cleared rather than kept stale, and the report
            // includes toString() so the id and label of the affected area show.
            BkLog.e(TAG, "Error while decoding a Base64 PND", e);
            this.details = null;
            CrashlyticsManager.report("Issue while decoding details of PnD " + this.toString());
            CrashlyticsManager.report(e);
        }
    }

    public void setIdAndUrl(final String pId, final Element pNode)
    {
        this.mId = pId;
        // pId must be non-null. An id containing "http" also becomes the PND URL; a bare number
        // leaves mPndUrl unchanged.
        if (pId.contains("http"))
        {
            this.mPndUrl = pId;
        }
        // Kept so that updateIdAndPndURL can later rewrite this node's text and its href
        // attribute.
        this.mIdElement = pNode;
    }

    @Override
    public String toString()
    {
        return "Area{" +
                "mId='" + mId + '\'' +
                ", mLabel='" + mLabel + '\'' +
                ", mZoneNumber='" + mZoneNumber + '\'' +
                ", mLatitude=" + mLatitude +
                ", mLongitude=" + mLongitude +
                '}';
    }

    /**
     * Private, yet Jackson still reaches it through the annotation. JSON "posNumber" fills mId,
     * while JSON "id" fills mPndUrl through setPndUrl.
     */
    @JsonProperty("posNumber")
    private void setPosNumber(final String pPosNumber)
    {
        this.mId = pPosNumber;
    }

    public void updateIdAndPndURL(final String pId, final String pPndUrl)
    {
        this.mId = pId;
        this.mPndUrl = pPndUrl;
        // A null URL still replaces both fields but leaves the XML untouched. A bound element must
        // carry an href attribute, because the lookup result is written without a null check.
        if (pPndUrl != null && this.mIdElement != null)
        {
            this.mIdElement.setTextContent(pPndUrl); // Id value : position number replaced by url

            Node attr = mIdElement.getAttributes().getNamedItem("href");
            attr.setTextContent(pPndUrl); // href value : position number replaced by url
        }
    }
    
    @JsonProperty("label")
    public void updateLabel(String pLabel) 
    {
        this.mLabel = pLabel;
        if (this.mLabelElement != null)
        {
            this.mLabelElement.setTextContent(pLabel);
        }
    }
    
    @JsonProperty("zoneNumber")
    public void updateZoneNumber(String pZoneNumber)
    {
        this.mZoneNumber = pZoneNumber;
        if (this.mZoneNumberElement != null)
        {
            this.mZoneNumberElement.setTextContent(pZoneNumber);
        }
    }

    /**
     * Both pos.getCategory() and distance must be non-null. The Float is unboxed into mDistance,
     * and the category name goes through setCategory so the minipark and varioflex flags are
     * derived. pos.getPosNumber() becomes mId and pos.getId() becomes mPndUrl, the same split as
     * the JSON mapping. Country code and current location are not set here.
     */
    public Area(Pos pos, Float distance)
    {
        mId = pos.getPosNumber();
        mPndUrl = pos.getId();
        mLatitude = pos.getObjectLatitude();
        mLongitude = pos.getObjectLongitude();
        mLabel = pos.getLabel();
        mZoneNumber = pos.getZoneNumber();
        platform = pos.getPlatform();
        mConvertDistanceToMiles = pos.getImperialUnits();
        startStopAvailable = pos.getStartStop();
        mColor = pos.getColor();
        this.details = pos.getDetails();
        this.mDistance = distance;
        setCategory(pos.getCategory().getCategoryName());
        this.isStartStopAvailable = pos.getStartStop();
    }

    public String getCategory() {
        return category;
    }
    
    public String getColor()
    {
        return mColor;
    }
    
    public String getCountryCode()
    {
        return countryCode;
    }

    public Location getCurrentLocation()
    {
        return mCurrentLocation;
    }

    public String getDetails()
    {
        return details;
    }

    public float getDistance()
    {
        return mDistance;
    }

    public String getId()
    {
        return this.mId;
    }

    public boolean getIsMinipark() {
        return isMinipark;
    }

    public boolean getIsVarioflex()
    {
        return isVarioflex;
    }

    public String getLabel()
    {
        return this.mLabel;
    }

    public double getLatitude()
    {
        return this.mLatitude;
    }

    public double getLongitude()
    {
        return this.mLongitude;
    }

    public String getPlatform()
    {
        return platform;
    }

    /**
     * @return the mPndUrl
     */
    @Nullable
    public String getPndUrl()
    {
        return mPndUrl;
    }
    
    public String getZoneNumber()
    {
        return this.mZoneNumber;
    }

      public String getmId()
      {
          return mId;
      }

    public boolean isShownInMiles()
    {
        return this.mConvertDistanceToMiles;
    }

    public boolean isStartStopAvailable()
    {
        return isStartStopAvailable;
    }

    @JsonProperty("color")
    public void setColor(String pColor)
    {
        mColor = pColor;
    }

    public void setCountryCode(String countryCode)
    {
        this.countryCode = countryCode;
    }

    public void setCurrentLocation(Location currentLocation)
    {
        this.mCurrentLocation = currentLocation;
    }

    public void setDistance(float distance)
    {
        this.mDistance = distance;
    }

    public void setIsMinipark(boolean isMinipark) {
        this.isMinipark = isMinipark;
    }

    public void setIsVarioflex(boolean isVarioflex)
    {
        this.isVarioflex = isVarioflex;
    }

    /**
     * Binds the element without writing to it; later updateLabel calls keep the field and the
     * element in step.
     */
    public void setLabel(String pLabel, Element pNode)
    {
        this.mLabel = pLabel;
        this.mLabelElement = pNode;
    }
    
    @JsonProperty("latitude")
    public void setLatitude(double pLatitude)
    {
        this.mLatitude = pLatitude;
    }
    
    @JsonProperty("longitude")
    public void setLongitude(double pLongitude)
    {
        this.mLongitude = pLongitude;
    }
    
    @JsonProperty("platform")
    public void setPlatform(String platform)
    {
        this.platform = platform;
    }
    
    @JsonProperty("id")
    public void setPndUrl(@Nullable String pPndUrl)
    {
        this.mPndUrl = pPndUrl;
    }

    @JsonProperty("imperialUnits")
    public void setShownInMiles(boolean pConvertDistanceToMiles)
    {
        this.mConvertDistanceToMiles = pConvertDistanceToMiles;
    }

    /**
     * Changes only the field that isStartStopAvailable() reads, not startStopAvailable.
     */
    public void setStartStopAvailability(boolean start_stop)
    {
        this.isStartStopAvailable = start_stop;
    }
    
    /**
     * Same binding pattern as setLabel: it stores the value and remembers the node for
     * updateZoneNumber.
     */
    public void setZoneNumber(String pZoneNumber, Element pNode)
    {
        this.mZoneNumber = pZoneNumber;
        this.mZoneNumberElement = pNode;
    }


}
