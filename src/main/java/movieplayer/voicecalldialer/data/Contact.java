/*
 * Holds a contact's name, number and optional photo URI, and carries it between components as a
 * Parcelable. writeToParcel and the Parcel constructor handle the three fields in the same order,
 * and CREATOR connects them for the framework. Equality and hashing use only name and number, so
 * two entries that differ only in photo compare equal.
 */
package movieplayer.voicecalldialer.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class Contact implements Parcelable{
    private String name;
    private String number;
    private String imageUrl;

    public Contact (@NonNull String name, @NonNull String number, @Nullable String photoUrl){
        this.name = name;
        this.number = number;
        this.imageUrl = photoUrl;
    }

    /**
     * Must read the fields in exactly the order writeToParcel writes them (name, number,
     * imageUrl); swapping two reads would put the number into the name.
     */
    protected Contact(Parcel in) {
        name = in.readString();
        number = in.readString();
        imageUrl = in.readString();
    }

    /**
     * The framework looks up this static field to rebuild a Contact from a Parcel; it delegates to
     * the Parcel constructor.
     */
    public static final Creator<Contact> CREATOR = new ContactCreator();

    public String getImageUrl() {
        return imageUrl;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(number);
        dest.writeString(imageUrl);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Contact contact = (Contact) o;

        // Null-safe comparison: two null names count as equal, and imageUrl is never compared.
        if (name != null ? !name.equals(contact.name) : contact.name != null) return false;
        return number != null ? number.equals(contact.number) : contact.number == null;

    }

    @Override
    public int hashCode() {
        int result = name != null ? name.hashCode() : 0;
        // Combines only the two fields that equals compares, with the usual multiplier of 31, so
        // equal contacts always share a hash code.
        result = 31 * result + (number != null ? number.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Contact{" +
                "name='" + name + '\n' +
                ", number='" + number + '\n' +
                ", imageUrl='" + imageUrl + '\n' +
                '}';
    }

    static class ContactCreator implements Parcelable.Creator<Contact> {
        @Override
        public Contact createFromParcel(Parcel source) {
            return new Contact(source);
        }

        @Override
        public Contact[] newArray(int size) {
            return new Contact[size];
        }
    }
}
