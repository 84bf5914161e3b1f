package presto.park.seekarc;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import androidx.core.content.ContextCompat;

import presto.park.R;

/**
 * Circular seek bar for choosing a parking duration. It draws a 270 degree track from min (bottom
 * left) to max (bottom right), the progress arc with a thumb, and a marker at the balance max.
 * Dragging maps the touch angle to a value between min and max; while a balance max is set
 * (greater than 0 and below max) the drag stops there. setProgress clamps to min and max only and
 * always notifies the listener with fromUser false; setMin and setMax clamp the progress silently.
 */
public class SeekArc extends View {

    /** Receives progress changes and the start and end of a drag. */
    public interface OnSeekArcChangeListener {
        void onProgressChanged(SeekArc seekArc, int progress, boolean fromUser);

        void onStartTrackingTouch(SeekArc seekArc);

        void onStopTrackingTouch(SeekArc seekArc);
    }

    /** Canvas angles: 0 is three o'clock and angles grow clockwise. */
    private static final float START_ANGLE = 135f;
    private static final float SWEEP_ANGLE = 270f;

    private int mMin = 0;
    private int mMax = 100;
    private int mProgress = 0;
    private int mBalanceMax = 0;

    private OnSeekArcChangeListener mListener;

    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mThumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBalancePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mArcRect = new RectF();
    private float mStrokeWidth;
    private float mThumbRadius;

    public SeekArc(Context context) {
        this(context, null);
    }

    public SeekArc(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeekArc(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        mStrokeWidth = 6 * density;
        mThumbRadius = 10 * density;

        mTrackPaint.setStyle(Paint.Style.STROKE);
        mTrackPaint.setStrokeWidth(mStrokeWidth);
        mTrackPaint.setStrokeCap(Paint.Cap.ROUND);
        mTrackPaint.setColor(ContextCompat.getColor(context, R.color.colorInactive));

        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(mStrokeWidth);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgressPaint.setColor(ContextCompat.getColor(context, R.color.colorPrimary));

        mThumbPaint.setStyle(Paint.Style.FILL);
        mThumbPaint.setColor(ContextCompat.getColor(context, R.color.colorPrimary));

        mBalancePaint.setStyle(Paint.Style.FILL);
        mBalancePaint.setColor(ContextCompat.getColor(context, R.color.colorAccent));
    }

    public void setOnSeekArcChangeListener(OnSeekArcChangeListener listener) {
        mListener = listener;
    }

    public int getProgress() {
        return mProgress;
    }

    /** Sets the progress, clamped to [min, max], and notifies the listener with fromUser false. */
    public void setProgress(int progress) {
        mProgress = clamp(progress);
        invalidate();
        if (mListener != null) {
            mListener.onProgressChanged(this, mProgress, false);
        }
    }

    public void setMax(int max) {
        mMax = max;
        mProgress = clamp(mProgress);
        invalidate();
    }

    public void setMin(int min) {
        mMin = min;
        mProgress = clamp(mProgress);
        invalidate();
    }

    /** Highest value a drag may reach; ignored unless it is greater than 0 and below max. */
    public void setBalanceMax(int balanceMax) {
        mBalanceMax = balanceMax;
        invalidate();
    }

    private boolean hasBalanceMax() {
        return mBalanceMax > 0 && mBalanceMax < mMax;
    }

    private int clamp(int value) {
        return Math.max(mMin, Math.min(mMax, value));
    }

    /** Position of value on the track, from 0 (min) to 1 (max). */
    private float fraction(int value) {
        if (mMax <= mMin) {
            return 0f;
        }
        float f = (value - mMin) / (float) (mMax - mMin);
        return Math.max(0f, Math.min(1f, f));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (200 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        float cx = getPaddingLeft() + w / 2f;
        float cy = getPaddingTop() + h / 2f;
        float radius = Math.min(w, h) / 2f - mThumbRadius;
        if (radius <= 0) {
            return;
        }
        mArcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);

        canvas.drawArc(mArcRect, START_ANGLE, SWEEP_ANGLE, false, mTrackPaint);
        float progressAngle = SWEEP_ANGLE * fraction(mProgress);
        canvas.drawArc(mArcRect, START_ANGLE, progressAngle, false, mProgressPaint);

        if (hasBalanceMax()) {
            double a = Math.toRadians(START_ANGLE + SWEEP_ANGLE * fraction(mBalanceMax));
            canvas.drawCircle(cx + (float) (radius * Math.cos(a)), cy + (float) (radius * Math.sin(a)),
                    mThumbRadius * 0.6f, mBalancePaint);
        }

        double t = Math.toRadians(START_ANGLE + progressAngle);
        canvas.drawCircle(cx + (float) (radius * Math.cos(t)), cy + (float) (radius * Math.sin(t)),
                mThumbRadius, mThumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                setPressed(true);
                if (mListener != null) {
                    mListener.onStartTrackingTouch(this);
                }
                updateOnTouch(event);
                break;
            case MotionEvent.ACTION_MOVE:
                updateOnTouch(event);
                break;
            case MotionEvent.ACTION_UP:
                updateOnTouch(event);
                stopTracking();
                performClick();
                break;
            case MotionEvent.ACTION_CANCEL:
                stopTracking();
                break;
            default:
                break;
        }
        return true;
    }

    private void stopTracking() {
        setPressed(false);
        if (mListener != null) {
            mListener.onStopTrackingTouch(this);
        }
    }

    /**
     * Turns the touch angle into a value. A touch in the gap below the track snaps to the end
     * nearer to the current progress, so a drag past max does not jump to min. The listener is
     * only told when the value changes.
     */
    private void updateOnTouch(MotionEvent event) {
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        double angle = Math.toDegrees(Math.atan2(event.getY() - cy, event.getX() - cx));
        double rel = (angle - START_ANGLE + 720) % 360;
        if (rel > SWEEP_ANGLE) {
            rel = fraction(mProgress) > 0.5f ? SWEEP_ANGLE : 0;
        }
        int value = mMin + (int) Math.round(rel / SWEEP_ANGLE * (mMax - mMin));
        if (hasBalanceMax() && value > mBalanceMax) {
            value = mBalanceMax;
        }
        value = clamp(value);
        if (value != mProgress) {
            mProgress = value;
            invalidate();
            if (mListener != null) {
                mListener.onProgressChanged(this, mProgress, true);
            }
        }
    }
}
