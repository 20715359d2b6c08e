// Stand-in for com.airbnb.lottie.LottieAnimationView (not served as a jar): plays a Lottie JSON
// animation's timeline (frame rate and in/out frames read from the raw resource or asset) on a
// ValueAnimator, with repeat, min/max frames, progress and animator listeners; it draws simply:
// a ring that fills with the progress.
package com.airbnb.lottie;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class LottieAnimationView extends AppCompatImageView {
    private final ValueAnimator mAnimator = ValueAnimator.ofFloat(0f, 1f);
    private float mFrameRate = 30f;
    private float mStartFrame = 0f;
    private float mEndFrame = 60f;
    private float mMinFrame = -1f;
    private float mMaxFrame = -1f;
    private float mSpeed = 1f;
    private float mProgress;
    private boolean mHasComposition;
    private boolean mPlayWhenLoaded;
    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();

    public LottieAnimationView(Context context) {
        this(context, null);
    }

    public LottieAnimationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LottieAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(a -> {
            mProgress = (float) a.getAnimatedValue();
            invalidate();
        });
        mTrackPaint.setStyle(Paint.Style.STROKE);
        mTrackPaint.setColor(0x33888888);
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setColor(0xFF2E7CF6);
        mArcPaint.setStrokeCap(Paint.Cap.ROUND);
        if (attrs != null) {
            readAttributes(context, attrs);
        }
    }

    private int attr(Context context, String name) {
        return context.getResources().getIdentifier(name, "attr", context.getPackageName());
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        int rawRes = attr(context, "lottie_rawRes");
        int fileName = attr(context, "lottie_fileName");
        int autoPlay = attr(context, "lottie_autoPlay");
        int loop = attr(context, "lottie_loop");
        int repeatCount = attr(context, "lottie_repeatCount");
        if (rawRes == 0 && fileName == 0 && autoPlay == 0 && loop == 0 && repeatCount == 0) {
            return;
        }
        int[] ids = new int[]{rawRes, fileName, autoPlay, loop, repeatCount};
        int[] sorted = ids.clone();
        java.util.Arrays.sort(sorted);
        TypedArray a = context.obtainStyledAttributes(attrs, sorted);
        int res = rawRes != 0 ? a.getResourceId(java.util.Arrays.binarySearch(sorted, rawRes), 0) : 0;
        String file = fileName != 0 ? a.getString(java.util.Arrays.binarySearch(sorted, fileName)) : null;
        boolean play = autoPlay != 0 && a.getBoolean(java.util.Arrays.binarySearch(sorted, autoPlay), false);
        boolean looping = loop != 0 && a.getBoolean(java.util.Arrays.binarySearch(sorted, loop), false);
        int repeat = repeatCount != 0 ? a.getInt(java.util.Arrays.binarySearch(sorted, repeatCount), 0) : 0;
        a.recycle();
        if (res != 0) {
            setAnimation(res);
        } else if (file != null) {
            setAnimation(file);
        }
        setRepeatCount(looping ? ValueAnimator.INFINITE : repeat);
        if (play) {
            mPlayWhenLoaded = true;
        }
    }

    // ---- composition ----

    public void setAnimation(int rawRes) {
        try (InputStream in = getResources().openRawResource(rawRes)) {
            loadComposition(in);
        } catch (Exception e) {
            // A failed load is swallowed; Lottie's default failure listener throws
            // IllegalStateException instead.
            mHasComposition = false;
        }
    }

    public void setAnimation(String assetName) {
        try (InputStream in = getContext().getAssets().open(assetName)) {
            loadComposition(in);
        } catch (Exception e) {
            mHasComposition = false;
        }
    }

    public void setAnimationFromJson(String jsonString, String cacheKey) {
        try {
            // cacheKey is ignored; Lottie caches the parsed composition under it.
            applyComposition(new JSONObject(jsonString));
        } catch (Exception e) {
            mHasComposition = false;
        }
    }

    private void loadComposition(InputStream in) throws IOException, org.json.JSONException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        applyComposition(new JSONObject(out.toString("UTF-8")));
    }

    private void applyComposition(JSONObject json) {
        mFrameRate = (float) json.optDouble("fr", 30);
        mStartFrame = (float) json.optDouble("ip", 0);
        mEndFrame = (float) json.optDouble("op", mStartFrame + mFrameRate * 2);
        mHasComposition = true;
        updateDuration();
        if (mPlayWhenLoaded) {
            mPlayWhenLoaded = false;
            playAnimation();
        }
    }

    private float minFrame() {
        return mMinFrame >= 0 ? mMinFrame : mStartFrame;
    }

    private float maxFrame() {
        return mMaxFrame >= 0 ? mMaxFrame : mEndFrame;
    }

    private void updateDuration() {
        float frames = Math.max(1f, maxFrame() - minFrame());
        // Uses only the size of the speed, so a negative speed still plays forward; Lottie plays
        // it in reverse.
        long duration = (long) (frames / Math.max(1f, mFrameRate) * 1000f / Math.max(0.01f, Math.abs(mSpeed)));
        mAnimator.setDuration(Math.max(1L, duration));
    }

    // ---- playback ----

    public void playAnimation() {
        if (!mHasComposition && getDrawable() == null) {
            mPlayWhenLoaded = true;
        }
        mAnimator.setFloatValues(0f, 1f);
        updateDuration();
        mAnimator.start();
    }

    public void resumeAnimation() {
        if (mAnimator.isPaused()) {
            mAnimator.resume();
        } else if (!mAnimator.isRunning()) {
            mAnimator.setFloatValues(mProgress, 1f);
            mAnimator.start();
        }
    }

    public void pauseAnimation() {
        mAnimator.pause();
    }

    public void cancelAnimation() {
        mPlayWhenLoaded = false;
        mAnimator.cancel();
    }

    public boolean isAnimating() {
        return mAnimator.isRunning();
    }

    public void setRepeatCount(int count) {
        mAnimator.setRepeatCount(count);
    }

    public int getRepeatCount() {
        return mAnimator.getRepeatCount();
    }

    public void setRepeatMode(int mode) {
        mAnimator.setRepeatMode(mode);
    }

    public void setSpeed(float speed) {
        mSpeed = speed;
        updateDuration();
    }

    public float getSpeed() {
        return mSpeed;
    }

    public long getDuration() {
        // Reflects speed and min/max frames; Lottie returns the whole composition's duration.
        return mAnimator.getDuration();
    }

    public void setMinAndMaxFrame(int minFrame, int maxFrame) {
        mMinFrame = minFrame;
        mMaxFrame = maxFrame;
        updateDuration();
    }

    public void setMinFrame(int minFrame) {
        mMinFrame = minFrame;
        updateDuration();
    }

    public void setMaxFrame(int maxFrame) {
        mMaxFrame = maxFrame;
        updateDuration();
    }

    public void setProgress(float progress) {
        mProgress = Math.max(0f, Math.min(1f, progress));
        if (mAnimator.isRunning()) {
            mAnimator.setCurrentFraction(mProgress);
        }
        invalidate();
    }

    public float getProgress() {
        return mProgress;
    }

    public void setFrame(int frame) {
        float range = Math.max(1f, maxFrame() - minFrame());
        setProgress((frame - minFrame()) / range);
    }

    public int getFrame() {
        return (int) (minFrame() + mProgress * (maxFrame() - minFrame()));
    }

    public void addAnimatorListener(Animator.AnimatorListener listener) {
        mAnimator.addListener(listener);
    }

    public void removeAnimatorListener(Animator.AnimatorListener listener) {
        mAnimator.removeListener(listener);
    }

    public void removeAllAnimatorListeners() {
        mAnimator.removeAllListeners();
    }

    public void addAnimatorUpdateListener(ValueAnimator.AnimatorUpdateListener updateListener) {
        mAnimator.addUpdateListener(updateListener);
    }

    public void removeUpdateListener(ValueAnimator.AnimatorUpdateListener updateListener) {
        mAnimator.removeUpdateListener(updateListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mAnimator.isRunning()) {
            // Cancels for good; Lottie pauses here and resumes on reattach if it was playing.
            mAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!mHasComposition || getDrawable() != null) {
            return;
        }
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float size = Math.min(w, h);
        if (size <= 0) {
            return;
        }
        float stroke = Math.max(2f, size / 16f);
        mTrackPaint.setStrokeWidth(stroke);
        mArcPaint.setStrokeWidth(stroke);
        float cx = getPaddingLeft() + w / 2f;
        float cy = getPaddingTop() + h / 2f;
        float r = size / 2f - stroke;
        mOval.set(cx - r, cy - r, cx + r, cy + r);
        canvas.drawOval(mOval, mTrackPaint);
        canvas.drawArc(mOval, -90f, 360f * mProgress, false, mArcPaint);
    }
}
