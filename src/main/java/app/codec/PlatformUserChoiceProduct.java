/*
 * Immutable description of one product in a user choice, made of an id, an offer token and a
 * FillMode type, with equality, hashing and text over those three fields.
 */
package app.codec;

import common.ObjectUtils;
import support.HashCodes;

public final class PlatformUserChoiceProduct {
   public final String productId;
   public final String offerToken;
   public final FillMode productType;

   public PlatformUserChoiceProduct(String productId, String offerToken, FillMode productType) {
      this.productId = productId;
      this.offerToken = offerToken;
      this.productType = productType;
   }

   @Override
   public boolean equals(Object other) {
      boolean result;
      if (other != null && other.getClass().equals(PlatformUserChoiceProduct.class)) {
         if (this != other) {
            PlatformUserChoiceProduct that = (PlatformUserChoiceProduct)other;
            // Fields are compared through ObjectUtils.areEqual in the order id, offer token, type,
            // and the first one that differs returns false.
            if (!ObjectUtils.areEqual(this.productId, that.productId) || !ObjectUtils.areEqual(this.offerToken, that.offerToken) || !ObjectUtils.areEqual(this.productType, that.productType)) {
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
      int hash = HashCodes.accumulate(HashCodes.accumulate(PlatformUserChoiceProduct.class.hashCode() * 31, 31, this.productId), 31, this.offerToken);
      return ObjectUtils.hash(this.productType) + hash;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      // The text uses the short labels id and type rather than the field names, for example
      // PlatformUserChoiceProduct(id=p1, offerToken=t, type=...).
      builder.append("PlatformUserChoiceProduct(id=");
      builder.append(this.productId);
      builder.append(", offerToken=");
      builder.append(this.offerToken);
      builder.append(", type=");
      builder.append(this.productType);
      builder.append(')');
      return builder.toString();
   }
}
