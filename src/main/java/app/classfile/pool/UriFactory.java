package app.classfile.pool;

import java.util.ArrayList;
import java.util.List;

import app.classfile.io.ByteSink;

/** The constant pool that MemberInfo and PoolRef resolve their indices in, and the section they write to. */
public final class UriFactory {
    public final List<String> strings = new ArrayList<>();
    public final List<String> typeNames = new ArrayList<>();
    public final List<String> descriptors = new ArrayList<>();
    public final List<MemberInfo> fieldIds = new ArrayList<>();
    public final List<MemberInfo> methodIds = new ArrayList<>();

    public List<String> strings() {
        return strings;
    }

    public List<String> typeNames() {
        return typeNames;
    }

    public String descriptorAt(int index) {
        return descriptors.get(index);
    }

    public List<MemberInfo> fieldIds() {
        return fieldIds;
    }

    public List<MemberInfo> methodIds() {
        return methodIds;
    }

    /** A section of the output, little-endian. */
    public static final class SystemServiceProvider {
        public final ByteSink sink;

        public SystemServiceProvider(ByteSink sink) {
            this.sink = sink;
        }

        public void writeInt(int value) {
            writeValue(value);
            writeValue(value >>> 16);
        }

        /** Writes the low 16 bits. */
        public void writeValue(int value) {
            sink.writeByte(value);
            sink.writeByte(value >>> 8);
        }
    }
}
