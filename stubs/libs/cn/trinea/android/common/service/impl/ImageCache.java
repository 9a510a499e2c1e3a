// Stand-in for Trinea's ImageCache (android-common): an in-memory image cache; get() sets the image on the view,
// loading it off the main thread (BitmapFactory.decodeStream over HttpURLConnection) when it is not in memory;
// saveDataToDb() stores the entries (url + PNG bytes) under a tag in the app's SQLite database.
package cn.trinea.android.common.service.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class ImageCache {
	private static final int TIMEOUT_MS = 10000;

	private final LruCache<String, Bitmap> memory = new LruCache<String, Bitmap>(
			(int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return Math.max(1, value.getByteCount());
		}
	};
	/** The url each view last asked for (main thread only), so a recycled list row keeps only its latest image. */
	private final Map<ImageView, String> wanted = new WeakHashMap<ImageView, String>();
	private final ExecutorService loader = Executors.newFixedThreadPool(3, new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "ImageCache");
			t.setDaemon(true);
			return t;
		}
	});

	public void get(final String imageUrl, final ImageView view) {
		if (imageUrl == null || view == null) {
			return;
		}
		wanted.put(view, imageUrl);
		Bitmap cached = memory.get(imageUrl);
		if (cached != null) {
			view.setImageBitmap(cached);
			return;
		}
		loader.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = load(imageUrl);
				if (bitmap == null) {
					return;
				}
				memory.put(imageUrl, bitmap);
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						if (imageUrl.equals(wanted.get(view))) {
							view.setImageBitmap(bitmap);
						}
					}
				});
			}
		});
	}

	public void saveDataToDb(Context context, String tag) {
		if (context == null) {
			return;
		}
		Map<String, Bitmap> entries = memory.snapshot();
		SQLiteDatabase db = new DbHelper(context).getWritableDatabase();
		try {
			db.beginTransaction();
			try {
				db.delete(DbHelper.TABLE, DbHelper.COL_TAG + " = ?", new String[] { tag });
				for (Map.Entry<String, Bitmap> e : entries.entrySet()) {
					ByteArrayOutputStream png = new ByteArrayOutputStream();
					e.getValue().compress(Bitmap.CompressFormat.PNG, 100, png);
					ContentValues values = new ContentValues();
					values.put(DbHelper.COL_TAG, tag);
					values.put(DbHelper.COL_URL, e.getKey());
					values.put(DbHelper.COL_DATA, png.toByteArray());
					db.insertWithOnConflict(DbHelper.TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
				}
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
		} finally {
			db.close();
		}
	}

	private static Bitmap load(String imageUrl) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(imageUrl).openConnection();
			try {
				conn.setConnectTimeout(TIMEOUT_MS);
				conn.setReadTimeout(TIMEOUT_MS);
				int status = conn.getResponseCode();
				if (status < 200 || status >= 300) {
					return null;
				}
				InputStream in = conn.getInputStream();
				try {
					return BitmapFactory.decodeStream(in);
				} finally {
					in.close();
				}
			} finally {
				conn.disconnect();
			}
		} catch (Exception e) {
			return null;
		}
	}

	private static class DbHelper extends SQLiteOpenHelper {
		static final String DB_NAME = "image_cache.db";
		static final String TABLE = "image_cache";
		static final String COL_TAG = "tag";
		static final String COL_URL = "url";
		static final String COL_DATA = "data";

		DbHelper(Context context) {
			super(context, DB_NAME, null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE " + TABLE + " (" + COL_TAG + " TEXT NOT NULL, " + COL_URL + " TEXT NOT NULL, "
					+ COL_DATA + " BLOB, PRIMARY KEY (" + COL_TAG + ", " + COL_URL + "))");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}
