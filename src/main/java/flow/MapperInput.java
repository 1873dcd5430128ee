package flow;

/**
 * The input a Mapper maps.
 */
public class MapperInput {
}
