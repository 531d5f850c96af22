// Stand-in for PickImage's IPickCancel (com.vansuita.pickimage, not served here): told when the pick dialog's
// cancel button is tapped.
package d.k.a.h;

public interface a_2 {
    void j();
}
