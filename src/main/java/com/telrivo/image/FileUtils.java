/*
 * Static helpers that download bodies through HttpUtils, write them into cache folders and decode
 * them back into bitmaps. The bitmap decoder reads the bounds first to pick a power-of-two sample
 * size.
 */
package com.telrivo.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * File and download helpers for the image caches.
 */
public class FileUtils {

	public static void write(File file, byte[] data) throws IOException {
		// Creates any missing folders, so the first write into a new cache folder works.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(data);
		}
	}

	public static boolean isFileExist(String name, String dir) {
		return new File(dir, name).exists();
	}

	public static File createSDDir(String dir) {
		File file = new File(dir);
		file.mkdirs();
		return file;
	}

	/**
	 * Reads all the stream's bytes and closes it.
	 */
	public static byte[] readStream(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int count;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}

	public static byte[] downFile(String url) throws IOException {
		return readStream(HttpUtils.getHttpEntity(url).getContent());
	}

	/**
	 * Downloads url to dir/name.bm.
	 */
	public static void downFile(String url, String dir, String name) throws IOException {
		// The file is created only after the whole body has arrived in memory, so a failed
		// download leaves no partial file.
		write(new File(dir, name + ".bm"), downFile(url));
	}

	public static boolean deleteFile(String path) {
		return new File(path).delete();
	}

	/**
	 * Decodes the file through its descriptor. A size above 0 is the wanted edge: the image is
	 * halved while its larger edge stays at least that long. Null when the file is missing or
	 * holds no image.
	 */
	public static Bitmap decodeSampledBitmapFromDescriptor(String path, int size) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		if (size > 0) {
			// With inJustDecodeBounds set, the first decode only fills outWidth and outHeight and
			// allocates no pixels.
			options.inJustDecodeBounds = true;
			decodeFile(path, options);
			int edge = Math.max(options.outWidth, options.outHeight);
			options.inSampleSize = 1;
			// Example: a 300 x 400 image with size 200 has edge 400. 400 / 2 = 200 passes and 400
			// / 4 = 100 fails, so the sample size is 2 and the bitmap comes out 150 x 200.
			while (edge / (options.inSampleSize * 2) >= size) {
				options.inSampleSize *= 2;
			}
			options.inJustDecodeBounds = false;
		}
		return decodeFile(path, options);
	}

	private static Bitmap decodeFile(String path, BitmapFactory.Options options) {
		try (FileInputStream in = new FileInputStream(path)) {
			return BitmapFactory.decodeFileDescriptor(in.getFD(), null, options);
		} catch (IOException e) {
			return null;
		}
	}
}
