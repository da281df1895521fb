/*
 * Serializable description of one gift: id, name, image, type, price, unit, sort, visibility and
 * deletion flags, a special image and a total count, all as strings, plus a public is_select flag.
 * Accessors store and return values unchanged with no defaults.
 */
package app.prinenix.cn.www.entity;

import java.io.Serializable;

public class GiftBean implements Serializable {
    private String gift_id;
    private String gift_name;
    private String gift_img;
    private String gift_type;
    /**
     * Price is text, so totals or comparisons need parsing and a null check.
     */
    private String gift_price;
    private String is_show;
    /**
     * sort is a string too; sorting by it directly compares text, so "10" orders before "9".
     */
    private String sort;
    private String is_delete;
    private String gift_unit;
    private String special_img;
    private String total_num;
    /**
     * The only field without accessors; it starts false and, not being transient, is serialized
     * along with the rest.
     */
    public boolean is_select;

    public void setGift_id(String gift_id) {
        this.gift_id = gift_id;
    }

    public String getGift_id() {
        return this.gift_id;
    }

    public void setGift_name(String gift_name) {
        this.gift_name = gift_name;
    }

    public String getGift_name() {
        return this.gift_name;
    }

    public void setGift_img(String gift_img) {
        this.gift_img = gift_img;
    }

    public String getGift_img() {
        return this.gift_img;
    }

    public void setGift_type(String gift_type) {
        this.gift_type = gift_type;
    }

    public String getGift_type() {
        return this.gift_type;
    }

    public void setGift_price(String gift_price) {
        this.gift_price = gift_price;
    }

    public String getGift_price() {
        return this.gift_price;
    }

    public void setIs_show(String is_show) {
        this.is_show = is_show;
    }

    public String getIs_show() {
        return this.is_show;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getSort() {
        return this.sort;
    }

    public void setIs_delete(String is_delete) {
        this.is_delete = is_delete;
    }

    public String getIs_delete() {
        return this.is_delete;
    }

    public String getGift_unit() {
        return gift_unit;
    }

    public void setGift_unit(String gift_unit) {
        this.gift_unit = gift_unit;
    }

    public String getSpecial_img() {
        return special_img;
    }

    public void setSpecial_img(String special_img) {
        this.special_img = special_img;
    }

    public String getTotal_num() {
        return total_num;
    }

    public void setTotal_num(String total_num) {
        this.total_num = total_num;
    }
}
