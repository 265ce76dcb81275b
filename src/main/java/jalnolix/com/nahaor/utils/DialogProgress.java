/*
 * A centred progress dialog with an animated spinner image and an optional message. create
 * inflates the layout and caches the message TextView and root view in fields; the text and
 * background setters rely on those fields, so they need a dialog built by create. Each
 * window-focus change restarts the spinner's frame animation.
 */
package jalnolix.com.nahaor.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import jalnolix.com.nahaor.R;

public class DialogProgress extends Dialog {

	private TextView mProgressText = null;
	private View mContentView = null;

	public DialogProgress(Context context, int theme) {
		super(context, theme);
	}

	public DialogProgress(Context context) {
		this(context, R.style.basebase_dialog_self);
	}

	/**
	 * Always shows the text, unlike the String version, which hides the view when the text is
	 * empty.
	 */
	public void setText(int strID) {
		if (mProgressText != null) {
			mProgressText.setText(strID);
			mProgressText.setVisibility(View.VISIBLE);
		}
	}

	public void setText(String txt) {
		if (mProgressText != null) {
			if (TextUtils.isEmpty(txt)) {
				mProgressText.setVisibility(View.GONE);
			} else {
				mProgressText.setText(txt);
				mProgressText.setVisibility(View.VISIBLE);
			}
		}
	}

	public void setBackgroundResource(int resourceid) {
		mContentView.setBackgroundResource(resourceid);
	}

	public void setBackgroundColor(int color) {
		mContentView.setBackgroundColor(color);
	}

	public void setBackground(Drawable background) {
		mContentView.setBackground(background);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// The spinner image's background must be an AnimationDrawable, including one given as
		// iconId to create, or this cast fails.
		ImageView imgPro = (ImageView) findViewById(R.id.progress);
		AnimationDrawable spinner = (AnimationDrawable) imgPro.getBackground();
		spinner.start();
	}

	public static DialogProgress create(Context context, CharSequence message,
			boolean indeterminate, boolean cancelable, int iconId,
			DialogInterface.OnCancelListener listener) {

		DialogProgress dialog = new DialogProgress(context,
				R.style.basebase_dialog_self);
		dialog.setTitle("");
		dialog.setContentView(R.layout.basebase_dialog_progress);
		dialog.mContentView = dialog.findViewById(R.id.all);
		// Zero or a negative id keeps the layout's own spinner drawable.
		if (iconId > 0) {
			ImageView imgPro = (ImageView) dialog.findViewById(R.id.progress);
			imgPro.setBackgroundResource(iconId);
		}
		dialog.mProgressText = (TextView) dialog
				.findViewById(R.id.progress_text);
		if (TextUtils.isEmpty(message)) {
			dialog.mProgressText.setVisibility(View.GONE);
		} else {
			dialog.mProgressText.setText(message);
			dialog.mProgressText.setVisibility(View.VISIBLE);
		}
		// The indeterminate flag decides whether a touch outside the window cancels the dialog.
		dialog.setCanceledOnTouchOutside(indeterminate);

		dialog.setCancelable(cancelable);
		dialog.setOnCancelListener(listener);
		dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		// Dims the screen behind the dialog lightly, on the 0 to 1 scale; setAttributes applies
		// this and the centred gravity together.
		lp.dimAmount = 0.2f;
		dialog.getWindow().setAttributes(lp);

		return dialog;
	}
}
