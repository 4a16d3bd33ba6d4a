/*
 * Keeps an in-memory list of DownloadInfo entries in step with the rows under Downloads.a and
 * decides, entry by entry, whether to start a worker. Callers pass a cursor row and a list index.
 * addDownloadFromCursor builds a new entry, updateDownloadFromCursor refreshes one in place, and
 * removeDownload drops one. The first two create a g and call start when the network, any wifi
 * requirement and timing allow it and fewer than SdkDownLoader.a rows have status 192; when the
 * limit is reached they write status 190 instead. Each start command calls startScanner, which
 * creates an f only while none is stored.
 */
package com.igexin.download;

import android.app.Service;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.CharArrayBuffer;
import android.database.Cursor;
import android.os.IBinder;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

public class DownloadService extends Service {

	/**
	 * Registered in onCreate for Downloads.a and the uris below it, and unregistered in onDestroy.
	 */
	private d mContentObserver = null;
	/**
	 * A raw list, so every accessor casts its element to DownloadInfo. Positions come from
	 * callers, and an insert or removal shifts every entry after that index.
	 */
	ArrayList mDownloads;
	boolean mScanRequested;
	f mScannerThread;
	/**
	 * Any object with a public scanFile(String, String) method, which scanDownloadedFile calls by
	 * reflection. onCreate sets it to null, and scanDownloadedFile returns false while it stays
	 * null.
	 */
	Object mMediaScanner;
	e mNotifier;
	boolean mPaused;
	static boolean sInitialized;

	/**
	 * Returns -1 for a completed entry, 0 when it may start now, or the milliseconds still to
	 * wait. Only status 193 with at least one failure waits: a restartTime 5000 ms after now gives
	 * 5000, and one already past gives 0.
	 */
	private long getRetryDelay(int index, long now) {
		DownloadInfo downloadInfo = (DownloadInfo) mDownloads.get(index);
		long delay;
		if (Downloads.isStatusCompleted(downloadInfo.mStatus)) {
			delay = -1L;
		} else {
			if (downloadInfo.mStatus == 193
					&& downloadInfo.mNumFailed != 0) {
				long restartTime = downloadInfo.restartTime();
				if (restartTime > now) {
					delay = restartTime - now;
				} else {
					delay = 0L;
				}
			} else {
				delay = 0L;
			}
		}
		return delay;
	}

	/**
	 * Returns originString itself when the column holds the same text, so an unchanged row yields
	 * no new String. The column is copied into mCopyBuffer, and the characters are compared last
	 * to first only when the lengths match. Example: "abc" against a column of "abd" differs at
	 * index 2, so a new "abd" is returned; against "abcd" the lengths differ, so getString is
	 * used. The scratch buffers are shared, so calls must not overlap across threads.
	 */
	private String readColumnString(String originString, Cursor cursor,
			String columnName) {
		String value;
		int columnIndex = cursor.getColumnIndexOrThrow(columnName);
		if (originString == null) {
			value = cursor.getString(columnIndex);
		} else {
			if (mCopyBuffer == null) {
				mCopyBuffer = new CharArrayBuffer(128);
			}
			cursor.copyStringToBuffer(columnIndex, mCopyBuffer);
			int size = mCopyBuffer.sizeCopied;
			if (size == originString.length()) {
				if ((mStringBuffer == null)
						|| (mStringBuffer.sizeCopied < size)) {
					mStringBuffer = new CharArrayBuffer(size);
				}
				char[] originChars = mStringBuffer.data;
				char[] copiedChars = mCopyBuffer.data;
				originString.getChars(0, size, originChars, 0);
				// keep the existing string unless a character differs
				for (int k = size - 1; k >= 0; k--) {
					if (originChars[k] != copiedChars[k]) {
						return new String(copiedChars, 0, size);
					}
				}
				return originString;
			}
			value = cursor.getString(columnIndex);
		}
		return value;
	}

	/**
	 * Counts rows whose status is 192 and allows another start only while that count is below
	 * maxDownloads: with 3 allowed, 2 rows give true and 3 give false. A null cursor gives false.
	 */
	private boolean canStartMoreDownloads(int maxDownloads) {
		Cursor cursor = getContentResolver().query(Downloads.a, new String[]{"_id"},
				"status == '192'", null, null);

		boolean running = false;
		if (null != cursor) {
			running = cursor.getCount() < maxDownloads;
			cursor.close();
		}
		return running;
	}

	final boolean hasMediaScanner() {
		return mMediaScanner != null;
	}

