/*
 * Immutable snapshot of one active notification that can travel inside an Intent extra as a
 * Parcelable. writeToParcel writes the five fields in a fixed order: one int, then four strings.
 * The Parcel constructor, reached through CREATOR, reads them back in that same order. Adding,
 * removing or reordering a field therefore means changing both places together.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One active notification as the panel's grid shows it.
 */
public class NotificationItem implements Parcelable {
    private final int idNoty;
    private final String keyNoty;
    private final String packageName;
    private final String title;
    private final String text;

    public NotificationItem(int idNoty, String keyNoty, String packageName, String title, String text) {
        this.idNoty = idNoty;
        this.keyNoty = keyNoty;
        this.packageName = packageName;
        this.title = title;
        this.text = text;
    }

    /**
     * Java evaluates these arguments left to right, so the reads run as id, key, package, title,
     * text, matching the writes in writeToParcel.
     */
    protected NotificationItem(Parcel in) {
        this(in.readInt(), in.readString(), in.readString(), in.readString(), in.readString());
    }

    public int getIdNoty() {
        return idNoty;
    }

    public String getKeyNoty() {
        return keyNoty;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(idNoty);
        dest.writeString(keyNoty);
        dest.writeString(packageName);
        dest.writeString(title);
        dest.writeString(text);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written into the parcel, so no special contents are reported.
        return 0;
    }

    public static final Creator<NotificationItem> CREATOR = new Creator<NotificationItem>() {
        @Override
        public NotificationItem createFromParcel(Parcel in) {
            return new NotificationItem(in);
        }

        @Override
        public NotificationItem[] newArray(int size) {
            return new NotificationItem[size];
        }
    };
}
