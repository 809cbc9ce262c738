/*
 * One shared Logger drops lines below its level and prints the rest to logcat. While tracing, it
 * also appends a timestamped copy to the file at path. getLogger keeps the first path it is given
 * and ignores later ones.
 */
package com.telrivo.image;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes tagged lines to android.util.Log when their priority is at or above the level, and while
 * tracing also appends them to the file at path.
 */
public class Logger {

	/**
	 * Indexed by priority - Log.VERBOSE: VERBOSE (2) gives V, INFO (4) gives I, ERROR (6) gives E.
	 */
	private static final String LEVELS = "VDIWE";
	private static Logger instance;

	private final String path;
	/**
	 * Starts at VERBOSE, so every line passes until setLevel raises it.
	 */
	private int level = Log.VERBOSE;
	private boolean tracing = false;

	private Logger(String path) {
		this.path = path;
	}

	public static synchronized Logger getLogger(String path) {
		if (instance == null) {
			instance = new Logger(path);
		}
		return instance;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void startTrace() {
		tracing = true;
	}

	public void stopTrace() {
		tracing = false;
	}

	public void v(String tag, String msg) {
		log(Log.VERBOSE, tag, msg);
	}

	public void d(String tag, String msg) {
		log(Log.DEBUG, tag, msg);
	}

	public void i(String tag, String msg) {
		log(Log.INFO, tag, msg);
	}

	public void w(String tag, String msg) {
		log(Log.WARN, tag, msg);
	}

	public void e(String tag, String msg) {
		log(Log.ERROR, tag, msg);
	}

	public void e(String tag, Throwable tr) {
		log(Log.ERROR, tag, Log.getStackTraceString(tr));
	}

	private void log(int priority, String tag, String msg) {
		if (priority < level) {
			return;
		}
		Log.println(priority, tag, msg);
		if (tracing) {
			// Each line gets a new formatter, so no SimpleDateFormat, which is not thread-safe, is
			// shared between threads.
			write(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date()) + " "
					+ LEVELS.charAt(priority - Log.VERBOSE) + "/" + tag + ": " + msg + "\n");
		}
	}

	/**
	 * Synchronized so that lines from several threads append whole. The file is reopened in append
	 * mode for each line, and a failed write only warns in logcat.
	 */
	private synchronized void write(String line) {
		File file = new File(path);
		file.getParentFile().mkdirs();
		try (FileWriter writer = new FileWriter(file, true)) {
			writer.write(line);
		} catch (IOException e) {
			Log.w("Logger", "can't write " + path, e);
		}
	}
}
