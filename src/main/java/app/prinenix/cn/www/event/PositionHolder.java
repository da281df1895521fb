/*
 * Mutable wrapper around one public int value set at construction.
 */
package app.prinenix.cn.www.event;

public class PositionHolder {
    public int value;

    public PositionHolder(int value) {
        this.value = value;
    }
}
