/*
 * Holds static descriptor state for the store messages. Loading the class passes descriptorData
 * and a StoreProtoAssigner to dh.a. The assigner sets descriptor and the four per-message fields,
 * which getDescriptor and other package code read.
 */
package ch.midaza.promo.model;

import com.google.a.cw;
import com.google.a.dh;
import com.google.a.ee;

public final class StoreProto {
	static cw storeDescriptor;
	static ee storeFieldAccessorTable;
	static cw storeListDescriptor;
	static ee storeListFieldAccessorTable;
	static dh descriptor;

	// Builds the file descriptor; the assigner fills in the message descriptors.
	static {
		final String[] descriptorData = {""};
		final StoreProtoAssigner assigner = new StoreProtoAssigner();
		dh.a(descriptorData, new dh[0], assigner);
	}

	public StoreProto() {
		super();
	}

	public static dh getDescriptor() {
		return StoreProto.descriptor;
	}
}
