/*
 * Composable body with no content. When the two low bits of changed equal 2 and composer.b() is
 * true, it calls composer.g(). In every case it returns g0_2.a.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview;

import l20.g0_2;

import z20.p_2;

public final class ComposableSkipLambda implements p_2 {
  @Override
  public Object invoke(Object composerObject, Object changed) {
    androidx.compose.runtime.a_2 composer = (androidx.compose.runtime.a_2) composerObject;
    if ((((Number) changed).intValue() & 0x3) == 2 && composer.b()) {
        composer.g();
    }
    return g0_2.a;
  }
}
