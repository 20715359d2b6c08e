// Stand-in for io.bidmachine.rendering.internal.controller.e_2 (a shipped, obfuscated class of the
// BidMachine rendering SDK; not served). Only named by a case of app.lazy.RenderingLazyValue.
package io.bidmachine.rendering.internal.controller;

public class e_2 {
}
