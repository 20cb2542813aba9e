// Stand-in for the download library's Error (shrunk name c_2): why a download failed.
package cb;

public class c_2 {

    public final String reason;

    public c_2(String reason) {
        this.reason = reason;
    }

    @Override
    public String toString() {
        return reason;
    }
}
