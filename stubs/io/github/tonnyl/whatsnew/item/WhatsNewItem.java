// Stand-in for WhatsNew's WhatsNewItem (io.github.tonnyl.whatsnew.item, not served here): one help page, a title, a
// text and an icon, parcelable so it travels in the screen's arguments.
package io.github.tonnyl.whatsnew.item;

import android.os.Parcel;
import android.os.Parcelable;

public class WhatsNewItem implements Parcelable {
    public final String title;
    public final String content;
    public final int image;

    public WhatsNewItem(String title, String content, int image) {
        this.title = title;
        this.content = content;
        this.image = image;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(content);
        dest.writeInt(image);
    }

    public static final Creator<WhatsNewItem> CREATOR = new Creator<WhatsNewItem>() {
        @Override
        public WhatsNewItem createFromParcel(Parcel in) {
            return new WhatsNewItem(in.readString(), in.readString(), in.readInt());
        }

        @Override
        public WhatsNewItem[] newArray(int size) {
            return new WhatsNewItem[size];
        }
    };
}
