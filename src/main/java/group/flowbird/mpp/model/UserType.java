/*
 * Describes a user status whose id and name can each be bound to an XML node. setId and setName
 * read the value from the node and keep the node; updateId and updateName write new values into
 * both the field and the node. The other fields are plain values. The nodes are transient, so
 * after Java deserialization updates affect only the fields.
 */
package group.flowbird.mpp.model;

import group.flowbird.mpp.reimpl.webservices.BusinessObject;

import java.io.Serializable;

import javax.annotation.Nullable;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class UserType implements BusinessObject, Serializable
{
    private static final long serialVersionUID = 134493102314979958L;
    private String mId;
    private String name;
    /**
     * Defaults to false; getNoOrderAllowed returns it boxed as a Boolean.
     */
    private boolean noOrderAllowed = false;
    private boolean isPermitExisting = false;


    private transient Node mStatusIdElement;
    private transient Element nameLement;
    /**
     * Three states: null when never set, otherwise the explicit true or false that
     * isRequestDetails() returns unchanged.
     */
    private Boolean requestDetails = null;
    private String startTime;
    private String usertypeExpirationDate = null;
    private String userCategory = null;
    private String vehicleCategory;

    private String wordingKeyPrefix;

    public UserType() { }

    public static UserType getDefault()
    {
        // Built through the two-argument constructor, so no XML node is bound.
        UserType defaultUserType = new UserType("1", "Standard");
        return defaultUserType;
    }

    public Boolean getNoOrderAllowed()
    {
        return noOrderAllowed;
    }

    public void setId(Node pElement)
    {
        this.mStatusIdElement = pElement;
        // Passing null clears the binding but keeps the previous mId.
        if(pElement != null)
        {
            this.mId = pElement.getTextContent();
        }

    }

    /**
     * Same as setId: null clears the binding and keeps the earlier name.
     */
    public void setName(Element pElement)
    {
        this.nameLement = pElement;
        if(pElement != null)
        {
            this.name = pElement.getTextContent();
        }
    }

    public void setNoOrderAllowed(Boolean pNoOrderAllowed)
    {
        // The argument is unboxed into a primitive, so null throws NullPointerException.
        this.noOrderAllowed = pNoOrderAllowed;
    }
    
    public void updateId(String pId)
    {
        this.mId = pId;
        if (this.mStatusIdElement != null) { this.mStatusIdElement.setTextContent(pId); }
    }
    
    public void updateName(String pName)
    {
        this.name = pName;
        if(this.nameLement != null) { this.nameLement.setTextContent(pName); }
    }

    /**
     * updateId and updateName run before any node is bound, so here they only set the fields.
     */
    public UserType(String pId, String pName)
    {
        super();
        this.updateId(pId);
        this.updateName(pName);
    }

    /**
     * @return the mId
     */
    public String getId()
    {
        return this.mId;
    }

    /**
     * @return the name
     */
    public String getName()
    {
        return this.name;
    }

    public String getStartTime()
    {
        return this.startTime;
    }

    public String getUserCategory()
    {
        return this.userCategory;
    }

    public String getUsertypeExpirationDate()
    {
        return this.usertypeExpirationDate;
    }

    public String getVehicleCategory()
    {
        return this.vehicleCategory;
    }

    public String getWordingKeyPrefix()
    {
        return this.wordingKeyPrefix;
    }

    public boolean isPermitExisting()
    {
        return this.isPermitExisting;
    }

    @Nullable
    public Boolean isRequestDetails()
    {
        return this.requestDetails;
    }

    public void setPermitExisting(boolean pIsPermitExisting)
    {
        this.isPermitExisting = pIsPermitExisting;
    }

    public void setRequestDetails(Boolean pRequestDetails)
    {
        this.requestDetails = pRequestDetails;
    }

    public void setStartTime(String pStartTime)
    {
        this.startTime = pStartTime;
    }

    public void setUserCategory(String pStatusCategory)
    {
        this.userCategory = pStatusCategory;
    }

    public void setUsertypeExpirationDate(String pUsertypeExpirationDate)
    {
        this.usertypeExpirationDate = pUsertypeExpirationDate;
    }

    public void setVehicleCategory(String pVehicleCategory)
    {
        this.vehicleCategory = pVehicleCategory;
    }

    public void setWordingKeyPrefix(String pWordingKeyPrefix)
    {
        this.wordingKeyPrefix = pWordingKeyPrefix;
    }
}
