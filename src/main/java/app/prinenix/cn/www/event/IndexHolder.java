/*
 * Mutable wrapper around one public int value set at construction.
 */
package app.prinenix.cn.www.event;

public class IndexHolder {
    public int value;

    public IndexHolder(int value) {
        this.value = value;
    }
}
