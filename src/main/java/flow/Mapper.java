package flow;

/**
 * Maps the given input to a result.
 */
public interface Mapper {

    /**
     * The input type is fixed; each implementation decides the result type.
     */
    Object map(MapperInput input);
}
