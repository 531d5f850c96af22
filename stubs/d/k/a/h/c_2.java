// Stand-in for PickImage's IPickResult (com.vansuita.pickimage, not served here): receives the picked image.
package d.k.a.h;

public interface c_2 {
    void e(d.k.a.c.a_2 result);
}
