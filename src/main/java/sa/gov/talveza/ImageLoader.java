package sa.gov.talveza;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Loads a photo from its URL off the UI thread and shows it as an ImageView's background.
 */
public class ImageLoader {

	/**
	 * Told on the UI thread once the photo is shown, or once its view is gone for want of one.
	 */
	public interface OnPhotoFinishLoad {
		void ImageDidLoad();
	}

	Activity activity;
	OnPhotoFinishLoad PhotoDidLoad;

	public ImageLoader(Activity activity) {
		this.activity = activity;
	}

	public void setPhotoDidLoad(OnPhotoFinishLoad PhotoDidLoad) {
		this.PhotoDidLoad = PhotoDidLoad;
	}

	/**
	 * Shows defaultResId at once, then the photo as a BitmapDrawable. With no URL, or when the
	 * photo can't be loaded or decoded, the view is set GONE.
	 */
	public void DisplayImage(final String url, final ImageView imageView, int defaultResId) {
		imageView.setBackgroundResource(defaultResId);
		Thread LoadThread = new Thread(new Runnable() {
			public void run() {
				final Bitmap bitmap = LoadBitmap(url);
				activity.runOnUiThread(new Runnable() {
					public void run() {
						if (bitmap != null)
							imageView.setBackgroundDrawable(new BitmapDrawable(activity.getResources(), bitmap));
						else
							imageView.setVisibility(View.GONE);
						if (PhotoDidLoad != null)
							PhotoDidLoad.ImageDidLoad();
					}
				});
			}
		});
		LoadThread.start();
	}

	private static Bitmap LoadBitmap(String url) {
		if (url == null || url.length() == 0)
			return null;
		try {
			InputStream in = new URL(url).openStream();
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
