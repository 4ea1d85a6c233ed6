/*
 * Reference to a constant-pool entry made of a handle kind and three indices. Sorting uses the
 * kind first and then nameIndex. writeTo emits the kind's number followed by all three indices.
 * The kind's isField decides whether toString resolves nameIndex against field ids or method ids.
 */
package app.classfile.pool;

import java.util.List;

import app.classfile.io.UnsignedCompare;

public class PoolRef implements Comparable<PoolRef> {
    public final UriFactory constantPool;
    public final HandleType kind;
    public final int refIndex;
    public final int nameIndex;
    public final int valueIndex;


    public PoolRef(
            UriFactory constantPool, HandleType kind, int refIndex, int nameIndex, int valueIndex) {
        this.constantPool = constantPool;
        this.kind = kind;
        this.refIndex = refIndex;
        this.nameIndex = nameIndex;
        this.valueIndex = valueIndex;
    }

    public int getValueIndex() {
        return valueIndex;
    }

    public HandleType getKind() {
        return kind;
    }

    public int getNameIndex() {
        return nameIndex;
    }

    @Override
    public int compareTo(PoolRef other) {
        // Kinds compare by declaration order, which matches their values 0–8.
        if (kind != other.kind) {
            return kind.compareTo(other.kind);
        }

        // refIndex and valueIndex are not compared, so two refs that differ only in those compare
        // as 0.
        return UnsignedCompare.compareUnsignedInt(nameIndex, other.nameIndex);
    }

    public void writeTo(UriFactory.SystemServiceProvider out) {
        // The written order is kind value, refIndex, nameIndex, valueIndex, which includes two
        // fields the comparison skips.
        out.writeValue(kind.value);
        out.writeValue(refIndex);
        out.writeValue(nameIndex);
        out.writeValue(valueIndex);
    }

    @Override
    public String toString() {
        if (constantPool == null) {
            return kind + " " + nameIndex;
        }
        // For example, METHOD_HANDLE_TYPE_STATIC_GET is a field kind, so nameIndex is looked up in
        // fieldIds.
        List<?> pool = kind.isField() ? constantPool.fieldIds() : constantPool.methodIds();
        return kind + " " + pool.get(nameIndex);
    }

    public int getRefIndex() {
        return refIndex;
    }

    public enum HandleType {
        METHOD_HANDLE_TYPE_STATIC_PUT(0),
        METHOD_HANDLE_TYPE_STATIC_GET(1),
        METHOD_HANDLE_TYPE_INSTANCE_PUT(2),
        METHOD_HANDLE_TYPE_INSTANCE_GET(3),
        METHOD_HANDLE_TYPE_INVOKE_STATIC(4),
        METHOD_HANDLE_TYPE_INVOKE_INSTANCE(5),
        METHOD_HANDLE_TYPE_INVOKE_DIRECT(6),
        METHOD_HANDLE_TYPE_INVOKE_CONSTRUCTOR(7),
        METHOD_HANDLE_TYPE_INVOKE_INTERFACE(8);

        public final int value;

        HandleType(int value) {
            this.value = value;
        }

        /**
         * Linear scan over all nine constants, and an unknown number such as 9 throws
         * IllegalArgumentException with message "9".
         */
        public static HandleType fromValue(int value) {
            for (HandleType handleType : HandleType.values()) {
                if (handleType.value == value) {
                    return handleType;
                }
            }
            throw new IllegalArgumentException(String.valueOf(value));
        }

        /**
         * Only the four kinds with values 0–3 count as field kinds, and every invoke kind returns
         * false.
         */
        public boolean isField() {
            switch (this) {
                case METHOD_HANDLE_TYPE_STATIC_PUT:
                case METHOD_HANDLE_TYPE_STATIC_GET:
                case METHOD_HANDLE_TYPE_INSTANCE_PUT:
                case METHOD_HANDLE_TYPE_INSTANCE_GET:
                    return true;
                default:
                    return false;
            }
        }

    }
}
