package jalnolix.com.nahaor.im.beans;

import jalnolix.com.nahaor.ui.main.data.TakeawayStoreInfoData;

/**
 * Posted when a takeaway item is added to (type 1) or taken out of (any other type) the cart,
 * with the chosen specification.
 */
public class TakeAwayCartEvent {

    private String selectType;
    private TakeawayStoreInfoData.DataBean.GetStoreGoodsBean goodDetail;
    private int type;

    public TakeAwayCartEvent(String selectType, TakeawayStoreInfoData.DataBean.GetStoreGoodsBean goodDetail, int type) {
        this.selectType = selectType;
        this.goodDetail = goodDetail;
        this.type = type;
    }

    public String getSelectType() {
        return selectType;
    }

    public TakeawayStoreInfoData.DataBean.GetStoreGoodsBean getGoodDetail() {
        return goodDetail;
    }

    public int getType() {
        return type;
    }
}
