/*
 * Loads remote images through two caches: a static LRU of decoded drawables keyed by URL, and
 * files in a storage directory named from the URL or from a caller-given name. loadDrawable
 * answers from memory or submits a DrawableLoadTask to the shared pool; that task calls
 * loadCachedDrawable, which downloads with downFile when needed, then decodes and caches the
 * result, and the task posts it through the handler. loadGif reads a cached .gif file directly or
 * submits a GifLoadTask, which downloads through downGifFile. getInstance must run first, since
 * the constructor sets the static filePath and memoryCache.
 */
package com.telrivo.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.util.LruCache;

import com.telrivo.tv.ApplicationContext;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpEntity;

public class ImageLoader {

	public static String filePath = "";//保存文件路径
	public static String dirName = "image";//文件保存的文件夹

	/**
	 * Shared by all callers and null until the first getInstance, so getMemoryCache returns null
	 * before then.
	 */
	private static LruCache<String, BitmapDrawable> memoryCache;
	/**
	 * Handler() binds to the Looper of the thread running the constructor, which is the first
	 * getInstance caller; that thread needs a Looper.
	 */
	final Handler handler = new Handler();//把结果投递回创建它的线程
	private static ImageLoader instance;//单例模式

	/**
	 * Every load task from every caller shares these 50 threads; further submissions queue.
	 */
	private static ExecutorService threadPool = Executors.newFixedThreadPool(50);

	private ImageLoader() {
		// The path is fixed once here, so a later change to dirName has no effect on filePath.
		filePath = getDir();
		memoryCache = new BitmapLruCache(this, ApplicationContext.cacheSize);
	}

