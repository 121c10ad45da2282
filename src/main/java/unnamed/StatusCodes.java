package unnamed;

public final class StatusCodes {
    /** A stored status number to its value: 0 to 3 give n + 2, any other gives 0. */
    public static int fromValue(int value) {
        switch (value) {
            case 0:
                return 2;
            case 1:
                return 3;
            case 2:
                return 4;
            case 3:
                return 5;
            default:
                return 0;
        }
    }
}
