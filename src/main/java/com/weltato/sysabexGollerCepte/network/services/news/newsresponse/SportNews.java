/*
 * News item that can be passed both as Serializable and as an Android Parcelable. The parcel
 * constructor and writeToParcel must handle the fields in exactly the same order, because a Parcel
 * is read back in sequence with no field names. The two nullable wrapper fields, commentStatus and
 * readCount, each get a leading byte so that null survives the trip; every other field is a String
 * and is written directly. CREATOR is the entry point Android uses to rebuild instances from a
 * parcel.
 */
package com.weltato.sysabexGollerCepte.network.services.news.newsresponse;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class SportNews implements Serializable, Parcelable {

    public String newsId;
    public String title;
    public String manset;
    public String headLine;
    public String date;
    public String lastedit;
    public String image;
    public String imageVertical;
    public String thumbnail;
    public Boolean commentStatus;
    public Integer readCount;
    public String category;
    public String source;
    public String dateValue;

    /**
     * Mirrors writeToParcel step by step, so any field added, removed or reordered there must
     * change here the same way.
     */
    public SportNews(Parcel in) {
        newsId = in.readString();
        title = in.readString();
        manset = in.readString();
        headLine = in.readString();
        date = in.readString();
        lastedit = in.readString();
        image = in.readString();
        imageVertical = in.readString();
        thumbnail = in.readString();
        // Tri-state byte: 0 restores null, 1 restores true, and any other value (2 is what
        // writeToParcel writes) restores false.
        byte tmpCommentStatus = in.readByte();
        commentStatus = tmpCommentStatus == 0 ? null : tmpCommentStatus == 1;
        // A presence byte comes first; the int follows only when that byte is non-zero, so reading
        // it unconditionally would shift every later field.
        if (in.readByte() == 0) {
            readCount = null;
        } else {
            readCount = in.readInt();
        }
        category = in.readString();
        source = in.readString();
        dateValue = in.readString();
    }


    /**
     * Android calls this factory to rebuild a single SportNews from a parcel or to size an array
     * of them; newArray returns only empty slots.
     */
    public static final Creator<SportNews> CREATOR = new Creator<SportNews>() {
        @Override
        public SportNews createFromParcel(Parcel in) {
            return new SportNews(in);
        }

        @Override
        public SportNews[] newArray(int size) {
            return new SportNews[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(newsId);
        parcel.writeString(title);
        parcel.writeString(manset);
        parcel.writeString(headLine);
        parcel.writeString(date);
        parcel.writeString(lastedit);
        parcel.writeString(image);
        parcel.writeString(imageVertical);
        parcel.writeString(thumbnail);
        // Encodes null as 0, true as 1 and false as 2, so Boolean.FALSE is not confused with a
        // missing value.
        parcel.writeByte((byte) (commentStatus == null ? 0 : commentStatus ? 1 : 2));
        // Writes a 0 flag alone for null, or a 1 flag followed by the int, matching the read in
        // the constructor.
        if (readCount == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(readCount);
        }
        parcel.writeString(category);
        parcel.writeString(source);
        parcel.writeString(dateValue);
    }
}
