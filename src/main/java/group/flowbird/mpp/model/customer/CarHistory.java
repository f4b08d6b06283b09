package group.flowbird.mpp.model.customer;

import java.io.Serializable;

/**
 * One vehicle an order was assigned to, with when (in the order's time zone) it was assigned.
 */
public class CarHistory implements Serializable {
    private static final long serialVersionUID = 1L;
    private Car car;
    private String mAssignedDate;
    private String timezone;

    public Car getCar() { return car; }

    public void setCar(Car car) { this.car = car; }

    public String getMAssignedDate() { return mAssignedDate; }

    public void setMAssignedDate(String assignedDate) { this.mAssignedDate = assignedDate; }

    public String getTimezone() { return timezone; }

    public void setTimezone(String timezone) { this.timezone = timezone; }
}
