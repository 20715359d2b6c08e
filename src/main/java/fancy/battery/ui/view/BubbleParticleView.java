/*
 * Animates a fixed pool of fifteen bubble bitmaps rising from the bottom of the view to the top.
 * onMeasure hands each particle the view size and activates it. onDraw then moves every active
 * particle up by its speed, respawns at the bottom any particle that reached the top while running
 * is true, and schedules the next frame 20 ms later. Clearing running lets bubbles already rising
 * finish their climb, after which onDraw stops scheduling itself.
 */
package fancy.battery.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.servicestarter.DensityUtils;

import fancybattery.clean.security.phonemaster.R;

import java.util.ArrayList;
import java.util.Random;

public class BubbleParticleView extends View {
    public ArrayList particles;
    public Bitmap bubbleBitmap;
    public Random random;
    /**
     * Read by onDraw to decide whether bubbles that reach the top are respawned at the bottom;
     * nothing in this class sets it to true.
     */
    public boolean running = false;

    public BubbleParticleView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        init();
        init();
    }

    public final void init() {
        random = new Random();
        bubbleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img_bubble);
        int count = 15;
        particles = new ArrayList();
        for (int i = 0; i < count; i++) {
            Particle p = new Particle();
            particles.add(p);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // Particles stay inactive, and onDraw skips them, until a measure pass reports a non-zero
        // size; areaWidth must be positive for random.nextInt in onDraw.
        if (width > 0 && height > 0) {
            for (Object o : particles) {
                Particle p = (Particle) o;
                p.areaWidth = width;
                p.areaHeight = height;
                p.active = true;
                p.bounds = new RectF();
            }
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Once stopped, keep drawing only until every bubble has risen out of view
        boolean allStop = !running;
        if (allStop) {
            for (Object o : particles) {
                Particle p = (Particle) o;
                // A particle with y at or below 0 has left through the top, or was never spawned
                // because y starts at 0, so only a bubble still inside the view keeps drawing
                // alive.
                if (p.y > 0) {
                    allStop = false;
                    break;
                }
            }
        }
        // Returning here skips postInvalidateDelayed, which ends the frame loop until something
        // else invalidates the view.
        if (allStop) {
            return;
        }

        for (Object o : particles) {
            Particle p = (Particle) o;
            if (!p.active) {
                continue;
            }

            // In the respawn branch the bubble is not drawn this frame; it is first drawn on the
            // next frame.
            if (p.y <= 0) {
                if (running) {
                    if (p.areaWidth > 0 && p.areaHeight > 0) {
                        Context context = getContext();
                        // If 5 dp maps to 10 px and 3 dp to 6 px, size is 10 + nextInt(6), so 10
                        // to 15 px; with 2 dp as 4 px, speed is 4 to 9 px per frame.
                        p.startX = random.nextInt(p.areaWidth);
                        p.y = p.areaHeight;
                        int min = DensityUtils.dpToPxWithContext(context, 5.0F);
                        p.size = min + random.nextInt(DensityUtils.dpToPxWithContext(context, 3.0F));
                        min = DensityUtils.dpToPxWithContext(context, 2.0F);
                        p.speed = min + random.nextInt(DensityUtils.dpToPxWithContext(context, 3.0F));
                    }
                }
            } else {
                canvas.save();
                // Reuses the particle's RectF so no rectangle is allocated per frame; the bitmap
                // is scaled into a size-by-size square whose top-left corner is (startX, y).
                RectF rectF = p.bounds;
                rectF.left = p.startX;
                rectF.top = p.y;
                rectF.right = p.startX + p.size;
                rectF.bottom = p.y + p.size;
                canvas.drawBitmap(bubbleBitmap, null, rectF, null);
                canvas.restore();
                // Moving after drawing means a bubble respawned at y = areaHeight is first drawn
                // just below the bottom edge, then climbs speed pixels per frame.
                p.y -= p.speed;
            }
        }
        postInvalidateDelayed(20L);
    }

    /**
     * Per-bubble state; y is the bubble's top edge in view pixels and only decreases while it is
     * drawn.
     */
    public final class Particle {
        public boolean active = false;
        public int areaHeight;
        public int areaWidth;
        public RectF bounds;
        public int size;
        public int speed;
        public int startX;
        public int y;
    }
}
