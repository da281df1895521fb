/*
 * Mutable wrapper around one public int value set at construction.
 */
package app.prinenix.cn.www.event;

public class CountHolder {
    public int value;

    public CountHolder(int value) {
        this.value = value;
    }
}
