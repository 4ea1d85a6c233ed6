/*
 * Holds an owner, name and descriptor index into a constant pool, all stored unchanged. Instances
 * sort by these indices, and writeTo emits them through the pool's writer. toString turns them
 * into readable names when a pool is present.
 */
package app.classfile.pool;

import app.classfile.io.UnsignedCompare;

public final class MemberInfo implements Comparable<MemberInfo> {
    public final UriFactory constantPool;
    public final int ownerIndex;
    public final int nameIndex;
    public final int descriptorIndex;

    /**
     * constantPool may be null, in which case only toString changes its output.
     */
    public MemberInfo(
            UriFactory constantPool, int ownerIndex, int nameIndex, int descriptorIndex) {
        this.constantPool = constantPool;
        this.ownerIndex = ownerIndex;
        this.nameIndex = nameIndex;
        this.descriptorIndex = descriptorIndex;
    }

    public int getNameIndex() {
        return nameIndex;
    }

    public int getDescriptorIndex() {
        return descriptorIndex;
    }

    @Override
    public int compareTo(MemberInfo other) {
        // Orders by ownerIndex, then nameIndex, then descriptorIndex, all unsigned.
        int res = UnsignedCompare.compareUnsignedInt(ownerIndex, other.ownerIndex);
        if (res != 0) {
            return res;
        }
        res = UnsignedCompare.compareUnsignedInt(nameIndex, other.nameIndex);
        return res != 0 ? res : UnsignedCompare.compareUnsignedInt(descriptorIndex, other.descriptorIndex);
    }

    public void writeTo(UriFactory.SystemServiceProvider out) {
        // Written as owner, name, descriptor, which is also the comparison order.
        out.writeInt(ownerIndex);
        out.writeInt(nameIndex);
        out.writeInt(descriptorIndex);
    }

    @Override
    public String toString() {
        // Without a pool the raw indices are joined by spaces, for example "3 7 12".
        if (constantPool == null) {
            return ownerIndex + " " + nameIndex + " " + descriptorIndex;
        } else {
            // Each index is looked up in a different table: the owner in typeNames, the name in
            // strings, and the descriptor through descriptorAt.
            return constantPool.typeNames()
                    .get(ownerIndex)
                    + ": " + constantPool.strings()
                    .get(nameIndex) + " " + constantPool.descriptorAt(descriptorIndex);
        }
    }

    public int getOwnerIndex() {
        return ownerIndex;
    }
}
