/*
 * Refund details passed between Android components through a Parcel. writeToParcel writes four
 * strings, and the private constructor reads them back in the same order: amount, currency, holder
 * name, last four. Both must change together, or fields shift into one another. Outside this
 * class, instances come only from CREATOR, and only the refund amount can be changed afterwards.
 */
package com.pelvinex.mvisa.merchantsdk.models.facade;

import android.os.Parcel;
import android.os.Parcelable;

public class RefundPaymentRequest implements Parcelable {
    private String refundAmount;
    private String currencyCode;
    private String cardHolderName;
    private String last4;

    private RefundPaymentRequest(Parcel in) {
        refundAmount = in.readString();
        currencyCode = in.readString();
        cardHolderName = in.readString();
        last4 = in.readString();
    }

    /**
     * The platform looks up this static CREATOR field to rebuild instances from a Parcel and to
     * allocate typed arrays of them.
     */
    public static final Creator<RefundPaymentRequest> CREATOR = new Creator<RefundPaymentRequest>() {
        @Override
        public RefundPaymentRequest createFromParcel(Parcel in) {
            return new RefundPaymentRequest(in);
        }

        @Override
        public RefundPaymentRequest[] newArray(int size) {
            return new RefundPaymentRequest[size];
        }
    };

    public String getRefundAmount() { return refundAmount; }
    public void setRefundAmount(String refundAmount) { this.refundAmount = refundAmount; }
    public String getCurrencyCode() { return currencyCode; }
    public String getCardHolderName() { return cardHolderName; }
    public String getLast4() { return last4; }

    @Override
    public int describeContents() {
        // Returns 0 because the contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(refundAmount);
        dest.writeString(currencyCode);
        dest.writeString(cardHolderName);
        dest.writeString(last4);
    }
}
