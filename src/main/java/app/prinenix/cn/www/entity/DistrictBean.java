/*
 * Holds one district name, empty by default, with only a getter.
 */
package app.prinenix.cn.www.entity;

public class DistrictBean {

    private String name = "";

    public String getName() {
        return name;
    }
}
