// Stand-in for the download library's listener interface (shrunk name i_2). The stand-in
// downloader calls q (progress), l (completed) and u (error); the others are its other events.
package cb;

import java.util.List;

public interface i_2 {
    void n(a_2 download);

    void o(a_2 download);

    void p(a_2 download, boolean flag);

    void q(a_2 download, long etaMillis, long bytesPerSecond);

    void r(a_2 download);

    void t(a_2 download);

    void v(a_2 download);

    void m(a_2 download, List<Object> blocks, int count);

    void c(db.f_2 info, mb.c_2 block, int count);

    void g(a_2 download);

    void l(a_2 download);

    void u(a_2 download, c_2 error, Throwable throwable);
}
