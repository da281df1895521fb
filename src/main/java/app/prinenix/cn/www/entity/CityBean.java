package app.prinenix.cn.www.entity;

import java.util.ArrayList;

/**
 * A city of assets/china_city_data.json: its name and its districts.
 */
public class CityBean {

    private String name = "";
    private ArrayList<DistrictBean> cityList = new ArrayList<>();

    public String getName() {
        return name;
    }

    public ArrayList<DistrictBean> getCityList() {
        return cityList;
    }
}
