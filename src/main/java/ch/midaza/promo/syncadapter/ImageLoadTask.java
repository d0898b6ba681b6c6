package ch.midaza.promo.syncadapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Asynchronous image fetch task.
 */
public class ImageLoadTask extends AsyncTask {
	private static final String tag = ImageLoadTask.class.getSimpleName();

	private Context context = null;
	private ImageView imageView = null;
	private String imagePath = null;

	/**
	 * Maps ImageView to image url so that we can check in onPostExecute() if
	 * this ImageView is still needed.
	 */
	private static Map pendingViews = Collections.synchronizedMap(new WeakHashMap());

	/**
	 * Constructor that saves the indicated context, ImageView and image path
	 * and registers the ImageView as pending.
	 * 
	 * @param imageView
	 *            the object in which we want to load the image
	 * @param uri
	 *            the path to download the image from
	 */
	private ImageLoadTask(final Context context, final ImageView imageView,
			final String uri) {
		this.context = context;
		this.imageView = imageView;
		this.imagePath = uri;

		// Registering here lets a newer load for the same view replace this path, so the older
		// task's result is dropped in onPostExecute.
		pendingViews.put(this.imageView, this.imagePath);
	}

	/**
	 * Loads an image from a given URI.
	 * 
	 * @param context
	 * @param imageView
	 * @param uri
	 *            The URI where to fetch the image
	 */
	public static void load(final Context context, final ImageView imageView,
			final String uri) {
		if (context == null) {
			/* Context must not be null! */
			Log.e(tag, "Unable to load image: no context");
		} else {
			// uri must not be null; an empty one starts no task.
			if (uri.length() > 0) {
				ImageLoadTask load = new ImageLoadTask(context, imageView, uri);
				load.execute(new Void[0]);
			}
		}
	}

	/** Worker Threads */
	@Override
	protected Object doInBackground(Object... param) {
		// Runs off the UI thread because readImageBytes may wait for a download in openFile.
		return PromoContentProvider.readImageBytes(context, imagePath);
	}

	/** UI Threads */
	@Override
	protected void onPostExecute(Object result) {
		byte[] bytes = (byte[]) result;
		if ((bytes != null) && (imageView != null)) {
			// Only the latest path requested for this view is shown. Undecodable bytes give a null
			// bitmap, which clears the view. The entry is removed afterwards, and the weak keys
			// let discarded views be collected.
			if (imagePath.equals(pendingViews.get(imageView))) {
				Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0,
						bytes.length);
				imageView.setImageBitmap(bitmap);
				pendingViews.remove(imageView);
			}
		}
	}
}
