// Stand-in for com.ironsource.mediationsdk.testSuite.TestSuiteActivity (ironSource SDK, not served):
// the SDK's integration test screen. It is declared nowhere, so it never opens here.
package com.ironsource.mediationsdk.testSuite;

import android.app.Activity;

public class TestSuiteActivity extends Activity {
}
