/*
 * Hosts five tabs, each running its own activity, and reacts to status and shopping list
 * broadcasts only between onResume and onPause. updateDialog turns a status intent's "id" extra
 * into showing a progress dialog, dismissing the current one or replacing it with an alert, and
 * the caller keeps the returned dialog. The refresh menu item starts NetworkService with a code
 * chosen from the current title. onStop closes the shared OfferDatabase instance.
 */
package ch.midaza.promo.luganocentro;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

public class PromoTabWidget extends TabActivity {
	/** Log tag */
	private static final String logTag = PromoTabWidget.class.getSimpleName();
	/** Tab changing listener */
	private TabHost.OnTabChangeListener tabChangeListener = new TabChangeListener(this);
	/** TabHost for the widget */
	public static TabHost tabHost;
	/** List update listener */
	private BroadcastReceiver shoppingListReceiver = new ShoppingListReceiver(this);
	/** Receives status updates */
	private BroadcastReceiver statusReceiver = new StatusReceiver(this);
	/** The currently shown dialog */
	AlertDialog dialog = null;
	
	/**
	 * Updates the current dialog and returns the new dialog
	 * @param context The current context, used by {@link Context#getString(int)}  and {@link ProgressDialog#show(Context, CharSequence, CharSequence)}
	 * @param intent An intent containing the required information
	 * @param currentDialog The current dialog
	 * @return The new dialog to use, according to the current dialog and the passed intent
	 */
	public static AlertDialog updateDialog(Context context, Intent intent, AlertDialog currentDialog) {
		// A missing "id" extra reads as 0, which falls to the default branch and returns the
		// current dialog unchanged. For example, id 2 or 5 returns null after dismissing, while id
		// 3 with no message gives an alert titled and worded with the connection error string.
		int dialogId = intent.getIntExtra("id", 0);
		AlertDialog dialog = currentDialog;
		String message = context.getString(R.string.messageLoading);
		int title;
		
		switch (dialogId) {
			case 1:
				// Progress dialog
				if (intent.hasExtra("message")) {
					message = intent.getStringExtra("message");
				}
				// A progress dialog is created only when none is held, so repeated progress
				// updates never stack dialogs.
				if (dialog == null) {
					dialog = ProgressDialog.show(context, "", message, false);
					String startedMessage = "Started dialog: " + dialog.toString();
					return dialog;
				}
				Log.w(PromoTabWidget.logTag, "Dialog already shown: " + dialog.toString());
				return dialog;
			case 2:
			case 5:
				// Dismiss the current dialog
				if (dialog != null) {
					dialog.dismiss();
					String stoppedMessage = "Stopped dialog: " + dialog.toString();
					dialog = null;
				}
				return dialog;
			case 3:
			case 6:
				title = R.string.connectionError;
				break;
			case 4:
				title = R.string.app_name;
				break;
			default:
				return dialog;
		}

		// Any held dialog, progress or alert, is dismissed before the new alert replaces it.
		if (dialog != null) {
			dialog.dismiss();
			String stoppedMessage = "Stopped dialog: " + dialog.toString();
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		String defaultMessage = context.getString(R.string.connectionError);
		message = intent.hasExtra("message") ? intent.getStringExtra("message") : defaultMessage;
		builder.setTitle(title)
			.setMessage(message)
			.setNeutralButton(R.string.ok, new AlertDialogListener(dialogId));
		dialog = builder.create();
		String alertMessage = "Alert dialog: " + dialog.toString();
		// The alert is already showing when returned, and the caller must store it so a later
		// update or onPause can dismiss it.
		dialog.show();
		return dialog;
	}

	/**
	 * Creates a tab indicator from a specified context, a label and an icon
	 * @param context The app-specific context
	 * @param labelId The label
	 * @param iconId The drawable icon
	 * @return a new view with the specified configuration
	 */
	private View createTabIndicator(Context context, int labelId, int iconId) {
		LayoutInflater inflater = LayoutInflater.from(context);
		// Passing the tab widget as parent gives the layout parameters without attaching the view,
		// since the tab host adds the indicator itself.
		View view = inflater.inflate(R.layout.tab_element, getTabWidget(), false);
		ImageView tabImage = (ImageView) view.findViewById(R.id.tabIcon);
		tabImage.setImageResource(iconId);
		TextView tabText = (TextView) view.findViewById(R.id.tabText);
		tabText.setText(labelId);
		return view;
	}
	
	/** {@inheritDoc} */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		// Stored in a static field, so other code can reach the tab host through the class.
		tabHost = getTabHost();
		tabHost.setOnTabChangedListener(tabChangeListener);
		TabHost.TabSpec spec;
		Context context = tabHost.getContext();
		Intent intent = new Intent().setClass(this, MyStore.class);
		String tag = getResources().getText(R.string.storesTab).toString();
		spec = tabHost.newTabSpec(tag).setIndicator(createTabIndicator(context, R.string.storesTab, R.drawable.map_white));
		spec.setContent(intent);
		tabHost.addTab(spec);

		intent = new Intent().setClass(this, Offers.class);
		tag = getResources().getText(R.string.offersTab).toString();
		spec = tabHost.newTabSpec(tag).setIndicator(createTabIndicator(context, R.string.offersTab, R.drawable.pricetag_white));
		spec.setContent(intent);
		tabHost.addTab(spec);

		intent = new Intent().setClass(this, ShoppingList.class);
		tag = getResources().getText(R.string.shoppingListTab).toString();
		spec = tabHost.newTabSpec(tag).setIndicator(
				createTabIndicator(context, R.string.shoppingListTab,
						R.drawable.shopping_cart_white));
		spec.setContent(intent);
		tabHost.addTab(spec);

		intent = new Intent().setClass(this, ExtraMainPage.class);
		tag = getResources().getText(R.string.extraTab).toString();
		spec = tabHost.newTabSpec(tag).setIndicator(
				createTabIndicator(context, R.string.extraTab, R.drawable.info_white));
		spec.setContent(intent);
		tabHost.addTab(spec);
		
		intent = new Intent().setClass(this, UserProfile.class);
		tag = getResources().getText(R.string.preferencesStr).toString();
		spec = tabHost.newTabSpec(tag).setIndicator(
				createTabIndicator(context, R.string.preferencesStr, R.drawable.gear_white));
		spec.setContent(intent);
		tabHost.addTab(spec);

		tabHost.setCurrentTab(2);
		// Show the preferences tab on first launch, the stores tab otherwise
		if (getIntent().getBooleanExtra("firstLaunch", false)) {
			// Tab indexes follow the order the tabs were added: 0 is stores and 4 is preferences.
			tabHost.setCurrentTab(4);
		} else {
			tabHost.setCurrentTab(0);
		}
	}

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the options menu
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.offers_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.offers_refresh:
			Intent intent = new Intent(this, NetworkService.class);
			intent.putExtra("manual", true);
			
