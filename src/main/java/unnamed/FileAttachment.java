/*
 * Tagged frame carrying an attached file's MIME type, name, description and raw bytes, with
 * value-based equality and hashing and a readable summary.
 */
package unnamed;

import java.util.Arrays;
import java.util.Objects;

public final class FileAttachment extends TaggedFrame {
    public final String mimeType;
    public final String filename;
    public final String description;
    public final byte[] data;

    public FileAttachment(String mimeType, String filename, String description, byte[] data) {
        super("");
        this.mimeType = mimeType;
        this.filename = filename;
        this.description = description;
        // The array is kept by reference, so later changes made through the caller's array alter
        // equals and hashCode.
        this.data = data;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && FileAttachment.class == obj.getClass()) {
            FileAttachment other = (FileAttachment) obj;
            // Only mimeType may be null here; a null filename or description throws
            // NullPointerException, and data is compared by content.
            return Objects.equals(this.mimeType, other.mimeType) && this.filename.equals(other.filename) && this.description.equals(other.description) && Arrays.equals(this.data, other.data);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Seeded with 527, which is 17 times 31; a null mimeType adds 0.
        return (((((((this.mimeType != null ? this.mimeType.hashCode() : 0) + 527) * 31) + this.filename.hashCode()) * 31) + this.description.hashCode()) * 31) + Arrays.hashCode(this.data);
    }

    @Override
    public final String toString() {
        // Capacity adds the separator lengths 11, 11 and 14 to the field lengths, and a null
        // mimeType counts as the four characters of "null".
        StringBuilder sb = new StringBuilder(this.id.length() + 11 + String.valueOf(this.mimeType).length() + 11
                + this.filename.length() + 14 + this.description.length());
        sb.append(this.id);
        sb.append(": mimeType=");
        sb.append(this.mimeType);
        sb.append(", filename=");
        sb.append(this.filename);
        sb.append(", description=");
        sb.append(this.description);
        return sb.toString();
    }
}
