package flow;

/**
 * The state of a flow that failed.
 */
public final class ErrorState extends State {
}
