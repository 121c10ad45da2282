package unnamed;

public final class ErrorCodeException extends RuntimeException {

    /** Error code; zero is rejected. */
    public final int errorCode;

    /** The exception cause for an error. */
    public final Throwable cause;
    public ErrorCodeException(int errorCode, Throwable cause) {
        super(cause);
        if (errorCode == 0) {
            // Throwing null raises a NullPointerException, so a zero code never produces an
            // instance.
            throw null;
        }
        this.errorCode = errorCode;
        this.cause = cause;
    }

    @Override
    public final Throwable getCause() {
        return cause;
    }

}
