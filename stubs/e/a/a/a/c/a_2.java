// Stand-in for WhatsNew's WhatsNewItem (io.github.tonnyl.whatsnew.item, not served here): one help page, a title, a
// text and an icon, parcelable so it travels in the screen's arguments.
package e.a.a.a.c;

import android.os.Parcel;
import android.os.Parcelable;

public class a_2 implements Parcelable {
    public final String title;
    public final String content;
    public final int image;

    public a_2(String title, String content, int image) {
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

    public static final Creator<a_2> CREATOR = new Creator<a_2>() {
        @Override
        public a_2 createFromParcel(Parcel in) {
            return new a_2(in.readString(), in.readString(), in.readInt());
        }

        @Override
        public a_2[] newArray(int size) {
            return new a_2[size];
        }
    };
}
