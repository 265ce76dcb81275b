/*
 * A full-screen picture-source dialog that is built only through the static create factory,
 * because both constructors are private. create inflates the layout, stretches the window and
 * wires four views. Two of them report a choice code to the listener given to
 * setOnItemClickListener and then dismiss: 1 for the tv_pai view and 2 for the tv_album view. The
 * close view and the cancel view only dismiss. The click handlers read the listener field when a
 * click happens, so the listener may be set after create returns.
 */
package jalnolix.com.nahaor.im.dynamic;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import jalnolix.com.nahaor.R;

public class DialogListPicChoose extends Dialog {
	private final static String TAG = "DialogShare";

	private ArrayList<String> data;
	private int type;
	private int serial;
	private int price;
	private OnItemClickListenerDialog onItemClickListener;
	private TextView tv_title;
	private ListView lv;
	View mShareToWechat = null; // 分享到微信
	// 分享到微信朋友圈
	View mShareToWechatMoment = null;
	View mShareToWebo = null; // 分享到微博
	View mCancel = null;
	private String mDesc = null;
	private String mUrl = null;
	private String mImgUrl = null;
	private String mTitle = null;
	private Context context = null;
	private String mediaId = "";

	private DialogListPicChoose(Context context, int theme) {
		super(context, theme);
	}

	private DialogListPicChoose(Context context) {
		this(context, R.style.checknetwork_dialog);
	}

	/**
	 * Every click handler below captures this one dialog instance, so a dialog returned here keeps
	 * working for as many show and dismiss cycles as the caller wants.
	 */
	public static DialogListPicChoose create(Context context) {
		// 拿到Dialog
		final DialogListPicChoose dialog = new DialogListPicChoose(context,
				R.style.checknetwork_dialog);
		// 拿到Dialog布局
		View view = LayoutInflater.from(context).inflate(
				R.layout.pic_list_dialog, null);
		dialog.context = context;
		// Zero decor padding plus MATCH_PARENT width and height make the window cover the whole
		// screen; onWindowAttributesChanged pushes the edited params to the window before the
		// content is set.
		dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		dialog.onWindowAttributesChanged(lp);
		dialog.setContentView(view);

		view.findViewById(R.id.view_close).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});

		view.findViewById(R.id.tv_pai).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// If no listener has been set yet, the tap still closes the dialog but the
						// choice is lost.
						if (dialog.onItemClickListener != null) {
							// Code 1 is what callers receive for this view;
							// FriendsDynamicListActivity treats any code other than 2 as the
							// camera path.
							dialog.onItemClickListener.onItemClick(1);
						}
						dialog.dismiss();
					}
				});

		view.findViewById(R.id.tv_album).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (dialog.onItemClickListener != null) {
							// Code 2 is what callers receive for this view;
							// FriendsDynamicListActivity opens its album picker for it.
							dialog.onItemClickListener.onItemClick(2);
						}
						dialog.dismiss();
					}
				});

		view.findViewById(R.id.tv_cancle).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});

		return dialog;
	}

	/**
	 * The int passed here is a fixed choice code (1 or 2), not a row index of any list.
	 */
	public interface OnItemClickListenerDialog {
		void onItemClick(int position);
	}

	public void setOnItemClickListener(
			OnItemClickListenerDialog onItemClickListener) {
		// Replaces any earlier listener; only the most recent one gets later clicks.
		this.onItemClickListener = onItemClickListener;
	}

}
