package jalnolix.com.nahaor.ui.main.data;

import jalnolix.com.nahaor.views.indexlib.IndexBar.bean.BaseIndexPinyinBean;

/**
 * One city row of the city list; the index bar sorts and groups it by the pinyin of the city name.
 */
public class MeiTuanBean extends BaseIndexPinyinBean {

    private String city;

    public MeiTuanBean() {
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    @Override
    public String getTarget() {
        return city;
    }
}
