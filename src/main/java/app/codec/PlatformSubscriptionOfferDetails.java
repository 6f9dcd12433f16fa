/*
 * Immutable record of one subscription offer: plan and offer identifiers, an offer token, tag and
 * pricing-phase lists and a RangeValue, with all six fields used for equality, hashing and text.
 */
package app.codec;

import common.ObjectUtils;
import support.HashCodes;

import java.util.List;

public final class PlatformSubscriptionOfferDetails {
   public final String basePlanId;
   public final String offerId;
   public final String offerToken;
   /**
    * Both lists are kept as the references passed to the constructor, so changing them afterwards
    * also changes what equals, hashCode and toString see.
    */
   public final List offerTags;
   public final List pricingPhases;
   public final RangeValue installmentPlanDetails;

   public PlatformSubscriptionOfferDetails(String basePlanId, String offerId, String offerToken, List offerTags, List pricingPhases, RangeValue installmentPlanDetails) {
      this.basePlanId = basePlanId;
      this.offerId = offerId;
      this.offerToken = offerToken;
      this.offerTags = offerTags;
      this.pricingPhases = pricingPhases;
      this.installmentPlanDetails = installmentPlanDetails;
   }

   @Override
   public boolean equals(Object other) {
      boolean result;
      if (other != null && other.getClass().equals(PlatformSubscriptionOfferDetails.class)) {
         if (this != other) {
            PlatformSubscriptionOfferDetails that = (PlatformSubscriptionOfferDetails)other;
            // The two lists are compared as whole objects through ObjectUtils.areEqual, and the
            // first field that differs returns false.
            if (!ObjectUtils.areEqual(this.basePlanId, that.basePlanId) || !ObjectUtils.areEqual(this.offerId, that.offerId) || !ObjectUtils.areEqual(this.offerToken, that.offerToken) || !ObjectUtils.areEqual(this.offerTags, that.offerTags) || !ObjectUtils.areEqual(this.pricingPhases, that.pricingPhases) || !ObjectUtils.areEqual(this.installmentPlanDetails, that.installmentPlanDetails)) {
               result = false;
               return result;
            }
         }

         result = true;
      } else {
         result = false;
      }

      return result;
   }

   @Override
   public int hashCode() {
      // The three strings are folded first through HashCodes.accumulate, then the lists and
      // installmentPlanDetails are added with ObjectUtils.hash, multiplying by 31 between steps so
      // field order matters.
      int hash = HashCodes.accumulate(HashCodes.accumulate(HashCodes.accumulate(PlatformSubscriptionOfferDetails.class.hashCode() * 31, 31, this.basePlanId), 31, this.offerId), 31, this.offerToken);
      int withTags = (ObjectUtils.hash(this.offerTags) + hash) * 31;
      int withPhases = (ObjectUtils.hash(this.pricingPhases) + withTags) * 31;
      return ObjectUtils.hash(this.installmentPlanDetails) + withPhases;
   }

   @Override
   public String toString() {
      // The lists and the RangeValue go through StringBuilder.append, so their own toString
      // decides how they look.
      StringBuilder builder = new StringBuilder();
      builder.append("PlatformSubscriptionOfferDetails(basePlanId=");
      builder.append(this.basePlanId);
      builder.append(", offerId=");
      builder.append(this.offerId);
      builder.append(", offerToken=");
      builder.append(this.offerToken);
      builder.append(", offerTags=");
      builder.append(this.offerTags);
      builder.append(", pricingPhases=");
      builder.append(this.pricingPhases);
      builder.append(", installmentPlanDetails=");
      builder.append(this.installmentPlanDetails);
      builder.append(')');
      return builder.toString();
   }
}
