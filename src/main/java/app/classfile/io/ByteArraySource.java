/*
 * Returns the array's bytes in order, one per call, and reading past the end throws
 * ArrayIndexOutOfBoundsException.
 */
package app.classfile.io;

public  final class ByteArraySource implements ByteSource {
    public final byte[] bytes;

    public int position;

    public ByteArraySource(byte... bytes) {
        this.bytes = bytes;
    }

    @Override
    public byte readByte() {
        return bytes[position++];
    }
}
