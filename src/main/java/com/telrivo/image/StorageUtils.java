/*
 * Static helpers for external storage, recursive deletion, cache file names, screen size and
 * toasts, including the no-network check.
 */
package com.telrivo.image;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.widget.Toast;

import com.telrivo.tv.ApplicationContext;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class StorageUtils {

	public static boolean isExistSDCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * Deletes the file or folder at path with all it holds.
	 */
	public static void deleteDir(String path) {
		delete(new File(path));
	}

	private static void delete(File file) {
		// listFiles gives null for a plain file or a missing path, which ends the recursion.
		// Children go first because File.delete fails on a folder that is not empty.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}

	/**
	 * A file name for the url's cache file. Encoding keeps distinct urls apart; null gives null.
	 */
	public static String toCacheFileName(String url) {
		if (url == null) {
			return null;
		}
		try {
			// Encoding turns separators such as / and : into %2F and %3A, so a whole url becomes
			// one flat name in the cache folder.
			return URLEncoder.encode(url, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// Every Java platform supports UTF-8, so this line is not expected to run.
			throw new IllegalStateException(e);
		}
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	public static void showToast(String message) {
		Toast.makeText(ApplicationContext.mContext, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Tells the user when there is no connected network.
	 */
	public static boolean checkConnection(Activity activity) {
		ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// Returns false, after the long toast, when there is no active network or it is not
		// connected.
		if (info != null && info.isConnected()) {
			return true;
		}
		Toast.makeText(activity, "网络未连接，请检查网络设置", Toast.LENGTH_LONG).show();
		return false;
	}
}
