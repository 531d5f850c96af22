// Stand-in for PickImage's PickSetup (com.vansuita.pickimage, not served here): what the pick dialog shows. Read by
// PickImageDialog: title and its colour, background, cancel text and colour, button text colour, dim amount, pick
// types, camera/gallery icons and texts, button orientation. The others are kept as the caller sets them.
package com.vansuita.pickimage.bundle;

import com.vansuita.pickimage.enums.EPickType;

import java.io.Serializable;

public class PickSetup implements Serializable {
    public String title;
    public int titleColor;
    public int backgroundColor;
    public String progressText;
    public int progressTextColor;
    public String cancelText;
    public int cancelTextColor;
    public int buttonTextColor;
    public float dimAmount;
    public boolean flip;
    public EPickType[] pickTypes;
    public int cameraIcon;
    public int galleryIcon;
    public String cameraButtonText;
    public String galleryButtonText;
    public boolean systemDialog;
    public boolean cameraToPictures;
    public int buttonOrientation;
    public int iconGravity;
}
