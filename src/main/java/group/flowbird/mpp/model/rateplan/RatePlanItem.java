package group.flowbird.mpp.model.rateplan;

import com.google.gson.annotations.SerializedName;

import group.flowbird.mpp.fragments.base_recycler.AbstractRecyclerViewFragment;

/**
 * A rate plan the customer can subscribe to: its name and description, and the service fee it
 * charges (per use or recurring, as an amount or a percentage with minimum and maximum, with and
 * without tax). isEnplaned marks the plan expanded in the list.
 */
public class RatePlanItem implements AbstractRecyclerViewFragment.RecyclerItemEntity {
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("description")
    private String description;
    @SerializedName("currency")
    private String currency;
    @SerializedName("futureSubscriptionEffectiveDate")
    private String futureSubscriptionEffectiveDate;
    @SerializedName("serviceFeeBillingType")
    private String serviceFeeBillingType;
    @SerializedName("serviceFeeBillingPeriod")
    private String serviceFeeBillingPeriod;
    @SerializedName("serviceFeePercentage")
    private Integer serviceFeePercentage;
    @SerializedName("serviceFeeAmount")
    private String serviceFeeAmount;
    @SerializedName("serviceFeeMinAmount")
    private String serviceFeeMinAmount;
    @SerializedName("serviceFeeMaxAmount")
    private String serviceFeeMaxAmount;
    @SerializedName("serviceFeeTaxFreeAmount")
    private String serviceFeeTaxFreeAmount;
    @SerializedName("serviceFeeMinTaxFreeAmount")
    private String serviceFeeMinTaxFreeAmount;

    private transient boolean enplaned;

    public String getId() { return id; }

    public String getName() { return name; }

    public String getDescription() { return description; }

    public String getCurrency() { return currency; }

    public String getFutureSubscriptionEffectiveDate() { return futureSubscriptionEffectiveDate; }

    public String getServiceFeeBillingType() { return serviceFeeBillingType; }

    public String getServiceFeeBillingPeriod() { return serviceFeeBillingPeriod; }

    public Integer getServiceFeePercentage() { return serviceFeePercentage; }

    public String getServiceFeeAmount() { return serviceFeeAmount; }

    public String getServiceFeeMinAmount() { return serviceFeeMinAmount; }

    public String getServiceFeeMaxAmount() { return serviceFeeMaxAmount; }

    public String getServiceFeeTaxFreeAmount() { return serviceFeeTaxFreeAmount; }

    public String getServiceFeeMinTaxFreeAmount() { return serviceFeeMinTaxFreeAmount; }

    /**
     * The kind of plan, told from its fee billing and name.
     */
    public RatePlanType getRatePlan() {
        return RatePlanType.Companion.fromBillingTypeAndFeePercentage(serviceFeeBillingType, serviceFeePercentage, name);
    }

    public boolean isEnplaned() { return enplaned; }

    public void setEnplaned(boolean enplaned) { this.enplaned = enplaned; }

    /**
     * The plan defines no equality of its own, so a row counts as changed whenever it is another
     * object.
     */
    @Override
    public <T> boolean contentsTheSame(T newItem) {
        return equals(newItem);
    }
}
