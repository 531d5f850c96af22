// Stand-in for PickImage's IPickResult (com.vansuita.pickimage, not served here): receives the picked image.
package com.vansuita.pickimage.listeners;

import com.vansuita.pickimage.bean.PickResult;

public interface IPickResult {
    void onPickResult(PickResult result);
}
