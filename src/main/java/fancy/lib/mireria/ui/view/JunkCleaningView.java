/*
 * Stacks a particle animation under a spinning ring in one FrameLayout, both sized to a 160 dp
 * centre part. The constructor sets the child views' fields directly: 15 particles with the
 * animation stopped, and the ring at zero rotation and scale with a white anti-aliased 1 dp
 * stroke.
 */
package fancy.lib.mireria.ui.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.servicestarter.DensityUtils;
import app.ui.junk.LoadingSpinnerView;
import app.ui.junk.ParticleView;

import java.util.ArrayList;

public class JunkCleaningView extends FrameLayout {

    public final LoadingSpinnerView progressRing;
    public final ParticleView particles;

    public JunkCleaningView(Context context, AttributeSet attrs) {
        super(context, attrs);

        particles = new ParticleView(context);
        particles.running = false;
        particles.particles = new ArrayList<>();
        // Pre-create 15 particles
        for (int i = 0; i < 15; i++) {
            particles.particles.add(particles.new Particle());
        }
        progressRing = new LoadingSpinnerView(context);
        progressRing.rotationAngle = 0.0F;
        progressRing.scaleFactor = 0.0F;
        progressRing.paint = new Paint();
        // -1 is 0xFFFFFFFF, opaque white.
        progressRing.paint.setColor(-1);
        progressRing.paint.setAntiAlias(true);
        progressRing.paint.setStyle(Paint.Style.STROKE);
        progressRing.paint.setStrokeWidth(DensityUtils.dpToPxWithContext(context, 1.0F));
        progressRing.bounds = new RectF();

        // dp is converted to pixels with the context's density, so on a 2.0 density screen the
        // centre part is 320 px.
        int particlesSize = DensityUtils.dpToPxWithContext(context, 160f);
        particles.setCenterPartSizePx(particlesSize);
        progressRing.setCenterPartSizePx(particlesSize);

        // Children draw in the order added, so the ring, added last, draws over the particles.
        addView(particles);
        addView(progressRing);
    }

}
