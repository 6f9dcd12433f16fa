/*
 * Immutable pair of a ShapeKind response code and a purchase token that is compared, hashed and
 * printed by both fields.
 */
package app.codec;

import common.ObjectUtils;

public final class PlatformInAppMessageResult {
   public final ShapeKind responseCode;
   public final String purchaseToken;

   public PlatformInAppMessageResult(ShapeKind responseCode, String purchaseToken) {
      this.responseCode = responseCode;
      this.purchaseToken = purchaseToken;
   }

   @Override
   public boolean equals(Object other) {
      boolean result;
      // Only exact instances of this class compare equal, and the same reference returns true
      // without reading the fields.
      if (other != null && other.getClass().equals(PlatformInAppMessageResult.class)) {
         if (this != other) {
            PlatformInAppMessageResult that = (PlatformInAppMessageResult)other;
            if (!ObjectUtils.areEqual(this.responseCode, that.responseCode) || !ObjectUtils.areEqual(this.purchaseToken, that.purchaseToken)) {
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
      int hash = PlatformInAppMessageResult.class.hashCode() * 31;
      // The hash is ((class hash * 31) + hash of responseCode) * 31 + hash of purchaseToken, and
      // int overflow wraps silently.
      int combined = (ObjectUtils.hash(this.responseCode) + hash) * 31;
      return ObjectUtils.hash(this.purchaseToken) + combined;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("PlatformInAppMessageResult(responseCode=");
      builder.append(this.responseCode);
      builder.append(", purchaseToken=");
      builder.append(this.purchaseToken);
      builder.append(')');
      return builder.toString();
   }
}
