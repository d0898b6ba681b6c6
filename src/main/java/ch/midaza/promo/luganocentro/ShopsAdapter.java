/*
 * Binds each store row's name and alternating background, then builds the intent the row opens and
 * keeps it as the row's tag, so onClick needs no cursor access. Without showPath the target is
 * started for result 1, which requires the adapter's context to be an Activity. The cursor must
 * hold the name, phoneNumber and storeId columns.
 */
package ch.midaza.promo.luganocentro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

/**
 * Rows of the store table. A row opens the shop's offers (ShopOffer, for result 1), or with
 * showPath set, the shop's path page (LoadUrl).
 */
public class ShopsAdapter extends CursorAdapter implements View.OnClickListener {
	private final Context context;
	private final boolean showPath;

	public ShopsAdapter(Context context, Cursor cursor, boolean showPath) {
		// With false, the adapter does not requery the cursor on its own.
		super(context, cursor, false);
		this.context = context;
		this.showPath = showPath;
	}

	@Override
	public void bindView(View view, Context ctx, Cursor cursor) {
		String name = cursor.getString(cursor.getColumnIndex("name"));
		((TextView) view.findViewById(R.id.shopName)).setText(name);
		// Even and odd cursor positions alternate between the two backgrounds; rows 0 and 2 both
		// use list_item_bg_1.
		view.setBackgroundResource(cursor.getPosition() % 2 == 0 ? R.drawable.list_item_bg_1 : R.drawable.list_item_bg_2);

		Intent intent;
		if (showPath) {
			intent = new Intent(context, LoadUrl.class);
			intent.putExtra("from", OffersDetail.class.getSimpleName());
		} else {
			intent = new Intent(context, ShopOffer.class);
			intent.putExtra("shopName", name);
			intent.putExtra("shopPhoneNumber", cursor.getString(cursor.getColumnIndex("phoneNumber")));
			intent.putExtra("position", cursor.getPosition());
		}
		// The store id goes to both targets as shopOid; the path intent carries only this and
		// "from".
		intent.putExtra("shopOid", cursor.getString(cursor.getColumnIndex("storeId")));
		// The row keeps its intent, so a recycled row opens the shop it now shows.
		view.setTag(intent);
		view.setOnClickListener(this);
	}

	@Override
	public View newView(Context ctx, Cursor cursor, ViewGroup parent) {
		return LayoutInflater.from(ctx).inflate(R.layout.shop_row, parent, false);
	}

	@Override
	public void onClick(View v) {
		if (showPath) {
			context.startActivity((Intent) v.getTag());
		} else {
			((Activity) context).startActivityForResult((Intent) v.getTag(), 1);
		}
	}
}
