package fancy.lib.applock.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * 3 x 3 pattern lock: the user joins dots with one stroke and the listeners get the dots in the
 * order they were joined. View mode 0 shows the pattern as correct, 1 as being drawn, 2 as wrong.
 * In stealth mode the path and the joined dots are not drawn.
 */
public class PatternLockViewFixed extends View {
    /**
     * Dots per side. Ids run from 0 to 8, one digit each, so a pattern string has one character
     * per joined dot.
     */
    public static final int DOT_COUNT = 3;
    public static final int VIEW_MODE_CORRECT = 0;
    public static final int VIEW_MODE_AUTO_DRAW = 1;
    public static final int VIEW_MODE_WRONG = 2;

    /**
     * One dot of the grid; x and y are the end of the path line while the dot animates in.
     */
    public static final class Dot {
        public final int row;
        public final int column;
        public float x;
        public float y;
        public float radius;
        public ValueAnimator animator;

        public Dot(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public int getId() {
            // Example: row 1, column 2 gives 1 * 3 + 2 = 5.
            return row * DOT_COUNT + column;
        }
    }

    public final List<PatternStateListener> patternListeners = new ArrayList<>();
    public final Dot[][] dots = new Dot[DOT_COUNT][DOT_COUNT];
    /**
     * Kept in step with pattern. A dot is true here exactly when it is in pattern, because
     * addSingleDot sets both and clearPattern clears both.
     */
    public final boolean[][] selected = new boolean[DOT_COUNT][DOT_COUNT];
    public ArrayList<Dot> pattern = new ArrayList<>();
    /**
     * Reset to 1 by clearPattern and at the start of every stroke.
     */
    public int viewMode = VIEW_MODE_AUTO_DRAW;
    public float dotScale = 1f;
    public boolean animateDots = true;
    public boolean inStealthMode = false;
    public boolean tactileFeedbackEnabled = true;
    public boolean patternInProgress = false;
    /**
     * -1 means no touch is in progress. updatePatternDots then starts the line at the dot centre.
     */
    public float touchX = -1;
    public float touchY = -1;
    public final float dotNormalSize;
    public final float dotSelectedSize;
    public final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path path = new Path();

    public PatternLockViewFixed(Context context) {
        this(context, null);
    }

    public PatternLockViewFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // At density 2, a dot has a 12 px radius, growing to 24 px when joined.
        dotNormalSize = 6 * density;
        dotSelectedSize = 12 * density;
        for (int r = 0; r < DOT_COUNT; r++) {
            for (int c = 0; c < DOT_COUNT; c++) {
                Dot dot = new Dot(r, c);
                dot.radius = dotNormalSize;
                dots[r][c] = dot;
            }
        }
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeWidth(3 * density);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
        pathPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    /**
     * The pattern as the ids of its dots, e.g. "0125" for the top row and then the middle-right
     * dot.
     */
    public static String patternToString(PatternLockViewFixed view, List pattern) {
        // A null list reads as an empty pattern.
        if (pattern == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (Object o : pattern) {
            sb.append(((Dot) o).getId());
        }
        return sb.toString();
    }

    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
        invalidate();
    }

    public void setInStealthMode(boolean inStealthMode) {
        this.inStealthMode = inStealthMode;
        invalidate();
    }

    public void setTactileFeedbackEnabled(boolean enabled) {
        this.tactileFeedbackEnabled = enabled;
    }

    public void clearPattern() {
        pattern.clear();
        for (int r = 0; r < DOT_COUNT; r++) {
            for (int c = 0; c < DOT_COUNT; c++) {
                selected[r][c] = false;
                dots[r][c].radius = dotNormalSize * dotScale;
            }
        }
        viewMode = VIEW_MODE_AUTO_DRAW;
        invalidate();
    }

    public float centerXOf(int column) {
        // The content width is split into three equal cells. For example, a 300 px width with no
        // padding gives 100 px cells and centres at 50, 150 and 250.
        float cell = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) DOT_COUNT;
        return getPaddingLeft() + column * cell + cell / 2f;
    }

