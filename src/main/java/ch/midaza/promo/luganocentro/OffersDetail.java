/*
 * Shows the details of one offer, whose id arrives in the "oid" extra. onCreate records a view
 * through the content provider and reads the offer's blob from OfferDatabase. It parses the blob
 * into a PromoMessage, builds the share intent, and copies the offer into the editable product. It
 * then fills the views and queries the stores that carry the offer. The menu callbacks read
 * product and shareIntent as onCreate left them: toggling the cart writes a built copy back to the
 * database and broadcasts the shopping list size, and onDestroy closes the store list's cursor.
 */
package ch.midaza.promo.luganocentro;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import ch.midaza.promo.model.ParkingBuilder;
import ch.midaza.promo.model.PromoMessage;
import ch.midaza.promo.syncadapter.ImageLoadTask;
import ch.midaza.promo.syncadapter.PromoContentProvider;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.widget.ShareActionProvider;
import com.google.a.ep;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class OffersDetail extends SherlockActivity {
	/** Log tag */
	private static final String logTag = OffersDetail.class.getSimpleName();
	/** The product in question */
	ParkingBuilder product;
	/** App-wide context */
	Context appContext;
	/** The offer's unique ID */
	private String offerId;
	/**
	 * Built in onCreate as an ACTION_SEND intent that carries either an image stream plus text or
	 * plain text only, then handed to the share provider or started directly.
	 */
	private Intent shareIntent;
	/**
	 * Null when the share menu item has no action provider, in which case selecting that item
	 * starts shareIntent itself.
	 */
	private ShareActionProvider shareProvider;

	/**
	 * Shows the expanded product image in place of the thumbnail and the description
	 * @param detail The detail activity
	 * @param thumbnail The clicked thumbnail view
	 */
	static void showExpandedImage(OffersDetail detail, View thumbnail) {
		// Reads detail.product, so it works only after onCreate has set it; the toggle listener
		// gets the thumbnail, the description and the expanded view so it can switch them back.
		ExpandibleImageView expandedImage = (ExpandibleImageView) detail.findViewById(R.id.expanded_image);
		TextView description = (TextView) detail.findViewById(R.id.descriptionTxt);
		ImageLoadTask.load(detail.appContext, expandedImage, detail.product.getLargeImage());
		// Resets the zoom so a reopened image starts unzoomed instead of keeping the previous
		// zoom.
		expandedImage.resetZoom();
		thumbnail.setVisibility(View.GONE);
		description.setVisibility(View.GONE);
		expandedImage.setVisibility(View.VISIBLE);
		expandedImage.setOnClickListener(new OffersToggleListener(detail, thumbnail, description, expandedImage));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.offers_detail);
		appContext = getApplicationContext();
		setTitle(R.string.detailStr);
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);

		// This id keys the view log, the offer query and the static shopping list entries.
		offerId = getIntent().getStringExtra("oid");
		String viewingMessage = "Viewing details of " + offerId;

		// Each opening inserts one log row with the offer id and the current time in milliseconds.
		ContentValues logData = new ContentValues();
		logData.put("item_id", offerId);
		logData.put("ts", new Date().getTime());
		Uri insertUri = appContext.getContentResolver().insert(PromoContentProvider.buildLogUri(-1L), logData);
		String logMessage = "log available as: " + insertUri;

		String[] parameters = new String[] { offerId };

		OfferDatabase db = OfferDatabase.getInstance(appContext);
		db.beginTransaction();
		Cursor cursor = db.getOffers(parameters, null);
		// Covers a null cursor, an empty result and a failed move alike: the cursor is closed, the
		// transaction aborted and the screen finished, and the return is needed because finish()
		// does not stop the rest of onCreate from running.
		if ((cursor == null) || (cursor.getCount() == 0) || !cursor.moveToFirst()) {
			if (cursor != null) {
				cursor.close();
			}
			db.abortTransaction();
			// The offer wasn't found, finishing the current activity
			finish();
			return;
		}
		// The blob in column 2 must be read before the cursor is closed, and the transaction is
		// committed only after that.
		byte[] protoBuf = cursor.getBlob(2);
		cursor.close();
		db.commitTransaction();

		PromoMessage offer;
		try {
			offer = PromoMessage.parseFrom(protoBuf);
			shareIntent = new Intent(Intent.ACTION_SEND);
			if (offer.hasLargeImage()) {
				Uri uri = PromoContentProvider.buildImageUri(offer.newBuilderCopy().getLargeImage());
				shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
				shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				String contentType = getContentResolver().getType(uri);
				if (contentType == null) {
					shareIntent.setType("image/*");
				} else {
					String typeMessage = "Sending type: " + contentType;
					shareIntent.setType(contentType);
				}
			} else {
				shareIntent.setType("text/plain");
			}
			// The share text is added in both cases, so a receiver that ignores the stream still
			// gets the name and the discounted price with its currency.
			String shareString = getString(R.string.shareMessage,
					getString(R.string.app_name),
					offer.getName(),
					offer.getDiscountPrice(),
					offer.getCurrency());
			shareIntent.putExtra(Intent.EXTRA_TEXT, shareString);
		} catch (ep e) {
			Log.e(OffersDetail.class.getSimpleName(), "Unable to convert object to protoBuf: ", e);
			finish();
			return;
		}

		// Copy the product for later modification - building later on requires calling build() on a builder
		product = offer.newBuilderCopy();
		// Clearing the new flag changes only this local copy; it reaches the database only when
		// the cart item is toggled and updateOffer stores a built copy.
		product.setIsNew(false);

		TextView productName = (TextView) findViewById(R.id.prodName);
		productName.setText(product.getName());

		TextView brandName = (TextView) findViewById(R.id.brandName);
		brandName.setText(product.getBrand());

		ImageView productIcon = (ImageView) findViewById(R.id.prodIconDetail);
		if (product.hasIcon()) {
			String url = product.getIcon();
			ImageLoadTask.load(appContext, productIcon, url);
		}

		TextView startDateTxt = (TextView) findViewById(R.id.startDateTxtDetail);
		TextView deadlineTxt = (TextView) findViewById(R.id.deadlineTxtDetail);

		// Show the validity dates only for an available offer or one with a discounted price
		double discountPrice = Double.valueOf(product.getDiscountPrice());
		if (product.getAction() || discountPrice > 0) {
			TextView startDateDetail = (TextView) findViewById(R.id.startDateDetail);
			// Both dates use the day.month.year pattern, for example 05.03.2014.
			SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
			String startDate = df.format(product.getStartDate());
			startDateDetail.setText(startDate);

			TextView deadlineDetail = (TextView) findViewById(R.id.deadlineDetail);
			String deadline = df.format(product.getExpireDate());
			deadlineDetail.setText(deadline);
		} else {
			// Otherwise hide the validity date labels
			startDateTxt.setVisibility(View.GONE);
			deadlineTxt.setVisibility(View.GONE);
		}

		// Add the strike-through effect to the full-price textview
		TextView fullPriceDetail = (TextView) findViewById(R.id.fullPriceDetail);
		fullPriceDetail.setText(product.getCurrency() + " " + product.getPrice());
		// ORs in the strike-through flag so the view's existing paint flags are kept.
		fullPriceDetail.setPaintFlags(fullPriceDetail.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

		// The discounted price is shown whenever it is positive, but the percentage label appears
		// only for an action offer.
		if (discountPrice > 0) {
			TextView discPriceText = (TextView) findViewById(R.id.discPriceDetail);
			discPriceText.setText(product.getCurrency() + " " + product.getDiscountPrice());
			
			if (product.getAction()) {
				TextView discountRateTxt = (TextView) findViewById(R.id.discountRate);
				// Signed percentage of the discounted price against the full price. For example,
				// a discounted price of 15 and a price of 20 give 15*100/20 - 100 = -25, shown as "-25%".
				int discount = (int) ((Double.valueOf(product.getDiscountPrice()) * 100) / Double.valueOf(product.getPrice()) - 100);
				discountRateTxt.setText(discount + "%");
				discountRateTxt.setVisibility(View.VISIBLE);
			}
		} else {
			TextView discPriceText = (TextView) findViewById(R.id.discPriceDetail);
			discPriceText.setVisibility(View.GONE);
		}
		// If no offer is available, remove the full-price textview
		if (!product.getAction() || Double.valueOf(product.getPrice()) <= 0) {
			fullPriceDetail.setVisibility(View.GONE);
		}

		ImageView image = (ImageView) findViewById(R.id.imageDetail);
		if (product.hasLargeImage()) {
			String url = product.getLargeImage();
			ImageLoadTask.load(appContext, image, url);
		}
		// The listener gets the activity and the image view, and the click path uses
		// showExpandedImage with the shared product.
		image.setOnClickListener(new OffersImageListener(this, image));

		TextView barcodeTxt = (TextView) findViewById(R.id.codeDetail);
		barcodeTxt.setText(product.getCode());

		TextView description = (TextView) findViewById(R.id.descriptionTxt);
		description.setText(product.getContent());

		ListView stores = (ListView) findViewById(R.id.brandList);

		String whereClause = "storeId IN (";
		// Holds the store ids as strings, in the same order as the placeholders they bind to.
		String[] store_ids = new String[product.getStoresCount()];
		// Adds one placeholder per store, with the values bound separately. For example, three
		// stores give "storeId IN (?,?,?)", and none gives "storeId IN ()", which matches no store.
		for (int i = 0; i < product.getStoresCount(); i++) {
			store_ids[i] = String.valueOf(product.getStores(i));
			whereClause += "?";
			if (i < product.getStoresCount() - 1)
				whereClause += ",";
		}
		whereClause += ")";

		// Reuses the cursor variable; when stores are found the adapter keeps the cursor open
		// until onDestroy, otherwise it is closed at once.
		db.beginTransaction();
		cursor = db.getStores(whereClause, store_ids, "name");
		db.commitTransaction();
		if (cursor.getCount() > 0) {
			stores.setAdapter(new ShopsAdapter(this, cursor, true));
			stores.setVisibility(View.VISIBLE);
		} else {
			cursor.close();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu to use ActionBar items
		getSupportMenuInflater().inflate(R.menu.offers_detail_menu, menu);
		MenuItem shareItem = menu.findItem(R.id.menu_share);
		shareProvider = (ShareActionProvider) shareItem.getActionProvider();
		
		if (shareProvider != null) {
			// The share intent must exist before the menu is created, since the provider receives
			// it only here.
			shareProvider.setShareIntent(shareIntent);
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// ActionBar back button
			finish();
			break;
		// Flips the offer between in and out of the cart, updating the flag, the icon and the
		// static ShoppingList.items together. For example, adding to a list of 2 items broadcasts
		// items_number 3.
		case R.id.menu_cart:
			Intent intent = new Intent("ch.midaza.promo.SHOPPING_LIST_MODIFIED");
			if (!product.getIsInShoppingList()) {
				product.setIsInShoppingList(true);
				item.setIcon(R.drawable.shopping_cartremove);
				item.setVisible(true);
				ShoppingList.items.add(offerId);
			} else {
				product.setIsInShoppingList(false);
				item.setIcon(R.drawable.shopping_cartadd);
				ShoppingList.items.remove(offerId);
			}
			OfferDatabase db = OfferDatabase.getInstance(appContext);
			db.beginTransaction();
			// The database gets a built copy, while product stays the builder that later toggles
			// change.
			db.updateOffer(product.copy().build());
			db.commitTransaction();
			intent.putExtra("items_number", ShoppingList.items.size());
			appContext.sendBroadcast(intent);
			break;
		case R.id.menu_share:
			// With a provider, the share item is handled by the provider itself, so the intent is
			// started here only as a fallback.
			if (shareProvider == null) {
				startActivity(shareIntent);
			}
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Runs every time the menu is prepared, so the cart icon always matches the product's
		// current shopping list flag.
		MenuItem item = menu.findItem(R.id.menu_cart);

		if (product.getIsInShoppingList())
			item.setIcon(R.drawable.shopping_cartremove);
		else
			item.setIcon(R.drawable.shopping_cartadd);

		return super.onPrepareOptionsMenu(menu);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		
		// Report the activity start to the analytics tracker
		com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStart(this);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		
		// Report the activity stop to the analytics tracker
		com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStop(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The store list's cursor lives as long as the screen.
		ShopsAdapter storesAdapter = (ShopsAdapter) ((ListView) findViewById(R.id.brandList)).getAdapter();
		// The adapter is null when no stores were found, because it is set only when the store
		// query returned rows.
		if (storesAdapter != null)
			storesAdapter.getCursor().close();
	}
}
