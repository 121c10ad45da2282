package unnamed;

/** A frame header uses a feature that the check does not support. */
public final class UnsupportedHeaderException extends Exception {
}
