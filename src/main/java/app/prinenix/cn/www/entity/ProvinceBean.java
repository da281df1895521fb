package app.prinenix.cn.www.entity;

import java.util.ArrayList;

/**
 * A province of assets/china_city_data.json: its name and its cities.
 */
public class ProvinceBean {

    private String name = "";
    private ArrayList<CityBean> cityList = new ArrayList<>();

    public String getName() {
        return name;
    }

    public ArrayList<CityBean> getCityList() {
        return cityList;
    }
}