			int code;
			// Refresh the stores when their tab is shown, the offers otherwise
			if (getTitle().equals(getResources().getText(R.string.storesTab))) {
				code = 5;
			} else {
				code = 2;
			}
			// The service receives the manual flag and code 5 to refresh stores or code 2 for
			// anything else.
			intent.putExtra("code", code);
			startService(intent);
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		// Unregistering must match the registration in onResume, since the platform throws for a
		// receiver that is not registered.
		unregisterReceiver(shoppingListReceiver);
		unregisterReceiver(statusReceiver);
		
		if (dialog != null) {
			dialog.dismiss();
			String message = "Stopped dialog: " + dialog.toString();
			dialog = null;
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		IntentFilter filter = new IntentFilter("ch.midaza.promo.STATUS_UPDATE");
		registerReceiver(statusReceiver, filter);

		filter = new IntentFilter("ch.midaza.promo.SHOPPING_LIST_MODIFIED");
		registerReceiver(shoppingListReceiver, filter);

		// Sent after the receiver is registered, so this activity gets its own broadcast and shows
		// the current item count on every resume.
		Intent intent = new Intent("ch.midaza.promo.SHOPPING_LIST_MODIFIED");
		intent.putExtra("items_number", ShoppingList.items.size());
		sendBroadcast(intent);
		super.onResume();
	}

	@Override
	protected void onStop() {
		// Closes the instance shared through getInstance, which the other screens also use,
		// whenever this activity stops.
		OfferDatabase.getInstance(getApplicationContext()).close();
		super.onStop();
	}
}
