package app.prinenix.cn.www.entity;

/**
 * The answer of one API call: the raw JSON text of the envelope, its message, and its "datas"
 * parsed into the type the call asked for.
 */
public class Result {

    private String result;
    private String msg;
    private Object datas;

    public Result(String result, String msg) {
        this.result = result;
        this.msg = msg;
    }

    public String getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Object getDatas() {
        return datas;
    }

    public void setDatas(Object datas) {
        this.datas = datas;
    }
}