	final void addDownloadFromCursor(Cursor cursor, int index,
			boolean networkAvailable, boolean networkRoaming, long now) {
		int statusColumn = cursor.getColumnIndexOrThrow("status");
		int numFailedColumn = cursor.getColumnIndexOrThrow("numfailed");
		// One int packs two values: the low 28 bits become the retry-after value and the bits
		// above them the redirect count, so 0x20000005 splits into 5 and 2.
		int method = cursor.getInt(cursor
				.getColumnIndexOrThrow("method"));
		DownloadInfo downloadInfo = new DownloadInfo(cursor
				.getInt(cursor.getColumnIndexOrThrow("_id")),
				cursor.getString(cursor.getColumnIndexOrThrow("uri")),
				cursor.getInt(cursor.getColumnIndexOrThrow("no_integrity")) == 1,
				cursor.getString(cursor.getColumnIndexOrThrow("hint")),
				cursor.getString(cursor.getColumnIndexOrThrow("_data")),
				cursor.getString(cursor.getColumnIndexOrThrow("mimetype")),
				cursor.getInt(cursor.getColumnIndexOrThrow("destination")),
				cursor.getInt(cursor.getColumnIndexOrThrow("visibility")),
				cursor.getInt(cursor.getColumnIndexOrThrow("control")),
				cursor.getInt(statusColumn), cursor.getInt(numFailedColumn), method & 0xFFFFFFF, method >> 28,
				cursor.getLong(cursor.getColumnIndexOrThrow("lastmod")),
				cursor.getLong(cursor.getColumnIndexOrThrow("createmod")),
				cursor.getString(cursor.getColumnIndexOrThrow("extras")),
				cursor.getString(cursor.getColumnIndexOrThrow("cookiedata")),
				cursor.getString(cursor.getColumnIndexOrThrow("useragent")),
				cursor.getString(cursor.getColumnIndexOrThrow("referer")),
				cursor.getInt(cursor.getColumnIndexOrThrow("total_bytes")),
				cursor.getInt(cursor.getColumnIndexOrThrow("current_bytes")),
				cursor.getString(cursor.getColumnIndexOrThrow("etag")),
				cursor.getString(cursor.getColumnIndexOrThrow("data_1")),
				cursor.getString(cursor.getColumnIndexOrThrow("data_2")),
				cursor.getString(cursor.getColumnIndexOrThrow("data_3")),
				cursor.getString(cursor.getColumnIndexOrThrow("data_4")),
				cursor.getString(cursor.getColumnIndexOrThrow("data_5")),
				cursor.getString(cursor.getColumnIndexOrThrow("data_6")),
				cursor.getString(cursor.getColumnIndexOrThrow("data_7")),
				cursor.getString(cursor.getColumnIndexOrThrow("data_8")),
				cursor.getString(cursor.getColumnIndexOrThrow("data_9")),
				cursor.getLong(cursor.getColumnIndexOrThrow("data_10")),
				cursor.getInt(cursor.getColumnIndexOrThrow("iswebicon")),
    			cursor.getInt(cursor.getColumnIndexOrThrow("scanned")) == 1);

		mDownloads.add(index, downloadInfo);
		g downloadThread;
		
        // A start needs a usable network for the given available and roaming state, h.b(this)
        // returning true when data_9 holds "wifi", and isReadyToStart(now). If any of these fails,
        // nothing is written and the status stays as read.
        if (downloadInfo.canUseNetwork(networkAvailable, networkRoaming)
                && 
                // if it is wifi download
        		(!"wifi".equals(downloadInfo.mData9) || h.b(this))
                // if it is ready to start
        		&& downloadInfo.isReadyToStart(now)) {
 
            // start download
        	if (canStartMoreDownloads(SdkDownLoader.a)) {
	            // mHasActiveThread keeps a second g from being created for the same entry. It is
	            // set before start, so the flag is already up when the new thread runs.
	            if (!downloadInfo.mHasActiveThread) {
					if (downloadInfo.mStatus != 192) {
						downloadInfo.mStatus = 192;
						ContentValues contentValues = new ContentValues();
						contentValues.put("status",
								Integer.valueOf(downloadInfo.mStatus));
						getContentResolver().update(
								ContentUris.withAppendedId(
										Downloads.a,
										downloadInfo.mId),
								contentValues, null, null);
					}
					downloadThread = new g(this,
							downloadInfo);
					downloadInfo.mHasActiveThread = true;
					downloadThread.start();
					downloadInfo.mNotice = false;
				}
            }
			else {
            	// The limit is reached, so the row is moved to status 190 and no thread starts.
            	// This branch runs even when a thread is already active for the entry.
            	if (downloadInfo.mStatus != 190) {
        		    downloadInfo.mStatus = 190;
        			ContentValues contentValues = new ContentValues();
        			contentValues.put("status",Integer.valueOf(downloadInfo.mStatus));
        		    this.getContentResolver().update(ContentUris.withAppendedId(Downloads.a,downloadInfo.mId),contentValues, null, null);  		
				}
            }
        }
    
	}

