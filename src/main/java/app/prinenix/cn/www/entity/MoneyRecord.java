/*
 * Carries one money record as plain string fields with getters and setters. It computes nothing
 * and implements no interface.
 */
package app.prinenix.cn.www.entity;

public class MoneyRecord {
    /**
     * Every field here starts null, not empty, so getters return null until a setter runs. Calling
     * equals on a constant rather than on a getter result avoids a NullPointerException.
     */
    private String record_id;
    private String member_id;
    /**
     * value is kept as a string and never parsed here. Numeric use is up to the caller, who must
     * handle null and non-numeric text.
     */
    private String value;
    private String type;
    private String desc;
    private String params;
    private String addtime;
    private String date;
    private String withdraw_status;
    private String is_delete;
    private String pay_name;

    /**
     * prices, total_coins and total_days are stored independently. Nothing here derives them from
     * value or from each other, or keeps them consistent.
     */
    private String prices;
    private String total_coins;
    private String total_days;

    /**
     * money_type is a separate field from type. Both are stored as given and neither is
     * interpreted by this class.
     */
    private String money_type;

    public String getRecord_id() {
        return record_id;
    }

    public void setRecord_id(String record_id) {
        this.record_id = record_id;
    }

    public String getMoney_type() {
        return money_type;
    }

    public void setMoney_type(String money_type) {
        this.money_type = money_type;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getWithdraw_status() {
        return withdraw_status;
    }

    public void setWithdraw_status(String withdraw_status) {
        this.withdraw_status = withdraw_status;
    }

    public String getIs_delete() {
        return is_delete;
    }

    public void setIs_delete(String is_delete) {
        this.is_delete = is_delete;
    }

    public String getPay_name() {
        return pay_name;
    }

    public void setPay_name(String pay_name) {
        this.pay_name = pay_name;
    }

    public String getPrices() {
        return prices;
    }

    public void setPrices(String prices) {
        this.prices = prices;
    }

    public String getTotal_coins() {
        return total_coins;
    }

    public void setTotal_coins(String total_coins) {
        this.total_coins = total_coins;
    }

    public String getTotal_days() {
        return total_days;
    }

    public void setTotal_days(String total_days) {
        this.total_days = total_days;
    }
}
