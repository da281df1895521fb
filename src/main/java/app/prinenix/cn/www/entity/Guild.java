/*
 * Serializable holder of one guild name, empty by default, with only a getter.
 */
package app.prinenix.cn.www.entity;

import java.io.Serializable;

public class Guild implements Serializable {

    private String guild_name = "";

    public String getGuild_name() {
        return guild_name;
    }
}
