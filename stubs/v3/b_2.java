// Stand-in for the band's sync library's manager (shrunk name b_2): c() is the one manager; start
// runs a task, a cancels it, b disconnects the link it used.
package v3;

public class b_2 {

    private static final b_2 MANAGER = new b_2();

    public static b_2 c() {
        return MANAGER;
    }

    public void start(a_2 task) {
        task.start();
    }

    public void a(a_2 task) {
        task.cancelled = true;
    }

    public void b(a_2 task) {
        task.gatt.disconnect();
    }
}
