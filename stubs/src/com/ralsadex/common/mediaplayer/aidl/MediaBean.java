// Stand-in for the box video player's shared parcelable (com.ralsadex.common.mediaplayer.aidl.MediaBean,
// part of another program): one playlist entry, its name and its path, written to the parcel in that order.
package com.ralsadex.common.mediaplayer.aidl;

import android.os.Parcel;
import android.os.Parcelable;

public class MediaBean implements Parcelable {
    public String mName;
    public String mPath;

    public MediaBean() {
    }

    protected MediaBean(Parcel in) {
        mName = in.readString();
        mPath = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mName);
        dest.writeString(mPath);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MediaBean> CREATOR = new Creator<MediaBean>() {
        @Override
        public MediaBean createFromParcel(Parcel in) {
            return new MediaBean(in);
        }

        @Override
        public MediaBean[] newArray(int size) {
            return new MediaBean[size];
        }
    };
}
