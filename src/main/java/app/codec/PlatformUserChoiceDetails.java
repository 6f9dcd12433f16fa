/*
 * Immutable record of a user choice, holding an original external transaction id, an external
 * transaction token and a product list, with equality, hashing and text over all three fields.
 */
package app.codec;

import common.ObjectUtils;
import support.HashCodes;

import java.util.List;

public final class PlatformUserChoiceDetails {
   public final String originalExternalTransactionId;
   public final String externalTransactionToken;
   /**
    * The list is kept as the reference passed in, so later changes to that list change this
    * object's equality and hash.
    */
   public final List products;

   public PlatformUserChoiceDetails(String originalExternalTransactionId, String externalTransactionToken, List products) {
      this.originalExternalTransactionId = originalExternalTransactionId;
      this.externalTransactionToken = externalTransactionToken;
      this.products = products;
   }

   @Override
   public boolean equals(Object other) {
      boolean result;
      if (other != null && other.getClass().equals(PlatformUserChoiceDetails.class)) {
         if (this != other) {
            PlatformUserChoiceDetails that = (PlatformUserChoiceDetails)other;
            // Any of the three fields differing returns false, while an exact-class instance whose
            // fields all match returns true.
            if (!ObjectUtils.areEqual(this.originalExternalTransactionId, that.originalExternalTransactionId) || !ObjectUtils.areEqual(this.externalTransactionToken, that.externalTransactionToken) || !ObjectUtils.areEqual(this.products, that.products)) {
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
      // The two strings go through HashCodes.accumulate, and the product list is added last with
      // ObjectUtils.hash.
      int hash = HashCodes.accumulate(HashCodes.accumulate(PlatformUserChoiceDetails.class.hashCode() * 31, 31, this.originalExternalTransactionId), 31, this.externalTransactionToken);
      return ObjectUtils.hash(this.products) + hash;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("PlatformUserChoiceDetails(originalExternalTransactionId=");
      builder.append(this.originalExternalTransactionId);
      builder.append(", externalTransactionToken=");
      builder.append(this.externalTransactionToken);
      builder.append(", products=");
      builder.append(this.products);
      builder.append(')');
      return builder.toString();
   }
}