    public float centerYOf(int row) {
        float cell = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) DOT_COUNT;
        return getPaddingTop() + row * cell + cell / 2f;
    }

    /**
     * Marks the dot as joined: its radius grows to the selected size and, when dots are animated,
     * the path end slides from the touch point to the dot centre.
     */
    public void updatePatternDots(int viewMode, ArrayList pattern, float dotScale, boolean animateDots,
                                  Dot dot, Object unused) {
        this.viewMode = viewMode;
        // Without a dot, only the mode changes and the view is redrawn.
        if (dot == null) {
            invalidate();
            return;
        }
        float centerX = centerXOf(dot.column);
        float centerY = centerYOf(dot.row);
        if (!animateDots) {
            dot.radius = dotSelectedSize * dotScale;
            dot.x = centerX;
            dot.y = centerY;
            invalidate();
            return;
        }
        // The radius grows from normal to selected size over 100 ms, while the path end slides in
        // over the same time.
        ValueAnimator radiusAnimator = ValueAnimator.ofFloat(dotNormalSize * dotScale, dotSelectedSize * dotScale);
        radiusAnimator.addUpdateListener(new PatternRadiusUpdater(this, dot));
        radiusAnimator.setDuration(100);
        radiusAnimator.start();
        float startX = touchX < 0 ? centerX : touchX;
        float startY = touchY < 0 ? centerY : touchY;
        ValueAnimator lineAnimator = ValueAnimator.ofFloat(0f, 1f);
        lineAnimator.addUpdateListener(new PatternDotAnimatorUpdate(this, dot, startX, centerX, startY, centerY));
        lineAnimator.addListener(new PatternDotEndListener(dot));
        lineAnimator.setInterpolator(new DecelerateInterpolator());
        lineAnimator.setDuration(100);
        // onDraw uses dot.x and dot.y only while animator is set. Otherwise it draws to the dot
        // centre.
        dot.animator = lineAnimator;
        lineAnimator.start();
    }

    public Dot hitDot(float x, float y) {
        // The hit circle has a radius of 80% of half a cell on the shorter side. A 300 x 300 view
        // gives 40 px, so touches between dots hit none.
        float hitRadius = Math.min(getWidth(), getHeight()) / (float) DOT_COUNT / 2f * 0.8f;
        for (int r = 0; r < DOT_COUNT; r++) {
            for (int c = 0; c < DOT_COUNT; c++) {
                float dx = x - centerXOf(c);
                float dy = y - centerYOf(r);
                if (dx * dx + dy * dy <= hitRadius * hitRadius) {
                    return dots[r][c];
                }
            }
        }
        return null;
    }

    public void addDot(Dot dot) {
        // A dot lying between the last joined dot and this one is joined first, as on a real
        // pattern lock.
        if (!pattern.isEmpty()) {
            Dot last = pattern.get(pattern.size() - 1);
            int dRow = dot.row - last.row;
            int dCol = dot.column - last.column;
            // Only jumps of two rows and/or two columns pass over a dot. 0 → 2 adds 1, 0 → 8 adds
            // 4 and 6 → 2 adds 4, while 0 → 7 (one column off) adds nothing.
            if (Math.abs(dRow) != 1 && Math.abs(dCol) != 1) {
                int midRow = last.row + dRow / 2;
                int midCol = last.column + dCol / 2;
                // A middle dot that is already joined is not added again, so no dot appears twice.
                if ((dRow % 2 == 0) && (dCol % 2 == 0) && !selected[midRow][midCol]) {
                    addSingleDot(dots[midRow][midCol]);
                }
            }
        }
        addSingleDot(dot);
    }

    private void addSingleDot(Dot dot) {
        // selected and pattern are updated together. The move handling relies on selected to skip
        // dots already joined.
        selected[dot.row][dot.column] = true;
        pattern.add(dot);
        if (tactileFeedbackEnabled) {
            performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        }
        if (!inStealthMode) {
            post(new PatternNotifyRunnable(this, dot));
        }
        for (PatternStateListener listener : patternListeners) {
            listener.onPatternProgress();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Every new touch starts a fresh pattern, dropping any wrong or correct display
                // left from the last one.
                clearPattern();
                touchX = x;
                touchY = y;
                Dot dot = hitDot(x, y);
                patternInProgress = true;
                viewMode = VIEW_MODE_AUTO_DRAW;
                for (PatternStateListener listener : patternListeners) {
                    listener.onPatternStart();
                }
                if (dot != null) {
                    addDot(dot);
                }
                invalidate();
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                touchX = x;
                touchY = y;
                Dot dot = hitDot(x, y);
                // Dots already joined are passed over, so crossing one again adds nothing.
                if (dot != null && !selected[dot.row][dot.column]) {
                    addDot(dot);
                }
                invalidate();
                return true;
            }
            case MotionEvent.ACTION_UP: {
                patternInProgress = false;
                touchX = -1;
                touchY = -1;
                // A stroke that joined no dot reports nothing.
                if (!pattern.isEmpty()) {
                    // Listeners get a copy, so clearing the view inside onPatternComplete does not
                    // empty the list they hold. The listener list is copied too, so a listener may
                    // add or remove listeners while being called.
                    ArrayList<Dot> drawn = new ArrayList<>(pattern);
                    for (PatternStateListener listener : new ArrayList<>(patternListeners)) {
                        listener.onPatternComplete(drawn);
                    }
                }
                invalidate();
                return true;
            }
            case MotionEvent.ACTION_CANCEL: {
                patternInProgress = false;
                // A cancelled gesture drops the pattern without telling the listeners.
                clearPattern();
                return true;
            }
            default:
                return false;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int color;
        if (viewMode == VIEW_MODE_WRONG) {
            color = Color.parseColor("#F4511E");
        } else if (viewMode == VIEW_MODE_CORRECT) {
            color = Color.parseColor("#43A047");
        } else {
            color = Color.WHITE;
        }
        // In stealth mode, the path and joined dots still show once the pattern is marked wrong.
        boolean showPath = !inStealthMode || viewMode == VIEW_MODE_WRONG;
        if (showPath && !pattern.isEmpty()) {
            path.rewind();
            for (int i = 0; i < pattern.size(); i++) {
                Dot dot = pattern.get(i);
                float px = dot.animator != null ? dot.x : centerXOf(dot.column);
                float py = dot.animator != null ? dot.y : centerYOf(dot.row);
                if (i == 0) {
                    path.moveTo(px, py);
                } else {
                    path.lineTo(px, py);
                }
            }
            // While drawing, the path runs on to the finger.
            if (patternInProgress && touchX >= 0) {
                path.lineTo(touchX, touchY);
            }
            pathPaint.setColor(color);
            canvas.drawPath(path, pathPaint);
        }
        for (int r = 0; r < DOT_COUNT; r++) {
            for (int c = 0; c < DOT_COUNT; c++) {
                Dot dot = dots[r][c];
                boolean isSelected = selected[r][c] && showPath;
                dotPaint.setColor(isSelected ? color : Color.LTGRAY);
                // Unjoined dots, and joined dots hidden by stealth mode, are drawn at normal size
                // in light grey.
                float radius = isSelected ? dot.radius : dotNormalSize * dotScale;
                canvas.drawCircle(centerXOf(c), centerYOf(r), radius, dotPaint);
            }
        }
    }
}
