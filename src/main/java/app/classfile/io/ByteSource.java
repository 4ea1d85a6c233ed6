/*
 * Source that yields one byte per readByte call.
 */
package app.classfile.io;

public interface ByteSource {
    public byte readByte();
}
