/*
 * Component factory that dispatches on kind. Kind 0 takes the set of LibraryInfo components from
 * the container and builds a UserAgentBuilder backed by the VersionRegistry singleton. Any other
 * kind is handed to TransportRegistrar.c. The same class also serves as a bitmap decoder by
 * delegating to BitmapFactoryImageDecoder.Factory.a.
 */
package versioning;

import android.graphics.Bitmap;

import com.google.firebase.datatransport.TransportRegistrar;

import components.ComponentContext;
import components.ComponentInterceptor;
import components.Qualified;

import events.EventHub;

import io.bidmachine.media3.exoplayer.image.BitmapFactoryImageDecoder;

import java.util.Set;

import playback.Playback;

public final class ComponentFactory implements ComponentInterceptor, BitmapFactoryImageDecoder.BitmapDecoder, EventHub.EventHubListener {
  // Selects what create() builds; 0 builds the user agent source.
  public final int kind;

  public ComponentFactory(int kind) {
    this.kind = kind;
  }

  @Override
  public Object create(ComponentContext container) {
    switch (kind) {
      case 0: {
        Set<LibraryInfo> infos = container.setOf(Qualified.of(LibraryInfo.class));
        return new UserAgentBuilder(infos, VersionRegistry.getInstance());
      }
      default:
        return TransportRegistrar.c(container);
    }
  }

  @Override
  public Bitmap decode(byte[] data, int size) {
    return BitmapFactoryImageDecoder.Factory.a(size, data);
  }

  @Override
  public void invoke(Object events) {
    ((Playback) events).getClass();
  }

  /**
   * Sets kind to 2 whatever its arguments, so create takes the default branch.
   */
  public ComponentFactory(Playback.Info info, int kind) {
    this.kind = 2;
  }
}
