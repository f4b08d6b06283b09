/*
 * Stand-in for the Samsung Pay SDK's payment request, not the real SDK (which no registry
 * serves). It holds what the app's builder sets.
 */
package com.samsung.android.sdk.samsungpay.v2.payment;

import com.samsung.android.sdk.samsungpay.v2.SpaySdk;
import com.samsung.android.sdk.samsungpay.v2.payment.sheet.CustomSheet;

import java.util.ArrayList;
import java.util.List;

public class CustomSheetPaymentInfo {
    private String merchantName;
    private String orderNumber;
    private AddressInPaymentSheet addressInPaymentSheet;
    private List<SpaySdk.Brand> allowedCardBrands = new ArrayList<>();
    private boolean cardHolderNameEnabled;
    private boolean recurringEnabled;
    private CustomSheet customSheet;
    private CardInfo cardInfo;

    public enum AddressInPaymentSheet {
        DO_NOT_SHOW
    }

    /** The card the user paid with; this stand-in never completes a payment. */
    public CardInfo getCardInfo() {
        return cardInfo;
    }

    public static class Builder {
        private final CustomSheetPaymentInfo info = new CustomSheetPaymentInfo();

        public Builder setMerchantName(String merchantName) {
            info.merchantName = merchantName;
            return this;
        }

        public Builder setOrderNumber(String orderNumber) {
            info.orderNumber = orderNumber;
            return this;
        }

        public Builder setAddressInPaymentSheet(AddressInPaymentSheet addressInPaymentSheet) {
            info.addressInPaymentSheet = addressInPaymentSheet;
            return this;
        }

        public Builder setAllowedCardBrands(List<SpaySdk.Brand> brands) {
            info.allowedCardBrands = new ArrayList<>(brands);
            return this;
        }

        public Builder setCardHolderNameEnabled(boolean enabled) {
            info.cardHolderNameEnabled = enabled;
            return this;
        }

        public Builder setRecurringEnabled(boolean enabled) {
            info.recurringEnabled = enabled;
            return this;
        }

        public Builder setCustomSheet(CustomSheet customSheet) {
            info.customSheet = customSheet;
            return this;
        }

        public CustomSheetPaymentInfo build() {
            return info;
        }
    }
}
