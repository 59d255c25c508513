// Stands in for the HTTP library's media type.
package media;

public final class ContentType {
    public final String mediaType;

    public ContentType(String mediaType) {
        this.mediaType = mediaType;
    }

    @Override
    public String toString() {
        return mediaType;
    }
}
