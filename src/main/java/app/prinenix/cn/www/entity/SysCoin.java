/*
 * Describes one option through string fields for prices, coin and day counts, sort order and
 * delete flag, plus a public selection flag. It has plain getters and setters and no logic.
 */
package app.prinenix.cn.www.entity;

public class SysCoin {
    /**
     * All string fields start null. Prices and amounts stay strings: nothing here parses them,
     * compares recharge_price with old_price, or adds coins to add_coins.
     */
    private String id;
    private String type;
    private String name;
    private String recharge_price;
    private String old_price;
    private String coins;
    private String add_coins;
    private String days;
    private String add_days;
    private String sort;
    private String is_delete;

    /**
     * is_select is public with no accessor, so callers read and write it directly. It starts false
     * and nothing in this class sets it, so nothing here keeps only one instance in a list
     * selected.
     */
    public boolean is_select;

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setRecharge_price(String recharge_price) {
        this.recharge_price = recharge_price;
    }

    public String getRecharge_price() {
        return recharge_price;
    }

    public void setOld_price(String old_price) {
        this.old_price = old_price;
    }

    public String getOld_price() {
        return old_price;
    }

    public void setCoins(String coins) {
        this.coins = coins;
    }

    public String getCoins() {
        return coins;
    }

    public void setAdd_coins(String add_coins) {
        this.add_coins = add_coins;
    }

    public String getAdd_coins() {
        return add_coins;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public String getDays() {
        return days;
    }

    public void setAdd_days(String add_days) {
        this.add_days = add_days;
    }

    public String getAdd_days() {
        return add_days;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getSort() {
        return sort;
    }

    public void setIs_delete(String is_delete) {
        this.is_delete = is_delete;
    }

    public String getIs_delete() {
        return is_delete;
    }
}
