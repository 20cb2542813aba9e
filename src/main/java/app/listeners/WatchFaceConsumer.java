/*
 * Casts the received object to one of two types chosen by kind, 0 for the first and any other
 * value for the second. An object of the wrong type throws ClassCastException.
 */
package app.listeners;

public final class WatchFaceConsumer implements mb.k_2 {
    public final int kind;

    public WatchFaceConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public final void c(Object obj) {
        switch (this.kind) {
            case 0:
                cb.n_2 request = (cb.n_2) obj;
                return;
            default:
                cb.c_2 error = (cb.c_2) obj;
                return;
        }
    }
}
