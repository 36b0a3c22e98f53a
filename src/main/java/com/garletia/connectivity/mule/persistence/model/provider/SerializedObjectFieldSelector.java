package com.garletia.connectivity.mule.persistence.model.provider;

import static java.util.Objects.requireNonNull;

import java.util.Arrays;

/**
 * Representation of an expression for selecting a field in a object/map.
 */
public class SerializedObjectFieldSelector extends SerializedTypeReferenceExpression {

    private final boolean relative;
    private final String[] path;

    public SerializedObjectFieldSelector(boolean relative, String[] path) {
        this.relative = relative;
        this.path = requireNonNull(path, "path cannot be null");
    }

    /**
     * Creates an instance based on an expression.
     * 
     * @param value a non-empty String
     */
    public static SerializedObjectFieldSelector create(String value) {
        if (requireNonNull(value, "Value cannot be null").isBlank()) {
            throw new IllegalArgumentException("Value cannot be empty");
        }
        // Absolute only when the text starts with "/"; "a/b" is relative, "/a/b" is not.
        boolean relative = !value.startsWith("/");
        // Leading slashes are stripped before splitting, so "//a/b" gives ["a", "b"]; without this
        // a leading empty segment would appear. Trailing empty segments are dropped by split,
        // while inner empty ones like "a//b" stay.
        final String[] path = value.replaceAll("^/+", "").split("/");
        return new SerializedObjectFieldSelector(relative, path);
    }

    public boolean isRelative() {
        return relative;
    }

    /**
     * Returns the internal array itself, so callers can change this selector's path.
     */
    public String[] getPath() {
        return path;
    }

    /**
     * Equal when both are relative or both absolute and their paths hold the same parts, so a
     * selector created again from the same expression finds the same entry in a map.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SerializedObjectFieldSelector that = (SerializedObjectFieldSelector) o;
        return relative == that.relative && Arrays.equals(path, that.path);
    }

    @Override
    public int hashCode() {
        return 31 * Boolean.hashCode(relative) + Arrays.hashCode(path);
    }

    @Override
    public String toString() {
        // Rebuilds the expression from the parsed parts, so "//a/b" prints as "/a/b".
        final StringBuilder sb = new StringBuilder();
        if (!relative) {
            sb.append("/");
        }
        for (int i = 0; i < path.length; i++) {
            if (i > 0) {
                sb.append("/");
            }
            sb.append(path[i]);
        }
        return sb.toString();
    }
}
