package app.models;

/** One background image of the backend's background list. */
public class BackgroundItem
{
    public final String imageUrl;

    public BackgroundItem(String imageUrl)
    {
        this.imageUrl = imageUrl;
    }
}
