/*
 * Wraps a Parse "Photo" row and also acts as an AsymmetricItem cell for the asymmetric grid. The
 * photo file and user pointer are Parse fields, while the spans, position and a local Uri live
 * only in memory on the instance and are not saved to Parse.
 */
package com.zennebex.bubble.parseObjects;

import android.net.Uri;
import android.os.Parcel;

import com.felipecsl.asymmetricgridview.library.model.AsymmetricItem;
import com.parse.ParseClassName;
import com.parse.ParseFile;
import com.parse.ParseObject;

@ParseClassName("Photo")
public class Photo extends ParseObject implements AsymmetricItem {

    private int columnSpan;
    private int rowSpan;
    private int position;
    private Uri uri;

    public Photo() {

    }

    public String getPhotoUrl() {
        return getParseFile("photo").getUrl();
    }
    public void setColumnSpan(int columnSpan) {
        this.columnSpan = columnSpan;
    }
    public void setUri(Uri uri){
        this.uri = uri;
    }
    public void setPhotoFile(ParseFile photoFile){
       put("photo",photoFile);
    }
    public void setUser(ParseObject user){
        put("user",user);
    }
    public Uri getUri(){
        return this.uri;
    }
    public void setRowSpan(int rowSpan) {
        this.rowSpan = rowSpan;
    }
    @Override
    public int getColumnSpan() {
        return columnSpan;
    }
    public void setPosition(int position){
        this.position = position;
    }
    @Override
    public int getRowSpan() {
        return rowSpan;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes column span, row span and position in that order; a reader must read them back in the
     * same order, and neither the Uri nor any Parse field is included.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(columnSpan);
        dest.writeInt(rowSpan);
        dest.writeInt(position);
    }

}
