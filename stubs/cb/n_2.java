// Stand-in for the download library's request (shrunk name n_2): what to fetch, where to write it
// and the tag its Download answers from g().
package cb;

public class n_2 {

    public final String url;
    public final String file;
    public final String tag;

    public n_2(String url, String file, String tag) {
        this.url = url;
        this.file = file;
        this.tag = tag;
    }
}
