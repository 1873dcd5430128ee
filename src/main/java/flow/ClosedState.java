package flow;

/**
 * The state of a closed flow.
 */
public final class ClosedState extends State {
}
