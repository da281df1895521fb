/*
 * Holds one VIP package entry as strings: identifiers, name, current and old price, coin and day
 * amounts with their running totals, average price, sort key, delete flag and level. Every
 * accessor is a plain read or write with no default, so any field not set stays null.
 */
package app.prinenix.cn.www.entity;

/**
 * Not Serializable, unlike Videos and TipsBean. Values are strings, so sort compared as text puts
 * "10" before "9", and prices or days need parsing before arithmetic.
 */
public class VipBean {
    private String id;
    private String type;
    private String name;
    private String recharge_price;
    private String old_price;
    /**
     * coins and days hold the current grant; add_coins and add_days hold the running totals. Each
     * pair is set separately, and nothing here keeps them consistent.
     */
    private String coins;//当前赠送coins
    private String add_coins;//累计coins
    private String days;//当前赠送天数
    private String average_price;
    private String add_days;//累计天数
    private String sort;
    private String is_delete;

    public void setId(String id){
        this.id = id;
    }
    public String getId(){
        return this.id;
    }
    public void setType(String type){
        this.type = type;
    }
    public String getType(){
        return this.type;
    }
    public void setName(String name){
        this.name = name;
    }
    public String getName(){
        return this.name;
    }
    public void setRecharge_price(String recharge_price){
        this.recharge_price = recharge_price;
    }
    public String getRecharge_price(){
        return this.recharge_price;
    }
    public void setOld_price(String old_price){
        this.old_price = old_price;
    }
    public String getOld_price(){
        return this.old_price;
    }
    public void setCoins(String coins){
        this.coins = coins;
    }
    public String getCoins(){
        return this.coins;
    }
    public void setAdd_coins(String add_coins){
        this.add_coins = add_coins;
    }
    public String getAdd_coins(){
        return this.add_coins;
    }
    public void setDays(String days){
        this.days = days;
    }
    public String getDays(){
        return this.days;
    }
    public void setAdd_days(String add_days){
        this.add_days = add_days;
    }
    public String getAdd_days(){
        return this.add_days;
    }
    public void setSort(String sort){
        this.sort = sort;
    }
    public String getSort(){
        return this.sort;
    }
    public void setIs_delete(String is_delete){
        this.is_delete = is_delete;
    }
    public String getIs_delete(){
        return this.is_delete;
    }

    public String getAverage_price() {
        return average_price;
    }

    public void setAverage_price(String average_price) {
        this.average_price = average_price;
    }

    /**
     * Declared after the other accessors and never initialised, so it reads as null until
     * setVip_level is called.
     */
    private String vip_level;
    public String getVip_level() {
        return vip_level;
    }

    public void setVip_level(String vip_level) {
        this.vip_level = vip_level;
    }
}
