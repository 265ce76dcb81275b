package jalnolix.com.nahaor.ui.main.data;

import java.util.List;

import jalnolix.com.nahaor.views.indexlib.IndexBar.bean.BaseIndexPinyinBean;

/**
 * A header block of the city list holding a grid of city names.
 */
public class MeituanHeaderBean extends BaseIndexPinyinBean {

    private List<String> cityList;

    public List<String> getCityList() {
        return cityList;
    }

    public void setCityList(List<String> cityList) {
        this.cityList = cityList;
    }

    @Override
    public String getTarget() {
        return null;
    }
}
