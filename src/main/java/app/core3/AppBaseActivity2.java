/*
 * Abstract JobIntentService base that adds no members of its own.
 */
package app.core3;

import androidx.core.app.JobIntentService;

public abstract class AppBaseActivity2 extends JobIntentService {
}
