package unnamed;

/** The ad host that AdClickTracker expects. */
public class AdContainer implements AdOwner {
}
