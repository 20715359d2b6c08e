/*
 * Animates particles flowing in toward the center. Each particle sits on a ray at a random angle
 * and distance, moves closer by its speed each frame while fading, and respawns further out once
 * it reaches the inner radius. Measuring sets the radii from the center size and view size and
 * activates every particle. Drawing then schedules itself about every 20 ms while running is true.
 * The particles list is not created here and must be filled before measure.
 */
package app.ui.junk;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.annotation.NonNull;

import app.servicestarter.DensityUtils;

import java.util.ArrayList;
import java.util.Random;

public final class ParticleView extends View {
    public ArrayList<Particle> particles;
    public int centerPartSizePx;
    public boolean running;

    public final class Particle{
        public final Paint paint;
        public final Random random;
        public int maxRadius;
        public int innerRadius;
        public int radius;
        public int speed;
        public int alphaStep;
        public int angle;
        public int distance;
        public boolean active;

        public Particle() {
            paint = new Paint();
            radius = 3;
            alphaStep = 0;
            active = false;
            Context c = ParticleView.this.getContext();
            int borderWidth = DensityUtils.dpToPxWithContext(c, 1);
            paint.setColor(0xAAFFFFFF);
            paint.setStrokeWidth(borderWidth);
            random = new Random();
        }

        public final void reset() {
            Context c = ParticleView.this.getContext();
            int minSize = DensityUtils.dpToPxWithContext(c, 1);
            int sizeRange = DensityUtils.dpToPxWithContext(c, 5);
            radius = minSize + random.nextInt(sizeRange);

            // Spawns between innerRadius + 30 and maxRadius + 29, since nextInt excludes its
            // bound; maxRadius must exceed innerRadius or nextInt throws.
            distance = innerRadius + 30 + random.nextInt(maxRadius - innerRadius);

            int minSpeedPx = DensityUtils.dpToPxWithContext(c, 2);
            int speedRange = DensityUtils.dpToPxWithContext(c, 5);
            // Negative speed moves the particle inward by minSpeedPx up to minSpeedPx + speedRange
            // - 1 pixels per frame.
            speed = -(minSpeedPx + random.nextInt(speedRange));
            angle = random.nextInt(360);

            int alpha = 55 + random.nextInt(200);
            paint.setAlpha(alpha);
            // Fades the particle over its trip: alpha 200, speed -10 and 100 px from the inner
            // radius give -20 per frame, reaching 0 after 10 frames.
            alphaStep = -Math.abs(alpha * speed / (distance - innerRadius));
        }
    }

    public ParticleView(Context context) {
        super(context);
    }

    @Override
    public final void onDraw(@NonNull Canvas canvas) {
        if (!running) return;

        for (Particle p : this.particles) {
            if (!p.active) continue;

            Paint paint = p.paint;
            // At or inside the inner radius the particle respawns and is not drawn this frame.
            if (p.distance <= p.innerRadius) {
                p.reset();
                continue;
            }
            canvas.save();
            // Moving the origin to the center and then rotating by angle puts the point (distance,
            // 0) on the particle's ray.
            canvas.translate(canvas.getWidth() / 2, canvas.getHeight() / 2);
            canvas.rotate(p.angle);
            canvas.drawCircle(p.distance, 0, p.radius, paint);
            canvas.restore();

            p.distance += p.speed;
            paint.setAlpha(paint.getAlpha() + p.alphaStep);
        }

        // Schedules the next frame; once running is false, onDraw returns early and the loop
        // stops.
        postInvalidateDelayed(20);
    }
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();

        if(w > 0 && h > 0) {
            for (Particle p : this.particles) {
                p.innerRadius = centerPartSizePx /2;
                // Half the larger side times 1.5, so a 400x600 view gives 450 and particles can
                // start beyond the visible edge.
                p.maxRadius = (int)(Math.max(w,h) * 1.5 /2);
                p.active = true;
                p.reset();
            }
        }
    }

    public void setCenterPartSizePx(int px) {
        centerPartSizePx = px;
    }
}
