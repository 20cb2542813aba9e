// Stand-in for the band's sync library's listener (shrunk name h_2): e when a task has sent all its
// bytes, a with a code and a message when it failed.
package y3;

public interface h_2 {

    void e(v3.a_2 task);

    void a(int code, v3.a_2 task, String message);
}
