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
      // Indexes 0, 1 and 2 follow the order message types are declared in root. Each name array
      // must list accessors in that descriptor's field order.
      CatalogProtos.fileDescriptor = root;
      CatalogProtos.promoDescriptor = (cw)CatalogProtos.getDescriptor().d().get(0);
      CatalogProtos.promoAccessorTable = new ee(CatalogProtos.promoDescriptor, new String[] { "Oid", "Name", "Lang", "Pref", });
      CatalogProtos.settingsDescriptor = (cw)CatalogProtos.getDescriptor().d().get(1);
      CatalogProtos.settingsAccessorTable = new ee(CatalogProtos.settingsDescriptor, new String[] { "Oid", "Name", "Lang", "Pref", "SubList", });
      CatalogProtos.itemDescriptor = (cw)CatalogProtos.getDescriptor().d().get(2);
      CatalogProtos.itemAccessorTable = new ee(CatalogProtos.itemDescriptor, new String[] { "CategoryList", });
      return null;
   }
}
