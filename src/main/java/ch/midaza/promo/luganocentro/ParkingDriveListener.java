/*
 * Starts navigation to a parking by name. The name is looked up in
 * StoreLookupTables.storeCoordinates, and LoadUrl builds the intent from those coordinates.
 */
package ch.midaza.promo.luganocentro;

import android.content.Intent;
import android.view.View;

final class ParkingDriveListener implements View.OnClickListener {
	final ParkingListAdapter parkingListAdapter;
	private final String parkingName;
	
	ParkingDriveListener(ParkingListAdapter pa, String n) {
		parkingListAdapter = pa;
		parkingName = n;
	}

	@Override
	public final void onClick(View v) {
		String coordinates = (String) StoreLookupTables.storeCoordinates.get(parkingName);

		Intent intent = LoadUrl.buildNavigationIntent(parkingListAdapter.context, coordinates);
		// When buildNavigationIntent yields null, the click has no effect.
		if (intent != null) {
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			parkingListAdapter.context.startActivity(intent);
		}
	}
}
