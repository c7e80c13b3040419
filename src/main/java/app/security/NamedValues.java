/*
 * Pairs a required name with a string array that may be null. The constructor rejects a null name
 * through Kotlin's parameter check, and equals, hashCode and toString all use both fields.
 */
package app.security;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

/**
 * Immutable value object representing a named set of string values.
 */
public final class NamedValues {
    public final String name;
    public final String[] values;

    public NamedValues(String name, String[] values) {
        Intrinsics.checkNotNullParameter(name, HexXorCodec.decodeText("7D3BEB0F"));
        this.name = name;
        this.values = values;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof NamedValues)) return false;
        
        NamedValues otherValues = (NamedValues) other;
        
        if (!Intrinsics.areEqual(name, otherValues.name)) return false;
        if (!Intrinsics.areEqual(values, otherValues.values)) return false;
        
        return true;
    }

    @Override
    public int hashCode() {
        int result = name.hashCode();
        // A null array contributes 0; otherwise the content hash is used, so name hash h and
        // values hash v give 31*h + v.
        result = 31 * result + (values == null ? 0 : Arrays.hashCode(values));
        return result;
    }

    @Override
    public String toString() {
        // Surrounds the name and Arrays.toString(values) with decoded text and a closing
        // parenthesis; a null array prints as null.
        return HexXorCodec.decodeText("4328E91AE361B55A6CF79F7D5540") + name +
                HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("3F7AF00BEA66A41E")) + Arrays.toString(values) + ")";
    }
}
