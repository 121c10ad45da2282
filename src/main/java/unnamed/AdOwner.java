package unnamed;

/** The host of an ad. */
public interface AdOwner {
}
