/*
 * Holds the seven values of one billing flow request as an immutable value object with
 * field-by-field equality, a matching hash and a readable text form. Nothing is validated, so any
 * field may be null, and equals, hashCode and toString all handle the seven fields in declaration
 * order.
 */
package app.codec;

import common.ObjectUtils;
import support.HashCodes;

public final class PlatformBillingFlowParams {
   public final String product;
   public final LineStyle replacementMode;
   public final String offerToken;
   public final String accountId;
   public final String obfuscatedProfileId;
   public final String oldProduct;
   public final String purchaseToken;

   public PlatformBillingFlowParams(String product, LineStyle replacementMode, String offerToken, String accountId, String obfuscatedProfileId, String oldProduct, String purchaseToken) {
      this.product = product;
      this.replacementMode = replacementMode;
      this.offerToken = offerToken;
      this.accountId = accountId;
      this.obfuscatedProfileId = obfuscatedProfileId;
      this.oldProduct = oldProduct;
      this.purchaseToken = purchaseToken;
   }

   @Override
   public boolean equals(Object other) {
      boolean result;
      // Only an object of exactly this class can be equal, and the same reference counts as equal
      // without checking any field.
      if (other != null && other.getClass().equals(PlatformBillingFlowParams.class)) {
         if (this != other) {
            PlatformBillingFlowParams that = (PlatformBillingFlowParams)other;
            // The first field that differs ends the comparison with false, and each pair is
            // compared through ObjectUtils.areEqual rather than by calling equals on the field.
            if (!ObjectUtils.areEqual(this.product, that.product) || !ObjectUtils.areEqual(this.replacementMode, that.replacementMode) || !ObjectUtils.areEqual(this.offerToken, that.offerToken) || !ObjectUtils.areEqual(this.accountId, that.accountId) || !ObjectUtils.areEqual(this.obfuscatedProfileId, that.obfuscatedProfileId) || !ObjectUtils.areEqual(this.oldProduct, that.oldProduct) || !ObjectUtils.areEqual(this.purchaseToken, that.purchaseToken)) {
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
      // Starts from the class hash times 31 and folds in each field in the same order that equals
      // checks them, multiplying by 31 between steps, so swapping two field values changes the
      // result.
      int hash = HashCodes.accumulate(PlatformBillingFlowParams.class.hashCode() * 31, 31, this.product);
      int combined = HashCodes.accumulate(HashCodes.accumulate(HashCodes.accumulate(HashCodes.accumulate((ObjectUtils.hash(this.replacementMode) + hash) * 31, 31, this.offerToken), 31, this.accountId), 31, this.obfuscatedProfileId), 31, this.oldProduct);
      return ObjectUtils.hash(this.purchaseToken) + combined;
   }

   @Override
   public String toString() {
      // Produces text such as PlatformBillingFlowParams(product=p1, replacementMode=...,
      // purchaseToken=null), where StringBuilder prints any null field as null.
      StringBuilder builder = new StringBuilder();
      builder.append("PlatformBillingFlowParams(product=");
      builder.append(this.product);
      builder.append(", replacementMode=");
      builder.append(this.replacementMode);
      builder.append(", offerToken=");
      builder.append(this.offerToken);
      builder.append(", accountId=");
      builder.append(this.accountId);
      builder.append(", obfuscatedProfileId=");
      builder.append(this.obfuscatedProfileId);
      builder.append(", oldProduct=");
      builder.append(this.oldProduct);
      builder.append(", purchaseToken=");
      builder.append(this.purchaseToken);
      builder.append(')');
      return builder.toString();
   }
}
