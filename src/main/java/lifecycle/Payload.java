package lifecycle;

/**
 * What a lifecycle change is reported with.
 */
public class Payload {
}
