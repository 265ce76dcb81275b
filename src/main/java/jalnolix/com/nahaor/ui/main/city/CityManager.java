/*
 * Fetches city data from a fixed HTTP server and keeps the chosen district and area in a
 * preference file. Each fetch method runs the same chain: a single dummy item starts work on an io
 * thread, and the map step builds the URL, does a blocking GET and parses the JSON with Gson. The
 * result is then delivered to a callback on the main thread. Failures, empty replies and
 * unexpected shapes all reach the callback as null. The static cache helpers share the "city_sp"
 * file; setting the district clears the area, and every area write posts a LocationChangeEvent.
 */
package jalnolix.com.nahaor.ui.main.city;

import android.text.TextUtils;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.net.URLEncoder;
import java.util.List;

import jalnolix.com.nahaor.events.LocationChangeEvent;
import jalnolix.com.nahaor.ui.main.data.AreaDataBean;
import jalnolix.com.nahaor.ui.main.data.CityResultBean;
import jalnolix.com.nahaor.ui.main.data.GetAroundSearchData;
import jalnolix.com.nahaor.ui.main.data.SearchCityResultBean;
import jalnolix.com.nahaor.utils.LogUtils;
import jalnolix.com.nahaor.utils.SPUtils;
import jalnolix.com.nahaor.utils.UtilHttp;

import org.greenrobot.eventbus.EventBus;

public class CityManager {
    private static final String TAG ="CityManager" ;
    /**
     * selDistrict and selArea take an optional "?city=" query, searchArea takes the name appended
     * directly, and GET_AROUND_SEARCH takes "?location=lat,lon".
     */
    private String selDistrict="http://api.cityapp.example/api/district/selDistrict";
    private String selArea="http://api.cityapp.example/api/district/selArea";
    private String searchArea="http://api.cityapp.example/api/district/searchArea?areaname=";
    private String GET_AROUND_SEARCH ="http://api.cityapp.example/api/nearby/GetAroundSearch";

