package pipeline;

/**
 * A step of a processing pipeline that passes results on.
 */
public class PipelineStage {
    /**
     * Kept as given; null is accepted.
     */
    public final String name;

    public PipelineStage(String name) {
        this.name = name;
    }
}
