package callback;

/**
 * Video ad events of the player.
 */
public interface AdEventListener {
}
