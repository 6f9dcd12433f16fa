/*
 * Immutable wrapper around one product id, equal to another instance exactly when
 * ObjectUtils.areEqual finds the ids equal.
 */
package app.codec;

import common.ObjectUtils;

public final class PlatformUnfetchedProduct {
   public final String productId;

   public PlatformUnfetchedProduct(String productId) {
      this.productId = productId;
   }

   @Override
   public boolean equals(Object other) {
      boolean result;
      if (other != null && other.getClass().equals(PlatformUnfetchedProduct.class)) {
         if (this == other) {
            result = true;
         } else {
            result = ObjectUtils.areEqual(this.productId, ((PlatformUnfetchedProduct)other).productId);
         }
      } else {
         result = false;
      }

      return result;
   }

   @Override
   public int hashCode() {
      // The hash is the class hash times 31 plus the hash of the id.
      int hash = PlatformUnfetchedProduct.class.hashCode() * 31;
      return ObjectUtils.hash(this.productId) + hash;
   }

   @Override
   public String toString() {
      // A null id prints as PlatformUnfetchedProduct(productId=null).
      return "PlatformUnfetchedProduct(productId=" + this.productId + ')';
   }
}
