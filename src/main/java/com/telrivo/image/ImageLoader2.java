/*
 * Loads images into ImageViews using an in-memory cache, a file cache on disk and a pool of three
 * worker threads. Each load call records the view's latest URL in viewUrls. It then shows a cached
 * bitmap at once, or sets a placeholder and queues a task. The task reads or downloads the file,
 * caches the bitmap and sends it to a Handler, which displays it only if the view still wants that
 * URL. getInstance must be called before anything else, because the private constructor creates
 * the static executor and viewUrls.
 */
package com.telrivo.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.ImageView;

import com.telrivo.tv.ApplicationContext;

import java.io.File;
import java.io.IOException;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader2 {

	private static ExecutorService executor;

	private static ImageLoader2 instance = null;
	
	private static String dirName ="image";
	
	/**
	 * Maps each view to the last URL requested for it; weak keys let discarded views be collected,
	 * and the map is synchronized for access from several threads.
	 */
	static Map<ImageView, String> viewUrls;

	/**
	 * When true, imageCache's soft references are used, which can be cleared under memory
	 * pressure; when false, strongCache is used, and nothing in this class ever removes its
	 * entries.
	 */
	boolean useWeakCache = true;

	public Map<String, SoftReference<Bitmap>> imageCache = new HashMap<String, SoftReference<Bitmap>>();

	HashMap<String, Bitmap> strongCache = new HashMap<String, Bitmap>();

	private ReferenceQueue referenceQueue;

	final  void putCache(final Bitmap bitmap,final String url){
		// Draining the queue first removes entries whose bitmaps were already cleared, so
		// imageCache does not fill up with empty references.
		removeCollected();
		BitmapSoftReference  bitSoftReference = new BitmapSoftReference(this,bitmap, referenceQueue, url);
		imageCache.put(url,bitSoftReference);
	}
	
	// Drops cache entries whose bitmaps were already collected
	private void  removeCollected(){
		BitmapSoftReference reference;
		while ((reference  = (BitmapSoftReference) referenceQueue.poll()) != null) {
			imageCache.remove(reference.key);
		}
	}

	/**
	 * Returns the external storage root plus /baoman/image when StorageUtils reports an SD card,
	 * or otherwise the same subpath under the path of getFileStreamPath("").
	 */
	public static String getDir(){
		StringBuffer buffer = new StringBuffer();
		if(StorageUtils.isExistSDCard()){
			buffer.append(Environment.getExternalStorageDirectory().getAbsolutePath());
		}else{
			
			buffer.append(ApplicationContext.mContext.getFileStreamPath("").getAbsolutePath());
		}
		
     	buffer.append(File.separator).append("baoman").append(File.separator).append(dirName);
		return buffer.toString();
	}
	

	
    /**
     * For example, getFilePath("abc") gives getDir() + "/abc.bm".
     */
    public static String getFilePath(String fileName){
    	
    	return new StringBuilder(getDir()).append(File.separator).append(fileName).append(".bm").toString();
    }
	

	/**
	 * Creates the single instance lazily; the first call also sets up the static executor and
	 * viewUrls.
	 */
	public static ImageLoader2 getInstance() {
		if (instance == null)
			instance = new ImageLoader2();
		return instance;
	}
	/**
	 * Downloads the whole image into memory and decodes it at full size, with no sampling and no
	 * file written; returns null on an IOException or on a null or empty byte array.
	 */
	public static Bitmap loadImageForce(String url){
		Bitmap bitmap = null;
		try {
			byte[] bytes = FileUtils.downFile(url);
			if (bytes!=null&&bytes.length!=0) {
			
				bitmap =  BitmapFactory
						.decodeByteArray(bytes, 0, bytes.length);
			}
		} catch (IOException e) {

			e.printStackTrace();

		}
		return bitmap ;
	}
	
	public void loadBitmap(ImageView view, String url,String fileName,int sampleSize) {
		loadBitmap(view, url ,fileName, android.R.color.transparent,sampleSize);
	}

	/**
	 * viewUrls is updated before any cache check, so a pending task for an older URL on this view
	 * is dropped by its handler even when this call is served from cache. A soft reference whose
	 * bitmap was cleared falls through to a new load.
	 */
	public void loadBitmap(ImageView view, String url,String fileName,
			int placeholderRes,int sampleSize) {
		if (TextUtils.isEmpty(url))
			return;
		viewUrls.put(view,url);
		if (imageCache.containsKey(url) && useWeakCache) {
			Bitmap bitmap = imageCache.get(url).get();
			if (bitmap != null) {
				view.setImageBitmap(bitmap);
				return;
			}
		}
		if (strongCache.containsKey(url) && !useWeakCache) {
			Bitmap bitmap = strongCache.get(url);
			if (bitmap != null) {
				view.setImageBitmap(bitmap);
				return;
			}
		}

		view.setImageResource(placeholderRes);

		queueJob(view, url, fileName,false,sampleSize);
	}
	
	

	/**
	 * Downloads the image directly instead of reading it from the file cache.
	 */
	public void loadBitmapForce(ImageView view, String url,
			int placeholderRes,int sampleSize) {
		// The placeholder is set before the URL check, so an empty URL still shows it; a value of
		// 0 or less leaves the view unchanged.
		if (placeholderRes > 0)
			view.setImageResource(placeholderRes);
		if (TextUtils.isEmpty(url))
			return;
		viewUrls.put(view,url);
		// Only imageCache is checked here, so when useWeakCache is false every call downloads
		// again.
		if (imageCache.containsKey(url) && useWeakCache) {
			Bitmap bitmap = imageCache.get(url).get();
			if (bitmap != null) {
				view.setImageBitmap(bitmap);
				return;
			}
		}
		// fileName is not used on this path, because BitmapTask downloads with loadImageForce when
		// forceLoad is true.
		queueJob(view, url, dirName,true,sampleSize);
	}

	public Bitmap loadImageFromUrl(String url,String dir,String fileName,int sampleSize){
		try {	
			// Cached files live at dir/fileName.bm, and the download is skipped when that file
			// exists; for example, dir "/x" and fileName "abc" check "/x/abc.bm".
			boolean fileExists = FileUtils.isFileExist(new StringBuilder(fileName).append(".bm").toString(), dir);
			
			Bitmap bitmap = null;
			if (!fileExists) {
				
				FileUtils.createSDDir(dir);
			
				try {
					FileUtils.downFile(url,dir,fileName);
				} catch (IOException e) {
					// Deletes a partly written file so that a later call retries the download.
					FileUtils.deleteFile(new StringBuilder(dir).append(File.separator).append(fileName).append(".bm").toString());
				}	
			}
			try{
			bitmap = FileUtils.decodeSampledBitmapFromDescriptor(new StringBuilder(dir).append(File.separator).append(fileName).append(".bm").toString(), sampleSize);
			}catch (OutOfMemoryError e) {
				e.printStackTrace();
				bitmap=null;
				System.gc();
			}
	
			return bitmap;
		} catch (Exception e) {
			// Any other Exception is wrapped in a RuntimeException, which ends the calling task
			// before it sends a message.
			throw new RuntimeException(e);
		}
	}

	public void loadRoundBitmap(ImageView view, String url,String fileName,
			int placeholderRes,int sampleSize) {
		if (TextUtils.isEmpty(url))
			return;
		
		viewUrls.put(view,url);
		if (imageCache.containsKey(url) && useWeakCache) {
			Bitmap bitmap = imageCache.get(url).get();
			if (bitmap != null) {
				// The cache holds the unrounded bitmap; corners are rounded with radius 3 each
				// time it is shown.
				view.setImageBitmap(RoundedBitmapUtils.roundImage(3,bitmap));
				return;
			}
		}
		if (strongCache.containsKey(url) && !useWeakCache) {
			Bitmap bitmap = strongCache.get(url);
			if (bitmap != null) {
				view.setImageBitmap(RoundedBitmapUtils.roundImage(3,bitmap));
				return;
			}
		}

		view.setImageResource(placeholderRes);

		queueRoundJob(view, url, fileName,false,sampleSize);
	}
	
	public void loadRoundBitmap(ImageView view, String url,String fileName,
			int placeholderRes,int sampleSize,float radius) {
		if (TextUtils.isEmpty(url))
			return;
		
		viewUrls.put(view,url);
		if (imageCache.containsKey(url) && useWeakCache) {
			Bitmap bitmap = imageCache.get(url).get();
			if (bitmap != null) {
				view.setImageBitmap(RoundedBitmapUtils.roundImage(radius,bitmap));
				return;
			}
		}
		if (strongCache.containsKey(url) && !useWeakCache) {
			Bitmap bitmap = strongCache.get(url);
			if (bitmap != null) {
				view.setImageBitmap(RoundedBitmapUtils.roundImage(radius,bitmap));
				return;
			}
		}

		view.setImageResource(placeholderRes);

		queueRoundJob(view, url, fileName,false,sampleSize,radius);
	}
	
	
	/**
	 * Each request gets a new handler bound to the calling thread's Looper, so these methods must
	 * run on a thread that has one, normally the UI thread.
	 */
	public void queueJob(final ImageView view, final String url ,final String fileName,final boolean forceLoad,final int sampleSize){	
		BitmapHandler handler = new BitmapHandler(this,view,url);
		executor.execute(new BitmapTask(this,forceLoad,url,fileName,sampleSize,handler));
   	}
	
	
	public void queueRoundJob(final ImageView view, final String url ,final String fileName,final boolean forceLoad,final int sampleSize){	
		RoundBitmapHandler handler = new RoundBitmapHandler(this,view,url);
		executor.execute(new ImageLoadTask(this,forceLoad,url,fileName,sampleSize,handler));
   	}
	
	
	public void queueRoundJob(final ImageView view, final String url ,final String fileName,final boolean forceLoad,final int sampleSize,final float radius){
		RoundHandler handler = new RoundHandler(this,view,url,radius);
		executor.execute(new RoundBitmapTask(this,forceLoad,url,fileName,sampleSize,handler));
   	}
	

	private ImageLoader2() {
		super();
		// Three threads cap how many downloads and decodes run at once; further tasks wait in the
		// executor's queue.
		executor = Executors.newFixedThreadPool(3);
		viewUrls= Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
		referenceQueue = new ReferenceQueue();
	}

}
