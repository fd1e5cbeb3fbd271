package f5;

/**
 * What a lifecycle change is reported with.
 */
public class Payload {
}
