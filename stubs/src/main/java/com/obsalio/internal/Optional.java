// Stand-in for the Obsalio push SDK, which can't be had here: a value that is either present
// or deliberately empty. In a user update an empty Optional is sent as null, which clears the attribute,
// while a field left null is not sent at all (see GsonUtil).
package com.obsalio.internal;

public final class Optional<T> {
    private final T value;

    private Optional(T value) {
        this.value = value;
    }

    public static <T> Optional<T> fromNullable(T value) {
        return new Optional<>(value);
    }

    public boolean isPresent() {
        return value != null;
    }

    public T orNull() {
        return value;
    }
}
