// Stand-in for PickImage's EPickType (com.vansuita.pickimage, not served here): where an image is picked from.
package d.k.a.f;

public enum a_2 {
    GALLERY, CAMERA
}
