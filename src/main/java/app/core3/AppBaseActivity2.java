package app.core3;

import androidx.core.app.r0_2;

public abstract class AppBaseActivity2 extends r0_2 {
}
