// Stand-in for io.bidmachine.protobuf.rendering.Rendering (BidMachine's rendering protobuf messages; not
// served). Only the nested anchor type is named, by a case of app.lazy.RenderingLazyValue that only the
// SDK reaches; no message is ever made here.
package io.bidmachine.protobuf.rendering;

public final class Rendering {
    public static final class Phase {
        public static final class ViewComponent {
            public static final class Layout {
                public static final class Constraint {
                    public enum Anchor {
                    }
                }
            }
        }
    }
}
