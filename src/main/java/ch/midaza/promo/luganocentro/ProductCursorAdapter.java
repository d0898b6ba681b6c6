/*
 * Fills product rows for a list backed by a database cursor. newView inflates a row once and
 * caches its widgets in a ProductViewHolder stored as the row's tag. bindView reads that holder
 * back and fills it from the protobuf message in column 2. Row parity selects the background, and
 * the action flag and discount price decide which price, deadline and badge views show. A blob
 * that fails to parse is logged, and the recycled row keeps whatever it displayed before.
 */
package ch.midaza.promo.luganocentro;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Paint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.protobuf.InvalidProtocolBufferException;

import java.text.SimpleDateFormat;
import java.util.Locale;

import ch.midaza.promo.model.PromoMessage;
import ch.midaza.promo.syncadapter.ImageLoadTask;

public class ProductCursorAdapter extends CursorAdapter {
    private static final String logTag = ProductCursorAdapter.class.getSimpleName();

    public ProductCursorAdapter(Context context, Cursor cursor) {
        super(context, cursor, false);
    }

    @Override
    public void bindView(View view, final Context context, final Cursor cursor) {

        // Column indices are positional, so this and getInt(7) depend on the cursor's projection
        // order.
        final byte[] rawProto = cursor.getBlob(2);

        try {
            PromoMessage message = PromoMessage.parseFrom(rawProto);
            // Any non-zero integer in column 7 marks the item new, replacing whatever isNew value
            // the stored message carried.
            message = message.newBuilderCopy()
                    .setIsNew((cursor.getInt(7) != 0)).build();

            int row = cursor.getPosition();
            ProductViewHolder holder = (ProductViewHolder) view.getTag();

            // Position comes from the cursor rather than the view, so stripes stay correct with
            // recycled views: rows 0, 2, 4 get bg_1 and rows 1, 3 get bg_2.
            if (row % 2 == 0) {
                holder.container.setBackgroundResource(R.drawable.list_item_bg_1);
            } else {
                holder.container.setBackgroundResource(R.drawable.list_item_bg_2);
            }

            // An icon field that is present but empty also falls back to the default image, which
            // also replaces any icon left on a recycled row.
            if (message.hasIcon() && message.getIcon().length() > 0) {
                ImageLoadTask.load(context, holder.icon, message.getIcon());
            } else {
                holder.icon.setImageResource(R.drawable.default_image);
            }

            holder.name.setText(message.getName());
            holder.brand.setText(message.getBrand());

            Locale l = Locale.getDefault();
            String simpleDate = "dd.MM.yyyy";
            SimpleDateFormat formatter;

            formatter = new SimpleDateFormat(simpleDate, l);

            // The discount price is a string parsed as a double. For example, "0.00" hides the
            // deadline unless the action flag is set, while "4.90" shows it.
            if (message.getAction() || Double.valueOf(message.getDiscountPrice()) > 0) {
                holder.deadline.setText(context.getString(R.string.until) + ": "
                        + formatter.format(message.getExpireDate()));
                holder.deadline.setVisibility(View.VISIBLE);
            } else {
                holder.deadline.setVisibility(View.GONE);
            }

            // Both prices are always filled. Only visibility differs: the struck-through full
            // price shows just for action items.
            holder.fullPrice.setText(message.getCurrency() + " " + message.getPrice());
            holder.discountPrice.setText(message.getCurrency() + " " + message.getDiscountPrice());

            if (message.getAction()) {
                holder.fullPrice.setVisibility(View.VISIBLE);
            } else {
                holder.fullPrice.setVisibility(View.GONE);
            }

            if (Double.valueOf(message.getDiscountPrice()) > 0) {
                holder.discountPrice.setVisibility(View.VISIBLE);
            } else {
                holder.discountPrice.setVisibility(View.GONE);
            }

            // The badge is cleared first because the row may be recycled from an item that showed
            // it.
            holder.newBadge.setText("");

            if (message.getIsNew()) {
                holder.newBadge.setText(context.getResources().getString(R.string.newStr).toUpperCase());
            }

        } catch (InvalidProtocolBufferException ex) {
            Log.e(ProductCursorAdapter.logTag, "Invalid protobuf.", ex);
        }

    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View row = inflater.inflate(R.layout.list, parent, false);

        ProductViewHolder holder = new ProductViewHolder();
        holder.container = (RelativeLayout) row.findViewById(R.id.prodRow);
        holder.icon = (ImageView) row.findViewById(R.id.prodIcon);
        holder.name = (TextView) row.findViewById(R.id.prodName);
        holder.brand = (TextView) row.findViewById(R.id.brand);
        holder.deadline = (TextView) row.findViewById(R.id.deadline);
        holder.fullPrice = (TextView) row.findViewById(R.id.fullPrice);
        // OR-ing the strike-through flag keeps the paint flags the TextView already has.
        holder.fullPrice.setPaintFlags(holder.fullPrice.getPaintFlags()
                | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.discountPrice = (TextView) row.findViewById(R.id.discPrice);
        holder.newBadge = (TextView) row.findViewById(R.id.newItem);

        // bindView casts this tag back, so every view it receives must have been created by this
        // method.
        row.setTag(holder);
        return row;
    }
}
