// Stand-in for io.bidmachine.rendering.internal.controller.b_2 (a shipped, obfuscated controller of the
// BidMachine rendering SDK; not served). i is the step a case of app.lazy.RenderingLazyValue names; no
// controller is ever made here.
package io.bidmachine.rendering.internal.controller;

public class b_2 {
    public void i(e_2 value) {
    }
}
