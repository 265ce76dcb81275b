/*
 * Asks the user to confirm an upgrade through a dialog shown over a title-less activity, with its
 * title and message taken from the UPGRADE_TITLE and UPGRADE_MSG extras. Confirming sends a
 * broadcast limited to this package with a fixed action and closes the activity. The cancel
 * button, the close image, the back key and a dialog cancel only close it. Each button exit
 * dismisses the dialog first and swallows any error from dismiss.
 */
package jalnolix.com.nahaor.upgrade;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import jalnolix.com.nahaor.R;

/**
 * 描述：升级确认对话框
 */
public class ActivityUpgrade extends Activity {
	/**
	 * Intent extra keys that callers use to supply the dialog text.
	 */
	public static final String UPGRADE_TITLE = "upgrade_title";
	public static final String UPGRADE_MSG = "upgrade_msg";
	private static final String TAG = "ActivityUpgrade";
	private Dialog mDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.i(TAG, "onCreate, savedInstanceState"
				+ (savedInstanceState == null ? " == null" : " != null"));
		// This must run before setContentView, because window features cannot be requested once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_upgrade);
		mDialog = new Dialog(this, R.style.upgrade_prompt_dialog);
		LayoutInflater inflater = LayoutInflater.from(this);
		View dialogView = inflater.inflate(R.layout.upgrade_prompt_dialog, null);
		LinearLayout dialog_main=(LinearLayout)dialogView.findViewById(R.id.dialog_main);
		TextView title = (TextView) dialogView.findViewById(R.id.title);
		TextView msg = (TextView) dialogView.findViewById(R.id.msg);
		title.setText(getIntent().getStringExtra(UPGRADE_TITLE));
		msg.setText(getIntent().getStringExtra(UPGRADE_MSG));
		
		//设置对话框的尺寸
		dialog_main.getLayoutParams().width=(getResources().getDisplayMetrics().widthPixels)*8/10;
		// The width is 80% of the screen width and the height keeps a 1069:841 ratio to it in
		// integer math: a 1080-pixel screen gives 864 wide and 864*1069/841 = 1098 high.
		dialog_main.getLayoutParams().height=(dialog_main.getLayoutParams().width)*1069/841;
		
		TextView btn_yes = (TextView) dialogView.findViewById(R.id.btn_yes);
		TextView btn_no = (TextView) dialogView.findViewById(R.id.btn_no);
		btn_yes.setText(R.string.upgrade_confirm);
		btn_no.setText(R.string.upgrade_cancel);
		btn_yes.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				try {
					mDialog.dismiss();
				} catch (Exception e) {
				}

				Intent intent = new Intent(
						"com.huaxia.news.upgrade.download.sure.action");
				// Limiting the broadcast to this app's package means only receivers inside the app
				// get the confirm action.
				intent.setPackage(ActivityUpgrade.this.getPackageName());
				ActivityUpgrade.this.sendBroadcast(intent);
				ActivityUpgrade.this.finish();
			}
		});
		btn_no.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				try {
					mDialog.dismiss();
				} catch (Exception e) {
				}
				finish();
			}
		});
		dialogView.findViewById(R.id.image_no).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				try {
					mDialog.dismiss();
				} catch (Exception e) {
				}
				finish();
			}
		});
		
		
		
		
		
		
		mDialog.setContentView(dialogView);
		mDialog.setCancelable(true);
		// Back can cancel the dialog but outside taps cannot; the cancel listener then finishes
		// the activity.
		mDialog.setCanceledOnTouchOutside(false);
		mDialog.show();
		mDialog.setOnCancelListener(new Dialog.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface arg0) {
				finish();
			}
		});
	}
	
    @Override  
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Back on the activity dismisses the dialog, finishes the activity and consumes the key;
    	// other keys get default handling.
    	if(keyCode == KeyEvent.KEYCODE_BACK){
    		try {
    			mDialog.dismiss();
    		} catch (Exception e) {
    			e.printStackTrace();
    		}
    		finish();
            return true;
        }
        return super.onKeyDown(keyCode, event); 
    }

}
