/*
 * Opens the detail screen for a store. It chooses the hotel screen when storeType equals the one
 * literal checked and the business screen for any other value, including null. The store id is
 * passed as the "SID" extra.
 */
package jalnolix.com.nahaor.ui.store.utils;

import android.content.Context;
import android.content.Intent;

import jalnolix.com.nahaor.ui.main.details.BusinessDetail.BusinessDetailActivity;
import jalnolix.com.nahaor.ui.main.details.Hotel.HotelDetailActivity;

public class PageDetailUtils {

    public static void enterDetail(Context mActivity, String storeType, int sId) {
        Intent intent;
        if ("酒店".equals(storeType)) {
            intent = new Intent(mActivity, HotelDetailActivity.class);
        } else {
            intent = new Intent(mActivity, BusinessDetailActivity.class);
        }

        intent.putExtra("SID", sId);
        mActivity.startActivity(intent);

    }
}
