// Stands in for the I/O library's in-memory buffer.
package sinks;

public final class DataBuffer {
    public final long size;
    private final byte[] bytes;

    public DataBuffer(byte[] bytes) {
        this.bytes = bytes.clone();
        this.size = bytes.length;
    }

    public byte[] readBytes() {
        return bytes.clone();
    }
}
