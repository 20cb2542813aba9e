// Stand-in for the download library's callback (shrunk name k_2) that enqueue answers through.
package mb;

public interface k_2<T> {
    void c(T result);
}
