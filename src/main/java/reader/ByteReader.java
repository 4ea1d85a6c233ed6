package reader;

import java.nio.ByteBuffer;

/** Reads a response's header fields off its buffer. */
public class ByteReader {
    public final ByteBuffer buffer;

    public ByteReader(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    public short readShort() {
        return buffer.getShort();
    }
}
