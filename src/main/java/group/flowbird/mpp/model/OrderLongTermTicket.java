/*
 * Extends Order with XML-backed editing. The set methods that take an Element or Attr remember
 * nodes of a loaded document, and the update methods change both the field and the node's text.
 * The area and user type are edited in place through their own update methods, so their bound
 * nodes change too. Each update method needs its node bound first, because the element fields are
 * dereferenced without null checks.
 */
package group.flowbird.mpp.model;

import group.flowbird.mpp.model.customer.Car;
import group.flowbird.mpp.model.order.Order;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;

public class OrderLongTermTicket extends Order
{
    private Element mAuthorNameElement;
    private Attr mTariffAttribute;
    private String mName;
    private String mTariff;
    private Element mProductNameElement;
    private Element mProductRealNameElement;

    public void setProductName(String productName, Element pNode)
    {
        super.setProductName(productName);
        this.mProductNameElement = pNode;
    }

    public void setProductRealName(String productRealName, Element pNode)
    {
        super.setProductRealName(productRealName);
        this.mProductRealNameElement = pNode;
    }

    @Override
    public void updateLanguage(String pLanguage)
    {
        // Writes only to the inherited element and stores no language field; setLanguage must have
        // bound a non-null element.
        this.mLanguageElement.setTextContent(pLanguage);
    }

    public void updateName(String pName)
    {
        this.mName = pName;
        this.mAuthorNameElement.setTextContent(pName);
    }

    public void updatePnd(Area pnd)
    {
        this.mArea.updateLabel(pnd.getLabel());
        this.mArea.updateIdAndPndURL(pnd.getId(), pnd.getPndUrl());
        this.mArea.updateZoneNumber(pnd.getZoneNumber());
        this.mArea.setPlatform(pnd.getPlatform());
    }

    public void updateProduct(group.flowbird.mpp.parking.data.repository.model.Product pProduct)
    {
        updateProduct(pProduct.getProductLabel(), pProduct.getProductName(), pProduct.getStartTime());
    }

    public void updateProduct(String productLabel, String productName, String startTime)
    {
        // Uses the one-argument overload inherited from Order, so the stored elements stay bound.
        // The label goes to the product name and the name goes to the product real name.
        this.setProductName(productLabel);
        this.mProductNameElement.setTextContent(productLabel);
        this.setProductRealName(productName);
        this.mProductRealNameElement.setTextContent(productName);
        this.updateStartTime(startTime);

    }

    /**
     * Same in-place pattern as updatePnd, which keeps the status nodes bound to mUserType.
     */
    public void updateStatus(UserType pStatus)
    {
        this.mUserType.updateId(pStatus.getId());
        this.mUserType.updateName(pStatus.getName());
    }

    @Override
    public Area getArea()
    {
        return this.mArea;
    }

    @Override
    public Car getCar()
    {
        return mCar;
    }

    @Override
    public UserType getStatus()
    {
        return this.mUserType;
    }

    @Override
    public void setArea(Area area)
    {
        this.mArea = area;
    }

    public void setAuthor(String pName, Element pElement)
    {
        this.mName = pName;
        this.mAuthorNameElement = pElement;
    }

    @Override
    public void setCar(Car car)
    {
        this.mCar = car;
    }

    @Override
    public void setLanguage(String language, Element pElement)
    {
        this.mLanguageElement = pElement;
    }

    public void setProductTariff(String pTariff, Attr pAttr)
    {
        this.mTariff = pTariff;
        this.mTariffAttribute = pAttr;
    }

    @Override
    public void setStatus(UserType pStatus)
    {
        this.mUserType = pStatus;
    }
}