	final boolean hasCompletionNotificationAt(int index) {
		return ((DownloadInfo) mDownloads.get(index)).hasCompletionNotification();
	}

	final boolean needsMediaScan(int index) {
		DownloadInfo downloadInfo = (DownloadInfo) mDownloads
				.get(index);
		return (!downloadInfo.mMediaScanned)
		&& (downloadInfo.mDestination == 0)
		&& (Downloads.isStatusSuccess(downloadInfo.mStatus)) && (!isMimeTypeExcluded(downloadInfo.mMimeType));
	}

	private boolean isMimeTypeExcluded(String mimeType) {
		return true;
	}

	/**
	 * The cursor must sit on this entry's row, because the scanned flag is written for the
	 * cursor's _id, not for mId. The service's lock is held while scanning. Any failure, including
	 * a missing scanFile method, returns false and leaves mMediaScanned false.
	 */
	private boolean scanDownloadedFile(Cursor cursor, int index) {
		DownloadInfo downloadInfo = (DownloadInfo) mDownloads.get(index);
		synchronized (this) {
			if (mMediaScanner != null) {
				try {
					Class[] parameterTypes = new Class[2];
					parameterTypes[0] = String.class;
					parameterTypes[1] = String.class;
					Class<?> scannerClass = mMediaScanner.getClass();
					Object scanner = mMediaScanner;
					Object[] arguments = new Object[2];
					arguments[0] = downloadInfo.mFileName;
					arguments[1] = downloadInfo.mMimeType;
					java.lang.reflect.Method scanFileMethod = scannerClass.getMethod(
							"scanFile", parameterTypes);
					scanFileMethod.invoke(scanner, arguments);
					downloadInfo.mMediaScanned = true;
					if (cursor != null) {
						ContentValues contentValues = new ContentValues();
						contentValues.put("scanned", Integer.valueOf(1));
						getContentResolver()
								.update(ContentUris.withAppendedId(Downloads.a,
										cursor.getLong(cursor
												.getColumnIndexOrThrow("_id"))),
										contentValues, null, null);
					}
					return true;
				} catch (SecurityException e) {
					return false;
				} catch (NoSuchMethodException e) {
					return false;
				} catch (IllegalArgumentException e) {
					return false;
				} catch (IllegalAccessException e) {
					return false;
				} catch (InvocationTargetException e) {
					return false;
				} catch (Exception e) {
					return false;
				}
			}
			return false;
		}
	}

	final void removeDownload(int index) {
		DownloadInfo downloadInfo = (DownloadInfo) mDownloads.get(index);
		// An entry with status 192 keeps its file; its in-memory status becomes 490 on the object
		// its g also holds. Otherwise the file is deleted only for a non-zero destination that has
		// a file name.
		if (downloadInfo.mStatus == 192) {
			downloadInfo.mStatus = 490;
		} else if ((downloadInfo.mDestination != 0)
				&& (downloadInfo.mFileName != null)) {
			new File(downloadInfo.mFileName).delete();
		}
		mDownloads.remove(index);
	}

