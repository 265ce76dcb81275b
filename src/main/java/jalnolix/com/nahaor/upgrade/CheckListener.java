/*
 * Callbacks for the stages and failure cases of an upgrade check.
 */
package jalnolix.com.nahaor.upgrade;

public interface CheckListener {
	void startCheck();
	void checking();
	void downloading();
	void finish(UpgradeBean xmlBean);
	void errorXml(String path);
	void errorUrl(String path);
	void timeOut();
}
