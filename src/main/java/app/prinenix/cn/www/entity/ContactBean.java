/*
 * Wraps a single contact string that starts empty and has only a getter.
 */
package app.prinenix.cn.www.entity;

public class ContactBean {

    private String contact = "";

    public String getContact() {
        return contact;
    }
}
