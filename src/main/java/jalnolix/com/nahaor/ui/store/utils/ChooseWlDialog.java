/*
 * Shows a full-screen dialog with a wheel of logistics carriers and remembers the code of the
 * chosen one, which callers read with getCurrentWl when their confirm listener runs. The carrier
 * labels and codes are parallel static arrays shared by every instance. setMap can replace both,
 * but a dialog reads them only the first time show builds it. Later show calls reuse the built
 * dialog and ignore the listener passed in.
 */
package jalnolix.com.nahaor.ui.store.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.views.WheelView;

/**
 * Wheel picker for a logistics carrier. The label shown comes from CARRIER_NAMES, and the code
 * kept comes from CARRIER_CODES at the same index.
 */
public class ChooseWlDialog {

    private Context mContext = null;

    private Dialog dialog;

    private ImageView image;
    private TextView tv;

    private String text;
    private int backgroudId;

    /**
     * Static and reassigned by setMap, so a new list reaches every instance whose dialog has not
     * been built yet.
     */
    private static String[] CARRIER_NAMES = {"EMS", "邮政包裹/平邮", "顺丰", "申通", "中通","圆通","韵达","优速","德邦", "无"};
    private static String[] CARRIER_CODES = {"ems", "youzhengguonei", "shunfeng", "shentong", "zhongtong","yuantong","yunda","youshuwuliu","debangwuliu", "wu"};
    /**
     * Holds this default until the wheel reports a selection or setMap resets it to its first
     * code.
     */
    private String currentWl = "ems";

    public ChooseWlDialog(Context context) {
        mContext = context;
    }

    public String getCurrentWl() {
        return currentWl;
    }

    public void show(View.OnClickListener onClickListener) {
        // The view tree, wheel items and listeners are set up only on this first call.
        if (dialog == null) {
            dialog = new Dialog(mContext, R.style.checknetwork_dialog);
            View view = LayoutInflater.from(mContext).inflate(R.layout.choose_wl_dialog, null);
            dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;

            image = (ImageView) view.findViewById(R.id.iv_iamge);
            tv = (TextView) view.findViewById(R.id.tv_text);

            dialog.onWindowAttributesChanged(lp);
            dialog.setContentView(view);

            WheelView wv = (WheelView) view.findViewById(R.id.main_wv);
            wv.setOffset(1);
            // Captured here so that a later setMap cannot shift the codes under a wheel that is
            // already built.
            final String[] codes = CARRIER_CODES;
            wv.setItems(Arrays.asList(CARRIER_NAMES));
            wv.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
                @Override
                public void onSelected(int selectedIndex, String item) {
                    // Subtracts one to index the codes taken when the wheel was built, matching
                    // the offset of 1 set on the wheel.
                    currentWl = codes[selectedIndex - 1];
                }
            });

            view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            // With a null listener the confirm view gets no handler, while the cancel view always
            // dismisses.
            if (onClickListener != null)
                view.findViewById(R.id.tv_sure).setOnClickListener(onClickListener);
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null)
            dialog.dismiss();
    }

    /**
     * Usable only after show has built the dialog, since image is assigned there.
     */
    public void setBackgroudId(int backgroudId) {
        this.backgroudId = backgroudId;
        image.setImageResource(backgroudId);
    }

    /**
     * Like setBackgroudId, this needs show called first, because tv is assigned there.
     */
    public void setText(String text) {
        this.text = text;
        tv.setText(text);
    }

    /**
     * Rebuilds the carrier lists from the map, taking its keys as codes and its values as labels
     * in the map's iteration order, then appends the "wu" code with its fixed label as the last
     * entry. For a map {a→A, b→B}, the codes become [a, b, wu] and currentWl becomes a. An empty
     * map gives just [wu].
     */
    public void setMap(Map<String, Object> map) {
        if(map != null){
            try {
                Set<String> set = map.keySet();

                // One extra slot is left at the end for the "wu" entry.
                String[] codes = new String[set.size()+1];
                Iterator<String> item = set.iterator();
                int m = 0;
                while (item.hasNext()) {
                    codes[m] = item.next();
                    m++;
                }

                codes[codes.length-1] = "wu";
                currentWl = codes[0];
                String[] names = new String[codes.length];

                for (int i = 0; i < codes.length; i++) {
                    // Each value must be a String. Any other type throws, and the catch leaves
                    // both static arrays unchanged, because they are assigned only after this
                    // loop.
                    names[i] = (String)map.get(codes[i]);
                }

                CARRIER_CODES = codes;
                CARRIER_NAMES = names;
                CARRIER_NAMES[CARRIER_NAMES.length-1] = "无";
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
    }
}