    /**
     * One Gson instance is shared by all requests; Gson instances can be used from several
     * threads.
     */
    private Gson gson=new Gson();
    public  void getAllSelDistrictDataList(final String cityName, final OnSelDistrictCallBack onSelDistrictCallBack){
        // The value 0 is ignored; just() only gives subscribeOn something to run the map step on
        // an io thread.
        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(new Function<Integer, CityResultBean.DataBean.ProvinceListBean>() {
                    @Override
                    public CityResultBean.DataBean.ProvinceListBean apply(@NonNull Integer integer) throws Exception {
                        String getUrl=selDistrict;
                        // An empty or null name sends the bare URL with no query. The name is
                        // URL-encoded as UTF-8, so spaces become "+".
                        if (!TextUtils.isEmpty(cityName)){
                           getUrl=getUrl+"?city="+URLEncoder.encode(cityName, "UTF-8");
                        }
                        String response = UtilHttp.executeGet(getUrl, null);
                        if (!TextUtils.isEmpty(response)){
                            CityResultBean city = gson.fromJson(response, CityResultBean.class);
                            if (city!=null&&city.getData()!=null&&city.getData().getProvinceList()!=null){
                               // RxJava 2 rejects a null from map with a NullPointerException, so
                               // each null return here ends in the error consumer, which hands
                               // null to the callback.
                               return city.getData().getProvinceList();
                            }else{
                                // Logs the body when the parsed reply lacks the province list.
                                LogUtils.iTag(TAG,"getAllCategoriesDataList"+response);
                                return null;
                            }
                        }else{
                            return null;
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CityResultBean.DataBean.ProvinceListBean>() {
                    @Override
                    public void accept(CityResultBean.DataBean.ProvinceListBean data) throws Exception {
                        if (onSelDistrictCallBack!=null){
                            onSelDistrictCallBack.onCallBack(data);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Covers network and parse failures as well as the null returns above, so
                        // the caller sees null for all of them.
                        if (onSelDistrictCallBack!=null){
                            onSelDistrictCallBack.onCallBack(null);
                        }
                    }
                });
    }
    /**
     * Same flow as getAllSelDistrictDataList, but against selArea, returning the data list of the
     * parsed reply.
     */
    public  void getAllSelAreaDataList(final String cityName, final OnSelAreaCallBack onSelAreaCallBack){
        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(new Function<Integer, List<AreaDataBean.DataBean>>() {
                    @Override
                    public List<AreaDataBean.DataBean> apply(@NonNull Integer integer) throws Exception {
                        String getString=selArea;
                        if (!TextUtils.isEmpty(cityName)){
                            getString=getString+"?city="+URLEncoder.encode(cityName, "UTF-8");
                        }
                        String response = UtilHttp.executeGet(getString, null);
                        if (!TextUtils.isEmpty(response)){
                            AreaDataBean area = gson.fromJson(response, AreaDataBean.class);
                            // Unlike the district request, this logs every non-empty response
                            // before checking its shape.
                            LogUtils.iTag(TAG,"getAllSelAreaDataList"+response);
                            if (area!=null&&area.getData()!=null){
                                return area.getData();
                            }else {
                                return null;
                            }
                        }else{
                            return null;
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<AreaDataBean.DataBean>>() {
                    @Override
                    public void accept(List<AreaDataBean.DataBean> list) throws Exception {
                        if (onSelAreaCallBack!=null){
                            onSelAreaCallBack.onCallBack(list);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        if (onSelAreaCallBack!=null){
                            onSelAreaCallBack.onCallBack(null);
                        }
                    }
                });
    }
    /**
     * The name goes URL-encoded after "areaname=". An empty name sends the URL ending in "areaname=".
     */
    public  void searchAreaDataList(final String cityName, final OnSearchAreaCallBack onSelAreaCallBack){
        // Same flow as the other fetches: results come back on the main thread, or null on any
        // failure or empty reply.
        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(new Function<Integer, List<SearchCityResultBean.DataBean>>() {
                    @Override
                    public List<SearchCityResultBean.DataBean> apply(@NonNull Integer integer) throws Exception {
                        String getString=searchArea;
                        if (!TextUtils.isEmpty(cityName)){
                            // Appended straight after "areaname=" with no separator, since the
                            // base URL already ends with it.
                            getString=getString+URLEncoder.encode(cityName, "UTF-8");
                        }
                        String response = UtilHttp.executeGet(getString, null);
                        if (!TextUtils.isEmpty(response)){
                            SearchCityResultBean area = gson.fromJson(response, SearchCityResultBean.class);
                            LogUtils.iTag(TAG,"searchAreaDataList"+response);
                            if (area!=null&&area.getData()!=null){
                                return area.getData();
                            }else {
                                return null;
                            }
                        }else{
                            return null;
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<SearchCityResultBean.DataBean>>() {
                    @Override
                    public void accept(List<SearchCityResultBean.DataBean> list) throws Exception {
                        if (onSelAreaCallBack!=null){
                            onSelAreaCallBack.onCallBack(list);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        if (onSelAreaCallBack!=null){
                            onSelAreaCallBack.onCallBack(null);
                        }
                    }
                });
    }
    /**
     * Returns the whole parsed reply rather than its data part, though a reply without data still
     * comes back as null.
     */
    public  void searchCity(final double lat, final double lon, final OnSearchCityCallBack onSelAreaCallBack){
        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(new Function<Integer, GetAroundSearchData>() {
                    @Override
                    public GetAroundSearchData apply(@NonNull Integer integer) throws Exception {
                        String getString=GET_AROUND_SEARCH;

                            // The doubles are joined with Java's default formatting, so lat 12.5
                            // and lon 45.25 give "?location=12.5,45.25", and no encoding is
                            // applied.
                            getString=getString+"?location="+lat+","+lon;

                        String response = UtilHttp.executeGet(getString, null);
                        if (!TextUtils.isEmpty(response)){
                            GetAroundSearchData area = gson.fromJson(response, GetAroundSearchData.class);
                            LogUtils.iTag(TAG,"searchCity"+response);
                            if (area!=null&&area.getData()!=null){
                                return area;
                            }else {
                                return null;
                            }
                        }else{
                            return null;
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GetAroundSearchData>() {
                    @Override
                    public void accept(GetAroundSearchData list) throws Exception {
                        if (onSelAreaCallBack!=null){
                            onSelAreaCallBack.onCallBack(list);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        if (onSelAreaCallBack!=null){
                            onSelAreaCallBack.onCallBack(null);
                        }
                    }
                });
    }

    public interface OnSelDistrictCallBack{
        void onCallBack(CityResultBean.DataBean.ProvinceListBean data);
    }
    public interface OnSelAreaCallBack{
        void onCallBack(List<AreaDataBean.DataBean> data);
    }
    public interface OnSearchAreaCallBack{
        void onCallBack(List<SearchCityResultBean.DataBean> data);
    }
    public interface OnSearchCityCallBack{
        void onCallBack(GetAroundSearchData data);
    }
    /**
     * An empty or missing stored value falls back to a fixed default district, so callers never
     * get an empty name.
     */
    public static String getDistrictFromCache(){
        SPUtils spUtils=SPUtils.getInstance("city_sp");
        String districtName="";
        if (TextUtils.isEmpty(spUtils.getString("city_districs_key"))){
                districtName="北京";
        }else{
                districtName=spUtils.getString("city_districs_key");
        }
        return districtName;
    }
    /**
     * Writes the district and then clears the area, which posts one LocationChangeEvent; a later
     * setAreaToSp posts a second one.
     */
    public static void setDistrictToSp(String districtName){
        SPUtils spUtils=SPUtils.getInstance("city_sp");
        spUtils.put("city_districs_key",districtName);
        setAreaToSp("");
    }
    /**
     * A missing or empty area falls back to a fixed default, so a freshly cleared area reads as
     * the default rather than "".
     */
    public static String getAreaFromCache(){
        SPUtils spUtils=SPUtils.getInstance("city_sp");
        String arerName="";
        if (TextUtils.isEmpty(spUtils.getString("city_area_key"))){
            arerName="全城";
        }else{
            arerName=spUtils.getString("city_area_key");
        }
        return arerName;
    }
    /**
     * Every call posts a LocationChangeEvent on the default EventBus, including the clear done by
     * setDistrictToSp.
     */
    public static void setAreaToSp(String areaName){
        SPUtils spUtils=SPUtils.getInstance("city_sp");
        spUtils.put("city_area_key",areaName);
        EventBus.getDefault().post(new LocationChangeEvent());
    }

}
