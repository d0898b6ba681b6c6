package ch.midaza.promo.syncadapter;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ExpandableListView;

import ch.midaza.net.PromoApiClient;
import ch.midaza.promo.model.ParkingData;
import ch.midaza.promo.model.ParkingDataBuilder;
import ch.midaza.promo.model.ParkingFacility;
import ch.midaza.promo.model.ParkingGroup;
import ch.midaza.promo.model.ParkingSpot;
import ch.midaza.promo.model.ParkingSpotFactory;
import ch.midaza.promo.luganocentro.ParkingListAdapter;
import ch.midaza.promo.luganocentro.Parkings;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asynchronous parking data fetch task.
 */
public class ParkingLoadTask extends AsyncTask {
	private static final String tag = ParkingLoadTask.class.getSimpleName();

	private Context context = null;
	private Parkings parkings = null;
	private ArrayList groups = null;
	private ParkingListAdapter listAdapter;
	private ExpandableListView listView = null;
	
	/**
	 * Constructor that saves the activity, its context and the list view.
	 * 
	 * @param parkings Activity
	 * @param listView List layout to adapt
	 */
	public ParkingLoadTask(final Parkings parkings, final ExpandableListView listView) {
		this.context  = parkings.getBaseContext();
		this.parkings = parkings;
		this.listView = listView;
		this.groups   = new ArrayList();
	}

	/**
	 * Creates a client and fetches the Parking Data from the server.
	 * 
	 * @return the ParkingData object or null in case of error
	 */
	private ParkingData fetchParkingData() {
    	PromoApiClient client = new PromoApiClient(context, "https://mall.example");    	
    	ParkingData parkingData = null;
    	try {
    		// Any I/O or JSON error, including a missing "parkingFacilityList", returns null,
    		// which onPostExecute reports with dialog 0.
    		JSONObject data = client.getParkingInfo2();
        	JSONArray  array = data.getJSONArray("parkingFacilityList");
			parkingData = parseParkingData(array);
		} catch (IOException e) {
			// null is returned
		} catch (JSONException e) {
			// null is returned
		}
		return parkingData;
	}

	/**
	 * Process a JSONArray to extract parking facilities data.
	 * @param parkingarray the JSONArray
	 * @return a ParkingData object populated with spots data.
	 */
	private static ParkingData parseParkingData(JSONArray parkingarray) {
		int array_length = parkingarray.length();
		JSONObject spot;
		ParkingFacility facility_data = null;
		Hashtable<String,ParkingFacility> spots_hash = new Hashtable<String,ParkingFacility>();
		for (int i = 0; i < array_length; i++) {
			try {
				spot = parkingarray.getJSONObject(i);
				ParkingSpot spot_data = ParkingSpotFactory.createSpot();
				String name = spot.getString("name");				
				// The code is the text starting two characters after the last "-": "Garage - P1"
				// gives "P1". A name without "-" gives lastIndexOf -1, so substring(1) drops only
				// the first character.
				String code = name.substring(name.lastIndexOf("-") + 2);
				// Spots sharing a code accumulate into one facility; the put keeps one entry per code.
				if (!spots_hash.containsKey(code)) {
					facility_data = ParkingGroup.createFacility();
					facility_data.setName(code);
				} else {
					facility_data = spots_hash.get(code);
				}
				spot_data.setName(      name                                     );
				spot_data.setId(      	spot.getString( "id"          ));
				spot_data.setCapacity(	spot.getInt(    "capacity"    ));
				spot_data.setAvailability(
						              	spot.getInt(    "availability"));
				facility_data.addSpot(spot_data);
				spots_hash.put(code, facility_data);
			} catch (JSONException e) {
				// A malformed entry is logged and the loop moves on to the next one.
				Log.e(tag,"processJsonInfoParking() failed", e);
			}
		}
		ParkingDataBuilder builder = ParkingData.newBuilder();
		// Hashtable iteration order is unspecified, so facilities reach the builder in no fixed
		// order.
		for(String code: spots_hash.keySet()) {
			facility_data = spots_hash.get(code);
			builder.addFacility(facility_data);
		}
		return builder.build();
	}

	/** Worker Threads */
	@Override
	protected Object doInBackground(Object... param) {
		return fetchParkingData();
	}

	/** UI Threads */
	@Override
	protected void onPostExecute(Object result) {
		ParkingData parkingData = (ParkingData) result;
		// Dialog 1 is removed in both outcomes, before the result is checked.
		parkings.removeDialog(1);
		if (parkingData != null) {
			// elaborate data
			for(ParkingGroup group: (List<ParkingGroup>) parkingData.getGroups()) {
				// The groups list belongs to this task, and an AsyncTask executes only once, so it
				// never holds items from an earlier run.
				groups.add(group.toListItem());
			}
			listAdapter = new ParkingListAdapter(context, groups);
			listView.setAdapter(listAdapter);
			// This local shadows the groups field; every group is expanded once the adapter is
			// set.
			int groups = listAdapter.getGroupCount();
			for(int i=0; i<groups; i++)
				listView.expandGroup(i);
		} else {
			// show error message
			parkings.showDialog(0);
		}
	}

}
