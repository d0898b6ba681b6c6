/*
 * Parses a Promotion by handing the input and extension registry to Promotion's reading
 * constructor.
 */
package ch.midaza.promo.model;

import com.google.a.ds;
import com.google.a.ep;
import com.google.a.f;
import com.google.a.j;

final class PromotionParser extends f {
   PromotionParser() {
   }

   @Override
   public final Object a(final j input, final ds extensionRegistry) throws ep
         {
      return new Promotion(input, extensionRegistry);
   }
}
