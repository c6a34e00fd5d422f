// Stand-in for android-wheel's WheelView (kankan.wheel.widget): draws the current item in the
// middle with its neighbours above and below; a vertical drag turns the wheel one item per item
// height dragged.
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.WheelViewAdapter;

public class WheelView extends View {
    // Items shown at once: the current one and two on each side.
    private static final int VISIBLE_ITEMS = 5;
    private final View[] itemViews = new View[VISIBLE_ITEMS];
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    private final Paint linePaint = new Paint();
    private final int touchSlop;
    private WheelViewAdapter viewAdapter;
    private int currentItem;
    private boolean scrolling;
    private float downY;
    private int downItem;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        linePaint.setColor(Color.LTGRAY);
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        requestLayout();
        invalidate();
    }

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Ignored without an adapter or for an index outside it; tells the changing listeners when
     * the index changes.
     */
    public void setCurrentItem(int index) {
        if (viewAdapter == null || index < 0 || index >= viewAdapter.getItemsCount() || index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, old, index);
        }
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private int itemHeight() {
        if (getHeight() > 0) {
            return getHeight() / VISIBLE_ITEMS;
        }
        return (int) (40 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = resolveSize(itemHeight() * VISIBLE_ITEMS, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (viewAdapter == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downItem = currentItem;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - downY;
                if (!scrolling && Math.abs(dy) > touchSlop) {
                    scrolling = true;
                    for (OnWheelScrollListener listener : scrollingListeners) {
                        listener.onScrollingStarted(this);
                    }
                }
                // android-wheel scrolls by pixels, flings, and snaps to the nearest item after
                // release. This stub only jumps a whole item for each item height dragged, so a
                // release never moves the wheel any further.
                if (scrolling) {
                    // Dragging down brings the earlier items into the middle.
                    int item = downItem - Math.round(dy / itemHeight());
                    setCurrentItem(Math.max(0, Math.min(viewAdapter.getItemsCount() - 1, item)));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (scrolling) {
                    scrolling = false;
                    for (OnWheelScrollListener listener : scrollingListeners) {
                        listener.onScrollingFinished(this);
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int itemHeight = itemHeight();
        int top = (getHeight() - itemHeight) / 2;
        // android-wheel draws gradient shadows at the edges and a centre drawable. This stub draws
        // these two grey lines instead and fades the items by alpha.
        canvas.drawLine(0, top, getWidth(), top, linePaint);
        canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, linePaint);
        if (viewAdapter == null) {
            return;
        }
        for (int slot = 0; slot < VISIBLE_ITEMS; slot++) {
            int index = currentItem + slot - VISIBLE_ITEMS / 2;
            if (index < 0 || index >= viewAdapter.getItemsCount()) {
                continue;
            }
            // android-wheel passes its items layout as the parent here; this stub passes null.
            View item = viewAdapter.getItem(index, itemViews[slot], null);
            itemViews[slot] = item;
            item.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
            item.layout(0, 0, getWidth(), itemHeight);
            int saveCount = canvas.save();
            canvas.translate(0, top + (slot - VISIBLE_ITEMS / 2) * itemHeight);
            // Items fade with their distance from the middle.
            canvas.saveLayerAlpha(0, 0, getWidth(), itemHeight, 255 - 77 * Math.abs(slot - VISIBLE_ITEMS / 2));
            item.draw(canvas);
            canvas.restoreToCount(saveCount);
        }
    }
}
