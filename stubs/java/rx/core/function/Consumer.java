// Stand-in for rx.core's Consumer (unknown library, not served): takes each value a timer emits.
package rx.core.function;

public interface Consumer<T> {
    void accept(T value) throws Exception;
}
