package strategy;

/**
 * What app.suppress.SuppressionHelper#newStrategy() returns. Its callers use it only as a type.
 */
public interface SuppressionStrategy {
}
