package pipeline;

/**
 * What a pipeline step produced.
 */
public class PipelineResult {
    /**
     * Any type, null included; callers cast.
     */
    public final Object value;

    public PipelineResult(Object value) {
        this.value = value;
    }
}
