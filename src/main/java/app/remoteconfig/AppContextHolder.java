/*
 * Bundles a RemoteConfig, its AppConfigInfo and a ConfigCache into one holder whose three
 * references are fixed at construction.
 */
package app.remoteconfig;

import cache.ConfigCache;

public final class AppContextHolder {

  public final RemoteConfig manager;
  public final AppConfigInfo source;
  public final ConfigCache cache;

  public AppContextHolder(RemoteConfig manager, AppConfigInfo source, ConfigCache cache) {
    this.manager = manager;
    this.source = source;
    this.cache = cache;
  }
}
