// Stand-in for cdflynn.android.library.checkview.CheckView (the CheckView library, not served by
// the Maven registry). Minimal replacement with only the members the app calls: the three View
// constructors and check(); isChecked() only lets tests read the state.
package cdflynn.android.library.checkview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws nothing until check() is called, then a green circle with a white tick (no animation).
 */
public class CheckView extends View {

    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mTick = new Path();
    private boolean mChecked = false;

    public CheckView(Context context) {
        this(context, null);
    }

    public CheckView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mCirclePaint.setColor(Color.parseColor("#4CAF50"));
        mTickPaint.setColor(Color.WHITE);
        mTickPaint.setStyle(Paint.Style.STROKE);
        mTickPaint.setStrokeCap(Paint.Cap.ROUND);
        mTickPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    /** Shows the check mark. */
    public void check() {
        mChecked = true;
        invalidate();
    }

    public boolean isChecked() {
        return mChecked;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!mChecked) {
            return;
        }
        float size = Math.min(getWidth(), getHeight());
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        canvas.drawCircle(cx, cy, size / 2f, mCirclePaint);
        mTickPaint.setStrokeWidth(size / 12f);
        mTick.reset();
        mTick.moveTo(cx - size * 0.22f, cy + size * 0.02f);
        mTick.lineTo(cx - size * 0.06f, cy + size * 0.18f);
        mTick.lineTo(cx + size * 0.24f, cy - size * 0.14f);
        canvas.drawPath(mTick, mTickPaint);
    }
}
