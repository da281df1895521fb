package app.prinenix.cn.www.entity;

public class Status {

    private String status = "";
    private String customer_wechat = "";

    public String getStatus() {
        return status;
    }

    public String getCustomer_wechat() {
        return customer_wechat;
    }
}
