/*
 * Binds rows of a news cursor to the news_row layout. Each row's blob column is parsed into a
 * News, and its title and info are shown. The background alternates with the cursor position, and
 * a tap opens NewsDetail through NewsClickListener. newView only inflates the layout, and bindView
 * does all the filling, so it runs for fresh and recycled rows alike.
 */
package ch.midaza.promo.luganocentro;

import android.content.Context;
import android.database.Cursor;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ch.midaza.promo.model.News;

import com.google.a.ep;

public class NewsAdapter extends CursorAdapter {
  
	private static final String TAG = NewsAdapter.class.getSimpleName();
    
    public NewsAdapter(Context context, Cursor cr) {
        // Passing false turns off auto-requery, so the adapter does not reload the cursor by
        // itself when its data changes.
        super(context, cr, false);
    }

    @Override
	public void bindView(View view, Context context, Cursor cursor) {
		// Column 3 holds the serialized News. If parsing fails, the error is logged and a
		// recycled row keeps its previous content.
		byte[] obj = cursor.getBlob(3);

		try {
			News news = News.parseFrom(obj);
			int pos = cursor.getPosition();

			// The holder is built again on every bind and is never stored as a tag; it only groups
			// the views looked up for this call.
			final NewsViewHolder holder = new NewsViewHolder();

			holder.row = (RelativeLayout) view.findViewById(R.id.newsRow);
			holder.title = (TextView) view.findViewById(R.id.newsTitle);
			holder.info = (TextView) view.findViewById(R.id.newsInfo);
			
			// choose cell background corresponding to row position
			if (pos % 2 == 0)
				holder.row.setBackgroundResource(R.drawable.list_item_bg_1);
			else
				holder.row.setBackgroundResource(R.drawable.list_item_bg_2);

			holder.title.setText(news.getTitle());
			holder.info.setText(news.getInfo());
			
			DateFormat.getLongDateFormat(context);
			
			view.setOnClickListener(new NewsClickListener(this, context, news));
			
		}
		catch (ep e) {
			Log.e(TAG, "Invalid protobuf.", e);
		}
    }

    @Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        return inflater.inflate(R.layout.news_row, parent, false);
    }

}
