/*
 * Static front for a Logger that writes to app_logcat.log on external storage. Every level method
 * forwards only while the enabled flag is set. The logger is created only in setDebug(true) or
 * trace(), so one of them must run first.
 */
package com.telrivo.image;

import android.os.Environment;

import java.io.File;

public final class AppLog {
	private static boolean enabled = true;
	private static Logger logger = null;

	public static void d(String TAG, String content) {
		if(enabled) {
			logger.d(TAG, content);
		}
	}

	public static void e(String TAG, String content) {
		if(enabled) {
			logger.e(TAG, content);
		}
	}

	public static void e(String TAG, Throwable ex) {
		if(enabled){
			logger.e(TAG, ex);
		}
	}

	public static Logger getLogger() {
		return logger;
	}

	public static void i(String TAG, String content) {
		if(enabled) {
			logger.i(TAG, content);
		}
	}
	
	public static boolean isDebug(){
		return enabled;
	}

	public static void printStackTrace(final Exception ex) {
		if(enabled) {
			logger.e("AppException", ex);
		}
	}

	/**
	 * The logger is created only when enabling, and only once. Turning debug off keeps the
	 * existing logger for a later re-enable.
	 */
	public static void setDebug(boolean enable) {
		enabled = enable;
		if(enabled && logger==null){
			logger = Logger.getLogger(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "app_logcat.log");
		}
		
	}
	
	/**
	 * Creates the logger even when debug is off, so tracing can start or stop regardless of the
	 * enabled flag.
	 */
	public static void trace(boolean enable){
		if(logger == null){
			logger = Logger.getLogger(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "app_logcat.log");
		}
		if(enable){
			logger.startTrace();
		}else{
			logger.stopTrace();
		}
	}

	public static void v(String TAG, String content) {
		if(enabled) {
			logger.v(TAG, content);
		}
	}

	public static void w(String TAG, String content) {
		if(enabled) {
			logger.w(TAG, content);
		}
	}

}
