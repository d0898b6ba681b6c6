/*
 * Feeds an expandable list of parking areas, where each group is a ParkingFacility and its
 * children are its spots. Group rows show the facility name. Child rows show the spot name, an
 * icon chosen by name, the area's zone color, the free count on a red or green badge, the "over"
 * figure and a button that starts navigation. Views are recycled through holder objects stored as
 * tags. Child backgrounds alternate by the row's running index across all groups, not by its index
 * within its group.
 */
package ch.midaza.promo.luganocentro;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ch.midaza.promo.model.ParkingFacility;
import ch.midaza.promo.model.ParkingSpotFactory;

/**
 * Adapter for parking list
 *
 */
public final class ParkingListAdapter extends BaseExpandableListAdapter {
	/**
	 * Raw list of ParkingFacility groups, kept by reference rather than copied.
	 */
	private ArrayList groups;
	Context context;

	/**
	 * Parkings shown with the plain parking icon instead of the roof one
	 *
	 */
	private static final List coveredParkingNames = Arrays.asList(
			"Campo Marzio - CENTRO EST",
			"Ex Pestalozzi - STAZIONE"
			);

	public ParkingListAdapter(Context context, ArrayList groups) {
		this.groups = groups;
		this.context = context;
	}


	@Override
	public final Object getChild(int groupPosition, int childPosition) {
		ParkingFacility parking = (ParkingFacility) groups.get(groupPosition);

		return parking.getSpot(childPosition);
	}

	@Override
	public final long getChildId(int groupPosition, int childPosition) {
		// Ids are plain positions, so the same child id occurs in every group that has that many
		// spots.
		return childPosition;
	}

	@Override
	public final View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ParkingSpotFactory child = (ParkingSpotFactory) getChild(groupPosition,
				childPosition);

		final LayoutInflater inflater = LayoutInflater.from(context);

		final ParkingChildHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.parking_area_list, null);

			holder = new ParkingChildHolder();

			holder.row = (RelativeLayout) convertView.findViewById(R.id.parkingRow);
			holder.icon = (ImageView) convertView.findViewById(R.id.parkingIcon);
			holder.name = (TextView) convertView.findViewById(R.id.parkingName);
			holder.availability = (TextView) convertView.findViewById(R.id
					.availTextView);
			holder.overText = (TextView) convertView.findViewById(R.id
					.overTextView);
			holder.driveButton = (ImageButton) convertView.findViewById(R.id
					.drivemeButton);

			// Storing the holder as the tag lets a recycled convertView skip the lookups. The cast
			// in the else branch relies on every recycled view having come from this branch.
			convertView.setTag(holder);
		}
		else
			holder = (ParkingChildHolder) convertView.getTag();
		
		// use child name
		String parkingStationName = child.getName();
		if(coveredParkingNames.contains(parkingStationName)){
			holder.icon.setImageResource(R.drawable.parking_icon);
		}else{
			holder.icon.setImageResource(R.drawable.roof_parking_icon);
		}

		// pos is the running index of this row among all child rows: every child of the earlier
		// groups plus childPosition in this group. With groups of 3 and 2 spots, child 1 of group
		// 1 gives 3 + 1 = 4, which is even, so the row gets list_item_bg_1.
		int pos = 0;
		for (int i = 0; i <= groupPosition; i++) {
			// increase sub position and not count yet last element of last
			// category
			int subPos = getChildrenCount(i);
			int limit = subPos;
			if (i == groupPosition)
				limit = childPosition;
			for (int j = 0; j < limit; ++j)
				++pos;
		}

		// choose cell background corresponding to row position
		if (pos % 2 == 0)
			holder.row.setBackgroundResource(R.drawable.list_item_bg_1);
		else
			holder.row.setBackgroundResource(R.drawable.list_item_bg_2);


		holder.name.setText(parkingStationName);
		// The zone color is looked up by the group facility's name; names not in zoneColors fall
		// back to the white bordered background.
		String zone = ((ParkingFacility) getGroup(groupPosition)).getName();
		if(StoreLookupTables.zoneColors.containsKey(zone))
			holder.name.setBackgroundResource((Integer) StoreLookupTables.zoneColors.get(zone));
		else
			holder.name.setBackgroundResource(R.drawable.white_background_border);

		
		long avail = child.getAvailable();
		holder.availability.setText(String.valueOf(avail));
		// Zero free places shows red; any other value, negative included, shows dark green.
		if(avail == 0)
			holder.availability.setBackgroundResource(R.drawable.red_background_bordered);
		else
			holder.availability.setBackgroundResource(R.drawable
					.darkgreen_background_bordered);
					
		holder.overText.setText(context.getString(R.string.overStr) + " " +
				String.valueOf(child.getOver()));
		
		// A fresh listener on each bind replaces the one left from the recycled row's previous
		// spot.
		holder.driveButton.setOnClickListener(new ParkingDriveListener(this, parkingStationName));

		return convertView;
	}

	@Override
	public final int getChildrenCount(int groupPosition) {
		ParkingFacility parking = (ParkingFacility) groups.get(groupPosition);

		return parking.getSpotCount();
	}

	@Override
	public final Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public final int getGroupCount() {
		return groups.size();
	}

	@Override
	public final long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public final View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		ParkingFacility group = (ParkingFacility) getGroup(groupPosition);

		final LayoutInflater inflater = LayoutInflater.from(context);

		final ParkingGroupHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.parking_list, null);

			holder = new ParkingGroupHolder();
			holder.areaName = (TextView) convertView.findViewById(R.id
					.parkingArea);

			convertView.setTag(holder);
		}
		else
			holder = (ParkingGroupHolder) convertView.getTag();

		holder.areaName.setText(group.getName());

		return convertView;
	}

	@Override
	public final boolean hasStableIds() {
		return true;
	}

	@Override
	public final boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children are not selectable, so a tap on the row itself does not count as a child click;
		// the drive button has its own listener.
		return false;
	}
}
