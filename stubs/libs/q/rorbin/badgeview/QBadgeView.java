/* Stand-in for QBadgeView (q.rorbin:badgeView, not served by any registry): a red count bubble drawn over a target
 * view. bindTarget puts the target and the badge into a FrameLayout that takes the target's place in its parent
 * (binding again to the same target swaps the badge). */
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/**
 * Only the setters in the Badge interface shown exist here; the library also offers padding, text
 * size, gravity offset and drag-to-dismiss, none of which this stub has or draws.
 */
public class QBadgeView extends View implements Badge {

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private String badgeText;
    private int gravity = Gravity.END | Gravity.TOP;

    public QBadgeView(Context context) {
        super(context);
        density = context.getResources().getDisplayMetrics().density;
        backgroundPaint.setColor(0xffe84e40);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(11 * context.getResources().getDisplayMetrics().scaledDensity);
        setShowShadow(true);
    }

    @Override
    public Badge setBadgeNumber(int badgeNum) {
        return setBadgeText(badgeNum == 0 ? null : badgeNum < 0 ? "" : badgeNum > 99 ? "99+" : String.valueOf(badgeNum));
    }

    @Override
    public Badge setBadgeText(String badgeText) {
        this.badgeText = badgeText;
        invalidate();
        return this;
    }

    @Override
    public Badge setShowShadow(boolean showShadow) {
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        backgroundPaint.setShadowLayer(showShadow ? density : 0, 0, showShadow ? density : 0, 0x33000000);
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeBackgroundColor(int color) {
        backgroundPaint.setColor(color);
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeGravity(int gravity) {
        this.gravity = gravity;
        invalidate();
        return this;
    }

    @Override
    public Badge bindTarget(View targetView) {
        ViewGroup parent = (ViewGroup) targetView.getParent();
        if (parent == null) {
            throw new IllegalStateException("targetView must have a parent");
        }
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (parent instanceof BadgeContainer) {
            for (int i = parent.getChildCount() - 1; i >= 0; i--) {
                if (parent.getChildAt(i) instanceof QBadgeView) {
                    parent.removeViewAt(i);
                }
            }
            parent.addView(this);
            return this;
        }
        int index = parent.indexOfChild(targetView);
        ViewGroup.LayoutParams params = targetView.getLayoutParams();
        parent.removeView(targetView);
        BadgeContainer container = new BadgeContainer(getContext());
        if (parent instanceof RelativeLayout) {
            container.setId(targetView.getId());
        }
        parent.addView(container, index, params);
        container.addView(targetView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (badgeText == null) {
            return;
        }
        String text = badgeText;
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float height = text.isEmpty() ? 8 * density : metrics.bottom - metrics.top + 2 * density;
        float width = Math.max(height, textPaint.measureText(text) + 8 * density);
        float margin = density;
        int horizontal = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        int vertical = gravity & Gravity.VERTICAL_GRAVITY_MASK;
        float left = horizontal == Gravity.LEFT ? margin
                : horizontal == Gravity.RIGHT ? getWidth() - width - margin : (getWidth() - width) / 2;
        float top = vertical == Gravity.TOP ? margin
                : vertical == Gravity.BOTTOM ? getHeight() - height - margin : (getHeight() - height) / 2;
        RectF bounds = new RectF(left, top, left + width, top + height);
        canvas.drawRoundRect(bounds, height / 2, height / 2, backgroundPaint);
        canvas.drawText(text, bounds.centerX(), bounds.centerY() - (metrics.ascent + metrics.descent) / 2, textPaint);
    }

    /** Holds the target and its badge in the target's place. */
    private static class BadgeContainer extends FrameLayout {
        BadgeContainer(Context context) {
            super(context);
        }
    }
}
