package flow;

/**
 * A state a flow emits; IdentityFilter compares states by identity.
 */
public class State {
}
