/*
 * Fills the whole view with a vertical gradient from startColor at the top to endColor at the
 * bottom. setColors swaps the colors and rebuilds the shader. onDraw rebuilds the shader whenever
 * the height differs from the one it last built for, so the gradient always spans the current
 * height.
 */
package fancy.lib.common.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class ColorfulBgView extends View {
    public int startColor = 0xFF2F8AFF;
    public int endColor = 0xFF3DC0FF;

    public LinearGradient gradient;
    public int cachedHeight;
    public final Paint paint = new Paint();

    public ColorfulBgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setColors(int start, int end) {
        // Returning on unchanged colors skips a new shader allocation and a redraw.
        if (startColor == start && endColor == end) {
            return;
        }

        startColor = start;
        endColor = end;

        gradient = new LinearGradient(0, 0, 0, getHeight(), startColor, endColor, Shader.TileMode.CLAMP);
        invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // cachedHeight starts at 0, so a shader that setColors built before layout, at height 0,
        // is replaced on the first draw at the real height.
        if (cachedHeight != getHeight() || gradient == null) {
            cachedHeight = getHeight();
            gradient = new LinearGradient(0, 0, 0, cachedHeight, startColor, endColor, Shader.TileMode.CLAMP);
        }
        paint.setShader(gradient);
        canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), paint);
    }
}
