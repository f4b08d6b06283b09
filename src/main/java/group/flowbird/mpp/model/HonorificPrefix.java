/*
 * Pairs an internal code with the text shown to the user. Equality and hash use only the internal
 * value, while toString returns the user text, so two prefixes with the same code but different
 * wording are equal.
 */
package group.flowbird.mpp.model;

public class HonorificPrefix
{
    private final String innerValue;
    private final String userValue;

    public HonorificPrefix(String pInnerValue, String pUserValue)
    {
        this.innerValue = pInnerValue;
        this.userValue = pUserValue;
    }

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
        final HonorificPrefix otherOrder = (HonorificPrefix) another;
        // Two null inner values count as equal.
        return innerValue != null ? innerValue.equals(otherOrder.innerValue) : otherOrder.innerValue == null;
    }

    @Override
    public int hashCode()
    {
        return innerValue != null ? innerValue.hashCode() : 0;
    }

    public String getInnerValue()
    {
        return innerValue;
    }

    public String getUserValue()
    {
        return userValue;
    }

    @Override
    public String toString()
    {
        return userValue;
    }
}
