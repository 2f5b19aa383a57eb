package strategy;

/**
 * The {@link SuppressionStrategy} that app.suppress.SuppressionHelper#newStrategy() creates by
 * default.
 */
public class DefaultSuppressionStrategy implements SuppressionStrategy {
}
