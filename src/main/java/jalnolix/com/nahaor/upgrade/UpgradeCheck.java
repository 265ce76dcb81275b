/*
 * Fetches upgrade information on a background thread and reports the result to a CheckListener on
 * the UI thread. doInBackground accepts only http, https or file URLs: network URLs are POSTed
 * with the app's version name, and file URLs are read from local storage. A timeout comes back as
 * the sentinel string "timeout". onPostExecute maps null to errorUrl and the sentinel to timeOut;
 * any other text is parsed as JSON into an UpgradeBean, relative download URLs get an absolute
 * prefix, and then finish is called.
 */
package jalnolix.com.nahaor.upgrade;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeoutException;

import jalnolix.com.nahaor.bases.JalnoLixApplication;
import jalnolix.com.nahaor.utils.UtilHttp;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class UpgradeCheck extends AsyncTask<String, Integer, String> {
	private static final String TAG = "UpgradeCheck";

	private CheckListener mListener;

	/**
	 * Written on the worker thread and the UI thread, hence volatile. The constructor sets it to
	 * false, so a task that has been created but not yet executed does not count as over.
	 */
	private volatile boolean mIsOver = true;

	private String mUrl = null;

	public UpgradeCheck(String url, CheckListener listener) {
		mUrl = url;
		mListener = listener;

		mIsOver = false;
	}

	public boolean isOver() {
		return mIsOver;
	}

	@Override
	protected String doInBackground(String... params) {
		mIsOver = false;

		try {
			// Rejects an empty URL or an unsupported scheme before any I/O; returning null makes
			// onPostExecute call errorUrl.
			if (TextUtils.isEmpty(mUrl)
					|| (!mUrl.startsWith("http://") && !mUrl.startsWith("https://") && !mUrl.startsWith("file://"))) {
				return null;
			}

			String xml = getUpgradeXml(mUrl);
			Log.i(TAG, "upgradeXml = " + xml);

			if (!TextUtils.isEmpty(xml)) {
				return xml;
			}
		} catch (TimeoutException e) {
			// onPostExecute compares the result against this sentinel string and calls timeOut on
			// a match.
			return "timeout";
		}

		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		if (mListener != null) {
			if (result == null) {
				Log.i(TAG, "errorUrl, url = " + mUrl);
				mListener.errorUrl(mUrl);
			}else if(result.equals("timeout")){
				Log.i(TAG, "timeout");
				mListener.timeOut();
			}else {
				try {
					// The payload is parsed as JSON. A missing data object is reported through
					// errorXml, and so is any parse exception caught below.
					UpgradeBean bean = new Gson().fromJson(result, UpgradeBean.class);
					if (bean == null
							|| bean.getData() == null) {
						Log.i(TAG, "null == upgradebean, errorXml");
						mListener.errorXml(result);
					} else {
						Log.i(TAG, "finish");
						if(!TextUtils.isEmpty(bean.getData().getUrl())){
							// A download path that does not start with http is made absolute by
							// prepending a fixed host, so 'pkg/app.apk' becomes that host followed
							// by 'pkg/app.apk'.
							if(!bean.getData().getUrl().startsWith("http")){
								bean.getData().setUrl("https://app.example/" + bean.getData().getUrl());
							}
						}
						mListener.finish(bean);
					}
				} catch (Exception e) {
					e.printStackTrace();
					mListener.errorXml(result);
				}
			}
		}

		// Set only after the listener callbacks return, so isOver stays false while they run.
		mIsOver = true;
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		if (mListener != null) {
			Log.i(TAG, "startCheck");
			mListener.startCheck();
		}
	}

	private String getUpgradeXml(String url) throws TimeoutException {
		if (url.startsWith("http://") || url.startsWith("https://")) {
			return getUpgradeXmlFromNet(url);
		} else if (url.startsWith("file://")) {
			return getUpgradeXmlFromUdisk(url);
		}

		return null;
	}

	/**
	 * 获取u盘xml
	 */
	private static String getUpgradeXmlFromUdisk(String url) {
		File file = new File(Uri.parse(url).getPath());
		FileInputStream fis = null;
		try {
			// A missing or zero-length file falls through to the final null, which onPostExecute
			// reports as errorUrl.
			if (file.exists() && file.length() != 0) {
				int BUFFER_SIZE = 1024 * 8; // 8k
				byte[] buff = new byte[BUFFER_SIZE];
				int rc = 0;
				String upgradeXml = "";

				fis = new FileInputStream(file);
				// Appends each chunk of up to 8 KB until read returns -1 at end of file.
				while ((rc = fis.read(buff)) != -1) {
					upgradeXml += new String(buff, 0, rc);
				}
				fis.close();
				fis = null;
				
				if (upgradeXml.equals("")) {
					return null;
				}

				return upgradeXml;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		return null;
	}
	
	/**
	 * 获取网络的xml
	 */
	@SuppressLint("DefaultLocale")
	private String getUpgradeXmlFromNet(String url) throws TimeoutException {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		// The request sends a fixed type of 1 and the installed version name as number.
		list.add(new BasicNameValuePair("type", "1"));
		list.add(new BasicNameValuePair("number", "" + getVerName(JalnoLixApplication.getApp())));

		// An empty response becomes null, which onPostExecute reports as errorUrl.
		String upgradeXml = UtilHttp.executeHeaderPost(url, list, null);
		if (!TextUtils.isEmpty(upgradeXml)) {
			return upgradeXml;
		}
		return null;
	}



	/**
	 * Returns the version name of the context's own package, or an empty string if the package
	 * manager cannot find it.
	 */
	public static String getVerName(Context context) {
		String verName = "";
		try {
			verName = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return verName;
	}

}
