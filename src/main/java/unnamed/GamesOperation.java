package unnamed;

/** A games service operation. */
public interface GamesOperation {
}
