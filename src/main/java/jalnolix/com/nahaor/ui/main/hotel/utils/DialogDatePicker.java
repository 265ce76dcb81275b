/*
 * Builds a full-screen dialog with a DatePickerView listing month entries, and reports a chosen
 * start and end day to an OnSelectDateListener. Both constructors are private, so the dialog is
 * made only through the static create method. create inflates the layout, sizes the window, builds
 * the month items, wires the close and confirm views to dismiss the dialog, and passes range
 * selections on to the listener.
 */
package jalnolix.com.nahaor.ui.main.hotel.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.util.ArrayList;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.utils.DateUtils;
import jalnolix.com.nahaor.views.DatePicker.DatePickerView;
import jalnolix.com.nahaor.views.DatePicker.Item;
import jalnolix.com.nahaor.views.DatePicker.StartEndDayClickListener;

public class DialogDatePicker extends Dialog {
    private static final String TAG = "DialogShare";
    View mShareToWechat = null;     //定义分享到微信分享按钮
    View mShareToWechatMoment = null;//分享到朋友圈按钮
    View mShareToWebo = null;   //分享到微博按钮
    View mCancel = null;        //分享动作取消按钮

    private String mDesc = null;
    private String mUrl = null;
    private String mImgUrl = null;
    private String mTitle = null;

    private Context context = null;

    private String mediaId = "";
    private DatePickerView datePicker;

    /**
     * Month entries shown by the picker, built once in create.
     */
    private ArrayList<Item> items;
    private int price;
    private int serial;

    private DialogDatePicker(Context context, int theme) {
        super(context, theme);
    }

    private DialogDatePicker(Context context) {
        this(context, R.style.checknetwork_dialog);
    }

    /*
         *  创建日期选择对话框
         *
         * @return the dialog
         */
    public static DialogDatePicker create(Context context, final OnSelectDateListener onSelectDateListener) {
        // Made with the same dialog style the one-argument constructor would use.
        final DialogDatePicker dialog = new DialogDatePicker(context, R.style.checknetwork_dialog);
        LayoutInflater inflater = LayoutInflater
                .from(context);
        // 加载自定义布局
        View view = inflater
                .inflate(R.layout.date_picker_dialog, null);
        dialog.context = context;
        // 将width和height设置为整个屏幕的值
        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // 设置Dialog宽度
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // 设置Dialog高度
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        // Hands the edited width and height back to the dialog before the content view is set.
        dialog.onWindowAttributesChanged(lp);
        dialog.setContentView(view);

        // The first loop adds the months after this month value in the current year. Example: if
        // getMonth returns 10, the entries are 11 and 12 of this year, then 12 months of next
        // year, 14 in all; a value of 12 adds none and leaves just next year's 12.
        int years = DateUtils.getYear();
        int month = DateUtils.getMonth();
        dialog.items = new ArrayList<>();
        for (int i=month + 1;i <= 12;i++) {
            dialog.items.add(new Item(years,i));
        }
        for (int i=1;i <= 12;i++) {
            dialog.items.add(new Item(years + 1,i));
        }

        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // The confirm view only closes the dialog; a chosen range has already been passed on in
        // endDayClicked.
        view.findViewById(R.id.tv_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.datePicker = (DatePickerView) view.findViewById(R.id.datePicker);
        // The items are set before the selection listener is attached.
        dialog.datePicker.setItems(dialog.items);
        dialog.datePicker.setStartEndDaySelectListener(new StartEndDayClickListener() {
            @Override
            public void endDayClicked(Item startItem, int startDay, Item endItem, int endDay) {
                String str = "开始时间：" + startItem.getYear() + "-" + startItem.getMonth() + "-" + startDay
                        + ",结束时间："+endItem.getYear() + "-" + endItem.getMonth() + "-" + endDay;
                if (onSelectDateListener != null) {
                    onSelectDateListener.onSelectFinish(startItem,startDay,endItem,endDay);
                }
            }

            @Override
            public void startDayClicked(Item startItem, int startDay) {

            }
        });
        return dialog;
    }

    /**
     * Gets the start month and day and the end month and day of a completed range.
     */
    public interface OnSelectDateListener {
        void onSelectFinish(Item startItem, int startDay, Item endItem, int endDay);
    }
}
