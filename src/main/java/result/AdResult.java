package result;

/**
 * A loaded video ad.
 */
public class AdResult {
}
