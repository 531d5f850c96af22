/*
 * Plain value holder: the constructor sets all four strings once, and none can be reassigned
 * because every field is final.
 */
package app.model;

/** One entry of the backend's sticker list. */
public class StickerItem
{
    public final String name;
    public final String category;
    public final String templateJsonLink;
    public final String thumbnailLink;

    public StickerItem(String name, String category, String templateJsonLink, String thumbnailLink)
    {
        this.name = name;
        this.category = category;
        this.templateJsonLink = templateJsonLink;
        this.thumbnailLink = thumbnailLink;
    }
}
