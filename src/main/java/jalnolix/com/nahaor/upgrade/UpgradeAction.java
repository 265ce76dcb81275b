/*
 * A serializable command object for the upgrade flow. It holds an action code taken from the
 * ACTION_ constants, the update URL, whether to show a prompt, whether to repeat, and the repeat
 * interval in seconds.
 */
package jalnolix.com.nahaor.upgrade;

import java.io.Serializable;

public class UpgradeAction implements Serializable {

	private static final long serialVersionUID = -2436922141872409463L;
	
	public static final String UPGRADE_ACTION = "UpgradeAction";
	
	public static final String ACTION_RECEIVER = "com.huaxia.news.action.UPGRADE";
	
	public static final int ACTION_CHECK = 1000;
	
	public static final int ACTION_START = 1001;
	
	public static final int ACTION_PAUSE = 1002;
	
	public static final int ACTION_RESUME = 1003;
	
	public static final int ACTION_CANCEL = 1004;

	public int action = ACTION_START;	//操作
	
	public String url = null; //更新地址
	
	public boolean prompt = false;	//是否提示框
	
	public boolean recycle = false;	//是否循环
	
	public int intervalSecond = 0;	//循环间隔
	
	/**
	 * Sets only the action. url stays null, prompt and recycle stay false and intervalSecond stays
	 * 0.
	 */
	public UpgradeAction(int action) {
		this.action = action;
	}
	
	/**
	 * Sets every field; intervalSecond is a number of seconds.
	 */
	public UpgradeAction(int action, String url, boolean prompt, boolean recycle, int intervalSecond) {
		this.action = action;
		this.url = url;
		this.prompt = prompt;
		this.recycle = recycle;
		this.intervalSecond = intervalSecond;
	}
	
	@Override
	public String toString() {
		return "action: " + action + "url: " + url + ", prompt: " + prompt +
						", recycle: " + recycle + ", intervalSecond: " + intervalSecond + ", url: " + url;
	}
	
}
