// Stand-in for PickImage's EPickType (com.vansuita.pickimage, not served here): where an image is picked from.
package com.vansuita.pickimage.enums;

public enum EPickType {
    GALLERY, CAMERA
}
