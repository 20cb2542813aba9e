// Stand-in for the download library's Download (shrunk name a_2): one enqueued request.
package cb;

public class a_2 {

    public final n_2 request;

    public a_2(n_2 request) {
        this.request = request;
    }

    /** The request's tag. */
    public String g() {
        return request.tag;
    }
}
