package glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

/**
 * The app's RequestManager (what Glide.with(...) returns once the app's generated module is
 * found): callers cast Glide.with(...) to it and load models into views.
 */
public class GlideRequests extends RequestManager {
    /**
     * Same arguments as RequestManager, which pauses and resumes its requests with the lifecycle.
     */
    public GlideRequests(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }
}
