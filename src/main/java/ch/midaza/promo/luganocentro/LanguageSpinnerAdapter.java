/*
 * Serves UserProfile.langNames as items and row text and langIds as item ids; both arrays must
 * have the same order. The closed row and the dropdown rows both go through row(), differing only
 * in layout.
 */
package ch.midaza.promo.luganocentro;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * The languages of UserProfile.langNames. Built before onCreate, so rows are inflated from the
 * parent's context.
 */
final class LanguageSpinnerAdapter extends BaseAdapter {
	final UserProfile profile;

	LanguageSpinnerAdapter(UserProfile profile) {
		this.profile = profile;
	}

	@Override
	public int getCount() {
		return UserProfile.langNames.length;
	}

	@Override
	public Object getItem(int position) {
		return UserProfile.langNames[position];
	}

	@Override
	public long getItemId(int position) {
		// langIds needs at least as many entries as langNames, since getCount bounds positions by
		// langNames.
		return UserProfile.langIds[position];
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return row(position, convertView, parent, android.R.layout.simple_spinner_item);
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return row(position, convertView, parent, android.R.layout.simple_spinner_dropdown_item);
	}

	/**
	 * A recycled convertView is reused and only its text replaced; the cast holds because both
	 * android layouts used here are single TextViews.
	 */
	private static View row(int position, View convertView, ViewGroup parent, int layout) {
		TextView view = (TextView) (convertView != null ? convertView
				: LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
		view.setText(UserProfile.langNames[position]);
		return view;
	}
}
