/*
 * Consumer whose c casts its argument to cb.c_2 when kind is 0 and to cb.n_2 otherwise, then
 * returns. An argument of any other type throws ClassCastException.
 */
package app.listeners;

public final class ResultConsumer implements mb.k_2 {
    public final int kind;

    public ResultConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public final void c(final Object o) {
        switch (this.kind) {
            case 0: {
                final cb.c_2 value = (cb.c_2)o;
                return;
            }
            default: {
                final cb.n_2 value = (cb.n_2)o;
                return;
            }
        }
    }
}
