/*
 * Fills PromoProto's static descriptor fields from the given root. It stores the root, then takes
 * entries 0, 1 and 2 of getDescriptor().d() as the promo, settings and item descriptors. It builds
 * an accessor table for each from a fixed list of names.
 */
package ch.midaza.promo.model;

import com.google.a.cw;
import com.google.a.dh;
import com.google.a.di;
import com.google.a.dp;
import com.google.a.ee;

final class DescriptorInitializer implements di {
   DescriptorInitializer() {
   }

   @Override
   public final dp a(
         final dh root) {
      PromoProto.fileDescriptor = root;
      // Entries are picked by position, so each index must line up with the name list passed to
      // the accessor table built from it on the next line.
      PromoProto.promoDescriptor = (cw)PromoProto.getDescriptor().d().get(0);
      PromoProto.promoAccessorTable = new ee(PromoProto.promoDescriptor, new String[] { "Oid", "Name", "Lang", "Pref", });
      PromoProto.settingsDescriptor = (cw)PromoProto.getDescriptor().d().get(1);
      PromoProto.settingsAccessorTable = new ee(PromoProto.settingsDescriptor, new String[] { "Oid", "Name", "Lang", "Pref", "SubList", });
      PromoProto.itemDescriptor = (cw)PromoProto.getDescriptor().d().get(2);
      PromoProto.itemAccessorTable = new ee(PromoProto.itemDescriptor, new String[] { "CategoryList", });
      return null;
   }
}
