/*
 * Callback that takes the file descriptor and derives the store message entries from it. Element 0
 * of its d() list gets an accessor table of fifteen field names, from Name to Deleted. Element 1
 * gets a table with the single name Store. It returns null.
 */
package ch.midaza.promo.model;

import com.google.a.cw;
import com.google.a.dh;
import com.google.a.di;
import com.google.a.dp;
import com.google.a.ee;

final class StoreProtoAssigner implements di {

	@Override
	public final dp a(final dh fileDescriptor) {
		// This must come first, since the lines below read the descriptor back through
		// StoreProto.getDescriptor().
		StoreProto.descriptor = fileDescriptor;
		StoreProto.storeDescriptor = (cw) StoreProto.getDescriptor().d().get(0);
		StoreProto.storeFieldAccessorTable = new ee(StoreProto.storeDescriptor,
				new String[] { "Name", "Info", "Customer", "PlaceId", "Place", "StoreId", "Latitude", "Longitude", "IsPersonale", "LogoPath", "CustomerLogoPath", "Address", "PhoneNumber", "Email", "Deleted" });
		StoreProto.storeListDescriptor = (cw) StoreProto.getDescriptor().d().get(1);
		StoreProto.storeListFieldAccessorTable = new ee(StoreProto.storeListDescriptor,
				new String[] { "Store" });
		return null;
	}
}
