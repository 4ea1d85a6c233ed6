/*
 * Destination that accepts one value per writeByte call.
 */
package app.classfile.io;

public  interface ByteSink {
    public void writeByte( int i);
}
