/*
 * Immutable value object for a billing response, made of a BrushStyle response code, a debug
 * message and a numeric sub-response code, with equality, hash and text built from all three
 * fields in that order.
 */
package app.codec;

import common.ObjectUtils;
import support.HashCodes;

public final class PlatformBillingResult {
   public final BrushStyle responseCode;
   public final String debugMessage;
   public final long subResponseCode;

   public PlatformBillingResult(BrushStyle responseCode, String debugMessage, long subResponseCode) {
      this.responseCode = responseCode;
      this.debugMessage = debugMessage;
      this.subResponseCode = subResponseCode;
   }

   @Override
   public boolean equals(Object other) {
      boolean result = false;
      if (other != null && other.getClass().equals(PlatformBillingResult.class)) {
         if (this != other) {
            result = false;
            PlatformBillingResult that = (PlatformBillingResult)other;
            // The long subResponseCode is boxed for ObjectUtils.areEqual, and any differing field
            // returns the false that was already set above.
            if (!ObjectUtils.areEqual(this.responseCode, that.responseCode) || !ObjectUtils.areEqual(this.debugMessage, that.debugMessage) || !ObjectUtils.areEqual(this.subResponseCode, that.subResponseCode)) {
               return result;
            }
         }

         result = true;
      }

      return result;
   }

   @Override
   public int hashCode() {
      // Seeding with the class hash times 31 makes the class itself part of the result before the
      // three fields are folded in.
      int hash = PlatformBillingResult.class.hashCode() * 31;
      int combined = HashCodes.accumulate((ObjectUtils.hash(this.responseCode) + hash) * 31, 31, this.debugMessage);
      return ObjectUtils.hash(this.subResponseCode) + combined;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("PlatformBillingResult(responseCode=");
      builder.append(this.responseCode);
      builder.append(", debugMessage=");
      builder.append(this.debugMessage);
      builder.append(", subResponseCode=");
      builder.append(this.subResponseCode);
      builder.append(')');
      return builder.toString();
   }
}