	/**
	 * Example: a 4000x3000 image with a 1000x1000 request gives ratios 4 and 3, so the smaller, 3,
	 * is taken; 12,000,000 / 9 is about 1,333,333 pixels, under the 2,000,000 cap, so 3 is
	 * returned.
	 */
	private int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth) {
			final int heightRatio = Math.round((float) height / (float) reqHeight);
			final int widthRatio = Math.round((float) width / (float) reqWidth);
			inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;

			final float totalPixels = width * height;
			final float totalReqPixelsCap = reqWidth * reqHeight * 2;

			// Raises the sample size until the decoded pixel count is at most twice the requested
			// area.
			while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
				++inSampleSize;
			}
		}
		return inSampleSize;
	}

	/**
	 * Bytes held by the pixels: a 100x50 ARGB_8888 bitmap has 400 bytes per row, giving 20000.
	 */
	int getBitmapSize(BitmapDrawable drawable) {
		Bitmap bitmap = drawable.getBitmap();
		return bitmap.getRowBytes() * bitmap.getHeight();
	}

	/**
	 * Reads to the end in 1 KB chunks and closes is, so callers must not reuse the stream.
	 */
	private byte[] readStreamToBytes(InputStream is) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int len = 0;
		byte[] buffer = new byte[1024];
		while ((len = is.read(buffer)) != -1) {
			baos.write(buffer, 0, len);
		}
		baos.close();
		is.close();
		return baos.toByteArray();
	}

	/**
	 * Reads the whole body into memory, then writes it to path/name.bm. Returns true only when the
	 * content stream was non-null and the file was written. Progress goes to the listener on this
	 * worker thread.
	 */
	public static boolean downFile(String url, String path, String name, DrawableLoadListener listener) throws IOException {
		boolean flag = false;
		InputStream inStream = null;
		ByteArrayOutputStream outputStream = null;
		String path_end = null;
		try {
			HttpEntity httpEntity = HttpUtils.getHttpEntity(url);
			long lengthOfFile = httpEntity.getContentLength();
			inStream = httpEntity.getContent();
			long lastUpdateTime = 0;
			int lastPercent = 0;
			if (inStream != null) {
				outputStream = new ByteArrayOutputStream();
				int total = 0;
				int count = -1;
				byte[] buff = new byte[1024];
				while ((count = inStream.read(buff)) != -1) {
					outputStream.write(buff, 0, count);
					total += count;
					final long now = System.currentTimeMillis();
					// Example: 51200 of 102400 bytes gives 50. When the length is unknown (-1),
					// percent is negative, never passes percent > lastPercent, and no updates are
					// sent.
					final int percent = (int) (((float) total / lengthOfFile) * 100);

					// At most one update per 200 ms, except that reaching 100 is let through at
					// once; percent > lastPercent also drops repeated values.
					if ((now - lastUpdateTime) > 200 || percent == 100) {
						if (listener != null&&percent>lastPercent) {
						    lastPercent=percent;
							listener.onUpdate(percent,url);
							lastUpdateTime = now;
						}
					}
				}
				byte[] bytesdata = outputStream.toByteArray();
				// Same name form as getFilePath and loadCachedDrawable, so both find this file.
				path_end =path+ File.separator + name +".bm";
				FileUtils.write(new File(path_end), bytesdata);
				outputStream.flush();
				outputStream.close();
				inStream.close();
				flag = true;
			}
		} catch (SocketTimeoutException e) {
			AppLog.v("pull", "------------AsyncPoolImageLoader SocketTimeoutException");
			e.printStackTrace();
			flag = false;

			try {
				// Removes a partly written file; path_end is still null if the failure came before
				// the name was built.
				StorageUtils.deleteDir(path_end);
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
			flag = false;
			try {
				StorageUtils.deleteDir(path_end);
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		} finally {
			if (outputStream != null) {
				outputStream.close();
			}
			if (inStream != null) {
				inStream.close();
			}
		}

		return flag;
	}

	/**
	 * The root is external storage when StorageUtils reports an SD card, otherwise the app's files
	 * directory; /baoman/dirName is then appended.
	 */
	public static String getDir() {

		StringBuffer sb = new StringBuffer();

		if (StorageUtils.isExistSDCard()) {
			String root = Environment.getExternalStorageDirectory().getAbsolutePath();
			sb.append(root);
		} else {
			sb.append(ApplicationContext.mContext.getFileStreamPath("").getAbsolutePath());
		}
		sb.append(File.separator).append("baoman").append(File.separator).append(dirName);
		return sb.toString();
	}

	/**
	 * Calls getDir on every call, so the result follows the current dirName and storage state.
	 */
	public static String getFilePath(String name) {
		return new StringBuilder(getDir()).append(File.separator).append(name).append(".bm").toString();
	}

	/**
	 * Creates the instance lazily; that first call also sets filePath, memoryCache and the
	 * handler's thread.
	 */
	public static ImageLoader getInstance() {
		if (instance == null) {
			instance = new ImageLoader();
		}
		return instance;

	}

	public static LruCache<String, BitmapDrawable> getMemoryCache() {
		return memoryCache;
	}

	/**
	 * Same root choice as getDir, without the dirName level.
	 */
	public static String getRootDir() {

		StringBuffer sb = new StringBuffer();

		if (StorageUtils.isExistSDCard()) {
			String root = Environment.getExternalStorageDirectory().getAbsolutePath();
			sb.append(root);
		} else {
			sb.append(ApplicationContext.mContext.getFileStreamPath("").getAbsolutePath());
		}
		sb.append(File.separator).append("baoman");
		return sb.toString();
	}

	/**
	 * Runs on a pool thread. The cache file is the URL mapped by StorageUtils.toCacheFileName plus
	 * .bm inside path. On a miss it downloads first and ignores downFile's result; the exists
	 * check below decides.
	 */
	protected Drawable loadCachedDrawable(String url, String path, DrawableLoadListener listener) {
		BitmapDrawable draw = null;
		try {
			String name = StorageUtils.toCacheFileName(url);
			String filePath = name + ".bm";// 缓存文件名
			boolean isExist = FileUtils.isFileExist(filePath, path);
			if (!isExist) {
				FileUtils.createSDDir(path);
				ImageLoader.downFile(url, path, name, listener);
				
				// After any download attempt the listener gets a null imageLoaded here, ahead of
				// the result that DrawableLoadTask posts later.
				handler.post(new NullDrawableNotifier(this, listener, url));
			}

			// 获取文件地址
			FileInputStream fis = null;
			File f = new File(path + File.separator + name + ".bm");
			if (f.exists()) {
				fis = new FileInputStream(f);
			} else {
				// The download failed or wrote no file.
				return null;
			}
			if (fis != null) {
				
				byte[] bytes = null;
				try {
					bytes = readStreamToBytes(fis);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Integer.MAX_VALUE bounds never trigger downscaling, so the full image is
				// decoded; if reading failed, bytes is null and so is the bitmap.
				Bitmap bitmap = decodeSampledBitmapFromByte(bytes,Integer.MAX_VALUE,Integer.MAX_VALUE);
				if (bitmap == null) {
					// Not an image, or unreadable: drop the file so the next load fetches it again.
					f.delete();
					return null;
				}
				draw = new BitmapDrawable(bitmap);
				
				// Keyed by URL, the same key that loadDrawable checks.
				addBitmapToMemoryCache(url, draw);

				return draw;
			} else {
				return null;
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			System.gc();
			System.runFinalization();
		}
		return null;
	}

	/**
	 * Returns bytes only when this call downloaded them. If the .gif already exists it returns
	 * null, because loadGif reads existing files itself, and GifLoadTask then posts nothing.
	 */
	protected byte[] loadCachedGifBytes(String url, String path, String name, GifLoadListener listener) {
		byte[] bytesdata = null;
		try {
			String imagePath = path + File.separator + name + ".gif";
			File f = new File(imagePath);
			boolean isExist = f.exists();
			if (!isExist) {
				FileUtils.createSDDir(path);
				bytesdata = downGifFile(url, path, name, listener);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bytesdata;
	}

	/**
	 * Keeps the first drawable stored for a key; later ones for the same key are dropped.
	 */
	public void addBitmapToMemoryCache(String key, BitmapDrawable bitmap) {
		if (getBitmapFromMemCache(key) == null) {
			memoryCache.put(key, bitmap);
		}
	}

	public void clearMemoryCache() {
		if (memoryCache != null) {
			memoryCache.evictAll();
		}
	}

	/**
	 * Two-pass decode: the first pass reads only the dimensions into options, which sets
	 * inSampleSize. On OutOfMemoryError it retries at sample size 2, then clears the memory cache
	 * and tries 3; a third failure propagates to the caller.
	 */
	public Bitmap decodeSampledBitmapFromByte(byte[] imageData, int reqWidth, int reqHeight) {

		if (imageData == null) return null;

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(imageData, 0, imageData.length, options);

		options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
		options.inJustDecodeBounds = false;
		try {
			return BitmapFactory.decodeByteArray(imageData, 0, imageData.length, options);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			options.inSampleSize = 2;
			options.inJustDecodeBounds = false;
			try {
				return BitmapFactory.decodeByteArray(imageData, 0, imageData.length, options);
			} catch (OutOfMemoryError ex) {
				AppLog.v("pull","decodeFileDescriptor 3 time");
				clearMemoryCache();
				options.inSampleSize = 3;
				options.inJustDecodeBounds = false;
				return BitmapFactory.decodeByteArray(imageData, 0, imageData.length, options);
			}
		}

	}

	/**
	 * Same download and progress rules as downFile, but it writes path/name.gif and returns the
	 * bytes, or null on failure or a null content stream.
	 */
	public byte[] downGifFile(String url, String path, String name, GifLoadListener listener) throws IOException {
		byte[] bytesdata = null;
		InputStream inStream = null;
		ByteArrayOutputStream outputStream = null;
		String path_end = null;
		try {
			HttpEntity httpEntity = HttpUtils.getHttpEntity(url);
			long lengthOfFile = httpEntity.getContentLength();
			inStream = httpEntity.getContent();
			long lastUpdateTime = 0;
			int lastPercent = 0;
			if (inStream != null) {
				outputStream = new ByteArrayOutputStream();
				int total = 0;
				int count = -1;
				byte[] buff = new byte[1024];
				while ((count = inStream.read(buff)) != -1) {
					outputStream.write(buff, 0, count);
					total += count;
					final long now = System.currentTimeMillis();
					final int percent = (int) (((float) total / lengthOfFile) * 100);

					if ((now - lastUpdateTime) > 200 || percent == 100) {
						if (listener != null&&percent>lastPercent) {
							lastPercent=percent;
							listener.onUpdate(percent,url);
							lastUpdateTime = now;
						}
					}
				}
				bytesdata = outputStream.toByteArray();
				path_end = path + File.separator + name + ".gif";
				FileUtils.write(new File(path_end), bytesdata);
				outputStream.flush();
				outputStream.close();
				inStream.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			try {
				StorageUtils.deleteDir(path_end);
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		} finally {
			if (outputStream != null) {
				outputStream.close();
			}
			if (inStream != null) {
				inStream.close();
			}
		}

		return bytesdata;
	}

	public BitmapDrawable getBitmapFromMemCache(String key) {
		return memoryCache.get(key);
	}

	/**
	 * Returns the cached drawable at once, or null after queuing a background load whose result
	 * arrives later through listener.imageLoaded on the handler thread.
	 */
	public Drawable loadDrawable(String url, DrawableLoadListener listener) {
		BitmapDrawable d = getBitmapFromMemCache(url);
		if (d == null) {
			threadPool.submit(new DrawableLoadTask(this, url, listener));
		}
		return d;
	}

	/**
	 * A cached .gif is read and returned synchronously with no listener call; otherwise null is
	 * returned and the bytes arrive through GifLoadTask.
	 */
	public byte[] loadGif(String url, String name, GifLoadListener listener) {
		String imagePath = ImageLoader.filePath + File.separator + name + ".gif";
		File f = new File(imagePath);
		boolean isExist = f.exists();
		if (isExist) {
			try {
				InputStream fis =new FileInputStream(f);
				return  FileUtils.readStream(fis);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		threadPool.submit(new GifLoadTask(this, url, name, listener));
		return null;
	}
}
