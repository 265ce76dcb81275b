/*
 * Callbacks for an upgrade download: start, progress counts, completion with the local file name,
 * MD5 checking, cancellation and error cases.
 */
package jalnolix.com.nahaor.upgrade;

public interface DownLoadListener {
	void start();

	void downLoading(int total, int downloaded);

	void finish(UpgradeBean xmlBean, String loaclName);

	void errorNoSdcard();

	void errorUrl(String path);

	void errorUnknown();
	
	void errorNetwork();
	
	void errorFile();

	void timeOut();
	
	void md5Checking();
	
	void md5CheckSuccess(UpgradeBean xmlBean, String loaclName);
	
	void md5CheckFail();
	
	void cancel();
}