	final void updateDownloadFromCursor(Cursor cursor, int index,
			boolean networkAvailable, boolean networkRoaming, long now) {
		// The entry is updated in place, not replaced, because a running g holds this same object.
		// data_1 to data_10, iswebicon and scanned are not re-read, so mData9 keeps the value read
		// when the entry was added.
		DownloadInfo downloadInfo = (DownloadInfo) mDownloads.get(index);
		int statusColumn = cursor.getColumnIndexOrThrow("status");
		int numFailedColumn = cursor
				.getColumnIndexOrThrow("numfailed");
		downloadInfo.mId = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
		downloadInfo.mUri = readColumnString(
				downloadInfo.mUri,cursor, "uri");
		downloadInfo.mNoIntegrity = (cursor.getInt(cursor.getColumnIndexOrThrow("no_integrity")) == 1);
		downloadInfo.mHint = readColumnString(
				downloadInfo.mHint,cursor, "hint");
		downloadInfo.mFileName = readColumnString(
				downloadInfo.mFileName,cursor, "_data");
		downloadInfo.mMimeType = readColumnString(
				downloadInfo.mMimeType,cursor, "mimetype");
		downloadInfo.mDestination = cursor.getInt(cursor.getColumnIndexOrThrow("destination"));
		downloadInfo.mVisibility = cursor.getInt(cursor.getColumnIndexOrThrow("visibility"));
		// mControl is written while holding the entry's monitor, which pairs with any code that
		// synchronizes on the same object.
		synchronized (downloadInfo) {
			downloadInfo.mControl = cursor.getInt(cursor.getColumnIndexOrThrow("control"));
		}
		downloadInfo.mStatus = cursor.getInt(statusColumn);
		downloadInfo.mNumFailed = cursor.getInt(numFailedColumn);
		int method = cursor.getInt(cursor
				.getColumnIndexOrThrow("method"));
		downloadInfo.mRetryAfter = (method & 0xFFFFFFF);
		downloadInfo.mRedirectCount = (method >> 28);
		downloadInfo.mLastMod = cursor.getLong(cursor
				.getColumnIndexOrThrow("lastmod"));
		downloadInfo.mCreateMod = cursor.getLong(cursor
				.getColumnIndexOrThrow("createmod"));
		downloadInfo.mCookies = readColumnString(
				downloadInfo.mCookies,cursor, "cookiedata");
		downloadInfo.mExtras = readColumnString(
				downloadInfo.mExtras,cursor, "extras");
		downloadInfo.mUserAgent = readColumnString(
				downloadInfo.mUserAgent,cursor, "useragent");
		downloadInfo.mReferer = readColumnString(
				downloadInfo.mReferer,cursor, "referer");
		downloadInfo.mTotalBytes = cursor.getInt(cursor.getColumnIndexOrThrow("total_bytes"));
		downloadInfo.mCurrentBytes = cursor.getInt(cursor.getColumnIndexOrThrow("current_bytes"));
		downloadInfo.mETag = readColumnString(
				downloadInfo.mETag,cursor, "etag");
        // Follows the start rule of addDownloadFromCursor, but with isReadyToRestart. Status 192
        // is written to the provider each time a thread starts, even when the row already holds
        // it.
        if (downloadInfo.canUseNetwork(networkAvailable, networkRoaming)
                && 
                // if it is wifi download
        		(!"wifi".equals(downloadInfo.mData9) || h.b(this))
                && downloadInfo.isReadyToRestart(now)) {
 
        	if (canStartMoreDownloads(SdkDownLoader.a)) {
				if (!downloadInfo.mHasActiveThread) {
	        		downloadInfo.mStatus = 192;	    
	                ContentValues contentValues = new ContentValues();
	                contentValues.put("status",Integer.valueOf(downloadInfo.mStatus));
				    this.getContentResolver().update(ContentUris.withAppendedId(Downloads.a,downloadInfo.mId), contentValues, null, null);		    	   
	                g downloadThread = new g(this,downloadInfo);
	                downloadInfo.mHasActiveThread = true;
	                downloadThread.start();
                    downloadInfo.mNotice = false;
                }
			} else {
			if (downloadInfo.mStatus != 190) {
	    	    downloadInfo.mStatus = 190;	    
				ContentValues contentValues = new ContentValues();
				contentValues.put("status",Integer.valueOf(downloadInfo.mStatus));
				this.getContentResolver().update(ContentUris.withAppendedId(Downloads.a,downloadInfo.mId), contentValues, null, null);		    	   	
	        }
	      }
        }
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is refused, so the service is driven only through start commands.
		throw new UnsupportedOperationException(
				"Cannot bind to Download Manager Service");
	}

	@Override
	public void onCreate() {
		super.onCreate();
		try {
			// Both paths give an empty ArrayList: Lists.newArrayList through reflection when that
			// class is present, or a plain one when the lookup or call fails.
			mDownloads = ((ArrayList) Class
					.forName("com.google.android.collect.Lists")
					.getMethod("newArrayList", new Class[0])
					.invoke(null));
		} catch (ClassNotFoundException | SecurityException | NoSuchMethodException
				| IllegalArgumentException | IllegalAccessException | InvocationTargetException e) {
			mDownloads = new ArrayList();
		}
		
		mContentObserver = new d(this);
		// The true argument also reports changes to uris below Downloads.a, such as one row's uri
		// built with ContentUris.withAppendedId.
		getContentResolver().registerContentObserver(Downloads.a,true, mContentObserver);
		mMediaScanner = null;
		mPaused = false;
		mNotifier = new e(this);
	}

	@Override
	public void onDestroy() {
		getContentResolver().unregisterContentObserver(mContentObserver);
		super.onDestroy();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		startScanner();
	}

	final void startScanner() {
		// The flag is set and the thread field checked under one lock, so two concurrent calls
		// cannot both create an f.
		synchronized (this) {
			mScanRequested = true;
			if (mScannerThread == null) {
				mScannerThread = new f(this);
				mScannerThread.start();
			}
			return;
		}
	}

	/**
	 * Scratch buffers for readColumnString, created on first need and reused across calls;
	 * mCopyBuffer starts at 128 chars.
	 */
	private CharArrayBuffer mCopyBuffer;
	private CharArrayBuffer mStringBuffer;

}
