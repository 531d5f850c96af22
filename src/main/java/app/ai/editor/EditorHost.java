package app.ai.editor;

import android.graphics.Bitmap;

/** The editor screen as the tool fragments see it: they hand their result back as a new edit state. */
public interface EditorHost
{
    void pushEditState(Bitmap bitmap, String state);
}
